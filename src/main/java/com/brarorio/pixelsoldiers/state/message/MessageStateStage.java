/*
 * Lays out a modal message box stage with a wrapped text label and Ok/Cancel buttons. Each button
 * reports its choice to the state manager as 0 for Ok or 1 for Cancel, along with the message's
 * id. setText must be used to show a message: it first restores the default layout, then applies
 * the variant chosen by the type code. The parchment fields describe the box the label occupies,
 * and callers can read them.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class MessageStateStage {
    /**
     * Updated by setDefaults and by type 2 in setText to match the label's box.
     */
    public Vector2 parchmentSize;
    public Vector2 parchmentPosition;

    public Label label;
    public TextButtonJP okButton;
    public TextButtonJP cancelButton;
    Stage stage;
    MessageState messageState;

    public static final float LABEL_H = 200;
    /**
     * A taller label for type 2 messages, 300 units with the current LABEL_H.
     */
    public static final float LABEL_H_LARGE = (LABEL_H*2)-100;
    public static final float LABEL_W_BUFFER_DECREASE = 50;
    public static final float LABEL_W = 600;
    public static final float BUTTONS_W = 300;
    public static final float BUTTONS_H = 100;
    public static final float LABEL_X = 150;
    public static final float LABEL_Y = 150;

    MessageStateStage(final MessageState messageState){
        this.messageState = messageState;
        stage = new Stage((new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT)));

        parchmentSize = new Vector2();
        parchmentPosition = new Vector2();

        label = new Label(""+messageState.message, Assets.labelStyle);
        stage.addActor(label);

        okButton = new TextButtonJP("Ok", Assets.textButtonStyle);
        stage.addActor(okButton);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messageState.stateManager.endMessageBox(0, messageState.messageInt);
            }
        });

        cancelButton = new TextButtonJP("Cancel", Assets.textButtonStyle);
        stage.addActor(cancelButton);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messageState.stateManager.endMessageBox(1, messageState.messageInt);
            }
        });
    }

    /**
     * With the constants the label is 550 wide at x=365, y=310. The parchment starts 25 to the
     * left at x=340 and is 600 wide, and the two 300-wide buttons sit side by side under the label
     * at y=210, spanning the same 600. This method resets visibility and sizes so that a previous
     * message type's changes do not carry over.
     */
    void setDefaults(){
        label.setSize(LABEL_W - LABEL_W_BUFFER_DECREASE, LABEL_H);
        label.setPosition(640 - label.getWidth()/2, 310);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        parchmentSize.set(LABEL_W, LABEL_H);
        parchmentPosition.set(label.getX()-LABEL_W_BUFFER_DECREASE/2, label.getY());

        okButton.setSize(BUTTONS_W, BUTTONS_H);
        okButton.setPosition(parchmentPosition.x, label.getY() - okButton.getHeight());
        okButton.setVisible(true);

        cancelButton.setSize(BUTTONS_W, BUTTONS_H);
        cancelButton.setPosition(parchmentPosition.x + BUTTONS_W, label.getY() - okButton.getHeight());
        cancelButton.setVisible(true);
    }

    public void setText(String text, int type){
        setDefaults();
        // Types other than 0, 2 and 3, such as 1, keep the default Ok/Cancel layout.
        switch (type){
            case 0:
                // a single full-width Ok button
                cancelButton.setVisible(false);
                okButton.setWidth(LABEL_W);
                break;
            case 2:
                // taller label, buttons moved below it
                label.setHeight(LABEL_H_LARGE);
                // This centres the taller box vertically around y=360 + 50, leaving room for the
                // buttons: 360 − 150 + 50 = 260, so the buttons land at y=160.
                label.setY( 360 - label.getHeight()/2 + BUTTONS_H/2 );
                parchmentSize.y = label.getHeight();
                parchmentPosition.y = label.getY();

                okButton.setY(label.getY() - okButton.getHeight());
                cancelButton.setY(label.getY() - okButton.getHeight());
                break;
            case 3:
                // Only the captions change here, and the returned codes stay 0 and 1.
                okButton.setText("Yes");
                cancelButton.setText("No");
                break;
        }
        label.setText(text);
    }

    public Stage getStage(){
        return stage;
    }
}
