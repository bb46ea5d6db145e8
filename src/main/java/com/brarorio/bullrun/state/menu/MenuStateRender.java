package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;

/**
 * Draws the menu's backdrop under the stage in a fixed 1280x720 world, whatever the window size.
 * It is built in the MenuState constructor, before the stage and the world exist, so it reads them
 * from the state on every call.
 */
public class MenuStateRender {
    MenuState menuState;
    SpriteBatch batch;
    OrthographicCamera cam;

    float logoW = 574; float logoH = 194;

    MenuStateRender(MenuState menuState) {
        this.menuState = menuState;
        batch = new SpriteBatch();
        // Centring the camera at (640, 360) makes world coordinates run from 0 to 1280 and 0 to
        // 720, the same space as the stage.
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        cam.position.set(GameJP.V_WIDTH / 2f, GameJP.V_HEIGHT / 2f, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();

        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        // Draw order sets the layering: background, marching column, foreground over their feet,
        // then the logo on top.
        Sprite backGroundSprite = Assets.menuBackgroundSprite;
        backGroundSprite.setBounds(0, 0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        backGroundSprite.draw(batch);

        renderMarchers();

        backGroundSprite = Assets.menuForegroundSprite;
        backGroundSprite.setBounds(0, 0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        backGroundSprite.draw(batch);

        // The logo shows on the start screen only. The other screens put their titles and boxes
        // where it would be.
        if (menuState.menuStateStage.getMode() == MenuStateStage.MODE_START) {
            backGroundSprite = Assets.logo;
            // Centred horizontally with a 40 px top margin, above the Play button.
            backGroundSprite.setBounds((GameJP.V_WIDTH / 2f) - logoW / 2f, GameJP.V_HEIGHT - logoH - 40, logoW, logoH);
            backGroundSprite.draw(batch);
        }

        batch.end();
    }

    void renderMarchers() {
        MenuWorld menuWorld = menuState.menuWorld;
        for (int i = 0; i < menuWorld.figures.length; i++) {
            // The animations and their frames are shared, so each one is re-bounded before it is
            // drawn.
            Sprite sprite = menuWorld.figures[i].getKeyFrame(menuState.stateTime, 0);
            sprite.setBounds(menuWorld.getFigureX(i), MenuWorld.GROUND_Y, menuWorld.figureW[i], menuWorld.figureH[i]);
            sprite.draw(batch);
        }
    }

    /**
     * Draws the parchment and its shadow behind the credits label, while the credits are shown.
     */
    public void renderCreditsParchment() {
        // The mode is tested rather than creditsActive, which is never cleared after the credits
        // close.
        if (menuState.menuStateStage.getMode() != MenuStateStage.MODE_CREDITS) {
            return;
        }
        cam.update();

        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        Sprite sprite = Assets.whitePixelShadow;
        sprite.setBounds(MenuStateStage.CREDIT_LABEL_X + Assets.PARCHMENT_SHADOW_OFFSET,
                MenuStateStage.CREDIT_LABEL_Y - Assets.PARCHMENT_SHADOW_OFFSET,
                MenuStateStage.CREDIT_LABEL_W, MenuStateStage.CREDIT_LABEL_H);
        sprite.draw(batch);

        sprite = Assets.parchment;
        sprite.setBounds(MenuStateStage.CREDIT_LABEL_X, MenuStateStage.CREDIT_LABEL_Y,
                MenuStateStage.CREDIT_LABEL_W, MenuStateStage.CREDIT_LABEL_H);
        sprite.draw(batch);

        batch.end();
    }
}
