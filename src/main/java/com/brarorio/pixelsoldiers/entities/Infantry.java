/*
 * An infantry unit with 600 HP and 4 MP; MovementLogic prices each step by the terrain's MP for
 * the infantry main type, and every completed move plays the march sound.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

public class Infantry extends Unit implements UnitInterface {

    public static final int HP = 600;
    public static final int MP = 4;

    public Infantry(int country, String name, int type, int x, int y) {
        super(country, name, type, x, y);
        // Set after super, so the start values below copy these: 600 and 4.
        this.hp = HP;
        this.mp = MP;
        this.startHp = hp;
        this.startMp = MP;
    }

    @Override
    public int getMainType() {
        return MAIN_TYPE_INFANTRY;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.marchSound);
    }

}
