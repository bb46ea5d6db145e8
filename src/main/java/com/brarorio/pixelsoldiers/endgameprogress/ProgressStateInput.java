package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gestures on the campaign progress screen, behind the stage in the input multiplexer. The screen
 * moves on by itself once the soldier arrives, so no gesture is handled here.
 */
public class ProgressStateInput extends GestureDetector.GestureAdapter {
    ProgressState progressState;

    ProgressStateInput(ProgressState progressState) {
        this.progressState = progressState;
    }

    /**
     * Called at the start of every render. Nothing is polled on this screen.
     */
    void update() {

    }
}
