package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Parent of the AI commanders. It is built inside the level's constructor, before the world's
 * logic exists, so it only keeps the reference.
 */
public abstract class BaseAiEntity {

    protected GameState gameState;

    public BaseAiEntity(GameState gameState) {
        this.gameState = gameState;
    }

    public GameState getGameState() {
        return gameState;
    }
}
