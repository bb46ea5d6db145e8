package com.brarorio.pixelsoldiers.ai.entities;

import com.badlogic.gdx.math.Vector2;

/**
 * A tile from the map's "Ai Hold" layer that AI units hold. Importance is HIGH 0, NORMAL 1, other
 * 2, RESERVE 3; the owner is the country whose edge the object names, or -1. A gotoId other than
 * -1 names the id of the next hold location on a route.
 */
public class AiHoldLocation {

    Vector2 pos;
    int importance, owner, id, gotoId;

    public AiHoldLocation(Vector2 pos, int importance, int owner, int id, int gotoId) {
        this.pos = pos;
        this.importance = importance;
        this.owner = owner;
        this.id = id;
        this.gotoId = gotoId;
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getOwner() {
        return owner;
    }

    public int getId() {
        return id;
    }

    public int getGotoId() {
        return gotoId;
    }
}
