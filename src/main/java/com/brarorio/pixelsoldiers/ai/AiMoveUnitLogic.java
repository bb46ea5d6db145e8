package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.MathUtils;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Takes disordered AI units out of danger and starts their recovery once they are safe.
 */
public class AiMoveUnitLogic {

    /**
     * A unit is safe to recover when no living enemy is closer than this.
     */
    public static final int SAFE_DISTANCE_FROM_ENEMY = 3;
    GameState gameState;

    public AiMoveUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * A unit already recovering is left alone.
     */
    public void recoverUnitIfDisorderedAndSafe(Unit unit) {
        if (!unit.isDead() && unit.isDisordered() && gameState.gameWorld.unitRecoverLogic.canRecoverUnit(unit)
                && closestLivingEnemyDistance(unit) > SAFE_DISTANCE_FROM_ENEMY) {
            gameState.gameWorld.unitRecoverLogic.recoverUnit(unit);
        }
    }

    /**
     * Stays put while recovering or safe. Otherwise heads a full move back toward the unit's own
     * edge (the same directions as a retreat), or away from the nearest enemy when it has no edge.
     */
    public void setDestinationToRecover(Unit unit) {
        GameWorld gameWorld = gameState.gameWorld;
        int x = (int) unit.getPosition().x;
        int y = (int) unit.getPosition().y;
        Unit enemy = closestLivingEnemy(unit);
        if (!unit.isRecovering() && enemy != null && closestLivingEnemyDistance(unit) <= SAFE_DISTANCE_FROM_ENEMY) {
            int moves = unit.getStartMp();
            switch (unit.getEdge()) {
                case Level.NORTH:
                    y += moves;
                    break;
                case Level.SOUTH:
                    y -= moves;
                    break;
                case Level.EAST:
                    x += moves;
                    break;
                case Level.WEST:
                    x -= moves;
                    break;
                default:
                    x += Integer.signum(x - (int) enemy.getPosition().x) * moves;
                    y += Integer.signum(y - (int) enemy.getPosition().y) * moves;
                    break;
            }
        }
        x = MathUtils.clamp(x, 0, (int) gameWorld.tileHelper.getMapWidth() - 1);
        y = MathUtils.clamp(y, 0, (int) gameWorld.tileHelper.getMapHeight() - 1);
        unit.setAiDestination(x, y);
    }

    /**
     * Null when no enemy is alive. Units waiting to arrive as reinforcements count as dead.
     */
    public Unit closestLivingEnemy(Unit unit) {
        Unit closest = null;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit other = gameState.gameWorld.level.getUnits().get(i);
            if (!other.isDead() && unit.isEnemy(other)
                    && (closest == null || unit.distanceFromUnit(other.getPosition()) < unit.distanceFromUnit(closest.getPosition()))) {
                closest = other;
            }
        }
        return closest;
    }

    int closestLivingEnemyDistance(Unit unit) {
        Unit enemy = closestLivingEnemy(unit);
        if (enemy == null) {
            return Integer.MAX_VALUE;
        }
        return (int) unit.distanceFromUnit(enemy.getPosition());
    }
}
