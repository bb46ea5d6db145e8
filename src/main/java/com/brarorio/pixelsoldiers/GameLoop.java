package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Runs once a frame from StateManager.update. The current state is stepped on fixed ticks and
 * drawn on every frame. While a message box or a fade is active, that overlay is stepped instead of
 * the state and drawn over it.
 */
public class GameLoop {

    /**
     * One tick, in seconds.
     */
    public static final double STEP = 1.0 / 60.0;
    /**
     * A longer frame, such as one after a stall, counts as this much.
     */
    static final double MAX_FRAME_TIME = 0.25;

    StateManager stateManager;
    double accumulator;

    public GameLoop(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    public void loop(StateInterface curState) {
        double frameTime = Math.min(Gdx.graphics.getDeltaTime(), MAX_FRAME_TIME);
        accumulator += frameTime;

        // At most one tick a frame. A state changed inside a tick (GameState enters the end screen
        // straight from execute) must not be stepped again through the old reference, so time
        // beyond one more tick is dropped rather than caught up.
        if (accumulator >= STEP) {
            accumulator = Math.min(accumulator - STEP, STEP);
            if (stateManager.isFadeActive()) {
                stateManager.fadeState.execute(STEP);
            } else if (stateManager.isMessageBoxActive()) {
                stateManager.messageState.execute(STEP);
            } else {
                curState.execute(STEP);
            }
        }

        double interpolation = accumulator / STEP;
        // The state is drawn under the overlays, and the fade is drawn last, over everything.
        curState.render(frameTime, interpolation);
        if (stateManager.isMessageBoxActive()) {
            stateManager.messageState.render(frameTime, interpolation);
        }
        if (stateManager.isFadeActive()) {
            stateManager.fadeState.render(frameTime, interpolation);
        }
    }
}
