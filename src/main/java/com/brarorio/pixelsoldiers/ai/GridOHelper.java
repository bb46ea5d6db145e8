/*
 * Splits the map's first tile layer into a fixed 5 by 5 set of regions for a general's AI.
 * buildGrid spreads leftover tiles over the first rows and columns, then records each cell's start
 * offset, size and grid index. Lookups map a tile to the cell that contains it, and the enemy
 * check uses those lookups to test whether any living enemy is inside a cell. Until buildGrid
 * runs, the size arrays are all zero, so every tile maps to cell (0,0).
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GridOHelper {

    //INJECT variables
    GameState gameState;
    General general;

    public static final int GRID_WIDTH = 5;
    public static final int GRID_HEIGHT = 5;

    public GridOHelper(GameState gameState, General general) {
        this.gameState = gameState;
        this.general = general;
    }

    /**
     * Indexed as grid[column][row]. It stays null until buildGrid runs.
     */
    GridAi[][] grid; //holds lvl grid information

    public boolean isGridBuilt() {
        if (grid != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Width in tiles of each column and height in tiles of each row. buildGrid fills them, and the
     * tile lookup also reads them.
     */
    int colW[] = new int[GRID_WIDTH];
    int rowH[] = new int[GRID_HEIGHT];

    public void buildGrid() {
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);

        grid = new GridAi[GRID_WIDTH][GRID_HEIGHT];

        // Leftover tiles go one each to the earliest rows. For example, a height of 23 gives 23 /
        // 5 = 4 with 3 left over, so the rows are 5, 5, 5, 4, 4.
        int rowRemainder = tileLayer.getHeight() % GRID_HEIGHT;
        for (int i = 0; i < GRID_HEIGHT; i++) { //done for each row
            rowH[i] = tileLayer.getHeight() / GRID_HEIGHT;
            if (rowRemainder > 0) {
                rowH[i] += 1;
                rowRemainder -= 1;
            }
            if (rowRemainder > 0 && i == GRID_HEIGHT - 1) {
                rowH[i] += rowRemainder;
            }
        }


        int colRemainder = tileLayer.getWidth() % GRID_WIDTH;
        for (int j = 0; j < GRID_WIDTH; j++) {//done for each column
            colW[j] = tileLayer.getWidth() / GRID_WIDTH;
            if (colRemainder > 0) {
                colW[j] += 1;
                colRemainder -= 1;
            }
            if (colRemainder > 0 && j == GRID_WIDTH - 1) {
                colW[j] += colRemainder;
            }
        }//for every column

        for (int i = 0; i < GRID_HEIGHT; i++) {
            for (int j = 0; j < GRID_WIDTH; j++) {
                // A cell's x offset is the sum of the widths of all columns to its left. With
                // widths 5, 5, 5, 4, 4, column 3 starts at 15.
                int xPos = 0;
                for (int k = 0; k < colW.length; k++) {
                    if (j > k) {
                        xPos += colW[k];
                    }
                }//get xPos from grid

                // A cell's y offset is the sum of the heights of all rows before it.
                int yPos = 0;
                for (int k = 0; k < rowH.length; k++) {
                    if (i > k) {
                        yPos += rowH[k];
                    }
                }//get yPos from grid
                this.grid[j][i] = new GridAi(xPos, yPos, colW[j], rowH[i], j, i);
            }//for all grid bits
        }//for all grid bits
    }//buildGrid

    /**
     * Walks the columns and rows, adding up their sizes until the range holding the tile is found.
     * With widths 5, 5, 5, 4, 4, tile x 17 lies in 15 to 18 and so is column 3. A tile outside the
     * map matches no range and falls back to index 0 on that axis.
     */
    public PointJP getGridPositionForTile(int tileX, int tileY) {
        boolean xFound = false;
        boolean yFound = false;
        int gridX = 0;
        int gridY = 0;


        int tempX = 0;
        for (int i = 0; i < colW.length; i++) {
            if (!xFound) {
                if (tileX >= tempX && tileX < tempX + colW[i]) {
                    gridX = i;
                    xFound = true;
                }
                tempX += colW[i];
            }
        }

        int tempY = 0;
        for (int i = 0; i < rowH.length; i++) {
            if (!yFound) {
                if (tileY >= tempY && tileY < tempY + rowH[i]) {
                    gridY = i;
                    yFound = true;
                }
                tempY += rowH[i];
            }
        }

        return new PointJP(gridX, gridY);
    }//getGridPositionForTile

    /**
     * Every unit is scanned, skipping allies and the dead, and each enemy's position is mapped to
     * its cell. Returns false on the first enemy in the requested cell.
     */
    public boolean isGridEmptyOfEnemy(int gridX, int gridY, Unit usersUnit) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit otherUnit = gameState.gameWorld.level.getUnits().get(i);
            if (!usersUnit.isEnemy(otherUnit) || otherUnit.isDead()) {
                continue;
            }


            PointJP enemyGrid = this.getGridPositionForTile((int) otherUnit.getPosition().x, (int) otherUnit.getPosition().y);
            if (enemyGrid.x == gridX && enemyGrid.y == gridY) {
                return false;//chosen grid has enemy in it
            }

        }//for all enemies
        return true;//grid must not have any enemy in it
    }

    public GridAi[][] getGrid() {
        return this.grid;
    }

    /**
     * Needs buildGrid to have run first. The top row index is printed first, so each block reads
     * in the Tiled coordinate layout the header mentions, followed by each brigadier's unit count
     * and grid position.
     */
    public void gridOutputter() {
        String gridOutput = ("\ngridOutputting (the grid is in Tiled coords):\n");


        GameJP.Log(gridOutput);

        //gridIO
        gridOutput = ("HEIGHTs:\n");

        for (int i = GRID_HEIGHT - 1; i > -1; i--) {
            for (int j = 0; j < GRID_WIDTH; j++) {
                gridOutput += grid[j][i].h + ".";
            }
            gridOutput += "\n";
        }

        GameJP.Log(gridOutput);
        //gridIO
        gridOutput = ("WIDTHs:\n");

        for (int i = GRID_HEIGHT - 1; i > -1; i--) {
            for (int j = 0; j < GRID_WIDTH; j++) {
                gridOutput += grid[j][i].w + ".";
            }
            gridOutput += "\n";
        }

        GameJP.Log(gridOutput);

        //gridIO
        gridOutput = ("posX:\n");

        for (int i = GRID_HEIGHT - 1; i > -1; i--) {
            for (int j = 0; j < GRID_WIDTH; j++) {
                gridOutput += grid[j][i].upperLeftCoord.x + ".";
            }
            gridOutput += "\n";
        }

        GameJP.Log(gridOutput);

        //gridIO
        gridOutput = ("posY:\n");

        for (int i = GRID_HEIGHT - 1; i > -1; i--) {
            for (int j = 0; j < GRID_WIDTH; j++) {
                gridOutput += grid[j][i].upperLeftCoord.y + ".";
            }
            gridOutput += "\n";
        }
        GameJP.Log(gridOutput);

        //now lets do brigs
        gridOutput = ("Brigadiers=" + general.getBrigadiers().size() + "\n");

        for (int i = 0; i < general.getBrigadiers().size(); i++) {
            Brigadier brigadier = general.getBrigadiers().get(i);

            gridOutput += ("brigadier[" + i + "] units = " + brigadier.getUnits().size() + ". pos = " + brigadier.getGridPosition() + "\n");
        }

        GameJP.Log(gridOutput);
    }//gridOutputter

}//gridO
