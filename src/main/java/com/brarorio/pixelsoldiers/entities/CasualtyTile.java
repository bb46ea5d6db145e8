package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * One corpse drawn on the map: the tile, a pixel offset inside it, the id of the unit it came from
 * and which dead sprite to draw.
 */
public class CasualtyTile {

    Vector2 tile;
    Vector2 posWithinTile;
    int unitID;
    int spriteNum;

    /**
     * The tile is copied, because units pass their own position vector, which changes as they
     * move.
     */
    public CasualtyTile(Vector2 tile, Vector2 posWithinTile, int unitID, int spriteNum) {
        this.tile = new Vector2(tile);
        this.posWithinTile = posWithinTile;
        this.unitID = unitID;
        this.spriteNum = spriteNum;
    }

    public Vector2 getTile() {
        return tile;
    }

    public Vector2 getPosWithinTile() {
        return posWithinTile;
    }

    public int getUnitID() {
        return unitID;
    }

    public int getSpriteNum() {
        return spriteNum;
    }

    /**
     * The unit with this tile's unit id, or null if none has it.
     */
    public Unit getUnit(List<Unit> units) {
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).getId() == unitID) {
                return units.get(i);
            }
        }
        return null;
    }
}
