package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Artillery moves or fires, so it stays put while it has a target, and otherwise takes a firing
 * position around its hold location.
 */
public class ColonelArtilleryDefence implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 2;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        Unit unit = c.getUnit();
        gameWorld.attackLogic.collectTargets(unit);
        if (unit.getTargetLocations().size() > 0) {
            unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
        } else {
            gameWorld.aiUnitDefenceLogic.setDestinationToDefendAiHold(unit);
        }
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
