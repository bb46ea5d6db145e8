/*
 * Gives a war ship its AI destination, which is its own tile while it has targets and the nearest
 * living enemy's tile otherwise.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Stays put while it has a target, otherwise sails toward the nearest living enemy.
 */
public class ColonelWarShip implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 5;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        Unit unit = c.getUnit();
        Unit enemy = gameWorld.aiMoveLogic.closestLivingEnemy(unit);
        // Fills the unit's target list, which the check below reads.
        gameWorld.attackLogic.collectTargets(unit);
        // Also stays put when closestLivingEnemy returns null, so the enemy is never read when it
        // is null.
        if (unit.getTargetLocations().size() > 0 || enemy == null) {
            unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
        } else {
            // This is the enemy's own tile, not a reachable tile next to it.
            unit.setAiDestination((int) enemy.getPosition().x, (int) enemy.getPosition().y);
        }
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
