/*
 * An integer grid position, left at (0, 0) by the no-argument constructor.
 */
package com.brarorio.pixelsoldiers;

/**
 * A grid position.
 */
public class PointJP {

    public int x, y;

    public PointJP() {
    }

    public PointJP(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
