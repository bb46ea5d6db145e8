package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * The message box over the current state: the parchment and its shadow under the label and buttons
 * of MessageStateStage, whose buttons answer through StateManager.endMessageBox. It takes input
 * while it is shown.
 */
public class MessageState {

    StateManager stateManager;
    String message;
    /**
     * The messageInfo the box was opened with, handed back with the button pressed.
     */
    int messageInt;
    MessageStateStage messageStateStage;
    SpriteBatch batch;
    OrthographicCamera cam;

    public MessageState(StateManager stateManager) {
        this.stateManager = stateManager;
        // The stage reads message when it builds its label.
        message = "";
        messageStateStage = new MessageStateStage(this);
        batch = new SpriteBatch();
        cam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        cam.position.set(640f, 360f, 0);
    }

    public void enter() {
        Gdx.input.setInputProcessor(messageStateStage.getStage());
    }

    public void setMessage(String text, int type, int messageInfo) {
        message = text;
        messageInt = messageInfo;
        // setText turns the buttons to Yes and No for type 3 and never back, so every box starts
        // from Ok and Cancel.
        messageStateStage.okButton.setText("Ok");
        messageStateStage.cancelButton.setText("Cancel");
        messageStateStage.setText(text, type);
    }

    public void exit() {

    }

    public void execute(double dt) {
        // GameWorld.setup opens a box and then changes the game's mode, which sets the game's input
        // processor, so the box takes input back on every tick.
        Gdx.input.setInputProcessor(messageStateStage.getStage());
        messageStateStage.getStage().act((float) dt);
    }

    public void render(double dt, double interpolation) {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        Sprite shadow = Assets.whitePixelShadow;
        shadow.setBounds(messageStateStage.parchmentPosition.x + Assets.PARCHMENT_SHADOW_OFFSET,
                messageStateStage.parchmentPosition.y - Assets.PARCHMENT_SHADOW_OFFSET,
                messageStateStage.parchmentSize.x, messageStateStage.parchmentSize.y);
        shadow.draw(batch);
        Sprite parchment = Assets.parchment;
        parchment.setBounds(messageStateStage.parchmentPosition.x, messageStateStage.parchmentPosition.y,
                messageStateStage.parchmentSize.x, messageStateStage.parchmentSize.y);
        parchment.draw(batch);
        batch.end();

        messageStateStage.getStage().draw();
    }

    public void resize(int width, int height) {
        messageStateStage.getStage().getViewport().update(width, height, true);
    }
}
