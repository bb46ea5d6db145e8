/*
 * Decides whether a battle has ended and, once it has, fixes final location owners and updates the
 * save files. testGameOver runs after each turn part and ends the game when the turn counter
 * passes numTurns or when either team has no living units. gameOver only ever moves from false to
 * true here, so isGameOver stays true after the first end.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class VictoryCondition {
    GameState gameState;

    boolean gameOver = false;
    int condition;
    /**
     * Number of full turns in the battle; the game ends when the turn counter reaches numTurns +
     * 1.
     */
    private int numTurns;

    public VictoryCondition(GameState gameState, int numTurns, int condition) {
        this.gameState = gameState;
        this.numTurns = numTurns;
        this.condition = condition;
    }

    public void testGameOver() {
        int curTurn = gameState.gameWorld.getTurnManager().getCurrTurn();

        // Exact equality. Example: with numTurns 10 the game ends when turn 11 begins.
        if (curTurn == getNumTurns() + 1) {
            gameOver = true;
        }

        Level l = gameState.gameWorld.level;
        int unitCount_Team0 = 0, unitCount_Team1 = 0;
        // A unit counts for a team when it is alive and its country appears in that team's list; a
        // country listed in both teams counts for both.
        for (int i = 0; i < l.getUnits().size(); i++) {
            Unit u = l.getUnits().get(i);
            for (int c = 0; c < l.getTeamList0().size(); c++) {
                if (u.getCountry() == l.getTeamList0().get(c)) {
                    if (!u.isDead()) {
                        unitCount_Team0++;
                    }
                }
            }
            for (int c = 0; c < l.getTeamList1().size(); c++) {
                if (u.getCountry() == l.getTeamList1().get(c)) {
                    if (!u.isDead()) {
                        unitCount_Team1++;
                    }
                }
            }
        }

        //if there is nobody left
        if (unitCount_Team0 == 0 || unitCount_Team1 == 0) {
            gameOver = true;
            // When one team is wiped out, every location goes to the first country in the
            // surviving team's list; if both counts are 0, owners stay as they were.
            for (int i = 0; i < l.getVictoryLocations().size(); i++) {
                if (unitCount_Team0 == 0 && unitCount_Team1 > 0) {
                    l.getVictoryLocations().get(i).setOwner(l.getTeamList1().get(0));
                } else if (unitCount_Team0 > 0 && unitCount_Team1 == 0) {
                    l.getVictoryLocations().get(i).setOwner(l.getTeamList0().get(0));
                }
            }
        }

        //unless it is a two player skirmish, locations held by the player's side are reassigned to the player
        if(gameOver && !(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers)) {
            for (int i = 0; i < l.getVictoryLocations().size(); i++) {
                int tempOwner = l.getVictoryLocations().get(i).getOwner();
                // Locations held by the player or an ally become the player's; enemy-held
                // locations and owner -1 are left as they are.
                if (!GameJP.COUNTRY.isEnemy(l.getPlayerCountry(), tempOwner) && tempOwner != -1) {
                    l.getVictoryLocations().get(i).setOwner(l.getPlayerCountry());
                }
            }
        }

        //update the relevant save game files
        if (gameOver) {
            // The campaign or skirmish save is written with false, and the level save for the
            // player's country is removed.
            if(!Settings.isSkirmish) {
                SettingsCampaignSave.saveCampaign(false);
            }else{
                SettingsSkirmishSave.saveSkirmish(false);
            }

            SettingsLevelSave.destroyLevelSave(Settings.playerCurrentCountry);
        }
    }

    public void setNumTurnsFromSave(int numTurns) {
        this.numTurns = numTurns;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public int getNumTurns() {
        return numTurns;
    }
}
