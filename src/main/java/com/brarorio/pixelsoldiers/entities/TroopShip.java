/*
 * Represents a land unit while it is carried at sea: the ship keeps the boarded unit's name and
 * type, takes over its hit points, and shows the unit's name with its weapon. When it lands,
 * changeToLandUnit() recreates that unit at the ship's position with the ship's hit points, edge
 * and an attacking colonel AI, and then marks the ship dead.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

public class TroopShip extends Unit implements UnitInterface {

    public static final String NAME = "TroopShip";
    String nameAfterDisembark;
    int typeAfterDisembark;
    public static final int MP = 5;

    public TroopShip(String boardedUnitName, int boardedUnitType, int country, int hp, int x, int y) {
        super(country, NAME, UnitSpriteStats.TYPE_TROOPSHIP, x, y);

        // The ship carries the boarded unit's hp, which the land unit inherits when it disembarks,
        // while movement points are fixed at 5.
        this.hp = hp;
        this.mp = MP;
        this.startMp = MP;
        this.startHp = hp;
        this.nameAfterDisembark = boardedUnitName;
        this.typeAfterDisembark = boardedUnitType;

        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
        // The weapon is looked up from the boarded unit's type, so the label shows what the troops
        // carry rather than the ship.
        int boardedUnitWeapon = unitSpriteStats.getWeaponFromType(boardedUnitType);
        String boardedUnitWeaponString = unitSpriteStats.getWeaponStringFromWeapon(boardedUnitWeapon);
        setDisplayName(boardedUnitName);
        appendWeaponToDisplayedUnitName(boardedUnitWeaponString);
    }

    @Override
    public int getMainType() {
        return MAIN_TYPE_TROOPSHIP;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.shipSound);
    }

    /**
     *
     * @return string of name of unit which would disembark
     */
    @Override
    public String getNameAfterDisembarkTroopShip() {
        return this.nameAfterDisembark;
    }

    /**
     *
     * @return type of unit which would disembark
     */
    @Override
    public int getTypeAfterDisembarkTroopShip() {
        return this.typeAfterDisembark;
    }

    /**
     *
     * @param gameState - allows us to change the ai type
     * @param unitArrayList - units the new land unit is added to
     */
    @Override
    public boolean changeToLandUnit(GameState gameState, List<Unit> unitArrayList) {

        /*

        when we disembark, we set this troopship as dead, and create a new unit

         */

        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
        // The ship's position is truncated to int for createUnit.
        unitSpriteStats.createUnit(gameState,nameAfterDisembark,typeAfterDisembark,unitArrayList, (int) this.getPosition().x, (int) this.getPosition().y,country);
        // Takes the last element of the list as the unit just created by createUnit.
        Unit newLandUnit = unitArrayList.get(unitArrayList.size() - 1);
        // Damage taken at sea carries over: the land unit's hp is set to the ship's current hp.
        newLandUnit.setHpFromSaveFile(this.hp);
        newLandUnit.setEdge(this.getEdge());
        // setColonel runs first so that getColonel() on the next line has a colonel to switch to
        // the attacking infantry and cavalry behaviour.
        newLandUnit.setColonel(gameState);
        newLandUnit.getColonel().changeAi(new ColonelInfantryCavalryAttack());

        // The ship stays in the list but is marked dead; the method always returns true.
        setDead(true);

        return true;
    }

}
