package com.brarorio.bullrun.state.menu;

import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.AnimateSprite;

/**
 * The menu's backdrop scene: the two armies march right across the field, each behind a drummer
 * and a fifer. Once the last figure has left the screen the column comes in again from the left.
 * Positions are in the 1280x720 menu space; MenuStateRender draws them.
 */
public class MenuWorld {
    public static final float GROUND_Y = 100;
    /**
     * Pixels per second.
     */
    public static final float MARCH_SPEED = 50;
    public static final float SOLDIER_W = 25;
    public static final float SOLDIER_H = 70;
    public static final float CAVALRY_W = 60;
    public static final float CAVALRY_H = 80;
    public static final float FIGURE_SPACING = 10;
    public static final float ARMY_SPACING = 150;

    MenuState menuState;

    AnimateSprite[] figures;
    float[] figureW;
    float[] figureH;
    /**
     * Distance from the head of the column to each figure's right edge.
     */
    float[] figureOffset;
    /**
     * x of the head of the column. It starts at the left edge, so the column marches in.
     */
    float columnX = 0;
    float columnLength;

    MenuWorld(MenuState menuState) {
        this.menuState = menuState;

        figures = new AnimateSprite[] {
                Assets.britishDrummer, Assets.britishFife,
                Assets.unionRegularMarch, Assets.unionRegularMarch, Assets.unionZouaveMarch, Assets.unionZouaveMarch,
                Assets.unionCavalryMarch, Assets.unionCavalryMarch,
                Assets.britishDrummer, Assets.britishFife,
                Assets.confederateRegularMarch, Assets.confederateRegularMarch, Assets.confederateZouaveMarch,
                Assets.confederateZouaveMarch, Assets.confederateCavalryMarch, Assets.confederateCavalryMarch};
        figureW = new float[figures.length];
        figureH = new float[figures.length];
        figureOffset = new float[figures.length];

        float offset = 0;
        for (int i = 0; i < figures.length; i++) {
            // The second drummer heads the second army, a gap behind the first.
            if (i > 0 && figures[i] == Assets.britishDrummer) {
                offset += ARMY_SPACING;
            }
            if (figures[i] == Assets.unionCavalryMarch || figures[i] == Assets.confederateCavalryMarch) {
                figureW[i] = CAVALRY_W;
                figureH[i] = CAVALRY_H;
            } else {
                figureW[i] = SOLDIER_W;
                figureH[i] = SOLDIER_H;
            }
            figureOffset[i] = offset;
            offset += figureW[i] + FIGURE_SPACING;
        }
        columnLength = offset;
    }

    public void update(double dt) {
        columnX += MARCH_SPEED * dt;
        // Past the right edge with its last figure, the column starts again from the left.
        if (columnX - columnLength > GameJP.V_WIDTH) {
            columnX = 0;
        }
    }

    /**
     * Left edge of figure i.
     */
    float getFigureX(int i) {
        return columnX - figureOffset[i] - figureW[i];
    }
}
