package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.ai.behavior.ColonelRecover;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * AI commander of one unit. Its behavior chooses where the unit goes; AiLogic does the moving and
 * attacking.
 */
public class Colonel extends BaseAiEntity {

    Unit unit;
    /**
     * Starts as recover (code 4), so AiLogic.postRecoveryAIChange gives a new colonel the orders
     * that match its general on the next AI step.
     */
    BehaviorColonel behavior = new ColonelRecover();
    // Once set it stays set, so General.buildBrigades never counts this unit again.
    boolean attachedToBrigade = false;

    public Colonel(GameState gameState, Unit unit) {
        super(gameState);
        this.unit = unit;
    }

    public void changeAi(BehaviorColonel newBehavior) {
        behavior = newBehavior;
    }

    /**
     * Sets the unit's AI destination. A dead unit is left alone.
     */
    public void doAi() {
        if (!unit.isDead()) {
            behavior.execute(this);
        }
    }

    public int getBehaviorCode() {
        return behavior.getBehaviorCode();
    }

    public boolean isAttachedToBrigade() {
        return attachedToBrigade;
    }

    public Unit getUnit() {
        return unit;
    }
}
