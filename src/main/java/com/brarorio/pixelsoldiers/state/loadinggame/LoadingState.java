package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.DebugJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * The first state entered. The assets are already loaded by GameJP.create, so it shows the studio
 * logo for a moment and fades to the menu.
 */
public class LoadingState implements StateInterface {

    /**
     * Seconds the logo is shown before the fade to the menu starts.
     */
    public static final float SHOW_TIME = 1.5f;
    public static final float LOGO_H = 360f;

    StateManager stateManager;
    SpriteBatch batch;
    OrthographicCamera cam;
    float stateTime;

    public LoadingState(StateManager stateManager) {
        this.stateManager = stateManager;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        cam.position.set(640f, 360f, 0);
    }

    @Override
    public void enter() {
        stateTime = 0;
    }

    @Override
    public void exit() {

    }

    @Override
    public void execute(double dt) {
        stateTime += dt;

        // execute does not run during the fade, so the fade is started once.
        if (DebugJP.SKIP_LOAD_SCREEN || stateTime > SHOW_TIME) {
            stateManager.fadeOut(0, stateManager.menuState);
        }
    }

    @Override
    public void render(double dt, double interpolation) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        // The logo is drawn LOGO_H high in its own proportions, centred on the screen.
        Sprite logo = Assets.braroRioLogo;
        float logoW = LOGO_H * logo.getRegionWidth() / logo.getRegionHeight();
        logo.setBounds(640f - logoW / 2, 360f - LOGO_H / 2, logoW, LOGO_H);
        logo.draw(batch);
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {

    }

    @Override
    public void resumeFromFadeIn() {

    }

    @Override
    public void resize(int width, int height) {
        // The camera is a fixed 1280x720, stretched to the window.
    }
}
