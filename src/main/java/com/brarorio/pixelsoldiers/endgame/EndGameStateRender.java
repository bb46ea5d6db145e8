/*
 * Draws the results-screen background: a parchment filling the virtual screen, then a centred row
 * of the winning country's flag, one per star earned. The row sits just below the star-points
 * label that EndGameStateStage positions. It uses its own SpriteBatch and a camera fixed to the
 * virtual resolution. EndGameState.render calls it every frame before the stage widgets are drawn
 * over it.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;

public class EndGameStateRender {
    EndGameState endGameState;

    SpriteBatch batch;
    OrthographicCamera cam;

    EndGameStateRender(EndGameState endGameState) {
        this.endGameState = endGameState;
        batch = new SpriteBatch();

        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        // Centring the camera puts world (0,0) at the bottom-left corner, which matches the
        // stage's coordinates, so label positions can be reused here.
        cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();


        Sprite sprite;

        sprite = Assets.parchment;
        // Assets.parchment is a shared sprite, so its bounds are set again every frame before
        // drawing.
        sprite.setBounds(0,0,GameJP.V_WIDTH,GameJP.V_HEIGHT);
        sprite.draw(batch);

        int numStarsEarned = endGameState.stateManager.endBattleStats.getNumStars();
        if (numStarsEarned > 0) {
            sprite = GameJP.COUNTRY.CountryFlag[endGameState.stateManager.endBattleStats.getWinningCountry()];
            float size = 50;
            float buffer = 10;
            float xPosition = 0;
            // The label's position is fixed once in the stage constructor. Subtracting the star
            // size puts the top of the row level with the bottom of the label.
            float yPosition = endGameState.stateManager.endGameState.endGameStateStage.labelPoints.getY() - size;

            // centre the row of stars horizontally
            switch (numStarsEarned) {
                // With viewport width W, one star starts at W/2-25. Two stars start at W/2-55 and
                // span 110. Three stars start at W/2-85 and span 170. Any other count matches no
                // case, so the row starts at x=0.
                case 1: {
                    xPosition = cam.viewportWidth / 2f - size / 2;
                    break;
                }
                case 2: {
                    xPosition = cam.viewportWidth / 2f - size - buffer / 2;
                    break;
                }
                case 3: {
                    xPosition = cam.viewportWidth / 2f - size - size / 2 - buffer;
                    break;
                }
            }

            for (int i = 0; i < numStarsEarned; i++) {
                // Each star is offset by size plus buffer, so the i-th star starts 60 units
                // further right than the one before it.
                sprite.setBounds(xPosition + (i * size) + (i * buffer), yPosition, size, size);
                sprite.draw(batch);
            }
        }


        batch.end();
    }
}
