package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Chooses where an attacking AI unit goes: the tiles it can move to this turn from which it can
 * fire on an enemy, and the target it heads for when it has none.
 */
public class AiAttackUnitLogic {

    GameState gameState;

    public AiAttackUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Fills the unit's list with the moveable tiles from which an enemy its country can see is in
     * range and in line of sight. Needs the moveable tiles set first.
     */
    public void setupMoveTilesToAttackEnemy(Unit unit) {
        GameWorld gameWorld = gameState.gameWorld;
        unit.getMoveTilesToAttackEnemy().clear();
        // Lists every enemy tile within range of some moveable tile; empty when no attack is left.
        gameWorld.attackLogic.collectPossibleTargetsAi(unit);
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 tile = unit.getTilesMoveable().get(i);
            for (int t = 0; t < unit.getPossibleTargetsAi().size(); t++) {
                Vector2 target = unit.getPossibleTargetsAi().get(t);
                if (unit.distances(tile, target) <= unit.getRange()
                        && gameWorld.lineOfSightManager.isTileVisibleToTile((int) tile.x, (int) tile.y, (int) target.x, (int) target.y)) {
                    unit.getMoveTilesToAttackEnemy().add(tile);
                    break;
                }
            }
        }
    }

    /**
     * Takes the target tile if the unit can reach it this turn. Otherwise takes the best-defended
     * tile it can fire from, the nearer one to the target on a tie, and with no such tile heads
     * for the target.
     */
    public void setDestinationToAttack(Unit unit, Vector2 target) {
        GameWorld gameWorld = gameState.gameWorld;
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        // Staying put is a candidate too.
        unit.getTilesMoveable().add(unit.getPosition());

        Vector2 chosen = null;
        float chosenRating = 0f;
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 tile = unit.getTilesMoveable().get(i);
            if (tile.x == target.x && tile.y == target.y) {
                unit.setAiDestination((int) target.x, (int) target.y);
                return;
            }
        }

        setupMoveTilesToAttackEnemy(unit);
        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
            Vector2 tile = unit.getMoveTilesToAttackEnemy().get(i);
            float rating = gameWorld.aiUnitDefenceLogic.tileDefenceableRating(tile, unit);
            if (chosen == null || rating > chosenRating
                    || rating == chosenRating && unit.distances(tile, target) < unit.distances(chosen, target)) {
                chosen = tile;
                chosenRating = rating;
            }
        }

        if (chosen != null) {
            unit.setAiDestination((int) chosen.x, (int) chosen.y);
        } else {
            gameWorld.movementLogic.setAiPathToDestination(unit, (int) target.x, (int) target.y, true);
        }
    }

    /**
     * The nearest victory location the unit's country does not own, else the nearest living
     * enemy, else the unit's own tile.
     */
    public Vector2 getTarget(Unit unit) {
        Vector2 target = null;
        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocations().size(); i++) {
            VictoryLocation victoryLocation = gameState.gameWorld.level.getVictoryLocations().get(i);
            if (victoryLocation.getOwner() != unit.getCountry()
                    && (target == null || unit.distanceFromUnit(victoryLocation.getPos()) < unit.distanceFromUnit(target))) {
                target = victoryLocation.getPos();
            }
        }
        if (target == null) {
            Unit enemy = gameState.gameWorld.aiMoveLogic.closestLivingEnemy(unit);
            if (enemy != null) {
                target = enemy.getPosition();
            } else {
                target = unit.getPosition();
            }
        }
        return target;
    }
}
