/*
 * Holds debug and tuning switches as public static constants that are fixed when compiled; every
 * field except DEBUG_LEVEL_BUTTONS_DIFFICULTY is final.
 */
package com.brarorio.pixelsoldiers;

public class DebugJP {
    /**
     * Show debug buttons like level complete and level fail buttons?
     */
    public static final boolean SHOW_DEBUG_BUTTONS = false;
    //DEBUG
    public static final float FIREPOWER_BOOST = 1;
    public static final float VOLUME = 1.0f;
    public static final boolean ONE_TURN_LEVELS = false;
    public static final boolean LEVEL_CHECKER_ACTIVATED = false;
    public static final boolean SKIP_LOAD_SCREEN = false;
    public static final boolean SKIP_BRIEFING = false;
    public static final boolean UNLOCK_LOCKED_CAMPAIGNS = false;
    public static final boolean PLAYER_ALWAYS_WIN = false;
    public static final boolean FOG_OF_WAR = true;
    public static final boolean ALLOW_lOGS = false;
    public static final boolean LOAD_TUTORIAL_SETTINGS = true;
    /**
     * The only non-final field, so it can be reassigned while the game runs, unlike the other
     * switches here.
     */
    public static int DEBUG_LEVEL_BUTTONS_DIFFICULTY = 1;
}
