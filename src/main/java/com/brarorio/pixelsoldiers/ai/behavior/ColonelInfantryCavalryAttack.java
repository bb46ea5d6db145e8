/*
 * Sets an AI infantry or cavalry unit's destination for the turn, either along the path toward its
 * hold location or toward the target that aiFireLogic picks.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Follows the unit's route to its end, then attacks toward the nearest victory location its
 * country does not own.
 */
public class ColonelInfantryCavalryAttack implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 1;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        Unit unit = c.getUnit();
        // While updateWaypoint returns true the unit heads for its hold location. The true flag
        // makes MovementLogic set the AI destination to the farthest tile on the cheapest path
        // that the unit can reach and stop on this turn, or to the hold tile itself if there is no
        // path.
        if (gameWorld.aiWaypointUnitLogic.updateWaypoint(unit)) {
            Vector2 pos = unit.getAiHoldLocation().getPos();
            gameWorld.movementLogic.setAiPathToDestination(unit, (int) pos.x, (int) pos.y, true);
        } else {
            gameWorld.aiFireLogic.setDestinationToAttack(unit, gameWorld.aiFireLogic.getTarget(unit));
        }
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
