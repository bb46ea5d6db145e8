package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;

/**
 * The menu's gesture listener, second in its input multiplexer behind the stage, and its back-key
 * handler. The stage's buttons take every touch the menu answers, so no gesture is handled here.
 */
public class MenuStateInput extends GestureDetector.GestureAdapter {

    static final String EXIT_APP_MESSAGE = "Leave the battlefield, General?";

    MenuState menuState;

    MenuStateInput(MenuState menuState) {
        this.menuState = menuState;
    }

    /**
     * Called on every rendered frame, under a message box or a fade too. The back key (Escape on
     * the desktop) asks whether to exit the app, unless a box or a fade is already up. The box
     * type 1 gives Ok and Cancel; Ok exits in MenuState.resumeFromMessageBox.
     */
    void update() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (!menuState.stateManager.isMessageBoxActive() && !menuState.stateManager.isFadeActive()) {
                menuState.stateManager.startMessageBox(EXIT_APP_MESSAGE, 1,
                        MenuState.MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP);
            }
        }
    }
}
