package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Brings held-back units onto the map. A held-back unit waits, dead and flagged, on its entry tile
 * until its turn has come.
 */
public class Reinforcements {

    GameState gameState;
    boolean newReinforcements = false;
    Unit unit;

    public Reinforcements(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Runs at the start of every turn part. Units of the side to move whose turn has come enter on
     * their entry tile. An entry tile held by a living unit keeps the unit waiting for a later
     * turn part.
     */
    public void newTurnPartUpdate() {
        TurnManager turnManager = gameState.gameWorld.getTurnManager();
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        int team = turnManager.getCurrTeam();
        int turn = turnManager.getCurrTurn();

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit u = gameState.gameWorld.level.getUnits().get(i);
            if (u.isReinforcements() && u.getCountry() == team && turn >= u.getTurnAvailable()) {
                int x = (int) u.getPosition().x;
                int y = (int) u.getPosition().y;
                if (tileHelper.isTileEmptyOfEnemy(x, y, u) && tileHelper.isTileEmptyOfFriendly(x, y, u)) {
                    u.setAsReinforcements(false, u.getTurnAvailable());
                    u.reset();
                    gameState.gameWorld.lineOfSightManager.resetUnitLOS(u);
                    unit = u;
                    // The message and camera are only for a human player's own units.
                    if (Settings.isHumanCountry(team)) {
                        newReinforcements = true;
                    }
                }
            }
        }
    }

    public boolean isNewReinforcements() {
        return newReinforcements;
    }

    public void newReinforcementsMessageRecived() {
        newReinforcements = false;
    }

    /**
     * The unit that arrived last, or null if none has arrived yet.
     */
    public Unit getUnit() {
        return unit;
    }
}
