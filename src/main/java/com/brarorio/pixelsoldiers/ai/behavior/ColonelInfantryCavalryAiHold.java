package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;

/**
 * Holds the unit's hold location, or the ground around the unit when it has none. A unit on a
 * route is handed on to the next hold location once it reaches its own.
 */
public class ColonelInfantryCavalryAiHold implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 0;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        gameWorld.aiWaypointUnitLogic.updateWaypoint(c.getUnit());
        gameWorld.aiUnitDefenceLogic.setDestinationToDefendAiHold(c.getUnit());
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
