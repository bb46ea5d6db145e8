package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;

/**
 * Takes a disordered unit out of danger so it can recover. AiLogic reads code 4 as recover.
 */
public class ColonelRecover implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 4;

    @Override
    public void execute(Colonel c) {
        c.getGameState().gameWorld.aiMoveLogic.setDestinationToRecover(c.getUnit());
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
