package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Moves AI units along routes: a hold location whose Goto names another hold location's Id hands
 * its unit on to that one.
 */
public class AiWaypointUnitLogic {

    GameState gameState;

    public AiWaypointUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Once the unit has reached its hold location, gives it the next one on the route. It moves
     * at most one link per call, so a route that loops back cannot loop here. Returns true while
     * the unit's hold location leads on to another.
     */
    public boolean updateWaypoint(Unit unit) {
        AiHoldLocation aiHoldLocation = unit.getAiHoldLocation();
        if (aiHoldLocation == null || aiHoldLocation.getGotoId() == -1) {
            return false;
        }
        if (unit.distanceFromUnit(aiHoldLocation.getPos()) <= AiDefenceUnitLogic.MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG) {
            for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
                AiHoldLocation next = gameState.gameWorld.level.getAiHoldLocations().get(i);
                if (next.getId() == aiHoldLocation.getGotoId()) {
                    unit.setAiHoldLocation(next);
                    break;
                }
            }
        }
        return unit.getAiHoldLocation().getGotoId() != -1;
    }
}
