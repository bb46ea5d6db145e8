/*
 * Defines the cavalry unit: it starts with 300 hit points and 6 movement points, records both as
 * its starting values, reports the cavalry main type, and plays the cavalry sound when it moves.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

public class Cavalry extends Unit implements UnitInterface {

    public static final int HP = 300;
    public static final int HP_NAPOLEON = 500;
    public static final int MP = 6;

    public Cavalry(int country, String name, int type, int x, int y) {
        super(country, name, type, x, y);
        this.hp = HP;
        this.mp = MP;
        this.startHp = hp;
        this.startMp = MP;
    }

    @Override
    public int getMainType() {
        return MAIN_TYPE_CAVALRY;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.cavalrySound);
    }

}
