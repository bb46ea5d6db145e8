package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The game's text button. Listeners check isDisabled themselves.
 */
public class TextButtonJP extends TextButton {

    public TextButtonJP(String text, TextButtonStyle style) {
        super(text, style);
    }
}
