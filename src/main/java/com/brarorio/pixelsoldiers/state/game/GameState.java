/*
 * Runs one battle as a screen state driven by the state manager's execute and render calls, with
 * an integer mode choosing which overlay stages update and draw and which input processors are
 * live. Entering resets to the initialising mode, where render draws the loader until no fade is
 * active and then moves to the load-screen mode. The next execute builds the input handler, every
 * stage, the renderer and the world. From then on, execute polls input and updates the world per
 * mode, and hands over to the end-game state when the victory condition reports game over. Mode
 * changes rebuild the input multiplexer, and message box answers come back through
 * resumeFromMessageBox.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class GameState implements StateInterface {
    GameStateLoader gameStateLoader;
    public GameStateStage gameStateStage;

    //ui
    public GameStateStageMenu gameStateStageMenu;
    public GameStateStageUnitInfo gameStateStageUnitInfo;
    public GameStateStageScenarioStart gameStateStageScenarioStart;

    public GameStateStageJustSelected gameStateStageMove;
    public GameStateStage2PlayerPass gameStateStage2PlayerPass;
    public GameStateStageTerrainSelect gameStateStageTerrain;
    public GameStateStageTurnStart gameStateStageTurnStart;
    public GameStateStageAiTurn gameStateStageAiTurn;
    public GameStateStageAttack gameStateStageAttack;
    public GameStateStageMoveComplete gameStateStageMoveComplete;
    public GameStateStageTutorialMessage gameStateStageTutorialMessage;

    public GameStateRender gameStateRender;
    public GameWorld gameWorld;

    GestureDetector gestureDetector;
    GameStateInput gameStateInput;
    InputMultiplexer inputMultiplexer;


    /**
     * Game modes use 1 to 14, and MODE_MENU below is 0, so it stays distinct from all of them.
     */
    public static final int MODE_GAME_NONE = 1;
    public static final int MODE_GAME_ATTACK = 2;
    public static final int MODE_GAME_SELECTED = 3; //UNIT movement selected
    public static final int MODE_GAME_MOVE_COMPLETE = 4;
    public static final int MODE_GAME_UNIT_INFO = 5;
    public static final int MODE_GAME_TURN_START = 6;
    public static final int MODE_GAME_SCENARIO_INFO = 7;
    public static final int MODE_GAME_NO_INPUTS = 8;
    public static final int MODE_GAME_TUTORIAL = 9;
    public static final int MODE_GAME_SELECTED_TERRAIN = 10;
    public static final int MODE_GAME_AI_TURN_START = 11;
    public static final int MODE_GAME_INITIALISING_STATE = 12;
    public static final int MODE_GAME_LOAD_SCREEN = 13;
    public static final int MODE_GAME_2_PLAYER_PASS = 14;


    /**
     * Starts at the initialising mode, which both execute and render treat as nothing built yet.
     */
    int mode = MODE_GAME_INITIALISING_STATE;
    /**
     * Only changeMode writes this, and changeModePrevious reads it to return from overlays such as
     * unit info.
     */
    int modePrevious = mode;

    public static final int MODE_MENU = 0;

    StateManager stateManager;

    /**
     * stateTime accumulates every tick and is never reset here. The two animation timers
     * accumulate alongside it and are zeroed only through their reset methods.
     */
    float stateTime;
    float animationTimeTile;
    float animationTimeShip;

    public GameState(StateManager stateManager) {
        this.stateManager = stateManager;
    }


    /**
     * messageInfo codes: a caller passes one to startMessageBox and resumeFromMessageBox switches
     * on it. MESSAGE_BOX_BATTLE_SAVE_FAILED has no case there, so it takes no action.
     */
    public static final int MESSAGE_BOX_BATTLE_SAVE_FAILED = 1;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_RESTART = 2;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_QUIT = 3;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_RECOVERY = 4;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_START_GAME = 5;

    @Override
    public void execute(double dt) {
        stateTime += dt;
        animationTimeTile += dt;
        animationTimeShip += dt;

        // Construction must run before the block below, which reads the renderer's camera and
        // camLastPos, both created only in constructGameStateAfterLoadRendered.
        if (mode == MODE_GAME_LOAD_SCREEN) {
            constructGameStateAfterLoadRendered();
        }

        if (mode != MODE_GAME_INITIALISING_STATE) {

            // Copied before the world update, so these hold the camera as it was at the start of
            // this tick.
            camLastPos.x = gameStateRender.getCam().position.x;
            camLastPos.y = gameStateRender.getCam().position.y;
            camLastZoom = gameStateRender.getCam().zoom;

            // Input is polled only on a human team's turn and only in the five map-interactive
            // modes. During AI turns, turn start and every other overlay, gameStateInput.update
            // does not run.
            if (Settings.isHumanCountry(gameWorld.getTurnManager().getCurrTeam())) {
                switch (mode) {
                    case MODE_GAME_ATTACK:
                    case MODE_GAME_MOVE_COMPLETE:
                    case MODE_GAME_NONE:
                    case MODE_GAME_SELECTED_TERRAIN:
                    case MODE_GAME_SELECTED:
                        gameStateInput.update();
                        break;
                }
            }

            // The default branch covers every mode not listed, including tutorial, scenario info,
            // menu and two-player pass, so the world keeps updating under those overlays. Unit
            // info skips both the stage and the world update.
            switch (mode) {
                case MODE_GAME_AI_TURN_START:
                    gameStateStageAiTurn.update();
                    break;
                case MODE_GAME_LOAD_SCREEN:
                    constructGameStateAfterLoadRendered();
                    break;
                case MODE_GAME_TURN_START:
                    gameStateStageTurnStart.update();
                    break;
                case MODE_GAME_UNIT_INFO:
                    //pause game
                    break;
                default:
                    gameWorld.update();
                    // Points are computed from this state before changeState, because changeState
                    // immediately calls exit here and then the end-game state's enter.
                    if (gameWorld.level.getVictoryCondition().isGameOver()) {
                        stateManager.endBattleStats.calculatePoints(this);
                        stateManager.changeState(stateManager.endGameState);
                    }
                    break;
            }
        }
    }

    @Override
    public void render(double dt, double interpolation) {
        // The world and stages are drawn only once built, that is outside the two loading modes.
        // When the current team is not human, only the world renderer draws and no stage is drawn.
        if (mode != MODE_GAME_LOAD_SCREEN && mode != MODE_GAME_INITIALISING_STATE) {
            gameStateInput.updateKeyBoardKeys();
            gameStateRender.render(interpolation);
            if (Settings.isHumanCountry(gameWorld.getTurnManager().getCurrTeam())) {
                switch (mode) {
                    case MODE_MENU:
                        gameStateStageMenu.getStage().act();
                        gameStateStageMenu.getStage().draw();
                        break;
                    case MODE_GAME_NONE:
                        gameStateStage.getStage().act();
                        gameStateStage.getStage().draw();
                        break;
                    // In turn start the main stage acts but is not drawn, so only the turn-start
                    // overlay appears over the map.
                    case MODE_GAME_TURN_START:

                        gameStateStage.getStage().act();

                        gameStateStageTurnStart.getStage().act();
                        gameStateStageTurnStart.getStage().draw();
                        break;
                    case MODE_GAME_2_PLAYER_PASS:
                        gameStateStage2PlayerPass.getStage().act();
                        gameStateStage2PlayerPass.getStage().draw();
                        break;
                    case MODE_GAME_SELECTED:
                        gameStateStage.getStage().act();
                        gameStateStage.getStage().draw();

                        gameStateStageMove.getStage().act();
                        gameStateStageMove.getStage().draw();
                        break;
                    case MODE_GAME_SELECTED_TERRAIN:
                        gameStateStage.getStage().act();
                        gameStateStage.getStage().draw();

                        gameStateStageTerrain.getStage().act();
                        gameStateStageTerrain.getStage().draw();
                        break;
                    case MODE_GAME_ATTACK:
                        gameStateStage.getStage().act();
                        gameStateStage.getStage().draw();

                        gameStateStageAttack.getStage().act();
                        gameStateStageAttack.getStage().draw();
                        break;
                    case MODE_GAME_MOVE_COMPLETE:
                        gameStateStage.getStage().act();
                        gameStateStage.getStage().draw();

                        gameStateStageMoveComplete.getStage().act();
                        gameStateStageMoveComplete.getStage().draw();
                        break;
                    case MODE_GAME_UNIT_INFO:

                        gameStateStageUnitInfo.getStage().act();
                        gameStateStageUnitInfo.getStage().draw();
                        break;
                    case MODE_GAME_AI_TURN_START:

                        gameStateStageAiTurn.getStage().act();
                        gameStateStageAiTurn.getStage().draw();
                        break;
                    case MODE_GAME_SCENARIO_INFO:

                        gameStateStageScenarioStart.getStage().act();
                        gameStateStageScenarioStart.getStage().draw();
                        break;
                    case MODE_GAME_TUTORIAL:

                        gameStateStageTutorialMessage.getStage().act();
                        gameStateStageTutorialMessage.getStage().draw();
                        break;
                }
            }
        }
        // The loader keeps drawing with stateTime while any fade is active. Once the fade is over
        // the mode moves to load screen, so the next execute builds the battle after at least one
        // loader frame has been drawn.
        if (mode == MODE_GAME_INITIALISING_STATE) {
            gameStateLoader.render(stateTime);
            if (!stateManager.isFadeActive()) {
                mode = MODE_GAME_LOAD_SCREEN;
            }
        }
    }

    @Override
    public void enter() {
        // Every entry, including re-entering to restart, goes back through loading with a fresh
        // loader. Construction then disposes the loader and the previous world and renderer, and
        // replaces every stage and the world.
        mode = MODE_GAME_INITIALISING_STATE;
        gameStateLoader = new GameStateLoader();
    }

    void constructGameStateAfterLoadRendered() {
        // Disposes the loader, then the previous world and renderer through dispose. On a first
        // entry both are still null, which is why dispose checks for null.
        gameStateLoader.dispose();
        dispose();
        gameStateInput = new GameStateInput(this);
        // The gesture detector wraps the new gameStateInput, so it must be created after it; both
        // are rebuilt on every construction.
        gestureDetector = new GestureDetector(GameStateInput.HALF_TAP_SQUARE_SIZE, GameStateInput.TAP_COUNT_INTERVAL, GameStateInput.LONG_PRESS_DURATION, GameStateInput.MAX_FLING_DELAY, gameStateInput);
        gameStateStage = new GameStateStage(this);
        gameStateStageAttack = new GameStateStageAttack(this);
        gameStateStageMenu = new GameStateStageMenu(this);
        gameStateStageMove = new GameStateStageJustSelected(this);
        gameStateStageTerrain = new GameStateStageTerrainSelect(this);
        gameStateStageMoveComplete = new GameStateStageMoveComplete(this);
        gameStateStageUnitInfo = new GameStateStageUnitInfo(this);
        gameStateStageTurnStart = new GameStateStageTurnStart(this);
        gameStateStage2PlayerPass = new GameStateStage2PlayerPass(this);
        gameStateStageScenarioStart = new GameStateStageScenarioStart(this);
        gameStateStageTutorialMessage = new GameStateStageTutorialMessage(this);
        gameStateStageAiTurn = new GameStateStageAiTurn(this);
        gameStateRender = new GameStateRender(this);
        // The world is created after every stage and the renderer, and setup runs last, so setup
        // can reach any of them through this state.
        gameWorld = new GameWorld(this);
        gameWorld.setup();

        // camLastPos exists from here on, and execute overwrites its coordinates every tick.
        camLastPos = new Vector2(gameStateRender.getCam().position.x, gameStateRender.getCam().position.y);
        Assets.playMusic(Assets.ambience, true);
    }

    @Override
    public void exit() {
        // Exit only stops the ambience music started at construction. The world and stages stay
        // alive until the next construction or dispose.
        Assets.ambience.stop();
    }

    @Override
    public void dispose() {
        if (gameWorld != null) {
            gameWorld.dispose();
        }
        if (gameStateRender != null) {
            gameStateRender.dispose();
        }
    }

    /**
     * Acts only on a real change, so asking for the current mode does not rebuild input or re-run
     * stage enter calls. For example, calling changeMode(MODE_GAME_TURN_START) twice makes one new
     * turn save, not two.
     */
    public void changeMode(int mode) {
        if (this.mode != mode) {
            modePrevious = this.mode;
            this.mode = mode;
            inputModeChange(mode);
        }
    }

    /**
     * This only ever returns to a map-interactive mode. For example, after MODE_GAME_UNIT_INFO
     * opened from MODE_GAME_SELECTED it returns to MODE_GAME_SELECTED. From any other previous
     * mode, such as MODE_GAME_TURN_START, or when MODE_GAME_SELECTED or MODE_GAME_MOVE_COMPLETE has
     * no selected unit left, it falls back to MODE_GAME_NONE.
     */
    public void changeModePrevious() {
        if ((modePrevious == MODE_GAME_SELECTED || modePrevious == MODE_GAME_MOVE_COMPLETE) && !gameWorld.unitSelectionLogic.isUnitSelected()) {
            changeMode(MODE_GAME_NONE);
            return;
        }
        switch (modePrevious) {
            case MODE_GAME_ATTACK:
            case MODE_GAME_MOVE_COMPLETE:
            case MODE_GAME_NONE:
            case MODE_GAME_SELECTED_TERRAIN:
            case MODE_GAME_SELECTED:
                changeMode(modePrevious);
                break;
            default:
                changeMode(MODE_GAME_NONE);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Enabling also forces both buttons' font colour to white, while disabling leaves the colour
     * untouched.
     */
    void enableRecoveryButtons(boolean buttonEnabled) {
        if (buttonEnabled) {
            gameStateStageMove.recoverButton.setDisabled(false);
            gameStateStageMoveComplete.recoverButton.setDisabled(false);
            gameStateStageMove.recoverButton.getStyle().fontColor = Color.WHITE;
            gameStateStageMoveComplete.recoverButton.getStyle().fontColor = Color.WHITE;
        } else {
            gameStateStageMove.recoverButton.setDisabled(true);
            gameStateStageMoveComplete.recoverButton.setDisabled(true);
        }
    }

    void inputModeChange(int mode) {
        // A new multiplexer per change replaces all listeners at once. In libGDX, processors
        // receive events in the order added until one handles the event. The UI stages therefore
        // get first claim, and the gesture detector sees an event only when no earlier stage
        // handled it.
        inputMultiplexer = new InputMultiplexer();
        if (mode == MODE_GAME_NONE) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gestureDetector);

        } else if (mode == GameState.MODE_MENU) {
            inputMultiplexer.addProcessor(gameStateStageMenu.getStage());
        } else if (mode == MODE_GAME_SELECTED) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameStateStageMove.getStage());
            inputMultiplexer.addProcessor(gestureDetector);

            // A selected unit must exist on entering this mode. The recover button is enabled only
            // for a disordered unit that is not already recovering and has attacks left this turn;
            // for example, a disordered unit with 0 attacks remaining gets a disabled button.
            Unit unit = gameWorld.unitSelectionLogic.getSelectedUnit();

            boolean buttonEnabled = false;
            if (unit.isDisordered()) {
                if (!unit.isRecovering()) {
                    if (unit.getAttacksPerTurnRemaining() > 0) {
                        buttonEnabled = true;
                    }
                }
            }
            enableRecoveryButtons(buttonEnabled);

        } else if (mode == MODE_GAME_SELECTED_TERRAIN) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameStateStageTerrain.getStage());
            inputMultiplexer.addProcessor(gestureDetector);
        } else if (mode == MODE_GAME_ATTACK) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameStateStageAttack.getStage());
            inputMultiplexer.addProcessor(gestureDetector);

        } else if (mode == MODE_GAME_MOVE_COMPLETE) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameStateStageMoveComplete.getStage());
            inputMultiplexer.addProcessor(gestureDetector);

            // Unlike the selected mode, move complete does not check remaining attacks, so a
            // disordered, non-recovering unit gets enabled buttons even with 0 attacks left.
            Unit unit = gameWorld.unitSelectionLogic.getSelectedUnit();

            boolean enableRecoverButtons = false;
            if (unit.isDisordered()) {
                if (!unit.isRecovering()) {
                    enableRecoverButtons = true;
                }
            }

            enableRecoveryButtons(enableRecoverButtons);
        } else if (mode == MODE_GAME_UNIT_INFO) {
            inputMultiplexer.addProcessor(gameStateStageUnitInfo.getStage());
        } else if (mode == MODE_GAME_TURN_START) {
            // Every entry to turn start runs the stage's enter and a new turn save before the
            // listeners are attached.
            gameStateStageTurnStart.enter();
            gameWorld.newPlayerTurnSave();
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameStateStageTurnStart.getStage());
            inputMultiplexer.addProcessor(gestureDetector);

        } else if (mode == MODE_GAME_2_PLAYER_PASS) {
            gameStateStage2PlayerPass.enter();
            inputMultiplexer.addProcessor(gameStateStage2PlayerPass.getStage());
        } else if (mode == MODE_GAME_SCENARIO_INFO) {
            gameStateStageScenarioStart.enter();
            gameStateStageScenarioStart.setLabel();
            inputMultiplexer.addProcessor(gameStateStageScenarioStart.getStage());
        } else if (mode == MODE_GAME_TUTORIAL) {
            inputMultiplexer.addProcessor(gameStateStageTutorialMessage.getStage());
        } else if (mode == MODE_GAME_AI_TURN_START) {
            gameStateStageAiTurn.enter();
            inputMultiplexer.addProcessor(gameStateStageAiTurn.getStage());
        }
        // Modes without a branch above, such as MODE_GAME_NO_INPUTS, install an empty multiplexer,
        // so no input is handled. Catching the back key keeps Android's default back action from
        // running.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    void enterMessageMode() {
    }

    void exitMessageMode() {
    }

    void updateMessageMode() {
    }


    public float getStateTime() {
        return stateTime;
    }


    public float getAnimationTimeTile() {
        return animationTimeTile;
    }

    public void resetAnimationTimeTile() {
        animationTimeTile = 0;
    }


    public float getAnimationTimeShip() {
        return animationTimeShip;
    }

    public void resetAnimationTimeShip() {
        animationTimeShip = 0;
    }


    public StateManager getStateManager() {
        return stateManager;
    }

    @Override
    public void resumeFromMessageBox(int button, int messageInfo) {
        // Puts back the multiplexer built by the last mode change, so input returns to this
        // state's listeners once the box closes.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        switch (messageInfo) {
            case MESSAGE_BOX_ACTION_CONFIRM_QUIT:
                // Button 0 is the only answer acted on in each case; any other button just closes
                // the box.
                if (button == 0) {
                    stateManager.fadeOut(0, stateManager.menuState);
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_RESTART:
                // Clears the mid-level flag for whichever mode is active, then requests a fade
                // into this same state, whose enter restarts the battle through a fresh loader.
                if (button == 0) {
                    if (Settings.isSkirmish) {
                        SettingsSkirmishSave.isMidLevelSave = false;
                    } else {
                        SettingsCampaignSave.isMidLevelSave = false;
                    }
                    stateManager.fadeOut(0, stateManager.gameState);
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_RECOVERY:
                if (button == 0) {
                    // Recovers the selected unit, then disables both recover buttons at once so
                    // recovery cannot be asked for again until the next mode change re-evaluates
                    // them.
                    gameWorld.unitRecoverLogic.recoverUnit(gameWorld.unitSelectionLogic.getSelectedUnit());
                    enableRecoveryButtons(false);
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_START_GAME:
                if (button == 0) {
                    // Goes to the tutorial overlay when the tutorial checker reports one, and
                    // otherwise straight to turn start.
                    if (gameWorld.tutorialMessages.openTutorialChecker()){
                        changeMode(MODE_GAME_TUTORIAL);
                    }
                    else {
                        changeMode(MODE_GAME_TURN_START);
                    }
                }
                break;
            default:
                //no action
        }
    }

    @Override
    public void resumeFromFadeIn() {
        // Reinstalls this state's listeners once the fade overlay finishes.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height){
        // Stages exist only after construction, and the menu stage stands as the null check for
        // all twelve, so a resize during loading is skipped.
        if (gameStateStageMenu != null) {
            gameStateStageMenu.getStage().getViewport().update(width, height, true);
            gameStateStage.getStage().getViewport().update(width, height, true);
            gameStateStageAttack.getStage().getViewport().update(width, height, true);
            gameStateStageMove.getStage().getViewport().update(width, height, true);
            gameStateStageMoveComplete.getStage().getViewport().update(width, height, true);
            gameStateStageScenarioStart.getStage().getViewport().update(width, height, true);
            gameStateStageTerrain.getStage().getViewport().update(width, height, true);
            gameStateStageTurnStart.getStage().getViewport().update(width, height, true);
            gameStateStageTutorialMessage.getStage().getViewport().update(width, height, true);
            gameStateStageUnitInfo.getStage().getViewport().update(width, height, true);
            gameStateStageAiTurn.getStage().getViewport().update(width, height, true);
            gameStateStage2PlayerPass.getStage().getViewport().update(width, height, true);
        }
    }

    /**
     * Camera snapshot taken at the start of each execute tick once construction has run.
     */
    public Vector2 camLastPos;
    public float camLastZoom;

    public void saveGame() {
        // Saves only in the listed modes and only on a human team's turn. In turn start, AI turn,
        // two-player pass, no-inputs and the loading modes, this method does nothing.
        switch (mode) {
            case GameState.MODE_GAME_NONE:
            case GameState.MODE_GAME_TUTORIAL:
            case GameState.MODE_GAME_ATTACK:
            case GameState.MODE_GAME_SELECTED:
            case GameState.MODE_GAME_SELECTED_TERRAIN:
            case GameState.MODE_GAME_MOVE_COMPLETE:
            case GameState.MODE_GAME_SCENARIO_INFO:
            case GameState.MODE_GAME_UNIT_INFO:
            case GameState.MODE_MENU:
                if (gameWorld != null) {
                    if (Settings.isHumanCountry(gameWorld.getTurnManager().getCurrTeam())) {
                        // Writes the skirmish or campaign save first, then the level save for the
                        // player's current country.
                        if (Settings.isSkirmish) {
                            SettingsSkirmishSave.saveSkirmish(true);
                        } else {
                            SettingsCampaignSave.saveCampaign(true);
                        }
                        SettingsLevelSave.saveLevel(this, Settings.playerCurrentCountry);
                    }
                }
                break;
        }
    }

    /**
     * App pause logs, then saves through the same mode and team checks as saveGame.
     */
    public void phonePause() {
        GameJP.Log("gamestate pause");
        saveGame();
    }

}
