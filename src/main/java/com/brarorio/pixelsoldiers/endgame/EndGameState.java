/*
 * Drives the post-battle results screen as a state that the StateManager enters, updates, renders
 * and exits. On entry it builds an input handler, a scene2d stage and a background renderer, each
 * holding a reference back to this state. It then updates the player's progress in Settings when
 * the player's country won: the campaign completion flags, the highest unlocked level and the next
 * campaign level name, before saving. Input goes through a multiplexer that offers events to the
 * stage widgets before the gesture detector. Each frame draws the background first and the widgets
 * over it.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class EndGameState implements StateInterface {

    public EndGameStateStage endGameStateStage;
    EndGameStateInput endGameStateInput;
    EndGameStateRender endGameStateRender;
    StateManager stateManager;
    InputMultiplexer inputMultiplexer;
    float stateTime;
    float animationTime;

    public EndGameState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {

        // The stage constructor runs the campaign or skirmish save, so that save happens before
        // the level name is advanced further down.
        endGameStateInput = new EndGameStateInput(this);
        endGameStateStage = new EndGameStateStage(this);
        endGameStateRender = new EndGameStateRender(this);

        // mark campaign complete for the current difficulty when the last level is won
        if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry
                && stateManager.gameState.gameWorld.level.isLastLevel()) {
            // Each difficulty maps to its own completion flag. Any other value
            // records no completion.
            if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
                Settings.campaignCompleteEasy[Settings.playerCurrentCountry] = true;
            } else if (Settings.getDifficulty() == Settings.DIFFICULTY_HARD) {
                Settings.campaignCompleteHard[Settings.playerCurrentCountry] = true;
            } else if (Settings.getDifficulty() == Settings.DIFFICULTY_NORMAL) {
                Settings.campaignCompleteNormal[Settings.playerCurrentCountry] = true;
            }
        }

        //set levels unlocked - only if this level was beaten and it's higher than the highest level unlocked
        if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry) {
            // The level number comes from the save of whichever mode is active. Example: finishing
            // level 3 with highestLevelUnlocked at 2 raises it to 3, while replaying level 1
            // leaves it at 2, so the value never goes down.
            int completedLevelNum;
            if (Settings.isSkirmish) {
                completedLevelNum = (LevelOrder.getLevelNum(
                        Settings.playerCurrentCountry, SettingsSkirmishSave.levelName));
            } else {
                completedLevelNum = (LevelOrder.getLevelNum(
                        Settings.playerCurrentCountry, SettingsCampaignSave.levelName));
            }

            int levelsOpenSoFar = (Settings.highestLevelUnlocked[Settings.playerCurrentCountry]);

            if (completedLevelNum > levelsOpenSoFar) {
                Settings.highestLevelUnlocked[Settings.playerCurrentCountry] = completedLevelNum;
            }
        }

        //increment campaign level
        if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry) {
            // This block must come after the unlock block, which reads the level name just
            // completed. Advancing the name first would record the next level as beaten. Skirmish
            // keeps its level name.
            LevelOrder levelOrder = new LevelOrder();
            if (!Settings.isSkirmish) {
                SettingsCampaignSave.levelName =
                        levelOrder.getNextLevel(
                                Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
            }
        }

        // The stage is added first, so button clicks are handled before the gesture detector sees
        // the event.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(endGameStateStage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(endGameStateInput));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Back-key presses are delivered to the app instead of triggering the platform's default
        // back behaviour.
        Gdx.input.setCatchBackKey(true);

        // A draw has no winning country, so no victory music plays.
        if (!stateManager.endBattleStats.isDraw()) {
            Assets.playMusic(GameJP.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()), false);
        }

        Settings.save();


    }

    @Override
    public void exit() {
        // Mirrors enter. Defeat music is always stopped, and the winner's victory music is stopped
        // only when it could have been started.
        Assets.stopMusic(Assets.defeatMusic);

        if (!stateManager.endBattleStats.isDraw()) {
            Assets.stopMusic(GameJP.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()));
        }
    }

    @Override
    public void execute(double deltaTime) {
        stateTime += deltaTime;
        animationTime += deltaTime;

    }

    @Override
    public void render(double deltaTime, double alpha) {
        // The stage acts before it draws, and the background is rendered before stage.draw so the
        // widgets appear on top of the parchment and stars.
        endGameStateInput.update();
        endGameStateStage.getStage().act();
        endGameStateRender.render();
        endGameStateStage.getStage().draw();

    }

    @Override
    public void dispose() {

    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        // A message box or fade installs its own input processor. This reinstalls the multiplexer
        // built in enter.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int w, int h) {
        // Guards against a resize that arrives before enter has built the stage. The true argument
        // re-centres the camera on the virtual screen.
        if (endGameStateStage != null) {
            endGameStateStage.getStage().getViewport().update(w, h, true);
        }
    }

}
