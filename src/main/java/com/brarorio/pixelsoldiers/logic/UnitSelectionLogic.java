package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Holds the selected unit, by id (-1 for none), and the selected tile, and fills the panels that
 * show them.
 */
public class UnitSelectionLogic {

    GameState gameState;
    int selectedUnitID = -1;
    Vector2 selectedTile = new Vector2();
    boolean tileSelected = false;

    public UnitSelectionLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Only a living unit of the side to move is taken; anything else keeps the previous selection,
     * so a tapped enemy can still be attacked by the selected unit. The unit's move tiles and
     * targets are listed and the unit panel is filled.
     */
    public void setSelectedUnit(Unit unit) {
        if (unit == null || unit.isDead() || unit.getCountry() != gameState.gameWorld.getTurnManager().getCurrTeam()) {
            return;
        }
        selectedUnitID = unit.getId();
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        gameState.gameWorld.attackLogic.collectTargets(unit);
        gameState.gameStateStage.setUnitInfoLabel(unit);
    }

    /**
     * Returns null when no unit is selected.
     */
    public Unit getSelectedUnit() {
        if (selectedUnitID == -1) {
            return null;
        }
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getId() == selectedUnitID) {
                return unit;
            }
        }
        return null;
    }

    public int getSelectedUnitID() {
        return selectedUnitID;
    }

    public boolean isUnitSelected() {
        return selectedUnitID != -1 && getSelectedUnit() != null;
    }

    public void unselectUnits() {
        selectedUnitID = -1;
        gameState.gameStateStage.setVisibleUnitInfoLabel(false);
    }

    /**
     * Selects the next living unit of the side to move that still has MP, after the selected one in
     * the unit list and wrapping round. Nothing is selected if there is none.
     */
    public void selectNextUnmovedUnit() {
        int size = gameState.gameWorld.level.getUnits().size();
        int start = 0;
        for (int i = 0; i < size; i++) {
            if (gameState.gameWorld.level.getUnits().get(i).getId() == selectedUnitID) {
                start = i + 1;
            }
        }
        unselectUnits();
        for (int i = 0; i < size; i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get((start + i) % size);
            if (unit.getCountry() == gameState.gameWorld.getTurnManager().getCurrTeam() && !unit.isDead() && unit.getMp() > 0) {
                setSelectedUnit(unit);
                setSelectedTile((int) unit.getPosition().x, (int) unit.getPosition().y);
                gameState.changeMode(GameState.MODE_GAME_SELECTED);
                return;
            }
        }
    }

    /**
     * Also fills and shows the terrain panel for the tile.
     */
    public void setSelectedTile(int x, int y) {
        selectedTile.set(x, y);
        tileSelected = true;
        gameState.gameStateStage.setTerrainInfoLabel(x, y);
    }

    public void unselectTile() {
        tileSelected = false;
        gameState.gameStateStage.setVisibleTerrainInfoLabel(false);
    }

    public boolean isTileSelected() {
        return tileSelected;
    }

    public Vector2 getSelectedTile() {
        return selectedTile;
    }

    /**
     * Fills the unit info view, for any unit, own or enemy.
     */
    public void setInfoUnit(Unit unit) {
        gameState.gameStateStageUnitInfo.setUnitInfoLabel(unit);
    }
}
