/*
 * Picks a troop ship's AI destination by scanning every map tile for the beach tile closest to the
 * attack target. The ship stays on its own tile if none is found.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Sails for the beach nearest the attack's target, where GameWorld lands the troops. With no
 * beach on the map the ship stays put.
 */
public class ColonelTroopShip implements BehaviorColonel {

    public static final int BEHAVIOR_CODE = 6;
    /**
     * Terrain code that TileHelper.getTerrainAtTile returns for beach tiles.
     */
    static final int TERRAIN_BEACH = 12;

    @Override
    public void execute(Colonel c) {
        GameWorld gameWorld = c.getGameState().gameWorld;
        Unit unit = c.getUnit();
        Vector2 target = gameWorld.aiFireLogic.getTarget(unit);
        int bestX = (int) unit.getPosition().x;
        int bestY = (int) unit.getPosition().y;
        // -1 means no beach has been found yet, so the first beach seen is always taken.
        int bestDistance = -1;
        for (int x = 0; x < gameWorld.tileHelper.getMapWidth(); x++) {
            for (int y = 0; y < gameWorld.tileHelper.getMapHeight(); y++) {
                // Measures from the tile to the target, not from the ship to the tile, so the
                // chosen beach can be far from the ship.
                int distance = unit.distances(x, y, (int) target.x, (int) target.y);
                // The strict < keeps the first beach found on a tie, in column order then row.
                // Example: beaches (3,4) at distance 5 and (7,2) at distance 3 give (7,2).
                if (gameWorld.tileHelper.getTerrainAtTile(x, y) == TERRAIN_BEACH && (bestDistance == -1 || distance < bestDistance)) {
                    bestX = x;
                    bestY = y;
                    bestDistance = distance;
                }
            }
        }
        unit.setAiDestination(bestX, bestY);
    }

    @Override
    public int getBehaviorCode() {
        return BEHAVIOR_CODE;
    }
}
