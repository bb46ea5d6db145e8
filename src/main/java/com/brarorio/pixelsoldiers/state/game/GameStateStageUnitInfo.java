/*
 * Builds a full-screen scene2d stage that shows one unit's stats over a parchment area: a stat
 * block, a title at the top and strength/weakness notes at the bottom. setUnitInfoLabel fills all
 * three labels from a Unit, and statDescription turns 0–1 ratings into words. A click anywhere on
 * the stage returns the game to its previous mode. The caller gets the stage through getStage to
 * draw it and route input to it.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.UnitInfoText;
import com.brarorio.pixelsoldiers.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateStageUnitInfo {
    GameState gameState;
    Stage stage;
    Label labelStats;
    Label labelStatsNotes;
    Label labelStatsTitle;
    Label backGroundInputCollector;
    TextButtonJP doneButton;

    /**
     * Parchment rectangle in virtual-viewport units, shared by the title and notes labels so both
     * lay out inside the same box.
     */
    public static final float PARCHMENT_H = 570;
    public static final float PARCHMENT_W = 520;
    public static final float PARCHMENT_X = 380;
    public static final float PARCHMENT_Y = 75;

    GameStateStageUnitInfo(final GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
        labelStats = new Label("Unit Info", Assets.labelStyle);
        labelStats.setPosition(640, 360);
        stage.addActor(labelStats);

        labelStatsNotes = new Label("Notes", Assets.labelStyle);
        float labelStatsNotesParchmentBuffer = 10;
        // Half the buffer on each side gives a 5-unit margin all round: with the constants the
        // notes box becomes x=385, y=80, 510 by 560.
        labelStatsNotes.setPosition(PARCHMENT_X + labelStatsNotesParchmentBuffer/2, PARCHMENT_Y + labelStatsNotesParchmentBuffer/2);
        labelStatsNotes.setSize(PARCHMENT_W-labelStatsNotesParchmentBuffer, PARCHMENT_H-labelStatsNotesParchmentBuffer);
        labelStatsNotes.setWrap(true);
        // Notes sit at the bottom and the title at the top of the same parchment box, so they
        // share the area without overlapping.
        labelStatsNotes.setAlignment(Align.bottom, Align.center);
        stage.addActor(labelStatsNotes);

        labelStatsTitle = new Label("Title", Assets.labelStyle);
        labelStatsTitle.setPosition(PARCHMENT_X, PARCHMENT_Y);
        labelStatsTitle.setSize(PARCHMENT_W, PARCHMENT_H);
        labelStatsTitle.setWrap(true);
        labelStatsTitle.setAlignment(Align.top, Align.center);
        stage.addActor(labelStatsTitle);

        // An empty label the size of the whole viewport acts as a click catcher. It is added last,
        // so it is hit-tested before the labels under it, and a click on the text also dismisses
        // the screen.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        stage.addActor(backGroundInputCollector);

        backGroundInputCollector.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                    gameState.changeModePrevious();
            }
        });

        // the done button is set up but never added to the stage
        doneButton = new TextButtonJP("Done", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        doneButton.setPosition(640 - doneButton.getWidth()/2, 125);
        doneButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(GameState.MODE_GAME_NONE);
            }
        });
    }

    public void setUnitInfoLabel(Unit unit){
        UnitInfoText unitInfoText = new UnitInfoText();
        unitInfoText.setStrengthAndWeakStrings(unit);

        // Ratings are scaled to whole percentages before grading, e.g. accuracy 0.62 becomes 62,
        // which statDescription grades GOOD.
        String longRangeAttack = statDescription(Math.round(unit.getAccuracy()*100));
        String closeRangeAttack = statDescription(Math.round(unit.getCloseCombat() * 100));
        String morale = statDescription(Math.round(unit.getMorale() * 100));

        // ships have no close range or morale rating; troopships have no long range rating either
        if (unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP || unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
            closeRangeAttack = "N/A";
            morale = "N/A";
            if( unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) longRangeAttack = "N/A";
        }

        String menHealth = "";
        if( unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP || unit.getMainType() == Unit.MAIN_TYPE_WARSHIP){
            menHealth += unit.getHPString();
        } else {
            menHealth += unit.getHPString() + ".......";
        }

        labelStatsTitle.setText(""+unit.getName());
        labelStats.setText("Men...................."+ unit.getHp()
                + "\nMove.................."+ unit.getStartMp()
                + "\nRange................" + unit.getRange()
                + "\nLong Range......"+longRangeAttack
                +"\nClose Range......"+closeRangeAttack
                +"\nMorale.............."+morale
                +"\nWeapon............"+unit.getWeaponString()
                +"\n\n\n\n\n");
        // Measures the rendered width of the multi-line stat text so it can be centred on x = 640.
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(labelStats.getStyle().font, labelStats.getText());
        labelStats.setPosition(640 - glyphLayout.width/2, 330);
        // The notes label wraps inside its fixed width, so long strength and weakness text flows
        // onto more lines upward from the bottom of the parchment.
        labelStatsNotes.setText(unitInfoText.getStrength() + unitInfoText.getWeak());
    }

    /**
     * Each later test overwrites the earlier result, so the lowest threshold the value meets wins.
     * Anything above 75 stays EXCELLENT, 66–75 is VERY GOOD, 61–65 GOOD, 46–60 AVERAGE and 45 or
     * less POOR. For example, 60 passes the <=65 and <=60 tests but fails <=45, giving AVERAGE.
     */
    String statDescription(int statRating){
        String rating = "EXCELLENT";
        if(statRating <= 80) rating = "EXCELLENT";
        if(statRating <= 75) rating = "VERY GOOD";
        if(statRating <= 65) rating = "GOOD";
        if(statRating <= 60) rating = "AVERAGE";
        if(statRating <=45) rating = "POOR";
        return rating;
    }
    /**
     * Replaces the whole stat block with free text but leaves the label where it was last placed,
     * which is either the constructor position or the centred position from setUnitInfoLabel.
     */
    public void setForcastLabelText(String text){
        labelStats.setText(text);
    }

    public Stage getStage(){
        return stage;
    }
}
