package com.brarorio.pixelsoldiers.state.fade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Fades the screen to black over the current state, changes to the new state while the screen is
 * black, fades back in and ends with StateManager.fadeEnd. No input reaches any state meanwhile.
 */
public class FadeState {

    /**
     * Seconds for each half of the fade.
     */
    public static final float FADE_TIME = 0.4f;

    StateManager stateManager;
    StateInterface newState;
    SpriteBatch batch;
    OrthographicCamera cam;
    float fadeTime;
    float alpha;
    boolean fadingIn;

    public FadeState(StateManager stateManager) {
        this.stateManager = stateManager;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        cam.position.set(640f, 360f, 0);
    }

    public void enter() {
        fadeTime = 0;
        alpha = 0;
        fadingIn = false;
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Every caller passes type 0, a fade through black.
     */
    public void setFade(int type, StateInterface newState) {
        this.newState = newState;
    }

    public void exit() {
        newState = null;
    }

    public void execute(double dt) {
        fadeTime += dt;
        if (!fadingIn) {
            alpha = Math.min(fadeTime / FADE_TIME, 1f);
            if (fadeTime >= FADE_TIME) {
                // The new state's enter sets its own input processor, so input is blocked again
                // until fadeEnd hands it back through resumeFromFadeIn.
                stateManager.changeState(newState);
                Gdx.input.setInputProcessor(null);
                fadingIn = true;
                fadeTime = 0;
            }
        } else {
            alpha = Math.max(1f - fadeTime / FADE_TIME, 0f);
            if (fadeTime >= FADE_TIME) {
                stateManager.fadeEnd();
            }
        }
    }

    public void render(double dt, double interpolation) {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        Sprite pixel = Assets.whitePixel;
        // whitePixel is shared, so its colour and bounds are set on every use.
        pixel.setColor(0, 0, 0, alpha);
        pixel.setBounds(0, 0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        pixel.draw(batch);
        batch.end();
    }

    public void resize(int width, int height) {
        // The quad fills the fixed 1280x720 camera at any window size.
    }
}
