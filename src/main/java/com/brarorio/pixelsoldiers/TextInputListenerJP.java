package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Asks for a line of text through Gdx.input.getTextInput. The answer arrives later, on the render
 * thread, through input or canceled. The text is never null.
 */
public class TextInputListenerJP implements Input.TextInputListener {

    String text = "";
    boolean active;
    boolean justModified;

    public void reset() {
        text = "";
        active = false;
        justModified = false;
    }

    /**
     * Set active before asking, since a backend may answer at once.
     */
    public void getTextInput(String title, String text, String hint) {
        active = true;
        Gdx.input.getTextInput(this, title, text, hint);
    }

    /**
     * The listener stays active until the answer is taken and reset is called, so nothing asks
     * again before then.
     */
    @Override
    public void input(String text) {
        this.text = text;
        justModified = true;
    }

    @Override
    public void canceled() {
        active = false;
    }

    /**
     * True from getTextInput until the input is canceled or the listener is reset.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * True from an answer until reset.
     */
    public boolean isJustModified() {
        return justModified;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
