/*
 * Builds the scene2d widgets for the results screen in its constructor. These are a title with the
 * result text, a casualty column for each of two or three players, a star-points label, and a
 * button whose action depends on the outcome. Positions come from GlyphLayout measurements on a
 * virtual V_WIDTH by V_HEIGHT screen stretched to the window, with x=640 used as the horizontal
 * centre. The constructor also writes the campaign or skirmish save. EndGameStateRender reads
 * labelPoints' position to place the stars, and EndGameState feeds the stage into its input
 * multiplexer.
 */
package com.brarorio.pixelsoldiers.endgame;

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
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;

public class EndGameStateStage {
    static final float STATS_LABEL_Y = 185;
    EndGameState endGameState;
    Stage stage;
    Label label;
    Label labelStats0;
    Label labelStats1;
    Label labelStats2;
    Label labelPoints;

    TextButtonJP playButton;

    TextureAtlas buttonAtlas;

    /**
     * Set once in the constructor and read by the button's click listener to choose between moving
     * on and replaying the battle.
     */
    boolean nextLevelOnButtonPress = true;

    EndGameStateStage(EndGameState endGameState) {
        this.endGameState = endGameState;
        stage = new Stage(
                new StretchViewport(
                        GameJP.V_WIDTH,
                        GameJP.V_HEIGHT));

        EndBattleStats stats = endGameState.stateManager.endBattleStats;

        // The trailing newline and space add an extra line, so the title height measured here and
        // below also leaves a gap above the casualty columns.
        label = new Label(
                stats.getResultText() + "\n" + "\n" + "Casualty Report" + "\n" + " "
                , Assets.labelStyle);

        GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
        // Subtracting the measured height puts the top of the title at the top edge, and
        // subtracting half the width centres it on x=640.
        label.setPosition(640 - (layout.width / 2), GameJP.V_HEIGHT - layout.height);
        label.setAlignment(Align.center);
        stage.addActor(label);

        // Players 0 and 1 are always read below, so the stats must list at least two players.
        int[] players = new int[stats.getPlayers().length];
        for (int p = 0; p < players.length; p++) {
            players[p] = stats.getPlayers()[p];
        }

        // labels
        labelStats0 = new Label("" + GameJP.COUNTRY.CountryNameString[players[0]], Assets.labelStyle);
        stage.addActor(labelStats0);
        labelStats0.setAlignment(Align.bottomLeft);
        // Ships use getCasulties and appear only when isShipLosses() holds.
        labelStats0.setText(labelStats0.getText()
                + "\nInfantry: " + stats.getCasultiesMissingSurrendered(players[0], Unit.MAIN_TYPE_INFANTRY)
                + "\nCavalry: " + stats.getCasultiesMissingSurrendered(players[0], Unit.MAIN_TYPE_CAVALRY)
                + "\nArtillery: " + stats.getCasultiesMissingSurrendered(players[0], Unit.MAIN_TYPE_ARTILLERY));
        if (stats.isShipLosses()) {
            labelStats0.setText(labelStats0.getText()
                    + "\nShips: " + stats.getCasulties(players[0], Unit.MAIN_TYPE_WARSHIP));
        }
        // The total comes from getCasultiesMissingSurrenderedTotal, so it does not always equal
        // the sum of the lines shown above it.
        labelStats0.setText(labelStats0.getText() +
                "\nTotal: " + stats.getCasultiesMissingSurrenderedTotal(players[0]));

        labelStats1 = new Label("" + GameJP.COUNTRY.CountryNameString[players[1]], Assets.labelStyle);
        stage.addActor(labelStats1);
        labelStats1.setAlignment(Align.bottomLeft);
        labelStats1.setText(labelStats1.getText() +
                "\nInfantry: " + stats.getCasultiesMissingSurrendered(players[1], Unit.MAIN_TYPE_INFANTRY) +
                "\nCavalry: " + stats.getCasultiesMissingSurrendered(players[1], Unit.MAIN_TYPE_CAVALRY) +
                "\nArtillery: " + stats.getCasultiesMissingSurrendered(players[1], Unit.MAIN_TYPE_ARTILLERY));
        if (stats.isShipLosses()) {
            labelStats1.setText(labelStats1.getText()
                    + "\nShips: " + stats.getCasulties(players[1], Unit.MAIN_TYPE_WARSHIP));
        }
        labelStats1.setText(labelStats1.getText() +
                "\nTotal: " + stats.getCasultiesMissingSurrenderedTotal(players[1]));

        // labelStats2 is built only for three or more players and stays null otherwise. For that
        // reason the later positioning of this label is guarded by the same check.
        if (players.length > 2) {
            labelStats2 = new Label("" + GameJP.COUNTRY.CountryNameString[players[2]], Assets.labelStyle);
            stage.addActor(labelStats2);
            labelStats2.setAlignment(Align.bottomLeft);
            labelStats2.setText(labelStats2.getText() +
                    "\nInfantry: " + stats.getCasultiesMissingSurrendered(players[2], Unit.MAIN_TYPE_INFANTRY) +
                    "\nCavalry: " + stats.getCasultiesMissingSurrendered(players[2], Unit.MAIN_TYPE_CAVALRY) +
                    "\nArtillery: " + stats.getCasultiesMissingSurrendered(players[2], Unit.MAIN_TYPE_ARTILLERY));
            if (stats.isShipLosses()) {
                labelStats2.setText(labelStats2.getText()
                        + "\nShips: " + stats.getCasulties(players[2], Unit.MAIN_TYPE_WARSHIP));
            }

            labelStats2.setText(labelStats2.getText() +
                    "\nTotal: " + stats.getCasultiesMissingSurrenderedTotal(players[2]));
        }

        // Two-player columns sit at fixed x values. With three players, the middle column is
        // centred on 640 using the width of player 1's Infantry line measured in Assets.fontSmall,
        // and the outer columns are fixed.
        float x0_2players = 390;
        float x1_2players = 740;
        float x0_3players = 300;
        String text = "Infantry: " + stats.getCasultiesMissingSurrendered(players[1], Unit.MAIN_TYPE_INFANTRY);
        layout.setText(Assets.fontSmall, text);
        float x1_3players = 640 - (layout.width / 2);
        float x2_3players = 820;

        float x0, x1, x2;
        if (stats.getPlayers().length == 2) {
            x0 = x0_2players;
            x1 = x1_2players;
            // With two players no third label exists, so x2 is only filled in.
            x2 = x1_2players;
        } else {
            x0 = x0_3players;
            x1 = x1_3players;
            x2 = x2_3players;
        }

        // ensure up to date
        GlyphLayout layoutTitle = new GlyphLayout(label.getStyle().font, label.getText());
        GlyphLayout layout0 = new GlyphLayout(labelStats0.getStyle().font, labelStats0.getText());
        GlyphLayout layout1 = new GlyphLayout(labelStats1.getStyle().font, labelStats1.getText());
        // Each column's bottom is placed so that its top lands just under the title. Example: a
        // title 100 high and a column 150 high gives y = V_HEIGHT - 250.
        labelStats0.setPosition(x0, GameJP.V_HEIGHT - layoutTitle.height - layout0.height);
        labelStats1.setPosition(x1, GameJP.V_HEIGHT - layoutTitle.height - layout1.height);

        if (players.length > 2) {
            GlyphLayout layout2 = new GlyphLayout(labelStats2.getStyle().font, labelStats2.getText());
            labelStats2.setPosition(x2, GameJP.V_HEIGHT - layoutTitle.height - layout2.height);
        }

        //add star points
        labelPoints = new Label(
                "\n" + "\n" + stats.getStarText()
                , Assets.labelStyle);
        //this is to reposition it after the label has been amended
        GlyphLayout layout3 = new GlyphLayout(labelPoints.getStyle().font, labelPoints.getText());
        // The points label goes below player 1's column, and its two leading newlines add space
        // above the star text. EndGameStateRender then places the stars under this label.
        labelPoints.setPosition(640 - (layout3.width / 2)
                , GameJP.V_HEIGHT - layout3.height - layoutTitle.height - layout1.height);
        labelPoints.setAlignment(Align.center);
        stage.addActor(labelPoints);

        // The button text is replaced below according to the outcome.
        playButton = new TextButtonJP("i", Assets.textButtonStyle);

        //save campaign
        if (!Settings.isSkirmish) {
            // The save is written with the level name of the battle just fought, because
            // EndGameState.enter advances the campaign level only after this constructor returns.
            SettingsCampaignSave.saveCampaign(false);
        } else {
            SettingsSkirmishSave.saveSkirmish(false);
        }

        // Retry appears only after losing a campaign battle. A skirmish always shows Continue.
        if (stats.getWinningCountry() != Settings.playerCurrentCountry && !Settings.isSkirmish) {
            nextLevelOnButtonPress = false;
            playButton.setText("Retry");
        } else {
            nextLevelOnButtonPress = true;
            playButton.setText("Continue");
        }
        playButton.setSize(
                300,
                100);
        // Centred on x=640, 20 units above the bottom edge.
        playButton.setPosition(640 - (playButton.getWidth() / 2), 20);
        stage.addActor(playButton);

        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Continue returns a skirmish to the menu and moves a campaign on to the progress
                // state. Retry fades back into the game state.
                if (nextLevelOnButtonPress) {
                    if (Settings.isSkirmish) {
                        endGameState.stateManager.fadeOut(0, endGameState.stateManager.menuState);
                    } else {
                        endGameState.stateManager.fadeOut(0, endGameState.stateManager.progressState);
                    }
                } else {
                    endGameState.stateManager.fadeOut(0, endGameState.stateManager.gameState);
                }
            }
        });
    }

    public Stage getStage() {
        return stage;
    }
}
