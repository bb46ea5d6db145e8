package com.brarorio.pixelsoldiers.ai.behavior.interfaces;

import com.brarorio.pixelsoldiers.ai.entities.Colonel;

/**
 * The orders of an AI colonel. execute sets the unit's AI destination to a tile on the map and
 * never moves the unit itself.
 */
public interface BehaviorColonel {
    void execute(Colonel c);

    int getBehaviorCode();
}
