/*
 * Draws the campaign victory screen each frame in a fixed layer order. First comes the night
 * background, then a row of dancing soldiers with muskets and periodic flags for the player's
 * country. The night foreground is drawn over the soldiers, followed by the fireworks held by the
 * state and the victory logo on top. The camera is fixed to the virtual screen size and centred on
 * it, so all positions are in virtual pixels.
 */
package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.Settings;

public class EndCampaignRender {
    EndCampaignState endCampaignState;
    UnitSpriteStats unitSpriteStats;
    SpriteBatch batch;
    OrthographicCamera cam;

    /**
     * Size of the victory logo in virtual pixels.
     */
    float logoW = 574; float logoH = 194;

    EndCampaignRender(EndCampaignState endCampaignState){
        this.endCampaignState = endCampaignState;
        unitSpriteStats = new UnitSpriteStats();
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        // Centring the camera puts virtual (0,0) at the bottom-left corner of the screen.
        cam.position.set(GameJP.V_WIDTH / 2f, GameJP.V_HEIGHT / 2f, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();

        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        Sprite backGroundSprite = Assets.menuBackgroundNightSprite;
        backGroundSprite.setBounds(0, 0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        backGroundSprite.draw(batch);

        AnimateSprite victoryDanceAniamteSprite = unitSpriteStats.getVictoryrSoldierSprite(Settings.playerCurrentCountry);
        Sprite flagSprite = unitSpriteStats.getVictoryFlagSprite(Settings.playerCurrentCountry);
        renderSoldiers(victoryDanceAniamteSprite, flagSprite);

        backGroundSprite = Assets.menuForegroundNightSprite;
        backGroundSprite.setBounds(0, 0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        backGroundSprite.draw(batch);

        for (int i = 0; i < EndCampaignState.NUM_FIREWORKS; i++){
            endCampaignState.fireworks.get(i).renderFireWorks(batch);
        }

        backGroundSprite = Assets.victory;
        // Centres the logo horizontally and leaves 40 pixels between its top and the top of the
        // screen.
        backGroundSprite.setBounds((GameJP.V_WIDTH / 2f) - logoW/2f, GameJP.V_HEIGHT - logoH - 40, logoW, logoH);
        backGroundSprite.draw(batch);

        batch.end();
    }

    /**
     * Draws 60 soldiers along y = 100, all showing the same animation frame taken from stateTime.
     */
    void renderSoldiers(AnimateSprite victoryDanceAniamteSprite, Sprite flagSprite){
        int SOLDIERS = 60;
        int SOLDIERS_TILL_FLAG = 7;
        // Starting at 3 with a flag at 7 puts the first flag on the fourth soldier and then one on
        // every seventh: indexes 3, 10, 17 and so on.
        int soldiersSinceFlag = 3;

        float soldierWidth = 25; float soldierHeight = 70;
        float soldiersSpacing = 5;
        // Each soldier advances x by 30 before drawing, so the first is drawn at 5 and the
        // sixtieth at 5 + 59 × 30 = 1775.
        float x = -25;

        for (int i = 0; i < SOLDIERS; i++){
            x += 25 + soldiersSpacing;

            Sprite tempSoldier = victoryDanceAniamteSprite.getKeyFrame(endCampaignState.stateTime, 0);
            tempSoldier.setBounds(x, 100, soldierWidth, soldierHeight);
            tempSoldier.draw(batch);

            float tempMusketY = tempSoldier.getY();
            // On animation frame 1 the musket is drawn 5 pixels higher, so it moves with the
            // soldier.
            if (victoryDanceAniamteSprite.getKeyFrameNumber(endCampaignState.stateTime, 0) == 1){
                tempMusketY += 5;
            }
            // The shared asset sprite is repositioned before each draw, so after this method its
            // bounds are those of the last soldier.
            Sprite tempMusket = Assets.infantryMusket;
            tempMusket.setBounds(tempSoldier.getX(), tempMusketY, tempSoldier.getWidth(), tempSoldier.getHeight());
            tempMusket.draw(batch);

            soldiersSinceFlag += 1;
            if (soldiersSinceFlag == SOLDIERS_TILL_FLAG){
                tempSoldier = flagSprite;
                // The flag sits 45 pixels above the musket's base and rises and falls with it.
                tempSoldier.setBounds(x, tempMusketY + 45, 45, 45);
                tempSoldier.draw(batch);
                soldiersSinceFlag = 0;
            }
        }
    }
}
