/*
 * Draws the loading screen: a black background, an animated infantry sprite and a "Loading..."
 * label near the bottom right. The constructor sets up the camera, the stage and the label's
 * position; render draws one frame for the given animation time, and dispose releases the batch
 * and stage.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;

public class GameStateLoader {

    SpriteBatch batch;
    OrthographicCamera cam;

    Stage stage;
    Label label;

    public GameStateLoader() {
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        // Centring the camera on half the viewport puts world (0,0) at the bottom-left corner of
        // the screen.
        cam.position.set(cam.viewportWidth/2,cam.viewportHeight / 2, 0); 
        stage= new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
        label = new Label("Loading...", Assets.labelWhiteStyle);

        // Measures the text width so the label's right edge sits 20 units in from the right of the
        // virtual screen and 20 units above its bottom.
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(label.getStyle().font, label.getText());
        int buffer = 20;
        label.setPosition(GameJP.V_WIDTH-glyphLayout.width-buffer, buffer);
        stage.addActor(label);

    }

    public void render(float stateTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);

        // The animation frame is chosen from stateTime, so callers should pass time that grows
        // between frames to animate the sprite.
        Sprite infantrySprite = Assets.loadingInfantrySprite.getKeyFrame(stateTime, 0);
        float loadingInfantryWidth = 25;
        float loadingInfantryHeight = 70;
        // The sprite sits 10 units left of the label and 5 units below its position.
        float loadingInfantryX = label.getX()-loadingInfantryWidth-10;
        float loadingInfantryY = label.getY()-5;
        infantrySprite.setBounds(loadingInfantryX, loadingInfantryY, loadingInfantryWidth, loadingInfantryHeight);

        batch.begin();
        infantrySprite.draw(batch);
        batch.end();

        // The stage is drawn after the batch has ended, so the label is drawn over the sprite.
        stage.draw();
    }

    public void dispose() {
        batch.dispose();
        stage.dispose();
    }
}
