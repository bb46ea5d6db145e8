/*
 * Draws a tutorial page: a wrapped text label on a parchment area, with a sprite slot and a column
 * of Ok, < and > buttons to the right. The buttons only forward clicks to the game world's
 * tutorial messages (closedMessage, previousMessage, nextMessage). The stage shows new text and a
 * new picture only when setLabel is called. setSetArrowButtonsDisabled turns paging off for both
 * arrow buttons together.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class GameStateStageTutorialMessage {

    public static final float PARCHMENT_X = 290;
    public static final float PARCHMENT_Y = 110;
    public static final float PARCHMENT_W = 500;
    public static final float PARCHMENT_H = 500;

    /**
     * Inset by PARCHMENT_BUFFER on the left: 310 = 290 + 20, and the width 460 = 500 - 2 * 20, so
     * the text stays inside the parchment.
     */
    public static final float LABEL_X = 310;
    public static final float LABEL_Y = 110;
    public static final float LABEL_W = 460;
    public static final float LABEL_H = 500;


    public static final float PARCHMENT_BUFFER = 20;

    /**
     * The picture slot's top, 425 + 185 = 610, lines up with the parchment top, PARCHMENT_Y +
     * PARCHMENT_H.
     */
    public static final float SPRITE_X = 795;
    public static final float SPRITE_Y = 425;
    public static final float SPRITE_W = 300;
    public static final float SPRITE_H = 185;

    public static final float BUTTON_BUFFER = 5;
    /**
     * The button column starts level with the parchment bottom.
     */
    public static final float LOWEST_BUTTON_Y = PARCHMENT_Y;

    /**
     * Only stored by setLabel; this class does not draw it.
     */
    Sprite sprite;

    GameState gameState;
    Stage stage;

    Label label;
    TextButtonJP doneButton;
    TextButtonJP previousButton;
    TextButtonJP nextButton;

    GameStateStageTutorialMessage(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Tutorial", Assets.labelStyle);
        stage.addActor(label);

        doneButton = new TextButtonJP("Ok", Assets.textButtonStyle);
        doneButton.setSize(300,100);
        doneButton.setPosition(795, LOWEST_BUTTON_Y);
        stage.addActor(doneButton);
        doneButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.tutorialMessages.closedMessage();
            }
        });

        previousButton = new TextButtonJP("<", Assets.textButtonStyle);
        previousButton.setSize(300,100);
        // Stacked from the Ok button: Ok at y 110, < at 110 + 100 + 5 = 215, and > at 110 + 200 +
        // 10 = 320. The column's top at 420 leaves a 5 gap below the sprite slot at 425.
        previousButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + BUTTON_BUFFER);
        stage.addActor(previousButton);
        previousButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                if(!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorialMessages.previousMessage();
                }
            }
        });

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(300,100);
        nextButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + previousButton.getHeight() + BUTTON_BUFFER * 2);
        stage.addActor(nextButton);
        nextButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                if(!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorialMessages.nextMessage();
                }
            }
        });
    }

    /**
     * The label layout is applied again on every call, so it is correct from the first page on,
     * whatever was set in the constructor.
     */
    public void setLabel(String newText, Sprite messageSprite){
        label.setPosition(LABEL_X,LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        label.setText(newText);
        sprite = messageSprite;
    }

    public void setSetArrowButtonsDisabled(boolean disabled){
        previousButton.setDisabled(disabled);
        nextButton.setDisabled(disabled);
        previousButton.getStyle().fontColor = Color.WHITE;
    }

    public Stage getStage(){
        return stage;
    }
}
