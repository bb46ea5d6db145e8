package com.brarorio.pixelsoldiers;

/**
 * Blink and pulse values for the battle map, advanced once a world tick by update.
 */
public class Colour {

    /**
     * Ticks between flips of disorderAlpha.
     */
    static final int DISORDER_BLINK_TICKS = 30;
    /**
     * Ticks between flips of selectedAlpha, the slower blink.
     */
    static final int SELECTED_BLINK_TICKS = 40;
    static final float MOVE_TILES_MIN = 0.2f;
    static final float MOVE_TILES_MAX = 0.6f;
    static final float MOVE_TILES_STEP = 0.01f;
    static final float REALLY_SLOW_STEP = 0.005f;

    /**
     * Blinks the overlays on disordered and recovering units and the red menu buttons.
     */
    public boolean disorderAlpha = true;
    /**
     * Blinks the selection markers.
     */
    public boolean selectedAlpha = true;
    /**
     * Pulses between 0.2 and 0.6; target tiles add 0.3 to it.
     */
    public float alphaMoveTiles = MOVE_TILES_MIN;
    /**
     * Pulses slowly between 0 and 1.
     */
    public float alphaReallySlow = 0;

    int disorderTicks;
    int slowTicks;
    float moveTilesStep = MOVE_TILES_STEP;
    float reallySlowStep = REALLY_SLOW_STEP;

    public void update() {
        disorderTicks++;
        if (disorderTicks >= DISORDER_BLINK_TICKS) {
            disorderTicks = 0;
            disorderAlpha = !disorderAlpha;
        }

        slowTicks++;
        if (slowTicks >= SELECTED_BLINK_TICKS) {
            slowTicks = 0;
            selectedAlpha = !selectedAlpha;
        }

        alphaMoveTiles += moveTilesStep;
        if (alphaMoveTiles >= MOVE_TILES_MAX) {
            alphaMoveTiles = MOVE_TILES_MAX;
            moveTilesStep = -MOVE_TILES_STEP;
        } else if (alphaMoveTiles <= MOVE_TILES_MIN) {
            alphaMoveTiles = MOVE_TILES_MIN;
            moveTilesStep = MOVE_TILES_STEP;
        }

        alphaReallySlow += reallySlowStep;
        if (alphaReallySlow >= 1) {
            alphaReallySlow = 1;
            reallySlowStep = -REALLY_SLOW_STEP;
        } else if (alphaReallySlow <= 0) {
            alphaReallySlow = 0;
            reallySlowStep = REALLY_SLOW_STEP;
        }
    }

    /**
     * Shows the selection marker at once and restarts its blink, so a new tap is seen straight
     * away.
     */
    public void alphaSlowReset() {
        selectedAlpha = true;
        slowTicks = 0;
    }
}
