/*
 * Builds per-tile terrain and elevation grids once from the Tiled map's tile layers and answers
 * movement, defence, bounds and occupancy questions about tiles. The constructor reads tile
 * properties from every tile layer into two int grids indexed [x][y] and sized by layer 0, and the
 * terrain and elevation getters read only those grids, so later map changes are not seen. Movement
 * and defence values are switch tables over the terrain codes labelled in those switches.
 * Occupancy and nearest-unit queries scan the level's unit list on every call, comparing unit
 * positions with tile coordinates.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TileHelper {

    /**
     * Terrain code per tile, indexed [x][y]; filled by setTerrainsAtTiles, with 2 for cells that
     * no layer tags.
     */
    int[][] terrainAtTile;
    /**
     * Elevation per tile, indexed [x][y]; 0 unless some layer's tile there carries elevation 1, 2
     * or 9.
     */
    int[][] elevationAtTile;
    GameState gameState;

    /**
     * Needs gameState.gameWorld.map loaded with a tile layer at index 0, since both fill methods
     * cast layer 0 and size their grids from it.
     */
    public TileHelper(GameState gameState) {
        this.gameState = gameState;
        setElevtaionAtTiles();
        setTerrainsAtTiles();
    }

    /**
     * Returns the movement cost of a tile for a unit main type. 99 is left for river, mountain,
     * beach for anything but a troopship, sea for anything but the two ship types, and any tile
     * the ship test bars, while an unknown terrain code gives 0. Example: artillery entering trees
     * costs 3, any other land unit 2. Off-map coordinates read as terrain 2, so a land unit gets 1
     * there and a ship 99.
     */
    public int getMPAtTile(int xTile, int yTile, int unitMainType) {
        int mp = 99;
        //unit type 4 may only enter sea or beach, unit type 3 only sea
        if((unitMainType==Unit.MAIN_TYPE_TROOPSHIP && getTerrainAtTile(xTile,yTile)!=11 && getTerrainAtTile(xTile,yTile)!=12) || (unitMainType==Unit.MAIN_TYPE_WARSHIP && getTerrainAtTile(xTile,yTile)!=11)) { }
        else {
            // Only reached when the ship test passes; the empty branch above leaves mp at 99.
            switch(getTerrainAtTile(xTile,yTile)) {
                case 0: { //TREES
                    if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
                        mp = 3;
                    } else {
                        mp = 2;
                    }
                    break;
                }
                case 1: { //STREAM
                    if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
                        mp = 4;
                    } else {
                        mp = 3;
                    }
                    break;
                }
                case 2: { //NONE
                    mp =  1;
                    break;
                }
                case 3: { //VILLAGE
                    mp =  2;
                    break;
                }
                case 4: { //BRIDGE
                    mp =  1;
                    break;
                }
                case 5: { //FARM
                    mp =  2;
                    break;
                }
                // River and mountain break with mp still 99, so no unit type can enter them.
                case 6: //RIVER
                case 7: { //MOUNTAIN
                    break;
                }
                case 8: { //FORD
                    if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
                        mp = 4;
                    } else {
                        mp = 3;
                    }
                    break;
                }
                case 9: { //WALL
                    mp =  2;
                    break;
                }
                case 10: { //ORCHARD
                    if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
                        mp = 3;
                    } else {
                        mp = 2;
                    }
                    break;
                }
                // Land unit types reach this case with mp still 99; only the two ship types get 1.
                case 11: { //SEA
                    if (unitMainType == Unit.MAIN_TYPE_WARSHIP || unitMainType == Unit.MAIN_TYPE_TROOPSHIP) {
                        mp = 1;
                    }
                    break;
                }
                case 12: { //BEACH
                    // Warships are already stopped by the ship test and land units keep 99, so
                    // only a troopship can land on a beach.
                    if (unitMainType == Unit.MAIN_TYPE_TROOPSHIP) {
                        mp = 1;
                    }
                    break;
                }
                case 13: { //WHEAT
                    mp =  2;
                    break;
                }
                // Codes outside the listed ones cost 0.
                default: {
                    mp = 0;
                    break;
                }
            }
        }

        return mp;
    }

    /**
     * Reads the grid directly with no isInBounds check, so off-map coordinates throw
     * ArrayIndexOutOfBoundsException, unlike getTerrainAtTile.
     */
    public int getElevtaionAtTile(int xTile, int yTile) {
        return elevationAtTile[xTile][yTile];
    }

    /**
     * For each cell, walks every tile layer in map order and reads the elevation property of the
     * tile there; a later layer with 1, 2 or 9 overwrites an earlier one, while any other value or
     * a missing key keeps the last value set. Example: layer 1 marks a cell 1 and layer 3 marks it
     * 2, so the cell ends at 2.
     */
    private void setElevtaionAtTiles() {
        // Layer 0 only supplies the grid size here; the variable is reused for each layer inside
        // the loop.
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        elevationAtTile = new int[layer.getWidth()][layer.getHeight()];

        for(int i = 0; i < elevationAtTile.length; i++) {
            for(int j = 0; j < elevationAtTile[i].length; j++) {
                // Start each cell at 0 so cells no layer tags stay at that level.
                elevationAtTile[i][j] = 0;
                for(int k = 0; k < gameState.gameWorld.map.getLayers().getCount(); k++) {
                    //CHECK TO SEE IF THAT LAYER IS A TILED MAP LAYER
                    if(gameState.gameWorld.map.getLayers().get(k) instanceof TiledMapTileLayer) {
                        //SETTING THE LAYER WE'RE LOOKING AT
                        layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(k));

                        //CHECK FOR NULL OBJECTS!
                        if(layer.getCell(i,j)!=null) {
                            MapProperties properties = layer.getCell(i, j).getTile().getProperties();
                            if (properties.containsKey("elevation")) {
                                // Values are compared as text through toString, so only the exact
                                // strings 1, 2 and 9 count.
                                if(properties.get("elevation").toString().contentEquals("1")) {
                                    elevationAtTile[i][j] = 1;
                                }
                                if(properties.get("elevation").toString().contentEquals("2")) {
                                    elevationAtTile[i][j] = 2;
                                }
                                if(properties.get("elevation").toString().contentEquals("9")) {
                                    elevationAtTile[i][j] = 9;
                                }
                            }
                        }//end of if statement testing for null objects in that level
                    }//end of if statement testing for tile layers
                }
            }
        }
    }

    /**
     * Off-map coordinates return 2, the code the switches label NONE. Example: (-1, 0) gives 2, so
     * edge lookups need no bounds test of their own.
     */
    public int getTerrainAtTile(int x, int y) {
        int result = 2;

        if(isInBounds(x,y)) {
            result= terrainAtTile[x][y];
        }

        return result;
    }

    /**
     * Maps a tile's terrain code to a defence value. -0.3 is kept only for bridge and ford, whose
     * case breaks without assigning; plain ground (2), mountain (7) and unknown codes fall to the
     * default 0. Example: a farm tile gives 0.6, a wheat tile 0.1.
     */
    public float getTerrainDefenceAtTile(int x, int y) {
        float defenceRating = -0.3f;

        switch(gameState.gameWorld.tileHelper.getTerrainAtTile(x, y)) {
            case 0: { //TREES
                defenceRating = 0.2f;
                break;
            }
            case 1: { //STREAM
                defenceRating = 0f;
                break;
            }
            case 3: { //VILLAGE
                defenceRating = 0.3f;
                break;
            }
            case 4: //BRIDGE
            case 8: { //FORD
                break;
            }
            case 5: { //FARM
                defenceRating = 0.6f;
                break;
            }
            case 6: { //RIVER
                defenceRating = 0f;
                break;
            }
            case 9: { //WALL
                defenceRating = 0.35f;
                break;
            }
            case 10: { //ORCHARD
                defenceRating = 0.15f;
                break;
            }
            case 11: { //SEA
                defenceRating = 0f;
                break;
            }
            case 12: { //BEACH
                defenceRating = 0f;
                break;
            }
            case 13: { //WHEAT
                defenceRating = 0.1f;
                break;
            }
            default: {
                defenceRating = 0f;
                break;
            }
        }
        return defenceRating;
    }

    /**
     * Builds the terrain grid in two passes per cell. First every tile layer is scanned in map
     * order, and the last layer with a direct terrain (beach, bridge, ford, village, Farmhouse,
     * wall, trees, wheat, orchard) wins, while sea, water, river and mountain only set flags. Then
     * the flags are applied in a fixed order. The string tests are exact and case-sensitive, so a
     * farm must be tagged Farmhouse.
     */
    private void setTerrainsAtTiles() {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        terrainAtTile = new int[layer.getWidth()][layer.getHeight()];

        for(int i = 0; i < terrainAtTile.length; i++) {
            for(int j = 0; j < terrainAtTile[i].length; j++) {
                // Default 2 for a cell with no terrain tag on any layer.
                terrainAtTile[i][j] = 2;
                // These four terrains are held as flags and applied after all layers, so their
                // effect does not depend on which layer carries them.
                boolean tileSeaChecker=false, tileStreamChecker=false, tileRiverChecker=false, tileMountainChecker=false;

                for(int k = 0; k < gameState.gameWorld.map.getLayers().getCount(); k++) {
                    //CHECK TO SEE IF THAT LAYER IS A TILED MAP LAYER
                    if(gameState.gameWorld.map.getLayers().get(k) instanceof TiledMapTileLayer) {
                        //SETTING THE LAYER WE'RE LOOKING AT
                        layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(k));

                        //CHECK FOR NULL OBJECTS!
                        if(layer.getCell(i,j)!=null) {
                            MapProperties properties = layer.getCell(i, j).getTile().getProperties();
                            if (properties.containsKey("terrain")) {

                                //SEA
                                if(properties.get("terrain").toString().contentEquals("sea")) {
                                    tileSeaChecker = true;
                                }

                                //BEACH
                                if(properties.get("terrain").toString().contentEquals("beach")) {
                                    terrainAtTile[i][j] = 12;
                                }

                                //BRIDGE
                                if(properties.get("terrain").toString().contentEquals("bridge")) {
                                    terrainAtTile[i][j] = 4;
                                }

                                //FORD
                                if(properties.get("terrain").toString().contentEquals("ford")) {
                                    terrainAtTile[i][j] = 8;
                                }

                                //WATER
                                if(properties.get("terrain").toString().contentEquals("water")) {
                                    tileStreamChecker = true;
                                }

                                //River
                                if(properties.get("terrain").toString().contentEquals("river")) {
                                    tileRiverChecker = true;
                                }

                                //NotOverlappingTerrains:
                                //VILLAGE
                                if(properties.get("terrain").toString().contentEquals("village")) {
                                    terrainAtTile[i][j] = 3;
                                }

                                //FARM
                                if(properties.get("terrain").toString().contentEquals("Farmhouse")) {
                                    terrainAtTile[i][j] = 5;
                                }

                                //WALL
                                if(properties.get("terrain").toString().contentEquals("wall")) {
                                    terrainAtTile[i][j] = 9;
                                }

                                //TREES
                                if(properties.get("terrain").toString().contentEquals("trees")) {
                                    terrainAtTile[i][j] = 0;
                                }

                                //WHEAT
                                if(properties.get("terrain").toString().contentEquals("wheat")) {
                                    terrainAtTile[i][j] = 13;
                                }

                                //Orchd
                                if(properties.get("terrain").toString().contentEquals("orchard")) {
                                    terrainAtTile[i][j] = 10;
                                }

                                //Mountain
                                if(properties.get("terrain").toString().contentEquals("mountain")) {
                                    tileMountainChecker = true;
                                }

                            }
                        }//end of if statement testing for null objects in that level
                    }//end of if statement testing for tile layers
                }
                //NOW SET
                //STREAM GETS IGNORED IF BRIDGE OR FORD IS ON IT
                if(tileStreamChecker) {
                    // Water becomes stream (1) unless a bridge or ford was found on any layer.
                    // Example: water on layer 1 and a bridge on layer 2 leaves 4.
                    if(terrainAtTile[i][j] != 4 && terrainAtTile[i][j] != 8) {
                        terrainAtTile[i][j] = 1;
                    }
                }

                //SEA GETS IGNORED IF BEACH TILE
                if(tileSeaChecker) {
                    // Sea replaces whatever is set so far, a stream included, except a beach.
                    if(terrainAtTile[i][j] != 12) {
                        terrainAtTile[i][j] = 11;
                    }
                }

                if(tileRiverChecker) {
                    // River is applied after stream and sea, so it overrides both; a bridge or
                    // ford keeps its code only if the sea step has not already replaced it.
                    if(terrainAtTile[i][j] != 4 && terrainAtTile[i][j] != 8) {
                        terrainAtTile[i][j] = 6;
                    }
                }

                if(tileMountainChecker) {
                    // Mountain is applied last and unconditionally, so a mountain tag on any layer
                    // decides the cell.
                    terrainAtTile[i][j] = 7;
                }
            }
        }//end of i,j loop
    }

    /**
     * True only for the four orthogonal neighbours of curPos, compared as exact floats; the tile
     * itself and diagonals give false. Example: from (3,4) the neighbours are (2,4), (4,4), (3,5)
     * and (3,3).
     */
    boolean isTileAdjacent(Vector2 curPos, int x, int y) {
        return (((curPos.x-1==x) && (curPos.y==y)) || ((curPos.x+1==x) && (curPos.y==y))
                || ((curPos.x==x) && (curPos.y+1==y)) || ((curPos.x==x) && (curPos.y-1==y)));
    }

    /**
     * Returns the unit of country team whose distances value to the tile is smallest, or null if
     * none is nearer than 99. Every unit of that country counts, dead ones included, and the
     * strict comparison keeps the earliest unit in the list on a tie.
     */
    public Unit closestFriendlyUnitToTile(int xTile, int yTile, int team) {
        Unit chosenUnit = null;
        int distance;
        int closestDistance = 99;
        Unit u;

        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(u.getCountry()==team) {
                distance = u.distances((int) u.getPosition().x, (int) u.getPosition().y, xTile, yTile);
                if(distance < closestDistance) {
                    closestDistance = distance;
                    chosenUnit = u;
                }
            }
        }

        return chosenUnit;
    }

    /**
     * Same scan as closestFriendlyUnitToTile but returns the distance itself, which stays 99 when
     * no unit of the team is nearer.
     */
    public int closestFriendlyDistanceToTile(int xTile, int yTile, int team) {
        Unit u;
        int distance;
        int closestDistance = 99;

        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(u.getCountry()==team) {
                distance = u.distances((int) u.getPosition().x, (int) u.getPosition().y, xTile, yTile);
                if(distance < closestDistance) {
                    closestDistance = distance;
                }
            }
        }

        return closestDistance;
    }

    /**
     * Like closestFriendlyUnitToTile but takes units whose country GameJP.COUNTRY.isEnemy reports
     * as hostile to team; null when none is nearer than 99.
     */
    public Unit closestEnemyUnitToTile(int xTile, int yTile, int team) {
        Unit chosenUnit = null;
        int distance;
        int closestDistance = 99;
        Unit u;

        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(GameJP.COUNTRY.isEnemy(team,u.getCountry())) {
                distance = u.distances((int) u.getPosition().x, (int) u.getPosition().y, xTile, yTile);
                if(distance < closestDistance) {
                    closestDistance = distance;
                    chosenUnit = u;
                }
            }
        }

        return chosenUnit;
    }

    /**
     * Distance counterpart of closestEnemyUnitToTile; 99 means no enemy is nearer.
     */
    public int closestEnemyDistanceToTile(int xTile, int yTile, int team) {
        Unit u;
        int distance;
        int closestDistance = 99;

        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(GameJP.COUNTRY.isEnemy(team,u.getCountry())) {
                distance = u.distances((int) u.getPosition().x, (int) u.getPosition().y, xTile, yTile);
                if(distance < closestDistance) {
                    closestDistance = distance;
                }
            }
        }

        return closestDistance;
    }

    /**
     * False as soon as any unit in the list stands on the tile, dead or alive; float positions are
     * compared exactly with the int coordinates.
     */
    public boolean isTileEmpty(int xTile, int yTile) {
        Unit u;
        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(u.getPosition().x==xTile && u.getPosition().y==yTile) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only living units that usersUnit.isEnemy flags block the tile; dead enemies are ignored.
     */
    public boolean isTileEmptyOfEnemy(int xTile, int yTile, Unit usersUnit) {
        Unit u;
        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(usersUnit.isEnemy(u) && !u.isDead()) {
                if(u.getPosition().x==xTile && u.getPosition().y==yTile) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Mirror of isTileEmptyOfEnemy for living units that usersUnit.isEnemy does not flag.
     */
    public boolean isTileEmptyOfFriendly(int xTile, int yTile, Unit usersUnit) {
        Unit u;
        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if(!usersUnit.isEnemy(u) && !u.isDead()) {
                if(u.getPosition().x==xTile && u.getPosition().y==yTile) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks the tile and its four orthogonal neighbours. Neighbours off the map match no unit
     * position, so no bounds test is needed, and the chain stops at the first tile holding an
     * enemy.
     */
    public boolean isAdjacentTilesAndThisTileEmptyOfEnemy(int xTile, int yTile, Unit usersUnit) {
        if(isTileEmptyOfEnemy(xTile,yTile,usersUnit) && isTileEmptyOfEnemy(xTile,yTile+1,usersUnit) && isTileEmptyOfEnemy(xTile+1,yTile,usersUnit)
            && isTileEmptyOfEnemy(xTile,yTile-1,usersUnit) && isTileEmptyOfEnemy(xTile-1,yTile,usersUnit)) {
            return true;
        }

        return false;
    }

    /**
     * Uses layer 0's size in tiles. Example: on a map 20 tiles wide, x 19 is in bounds and x 20 is
     * not.
     */
    public boolean isInBounds(int x, int y) {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        return !(x < 0 || x >= layer.getWidth() || y < 0 || y >= layer.getHeight());
    }

    /**
     * Tile size in pixels as layer 0 reports it.
     */
    public float getTileWidth() {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        return layer.getTileWidth();
    }

    public float getTileHeight() {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        return layer.getTileHeight();
    }

    /**
     * Map width counted in tiles, not pixels, returned as a float.
     */
    public float getMapWidth() {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        return layer.getWidth();
    }

    /**
     * Map height in tiles, likewise taken from layer 0.
     */
    public float getMapHeight() {
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0));
        return layer.getHeight();
    }
}
