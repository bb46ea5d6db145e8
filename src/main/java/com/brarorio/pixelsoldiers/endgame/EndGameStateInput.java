package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gestures on the results screen, behind the stage in the input multiplexer. The Continue/Retry
 * button on the stage is the screen's only control, so no gesture is handled here.
 */
public class EndGameStateInput extends GestureDetector.GestureAdapter {
    EndGameState endGameState;

    EndGameStateInput(EndGameState endGameState) {
        this.endGameState = endGameState;
    }

    /**
     * Called at the start of every render. Nothing is polled on this screen.
     */
    void update() {

    }
}
