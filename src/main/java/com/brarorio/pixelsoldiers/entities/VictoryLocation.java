package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;

/**
 * A tile worth points to the side that holds it at the end of the battle. An owner of -1 means
 * nobody holds it.
 */
public class VictoryLocation {

    Vector2 pos;
    int points;
    int owner;
    String name;

    public VictoryLocation(Vector2 pos, int points, String name) {
        this.pos = pos;
        this.points = points;
        this.name = name;
        owner = -1;
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
