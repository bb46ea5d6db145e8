/*
 * Draws the progress screen each frame: a black clear, a thin white line for the march, then the
 * player's flag and marching soldier at ProgressState's current x, all through a camera centred at
 * (640, 360).
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.AnimateSprite;

public class ProgressStateRender {

    SpriteBatch batch;
    OrthographicCamera cam;
    ProgressState progressState;

    ProgressStateRender(ProgressState progressState) {

        this.progressState = progressState;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        // With the camera placed at (640, 360), the march's starting x of 640 lies at the camera's
        // horizontal centre.
        cam.position.set(640f, 360f, 0);

    }

    public void render() {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();

        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        Sprite pixel = Assets.whitePixel;
        // whitePixel is a shared sprite, so its colour and bounds are reset here before each draw.
        pixel.setColor(Color.WHITE);
        pixel.setBounds(ProgressState.LINE_X, ProgressState.LINE_Y, ProgressState.LINE_W, ProgressState.LINE_H);
        pixel.draw(batch);

        int player = progressState.stateManager.gameState.gameWorld.level.getPlayerCountry();
        AnimateSprite soldier = GameJP.COUNTRY.CountryMarchingSprite[player];
        Sprite flag = GameJP.COUNTRY.CountryFlag[player];

        renderSoldier(soldier, flag);

        batch.end();

    }

    void renderSoldier(AnimateSprite soldier, Sprite flag) {

        Sprite sprite;

        float soldierWidth = ProgressState.SOLDIER_W;

        float x = progressState.getSoldiersX();

        sprite = flag;
        // The flag sits 20 pixels left of the soldier's right edge (x - 25 + 5) and at y 346.67,
        // below the soldier's top at 370, so it overlaps the upper part of the sprite.
        sprite.setBounds(x - soldierWidth + ProgressState.SOLDIER_SIZE_MULTIPLYER, 346.66666f, ProgressState.FLAG_W, ProgressState.FLAG_H);
        sprite.draw(batch);

        // While marching, the frame follows stateTime so the walk animates; otherwise the frame at
        // time 0 is shown.
        if (progressState.moving) {
            sprite = soldier.getKeyFrame(progressState.stateTime, 0);
        } else {
            sprite = soldier.getKeyFrame(0, 0);
        }
        // x is the soldier's right edge: at x 800 the sprite covers 775 to 800.
        sprite.setBounds(x - soldierWidth, ProgressState.GROUND_Y, soldierWidth, ProgressState.SOLDIER_H);
        sprite.draw(batch);

    }

}
