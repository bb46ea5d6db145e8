package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * General-level defence of an AI country. Its units hold their own hold locations through
 * AiDefenceUnitLogic, so this keeps only the game state.
 */
public class AiDefenceGeneralLogic {

    GameState gameState;

    public AiDefenceGeneralLogic(GameState gameState) {
        this.gameState = gameState;
    }
}
