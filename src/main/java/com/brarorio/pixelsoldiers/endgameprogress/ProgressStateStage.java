/*
 * Builds the scene2d stage that sits over the march: a centred title, Defeat and Victory labels at
 * the two ends of the progress line, and a Done button whose click leads to the same fade-out that
 * ProgressState triggers after the march. ProgressState puts this stage first in its input
 * multiplexer, and acts and draws it after the march each frame.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class ProgressStateStage {
    public static final float LABEL_Y = 400f;
    public static final float LABEL_W = 300;
    public static final float LABEL_H = 100;
    public static final float LABEL_TITLE_Y = LABEL_Y + 50;
    TextureAtlas buttonAtlas;
    ProgressState progressState;
    Stage stage;

    TextButtonJP doneButton;

    Label labelStats;

    Label label;
    Label labelVictory;
    Label labelDefeat;

    ProgressStateStage(final ProgressState progressState) {

        this.progressState = progressState;
        // StretchViewport scales the fixed virtual size to any window, so the pixel positions
        // below hold at every screen size.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Campaign Progress", Assets.labelStyleGameProgress);
        // GlyphLayout measures the text in the label's font, so subtracting half its width centres
        // the title on x 640.
        GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
        label.setPosition(640f - layout.width / 2, 620f);
        stage.addActor(label);

        labelVictory = new Label("Victory",Assets.labelStyleGameProgress);
        // The label is 300 wide and starts at 890, so Victory is centred on x 1040, the right end
        // of the line where the march stops at full points.
        labelVictory.setBounds(890f, LABEL_Y, LABEL_W, LABEL_H);
        labelVictory.setAlignment(Align.center);
        stage.addActor(labelVictory);

        labelDefeat = new Label("Defeat",Assets.labelStyleGameProgress);
        // The label starts at about 90, so Defeat is centred on x 240, the line's left end.
        labelDefeat.setBounds(89.99997f, LABEL_Y, LABEL_W, LABEL_H);
        labelDefeat.setAlignment(Align.center);
        stage.addActor(labelDefeat);

        doneButton = new TextButtonJP("Done", Assets.textButtonStyle);
        doneButton.setSize(LABEL_W, LABEL_H);
        // Centred on x 640, 20 pixels above the bottom.
        doneButton.setPosition(640f - doneButton.getWidth() / 2, 20);
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Same branch as ProgressState.execute(): after the last level the campaign ends;
                // otherwise play returns to the game state.
                if (progressState.stateManager.gameState.gameWorld.level.isLastLevel()) {
                    progressState.stateManager.fadeOut(0, progressState.stateManager.endCampaignState);
                } else {
                    progressState.stateManager.fadeOut(0, progressState.stateManager.gameState);
                }
            }
        });

    }

    public Stage getStage() {
        return stage;
    }

}
