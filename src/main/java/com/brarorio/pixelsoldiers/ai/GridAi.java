package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;

/**
 * One cell of GridOHelper's grid: its first tile, its size in tiles and its column and row.
 */
public class GridAi {

    Vector2 upperLeftCoord;
    int w, h, gridX, gridY;

    public GridAi(int x, int y, int w, int h, int gridX, int gridY) {
        this.upperLeftCoord = new Vector2(x, y);
        this.w = w;
        this.h = h;
        this.gridX = gridX;
        this.gridY = gridY;
    }
}
