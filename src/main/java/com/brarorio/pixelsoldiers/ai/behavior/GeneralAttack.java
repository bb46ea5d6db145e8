package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.General;

/**
 * Every colonel attacks. The colonels pick their own targets.
 */
public class GeneralAttack implements BehaviorGeneral {

    @Override
    public void enter(General g) {
        // Set here too, because a forced attack changes state without setting the code.
        g.setBehaviorCode(General.BEHAVIOR_CODE_ATTACK);
        GeneralDecideBehavior.newOrders(g);
    }

    @Override
    public void execute(General g) {
    }

    @Override
    public void exit(General g) {
    }
}
