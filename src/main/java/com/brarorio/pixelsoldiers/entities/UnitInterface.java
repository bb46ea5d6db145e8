package com.brarorio.pixelsoldiers.entities;

/**
 * Marks the unit classes the game builds: Infantry, Cavalry, Artillery, WarShip and TroopShip.
 */
public interface UnitInterface {
}
