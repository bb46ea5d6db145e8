/*
 * Shows the current team's pre-battle briefing on a wrapped, top-left aligned label with < and >
 * buttons on either side. The briefing can hold one or two pages. enter resets the paging state,
 * setLabel loads and splits the text, and messagePart switches pages. Pressing > on the last page
 * opens a "Ready to fight" confirmation box instead of paging further.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class GameStateStageScenarioStart {

    public static final float LABEL_X = 365;
    public static final float LABEL_Y = 60;
    public static final float LABEL_W = 550;
    public static final float LABEL_H = 600;

    GameState gameState;
    Stage stage;

    Label label;
    TextButtonJP nextButton;
    TextButtonJP backButton;
    TextButtonJP doneButton;

    String historyString0 = "";
    String historyString1 = "";
    /**
     * Page currently shown: 0 or 1.
     */
    int messageHalf = 0;
    /**
     * Set to 2 by setLabel when the briefing contains the XXX marker; enter sets it back to 1.
     */
    int numMessageParts = 1;

    GameStateStageScenarioStart(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Scenario", Assets.labelStyle);
        stage.addActor(label);

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(150, 100);
        // Sits 20 to the right of the text box and is vertically centred on y = 360.
        nextButton.setPosition(LABEL_X+LABEL_W + 20, 360 - nextButton.getHeight()/2);
        stage.addActor(nextButton);
        nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // On the last page, or when there is only one page, > asks to start the battle
                // instead of turning the page.
                if (messageHalf == 1 || numMessageParts == 1) {
                    gameState.getStateManager().startMessageBox(
                            "Ready to fight, sir?",
                            3,
                            GameState.MESSAGE_BOX_ACTION_CONFIRM_START_GAME
                    );
                } else {
                    messagePart(1);
                }

            }
        });

        backButton = new TextButtonJP("<", Assets.textButtonStyle);
        backButton.setSize(150, 100);
        backButton.setPosition(LABEL_X-backButton.getWidth()-20, 360 - backButton.getHeight()/2);
        stage.addActor(backButton);
        backButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messagePart(0);
            }
        });
        backButton.setVisible(false);


    }

    /**
     * Call before setLabel when the stage opens. setLabel can only raise numMessageParts to 2, so
     * without this reset a one-page briefing would keep the page count of an earlier two-page one.
     */
    public void enter(){
        messageHalf = 0;
        numMessageParts = 1;//this is default
        backButton.setVisible(false);
    }

    public void setLabel(){
        Level level = gameState.gameWorld.level;
        label.setPosition(LABEL_X,LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        int currPlayer = gameState.gameWorld.getTurnManager().getCurrTeam();
        // Briefings are indexed by the team whose turn it currently is.
        historyString0 = level.briefing[currPlayer];
        //split the historyString at XXX to create 2 strings
        if(historyString0.contains("XXX")){
            // The limit of 2 splits only at the first marker. "A XXX B XXX C" gives "A " and " B
            // XXX C", so any later marker stays in page two as plain text.
            String[] messages = historyString0.split("XXX", 2);
            historyString0 = messages[0];
            historyString1 = messages[1];
            numMessageParts = 2;
        }


        label.setText(historyString0);
    }

    /**
     * The back button is made visible first and hidden again only for page 0, so it shows on every
     * page except the first.
     */
    public void messagePart(int part){
        backButton.setVisible(true);
        if(part == 0){
            label.setText(historyString0);
            backButton.setVisible(false);
        }
        if(part == 1){
            label.setText(historyString1);
        }
        messageHalf = part;
    }

    public Stage getStage(){
        return stage;
    }
}
