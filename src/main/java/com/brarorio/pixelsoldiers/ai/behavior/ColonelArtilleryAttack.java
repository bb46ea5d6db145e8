package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Artillery moves or fires, so it stays put while it has a target, and otherwise moves up to a
 * firing position on the way to the attack's target.
 */
public class ColonelArtilleryAttack implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 3;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        Unit unit = c.getUnit();
        gameWorld.attackLogic.collectTargets(unit);
        if (unit.getTargetLocations().size() > 0) {
            unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
        } else {
            gameWorld.aiFireLogic.setDestinationToAttack(unit, gameWorld.aiFireLogic.getTarget(unit));
        }
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
