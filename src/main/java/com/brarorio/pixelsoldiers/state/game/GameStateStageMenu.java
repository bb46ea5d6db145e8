/*
 * Builds the in-game pause menu as its own scene2d stage, drawn in a fixed virtual resolution by a
 * StretchViewport. The constructor creates every actor once, sets its position and attaches a
 * listener. Each listener only changes the mode on the shared GameState, flips global settings, or
 * asks the state manager for a save, a fade or a message box. A full-screen empty label is added
 * before the buttons and catches clicks that land on no button. GameState reaches the stage
 * through getStage and the public fields, for example to update turnLabel.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class GameStateStageMenu {

    /**
     * X of the right-hand column of 300-wide buttons (End Turn, Ambient Sounds, Quit);
     * BUTTON_LEFT_X is the left-hand column.
     */
    public static final float BUTTON_RIGHT_X = 650;

    public static final float BUTTON_LEFT_X = 330;

    //CENTRE
    public static final float BUTTON_X = 490;

    /**
     * Box reserved for the turn parchment behind turnLabel; the label itself is positioned in the
     * constructor, not from these values.
     */
    public static final float TURN_PARCHMENT_X = 530;
    public static final float TURN_PARCHMENT_Y = 570;
    public static final float TURN_PARCHMENT_W = 220;
    public static final float TURN_PARCHMENT_H = 70;

    /**
     * Y of row 0; each later row sits 100 (button height) plus BUTTON_Y_BUFFER lower, so row 2 is
     * at BUTTON_Y_TOP - 240.
     */
    public static final float BUTTON_Y_TOP = GameJP.V_HEIGHT-305;
    public static final float BUTTON_Y_BUFFER = 20;

    GameState gameState;
    Stage stage;

    public TextButtonJP nextTurnButton;
    public TextButtonJP ambienceOffButton;
    public TextButtonJP exitGameButton;
    public TextButtonJP closeMenuButton;
    public TextButtonJP tutorialButton;
    public TextButtonJP restartLevelButton;

    Label labelStats;
    public Label turnLabel;
    public Label teamLabel;
    public Label backGroundInputCollector;

    GameStateStageMenu(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        labelStats = new Label("menu", Assets.labelStyle);
        labelStats.setPosition(640, 460);

        turnLabel = new Label("Turn 1 of 10", Assets.labelStyle);
        // Measures the rendered text width so the label can be centred on x = 640: a text 200 wide
        // starts at 540. The width is measured only here, so the label is not re-centred if its
        // text changes later.
        GlyphLayout turnLabelLayout = new GlyphLayout();
        turnLabelLayout.setText(turnLabel.getStyle().font,turnLabel.getText());
        turnLabel.setPosition(640-turnLabelLayout.width/2, 586);
        stage.addActor(turnLabel);

        teamLabel = new Label("Player 1", Assets.labelStyle);
        GlyphLayout teamLabelLayout = new GlyphLayout();
        teamLabelLayout.setText(teamLabel.getStyle().font,teamLabel.getText());
        teamLabel.setPosition(640-teamLabelLayout.width/2, 600);

        // Empty label covering the whole viewport. Scene2d hit-tests the actors added last first,
        // so buttons added afterwards still take their own clicks. A click anywhere else falls
        // through to this label and returns to the previous mode.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0,0);
        backGroundInputCollector.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        stage.addActor(backGroundInputCollector);
        backGroundInputCollector.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                gameState.changeModePrevious();
            }
        });

        int row = 0;
        nextTurnButton = new TextButtonJP("End Turn", Assets.textButtonStyle);
        nextTurnButton.setSize(300,100);
        nextTurnButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(nextTurnButton);
        nextTurnButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Two-player skirmish passes the device to the other player; campaign and
                // single-player skirmish hand the turn to the AI.
                if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers){
                    gameState.changeMode(GameState.MODE_GAME_2_PLAYER_PASS);
                }
                else{
                    gameState.changeMode(GameState.MODE_GAME_AI_TURN_START);
                }
            }
        });

        row = 1;
        //TOGGLE AMBIENCE SOUND/MUSIC
        ambienceOffButton = new TextButtonJP("Ambient Sounds\nOn/Off", Assets.textButtonStyle);
        ambienceOffButton.setSize(300,100);
        ambienceOffButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(ambienceOffButton);
        ambienceOffButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // The flag and the playing music are changed together so Settings.ambienceEnabled
                // always matches what is heard.
                if(Settings.ambienceEnabled){
                    Settings.ambienceEnabled = false;
                    Assets.stopMusic(Assets.ambience);
                }
                else{
                    Settings.ambienceEnabled = true;
                    Assets.playMusic(Assets.ambience, true);
                }
            }
        });

        row = 2;
        exitGameButton = new TextButtonJP("Quit", Assets.textButtonStyle);
        exitGameButton.setSize(300,100);
        exitGameButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(exitGameButton);
        exitGameButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Saves before fading out, so the game can be resumed from the main menu state.
                gameState.saveGame();
                gameState.stateManager.fadeOut(0, gameState.stateManager.menuState);
            }
        });

        // Row resets to 0 because the left column repeats the same three row heights as the right
        // column.
        row = 0;
        closeMenuButton = new TextButtonJP("Resume", Assets.textButtonStyle);
        closeMenuButton.setSize(300,100);
        closeMenuButton.setPosition(BUTTON_LEFT_X,BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(closeMenuButton);
        closeMenuButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // MODE_GAME_NONE is the plain in-game mode with no menu open.
                gameState.changeMode(GameState.MODE_GAME_NONE);
            }
        });

        row = 1;
        tutorialButton = new TextButtonJP("Tutorials", Assets.textButtonStyle);
        tutorialButton.setSize(300,100);
        tutorialButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(tutorialButton);
        tutorialButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Only forwards to the tutorial system; this stage does not change mode itself.
                gameState.gameWorld.tutorialMessages.openTutorialFromMenu();
            }
        });

        row = 2;
        restartLevelButton = new TextButtonJP("Restart Battle", Assets.textButtonStyle);
        restartLevelButton.setSize(300,100);
        restartLevelButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP-row*100-row*BUTTON_Y_BUFFER);
        stage.addActor(restartLevelButton);
        restartLevelButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Restart does nothing directly here. It only opens a confirmation message box,
                // and GameState.resumeFromMessageBox handles the answer.
                gameState.stateManager.startMessageBox("Restart the battle? Your progress in this battle will be lost.", 1, GameState.MESSAGE_BOX_ACTION_CONFIRM_RESTART);
            }
        });
    }
    public Stage getStage(){
        return stage;
    }
}
