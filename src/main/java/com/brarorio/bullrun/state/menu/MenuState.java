/*
 * Runs the main menu as a state driven by the StateManager. enter() builds a fresh stage, input
 * multiplexer, world and music, so it must run before execute() or render(). Each frame, execute()
 * advances the stage and world, runs the player-naming dialogue and watches three function-key
 * shortcuts. Message boxes are started with a MESSAGE_BOX_* code, which comes back to
 * resumeFromMessageBox() to choose the next step. The intro chain runs INTRO_1, then the text
 * input, then CONFIRM_NAME, INTRO_2, INTRO_3 and INTRO_4. The load flag is exposed through a
 * getter and setter and is also written directly by the skirmish stage.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.TextInputListenerJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class MenuState implements StateInterface {

    /**
     * The stage is added before the gesture detector, so widgets get the first chance at each
     * event. It is kept as a field so it can be reinstalled after message boxes and fades.
     */
    InputMultiplexer inputMultiplexer;
    /**
     * A typed name longer than this is cut to its first 12 characters before the confirmation box
     * is shown.
     */
    int MAX_PLAYER_NAME_LENGTH = 12;

    /**
     * Codes passed to startMessageBox and handed back as messageInfo, so resumeFromMessageBox can
     * tell which box closed. INTRO_4 has no case, so closing it simply returns to the menu.
     */
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NEWGAME = 0;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP = 1;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NAME = 2;
    public static final int MESSAGE_BOX_SKIRMISH_UNLOCK = 3;
    public static final int MESSAGE_BOX_SKIRMISH_LOAD_ASK = 4;
    public static final int MESSAGE_BOX_INTRO_1 = 5;
    public static final int MESSAGE_BOX_INTRO_2 = 6;
    public static final int MESSAGE_BOX_INTRO_3 = 7;
    public static final int MESSAGE_BOX_INTRO_4 = 8;




    MenuWorld menuWorld;
    MenuStateRender menuStateRender;
    MenuStateStage menuStateStage;
    MenuStateInput menuStateInput;
    StateManager stateManager;

    float stateTime;

    /**
     * Set true by the function-key shortcuts. Cleared on each enter, when a new game is confirmed,
     * and whenever the skirmish stage loads a game.
     */
    boolean userChoseToloadInGameSave;

    TextInputListenerJP textInputListenerJP;

    static final String NAME_TEXTBOX_TITLE = "Your name, General...?";
    static final String NAME_TEXTBOX_HINT = "Enter your name here";

    /**
     * Only the input handler and renderer are built here. The stage, world and text listener come
     * from enter().
     */
    public MenuState (StateManager stateManager) {
        this.stateManager = stateManager;

        menuStateInput = new MenuStateInput(this);
        menuStateRender = new MenuStateRender(this);
    }

    @Override
    public void enter() {
        // The stage is rebuilt on every enter rather than in the constructor, so each visit to the
        // menu starts from fresh widgets. The previous visit's stage is disposed first.
        dispose();
        menuStateStage = new MenuStateStage(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(menuStateStage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(menuStateInput));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key makes the Android back button reach the menu's handlers instead of
        // leaving the app.
        Gdx.input.setCatchBackKey(true);

        menuWorld = new MenuWorld(this);

        Assets.playMusic(Assets.menuMusic, true);
        // Both tracks loop, with the march intro at half volume.
        Assets.playMusic(Assets.marchIntro, true);
        Assets.marchIntro.setVolume(0.5f);

        userChoseToloadInGameSave = false;

        // A new listener on each enter discards any text left pending from an earlier visit.
        textInputListenerJP = new TextInputListenerJP();

        GameJP.Log("C=1");

    }

    /**
     * Clears the listener's previous text and flags, then opens the platform text dialog with an
     * empty default. The typed result arrives later through the listener and is picked up in
     * execute().
     */
    public void askForNameTextBox () {
        textInputListenerJP.reset();
        textInputListenerJP.getTextInput(NAME_TEXTBOX_TITLE, "", NAME_TEXTBOX_HINT);
    }

    @Override
    public void exit() {
        Assets.stopMusic(Assets.menuMusic);
        Assets.stopMusic(Assets.ambience);
        Assets.stopMusic(Assets.marchIntro);

    }

    @Override
    public void execute(double dt) {
        stateTime += dt;

        menuStateStage.getStage().act();

        menuWorld.update(dt);

        // Checked every frame: while no name is saved, the dialog is closed and the stage is in
        // country mode, the welcome box is raised.
        if (Settings.playerName.contentEquals("")) {
            if (!textInputListenerJP.isActive()) {
                if (menuStateStage.getMode() == MenuStateStage.MODE_COUNTRY) {
                    stateManager.startMessageBox("Ah! Welcome, general! I don't believe we have been introduced. How may i refer to you?",
                            0, MESSAGE_BOX_INTRO_1);
                }
            }
        }

        // An empty answer reopens the dialog. Any other answer is trimmed and offered for
        // confirmation.
        if (textInputListenerJP.isJustModified()) {
            if (textInputListenerJP.getText().contentEquals("")) {
                askForNameTextBox();
            } else {

                String tempName = textInputListenerJP.getText();
                // Math.min keeps short names whole: "Lee" (3 characters) gives substring(0, 3),
                // which is unchanged. A 15-character name keeps its first 12.
                tempName = tempName.substring(0, Math.min(tempName.length(), MAX_PLAYER_NAME_LENGTH));
                textInputListenerJP.setText(tempName);

                stateManager.startMessageBox("Your name is General " + textInputListenerJP.getText() + "?",
                        3, MESSAGE_BOX_ACTION_CONFIRM_NAME);
            }
        }

        // F1, F2 and F5 do the same thing. Each sets the Confederacy, resets and saves a campaign
        // at level "Philippi", marks it for loading and fades to the game state. isKeyPressed is
        // polled, so the branch repeats on every frame the key is held.
        if (Gdx.input.isKeyPressed(Input.Keys.F1)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "Philippi";
            SettingsCampaignSave.saveCampaign(false);
            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0, stateManager.gameState);

        } else if (Gdx.input.isKeyPressed(Input.Keys.F2)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "Philippi";
            SettingsCampaignSave.saveCampaign(false);
            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0, stateManager.gameState);

        } else if (Gdx.input.isKeyPressed(Input.Keys.F5)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "Philippi";
            SettingsCampaignSave.saveCampaign(false);
            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0, stateManager.gameState);
        }

    }

    @Override
    public void render(double dt, double interpolation) {
        // Input is updated before drawing, so this frame's touches affect what is rendered.
        menuStateInput.update();

        menuStateRender.render();
        menuStateRender.renderCreditsParchment();

        // The stage is drawn last, so its widgets sit above the world and the credits parchment.
        menuStateStage.getStage().draw();
    }

    @Override
    public void dispose() {
        // The null checks cover the first enter(), when no stage exists yet.
        if (menuStateStage != null && menuStateStage.getStage() != null) {
            menuStateStage.getStage().dispose();
        }
    }

    public boolean isUserChoseToloadInGameSave() {
        return userChoseToloadInGameSave;
    }

    public void setUserChoseToloadInGameSave(boolean userChoseToloadInGameSave) {
        this.userChoseToloadInGameSave = userChoseToloadInGameSave;
    }

    /**
     * Each return restores the menu's multiplexer and back-key catching before acting. Button 0 is
     * the accepting choice in every handled case.
     */
    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        switch (messageInfo) {
            case MESSAGE_BOX_ACTION_CONFIRM_NEWGAME:
                if (buttonPressed == 0) {
                    userChoseToloadInGameSave = false;
                    menuStateStage.changeMode(MenuStateStage.MODE_DIFFICULTY);
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP:
                if (buttonPressed == 0) {
                    Gdx.app.exit();
                }
                break;
            // Button 1 clears the text and leaves Settings.playerName empty, so execute() can
            // raise the welcome box again on a later frame.
            case MESSAGE_BOX_ACTION_CONFIRM_NAME:
                if (buttonPressed == 0) {
                    Settings.playerName = textInputListenerJP.getText();
                    textInputListenerJP.reset();
                    stateManager.startMessageBox("Of course! General " + Settings.playerName + "! I have heard so much " +
                            "about you! The rising star of the army!", 0, MESSAGE_BOX_INTRO_2);
                }
                if (buttonPressed == 1) {
                    textInputListenerJP.reset();
                }
                break;
            // Button 0 calls loadSkirmishGame(false), which only clears the load flag and keeps
            // the existing skirmish save fields, then fades to the game. Button 1 goes back to
            // scenario selection.
            case MESSAGE_BOX_SKIRMISH_LOAD_ASK:
                if (buttonPressed == 0) {
                    menuStateStage.menuStateStageSkirmish.loadSkirmishGame(false);
                    stateManager.fadeOut(0, stateManager.gameState);
                }
                if (buttonPressed == 1) {
                    menuStateStage.changeMode(MenuStateStage.MODE_SKIRMISH);
                }
                break;
            // Each intro box, once closed, opens the next step of the chain.
            case MESSAGE_BOX_INTRO_1:
                askForNameTextBox();
                break;
            case MESSAGE_BOX_INTRO_2:
                stateManager.startMessageBox("The nation has been torn in two by civil war, and just like everyone else " +
                                "you have a difficult choice to make...", 0, MESSAGE_BOX_INTRO_3);
                break;
            case MESSAGE_BOX_INTRO_3:
                stateManager.startMessageBox("Are you a friend of the Union or are you a rebel? The choice is yours!",
                        0, MESSAGE_BOX_INTRO_4);
                break;
            default:
                break;
        }
    }

    @Override
    public void resumeFromFadeIn() {
        // Restores the menu's input after a fade-in, as after a message box.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void resize(int width, int height) {
        if(menuStateStage != null){
            // The true argument re-centres the stage camera on the new size.
            menuStateStage.getStage().getViewport().update(width, height, true);
        }
    }


}
