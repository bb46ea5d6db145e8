/*
 * Shows the campaign-progress screen between levels: a soldier with the player's flag marches
 * along a line from the spot for the finished level to the spot for the next one, and then the
 * screen fades on. enter() builds the input, stage and render helpers and computes the start and
 * end x. execute() advances a timer and moves the soldier. render() draws through the helpers,
 * which read soldiersX, moving and stateTime from this object. enter() must run before execute()
 * or render(), since the helpers and positions are created there.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class ProgressState implements StateInterface {

    /**
     * Reset to zero when the march starts; otherwise it grows by dt on every execute() call.
     */
    float animationTime;
    /**
     * moving is true only during the march; reachDest turns true once soldiersX equals
     * soldierDestination, and moving is cleared at that point so the march cannot start again.
     */
    public boolean moving, reachDest;
    /**
     * The stateTime at which the soldier arrived; the fade-out waits
     * START_FADING_AFTER_DESTINATION_TIME past it.
     */
    float timeReachedDest;
    float stateTime;
    public ProgressStateStage stage;
    StateManager stateManager;
    ProgressStateInput input;
    InputMultiplexer inputMultiplexer;
    ProgressStateRender render;
    // soldier marching
    public static final float GROUND_Y = 300f;
    /**
     * The line spans x 240 to 1040, the same range as 640 plus up to POINTS_MAX times
     * POINT_X_MULTIPLYER (400) that the soldier covers, so the Defeat and Victory labels mark its
     * two ends.
     */
    public static final float LINE_X = 239.99997f;
    public static final float LINE_Y = GROUND_Y;
    public static final float LINE_W = 800.00006f;
    public static final float LINE_H = 3f;
    private float soldiersX;
    float soldierDestination;
    /**
     * Screen pixels per point: the full POINTS_MAX of 100000 spans 400 pixels.
     */
    public static final float POINT_X_MULTIPLYER = 0.004F;
    public static final float POINTS_MAX = 100000;
    public static final float POINTS_VICTORY_0 = POINTS_MAX * 0.3f;
    public static final float POINTS_VICTORY_1 = POINTS_MAX * 0.8f;
    public static final float POINTS_VICTORY_2 = POINTS_MAX * 1.0f;
    public static final float SOLDIER_SIZE_MULTIPLYER = 5f;
    public static final float START_MOVING_TIME = 0.5f;
    public static final float START_FADING_AFTER_DESTINATION_TIME = 0.5f;
    public static final float SOLDIER_W = 25f;
    public static final float SOLDIER_H = 70f;
    public static final float CAVALRY_W = 60f;
    public static final float CAVALRY_H = 80f;
    public static final float FLAG_W = 45f;
    public static final float FLAG_H = FLAG_W;


    public ProgressState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {
        input = new ProgressStateInput(this);
        stage = new ProgressStateStage(this);
        render = new ProgressStateRender(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(input));
        Gdx.input.setInputProcessor(inputMultiplexer);

        Gdx.input.setCatchBackKey(true);

        String levelName = stateManager.gameState.gameWorld.level.getLevelName();
        int numLevels = LevelOrder.getNumLevels(Settings.playerCurrentCountry);
        int levelNum = LevelOrder.getLevelNum(Settings.playerCurrentCountry,levelName);

        // The cast applies to POINTS_MAX alone, so this is integer division and numLevels must be
        // nonzero; with 5 levels, each level is worth 20000 points.
        int pointsPerLevel = (int) POINTS_MAX / numLevels;
        // soldiers start marching from the middle of the screen
        float zeroX = 640f;

        // With 5 levels and levelNum 2, the start is 2*20000*0.004 + 640 = 800 and the destination
        // is 3*20000*0.004 + 640 = 880, one 80-pixel step to the right.
        soldiersX = (levelNum * pointsPerLevel * POINT_X_MULTIPLYER) + zeroX;
        soldierDestination = ((levelNum+1) * pointsPerLevel * POINT_X_MULTIPLYER) + zeroX;
        GameJP.Log("level=" + levelNum);
        // Keeps the destination at the line's right end (640 + 400) when levelNum + 1 exceeds
        // numLevels.
        if (soldierDestination > 1040f) {
            soldierDestination = 1040f;
        }
        timeReachedDest = 0f;
        moving = false;
        reachDest = false;
        stateTime = 0f;

    }

    @Override
    public void exit() {

    }

    @Override
    public void execute(double dt) {

        stateTime += dt;
        animationTime += dt;

        // After half a second the march starts once; the reachDest check keeps it from restarting
        // after arrival.
        if (stateTime > START_MOVING_TIME) {
            if (!reachDest && !moving) {
                moving = true;
                animationTime = 0;
            }
        }

        if (moving) {
            // The soldier moves one pixel per execute() call regardless of dt, so the 80-pixel
            // step above takes 80 calls; the snap keeps the position exactly on soldierDestination
            // so that the float equality below can hold.
            if (soldiersX < soldierDestination) {
                soldiersX += 1;
                if (soldiersX >= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            } else if (soldiersX > soldierDestination) {
                soldiersX -= 1;
                if (soldiersX <= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            }
            if (soldiersX == soldierDestination) {
                reachDest = true;
                moving = false;
                timeReachedDest = stateTime;
            }
        }

        // Before arrival, timeReachedDest is 0 and reachDest is false, so nothing happens. After
        // arrival the fade starts half a second later: to the end-of-campaign state after the last
        // level, and back to the game state otherwise.
        if (stateTime > timeReachedDest + START_FADING_AFTER_DESTINATION_TIME) {
            if (reachDest) {
                if (stateManager.gameState.gameWorld.level.isLastLevel()) {
                    stateManager.fadeOut(0, stateManager.endCampaignState);
                } else {
                    // fade out of ProgressState and end of level/into next level
                    stateManager.fadeOut(0, stateManager.gameState);
                }
            }
        }

    }

    /**
     * Read by ProgressStateRender to place the flag and the soldier.
     */
    public float getSoldiersX() {
        return soldiersX;
    }

    @Override
    public void render(double dt, double interpolation) {

        // Order matters: render.render() clears the screen, so the stage must be drawn after it to
        // sit on top.
        input.update();
        stage.getStage().act();
        render.render();
        stage.getStage().draw();

    }

    @Override
    public void dispose() {

    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        // Restores this screen's multiplexer and back-key capture on return.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }
    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        // stage is null until enter() runs, so an earlier resize is ignored; the true argument
        // recentres the camera.
        if (stage != null) {
            stage.getStage().getViewport().update(width, height, true);
        }
    }
}
