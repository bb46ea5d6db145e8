package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Holds while the general's country owns every victory location, otherwise attacks. It is also
 * the hold state. General.update may run execute twice, so a second call changes nothing.
 */
public class GeneralDecideBehavior implements BehaviorGeneral {

    @Override
    public void enter(General g) {
        g.setBehaviorCode(General.BEHAVIOR_CODE_AI_HOLD);
        newOrders(g);
    }

    @Override
    public void execute(General g) {
        if (allVictoryLocationsOwned(g)) {
            if (g.getState() != this || g.getBehaviorCode() != General.BEHAVIOR_CODE_AI_HOLD) {
                g.changeState(this);
            }
        } else if (!(g.getState() instanceof GeneralAttack)) {
            g.changeState(new GeneralAttack());
        }
    }

    @Override
    public void exit(General g) {
    }

    boolean allVictoryLocationsOwned(General g) {
        GameState gameState = g.getGameState();
        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocations().size(); i++) {
            if (gameState.gameWorld.level.getVictoryLocations().get(i).getOwner() != g.getCountry()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts every colonel of the general that is not recovering back on recover (code 4), so
     * AiLogic.postRecoveryAIChange gives each the orders for the general's new code and its unit
     * type.
     */
    static void newOrders(General g) {
        GameState gameState = g.getGameState();
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == g.getCountry() && !unit.isDead() && !unit.isRecovering() && unit.getColonel() != null) {
                unit.getColonel().changeAi(new ColonelRecover());
            }
        }
    }
}
