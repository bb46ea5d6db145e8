/*
 * Drives the turn cycle: each country in the level's countries list takes one turn part in list
 * order, and a full pass over the list advances the turn number. endTurn settles captures of
 * victory locations, advances the counters, resets every unit, then calls setupTurn to prepare the
 * next side before testing for game over and, on a computer side's part, starting the AI.
 * setupTurn refreshes reinforcements, selection, recovery and labels, writes save files on human
 * parts and picks the game mode. Save loading restores the counters through the two setters.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TurnManager {
    /**
     * currTurnPart is a 1-based index into the countries list; turn starts at 1 and counts full
     * rounds.
     */
    int currTurnPart, turn;
    GameState gameState;

    public TurnManager(GameState gameState) {
        this.gameState = gameState;
        currTurnPart = 1;
        turn = 1;
    }

    public void setupTurn() {
        // A part counts as the player's when both sides are human in a two-player skirmish or when
        // the current country is the level's player country.
        boolean isPlayerTurn = false;
        if ((Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) || getCurrTeam() == gameState.gameWorld.level.getPlayerCountry()) {
            isPlayerTurn = true;
        }

        gameState.gameWorld.reinforcements.newTurnPartUpdate();
        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        gameState.gameStateStage.setVisibleUnitInfoLabel(false);

        //RECOVER UNITS
        gameState.gameWorld.unitRecoverLogic.unitsRecoveredTest(getCurrTeam());

        //UI STUFF
        gameState.gameStateStage.setTeamLabelText(GameJP.COUNTRY.CountryNameString[getCurrTeam()]);
        setTurnLabelText();

        //UI SECOND STAGE
        gameState.gameStateStageTurnStart.setTurnStartLabel(getCurrTeam());

        //SET SAVE FILES
        if ((Settings.isSkirmish && SettingsSkirmishSave.twoPlayers)) {
            SettingsSkirmishSave.saveSkirmish(true);
            SettingsLevelSave.saveLevel(gameState, Settings.playerCurrentCountry);
        } else if (getCurrTeam() == gameState.gameWorld.level.getPlayerCountry()) {
            // Saves are written only at the start of a human part; computer parts write nothing
            // here.
            if (!Settings.isSkirmish) {
                SettingsCampaignSave.saveCampaign(true);
            } else {
                SettingsSkirmishSave.saveSkirmish(true);
            }

            SettingsLevelSave.saveLevel(gameState, Settings.playerCurrentCountry);
        }

        if (isPlayerTurn) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }

        //MODIFY GAME MODE
        if (gameState.gameWorld.getTurnManager().getCurrTurn() == 1 && isPlayerTurn) {
            // Turn 1 shows scenario info on each human part, which in a two-player skirmish means
            // both sides; later human parts check for a tutorial before the plain turn start.
            gameState.changeMode(GameState.MODE_GAME_SCENARIO_INFO);
        } else if (!isPlayerTurn) {
            gameState.changeMode(GameState.MODE_GAME_NO_INPUTS);
        } else if (gameState.gameWorld.tutorialMessages.openTutorialChecker()) {
            gameState.changeMode(GameState.MODE_GAME_TUTORIAL);
        } else {
            gameState.changeMode(GameState.MODE_GAME_TURN_START);
        }

        //CHECK FOR NEWLY SPOTTED ENEMIES
        if (isPlayerTurn) {
            // Only on human parts, and only living units of the side about to move, check for
            // newly spotted enemies.
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit u = gameState.gameWorld.level.getUnits().get(i);
                if (u.getCountry() == getCurrTeam()) {
                    if (!u.isDead()) {
                        gameState.gameWorld.movementLogic.checkNewEnemySpotted(u);
                    }
                }
            }
        }
    }

    /**
     * Order matters: captures use unit positions before units are reset, setupTurn prepares the
     * new side before testGameOver runs, and the AI is started last.
     */
    public void endTurn() {
        //--SET CAPTURED VILLAGE (OR OTHER VICTORY LOCATION)
        GameJP.Log("endTurn");

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit u = gameState.gameWorld.level.getUnits().get(i);
            for (int j = 0; j < gameState.gameWorld.level.getVictoryLocations().size(); j++) {
                VictoryLocation vcLocation = gameState.gameWorld.level.getVictoryLocations().get(j);
                if (!u.isDead()) {
                    // A living unit standing exactly on a location takes it; units are visited in
                    // list order, so when several countries share the spot the last one in the
                    // list ends as owner.
                    if (Vector2.dst(u.getPosition().x, u.getPosition().y, vcLocation.getPos().x, vcLocation.getPos().y) == 0) {
                        if (u.getCountry() != vcLocation.getOwner()) {
                            vcLocation.setOwner(u.getCountry());
                        }
                    }
                }
            }
        }

        //-----
        if (currTurnPart == gameState.gameWorld.level.getCountriesList().size()) {
            // After the last country's part the round ends. Example with two countries: part 1
            // goes to 2, then part 2 goes back to 1 and turn rises by one.
            turn++;
            currTurnPart = 1;
        } else {
            currTurnPart++;
        }

        //set the units new turn
        Level l = gameState.gameWorld.level;
        for (int i = 0; i < l.getUnits().size(); i++) {
            Unit u = l.getUnits().get(i);
            // Every unit is reset, not just the side that has just moved.
            u.reset();
        }
        gameState.gameWorld.unitSelectionLogic.unselectTile();
        setupTurn();

        //TEST VICTORY CONDITION
        boolean isPlayerTurn = false;
        if ((Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) || getCurrTeam() == gameState.gameWorld.level.getPlayerCountry()) {
            isPlayerTurn = true;
        }
        // Runs after the counters advance, so finishing turn numTurns makes turn numTurns + 1,
        // which testGameOver treats as the end.
        l.getVictoryCondition().testGameOver();

        if (isPlayerTurn == false) {
            // The AI is handed the general entry indexed by the new current country.
            gameState.gameWorld.aiLogic.newAiTurn(l.generalList.get(getCurrTeam()));
        }

        SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE = false;
    }

    void setTurnLabelText() {
        // Produces text such as Turn 3 of 10, with the total taken from the victory condition.
        gameState.gameStateStage.setTurnLabelText("Turn " + turn + " of " + gameState.gameWorld.level.getVictoryCondition().getNumTurns());
    }

    public int getCurrTeam() {
        // Part 1 maps to the first entry of the countries list.
        return gameState.gameWorld.level.getCountriesList().get(currTurnPart - 1);
    }

    public boolean isHumanTurn() {
        return Settings.isHumanCountry(getCurrTeam());
    }

    public int getInactiveHumanTeam()
    {
        // Any team other than CONFEDERACY, not only UNION, yields CONFEDERACY.
        return (getCurrTeam() == GameJP.COUNTRY.CONFEDERACY ? GameJP.COUNTRY.UNION : GameJP.COUNTRY.CONFEDERACY);
    }

    public int getTotalTurns() {
        return gameState.gameWorld.level.getVictoryCondition().getNumTurns();
    }

    public int getCurrTurn() {
        return turn;
    }

    public int getCurrTurnPart() {
        return currTurnPart;
    }

    /**
     * Restores the counter and label only; setupTurn is not run here.
     */
    public void setTurnFromSave(int turn) {
        this.turn = turn;
        setTurnLabelText();
    }

    public void setTurnPartFromSave(int currTurnPart) {
        this.currTurnPart = currTurnPart;
        setTurnLabelText();
    }

}
