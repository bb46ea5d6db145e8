/*
 * Runs the end-of-campaign victory screen as one state of the state manager. enter builds the
 * input handler, stage and renderer, routes input through them, starts the victory music and
 * places five coloured fireworks. Each execute advances the timers, launches the fireworks one
 * after another and, after a short delay, enables tap-to-continue. render then draws the scene
 * with the UI over it. exit stops the music, and the stage and batch are released on dispose or on
 * the next enter.
 */
package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Firework;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

import java.util.ArrayList;

public class EndCampaignState implements StateInterface {
    public EndCampaignStage endCampaignStage;
    InputMultiplexer inputMultiplexer;
    EndCampaignInput endCampaignInput;
    EndCampaignRender endCampaignRender;
    StateManager stateManager;

    /**
     * Fixed number of fireworks; both the renderer and execute loop over this many list entries.
     */
    public static final int NUM_FIREWORKS = 5;
    ArrayList<Firework> fireworks;
    /**
     * Seconds between firework launches.
     */
    public static final float NEW_FIREWORK_STATE_TIME = 0.25f;
    float timeSinceLastFirework;
    float lastFireworkTime = 0;
    int currentFirework = 0;

    float stateTime;
    float animationTime;
    /**
     * Seconds before the tap prompt appears and taps are accepted.
     */
    public static final float SHOW_BUTTON_TIME = 1.75f;

    public EndCampaignState(StateManager stateManager){
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {
        // Each entry resets the timers and rebuilds the stage, renderer and input, so the screen
        // starts fresh. The previous entry's stage and renderer are disposed first.
        dispose();
        stateTime = 0;
        animationTime = 0;
        timeSinceLastFirework = 0;
        endCampaignInput = new EndCampaignInput(this);
        endCampaignStage = new EndCampaignStage(this);
        endCampaignRender = new EndCampaignRender(this);

        inputMultiplexer = new InputMultiplexer();
        // The stage is added first, so its tap collector gets input before the gesture detector.
        inputMultiplexer.addProcessor(endCampaignStage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(endCampaignInput));
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Keeps the back key from being handled by the system while this screen is shown.
        Gdx.input.setCatchBackKey(true);

        Assets.playMusic(GameJP.COUNTRY.getVictoryMusic(Settings.playerCurrentCountry), false);

        fireworks = new ArrayList<>();
        for (int i = 0; i < NUM_FIREWORKS; i++){
            Firework firework = new Firework();
            fireworks.add(firework);
        }

        // Colours and positions are fixed here, and the entries launch in index order.
        fireworks.get(0).setColor(Firework.YELLOW);
        fireworks.get(0).newPosition(400, 400);
        fireworks.get(1).setColor(Firework.RED);
        fireworks.get(1).newPosition(1060, 600);
        fireworks.get(2).setColor(Firework.GREEN);
        fireworks.get(2).newPosition(600, 600);
        fireworks.get(3).setColor(Firework.BLUE);
        fireworks.get(3).newPosition(800, 400);
        fireworks.get(4).setColor(Firework.PURPLE);
        fireworks.get(4).newPosition(200, 500);


    }

    @Override
    public void exit() {
        Assets.stopMusic(GameJP.COUNTRY.getVictoryMusic(Settings.playerCurrentCountry));
    }

    @Override
    public void execute(double dt) {
        stateTime += dt;
        animationTime += dt;
        timeSinceLastFirework += dt;

        // Launches are round-robin: with a step of 1/60 s, 16 steps add up to about 0.267 s, so a
        // firework fires on roughly every sixteenth step and each one relaunches about every 1.33
        // s.
        if (timeSinceLastFirework > NEW_FIREWORK_STATE_TIME){
            fireworks.get(currentFirework).setActive();
            currentFirework += 1;
            if (currentFirework >= NUM_FIREWORKS){
                currentFirework = 0;
            }
            Assets.playSound(Assets.fireworkSound);
            timeSinceLastFirework = 0;
        }

        for (int i = 0; i < NUM_FIREWORKS; i++){
            fireworks.get(i).update();
        }

        // Checked on every step; readyForInput itself guards against repeating its setup.
        if (stateTime > SHOW_BUTTON_TIME){
            endCampaignStage.readyForInput();
        }
    }

    @Override
    public void render(double dt, double interpolation) {
        endCampaignInput.update();
        // The stage acts before drawing, and the scene is rendered first so the UI labels draw
        // over it.
        endCampaignStage.getStage().act();
        endCampaignRender.render();
        endCampaignStage.getStage().draw();
    }

    @Override
    public void dispose() {
        // Null on the first entry, when no stage or renderer exists yet; the renderer is built in
        // the same enter, so checking the stage covers both.
        if (endCampaignStage != null) {
            endCampaignStage.getStage().dispose();
            endCampaignRender.batch.dispose();
        }
    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        // Restores the input routing that a message box replaced.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        // Restores the same input routing after a fade-in.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        if (endCampaignStage != null){
            // Passing true recentres the camera on the virtual area.
            endCampaignStage.getStage().getViewport().update(width, height, true);
        }
    }
}
