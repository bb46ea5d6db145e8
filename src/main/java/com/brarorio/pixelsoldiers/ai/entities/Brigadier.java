package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * Groups nearby infantry and cavalry of one general. The brigade number is kept on each unit so a
 * saved game rebuilds the same brigades.
 */
public class Brigadier extends BaseAiEntity {

    public static final int MAX_UNITS = 4;
    public static final int MAX_DISTANCE_FROM_FIRST_UNIT = 4;

    General general;
    ArrayList<Unit> units = new ArrayList<>();

    public Brigadier(GameState gameState, General general) {
        super(gameState);
        this.general = general;
    }

    /**
     * Takes the first brigadable unit and the brigadable units near it. At least one unit is
     * always taken while one is left, so General.buildBrigades ends.
     */
    public void buildBrigade(GameState gameState, int brigadeNum) {
        Unit first = null;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!general.isUnitBrigadable(unit)) {
                continue;
            }
            if (first == null) {
                first = unit;
            } else if (units.size() >= MAX_UNITS || unit.distances(unit.getPosition(), first.getPosition()) > MAX_DISTANCE_FROM_FIRST_UNIT) {
                continue;
            }
            attach(unit, brigadeNum);
        }
    }

    public void buildBrigadeFromSave(GameState gameState, int brigadeNum) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getBrigadeNum() == brigadeNum && general.isUnitBrigadable(unit)) {
                attach(unit, brigadeNum);
                // New brigades are numbered after the saved ones.
                if (brigadeNum > general.lastBrigadeNumAdded) {
                    general.lastBrigadeNumAdded = brigadeNum;
                }
            }
        }
    }

    void attach(Unit unit, int brigadeNum) {
        units.add(unit);
        unit.getColonel().attachedToBrigade = true;
        unit.setBrigadeNum(brigadeNum);
    }

    public ArrayList<Unit> getUnits() {
        return units;
    }

    /**
     * The grid cell of the first living unit, or null if none is left.
     */
    public PointJP getGridPosition() {
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (!unit.isDead()) {
                return general.gridHelper.getGridPositionForTile((int) unit.getPosition().x, (int) unit.getPosition().y);
            }
        }
        return null;
    }
}
