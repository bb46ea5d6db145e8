/*
 * Shows in-game tutorial pages on the game state's tutorial message stage; each page is an id
 * paired with a text and a sprite. Pages appear either forced at fixed pairs of level index and
 * turn, or browsed from the menu. openTutorialChecker picks a scenario group, marks it read in
 * SettingsTutorialsRead and sends each id through openTutorialPopup and startTutorial. These show
 * the first page at once and queue the rest once activatedByForce or activatedByUser is set.
 * closedMessage then shows queued ids one at a time and, when the queue is empty, restores the
 * game mode and clears both flags; menu browsing instead walks ORDER_ALL with wrap-around.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * Queue, activation flags and browse position belong to each instance, while the read flags are
 * static fields of SettingsTutorialsRead and persist through its save().
 */
public class TutorialMessages {

    /**
     * Ids 0 to 16 are the switch cases in setMessage and the values stored in ORDER_ALL and the
     * scenario arrays; each id has matching _TEXT and _SPRITE constants, and each text opens with
     * a title line followed by a blank line.
     */
    public static final int TUTORIAL_WELCOME = 0;
    static final String TUTORIAL_WELCOME_TEXT = "Welcome general!\n\nYou will command the armies of the Union or the Confederacy and lead them to victory! I will return to you from time to time to inform you on how to play the game. You can access these tutorials at any time in the menu.";
    /**
     * The sprite constants copy Assets fields when this class is first initialized, so they keep
     * whatever those fields hold at that moment; Assets must be loaded before TutorialMessages is
     * first used.
     */
    static final Sprite TUTORIAL_WELCOME_SPRITE = Assets.unionFlag;

    public static final int TUTORIAL_VICTORY_LOCATION = 1;
    static final String TUTORIAL_VICTORY_LOCATION_TEXT = "The Aim\n\nThe aim of the game is to take and hold victory locations (marked as stars on the map). The side that holds the victory location is shown by the color of the star. For the Union the star will be blue, and the Confederates are shown as grey. If neither side holds the victory location, the star is shown as yellow";
    static final Sprite TUTORIAL_VICTORY_LOCATION_SPRITE = Assets.victoryTutorial;

    public static final int TUTORIAL_UNIT_SELECTED = 2;
    static final String TUTORIAL_UNIT_SELECTED_TEXT = "Unit Selection\n\nSelect units by tapping on them. You can then choose where to move to. You can move units to any location highlighted blue. A unit can only move once per turn, but can attack after moving (except artillery who can only move OR fire).";
    static final Sprite TUTORIAL_UNIT_SELECTED_SPRITE = Assets.unitSelectedTutorial;

    public static final int TUTORIAL_LONG_PRESS = 3;
    static final String TUTORIAL_LONG_PRESS_TEXT = "Unit Extra Information\n\nShow extra unit information by long pressing it or tap the unit information area in the lower left. You can find out how well the unit performs at close range (enemy is adjacent) and long-range (enemy is over one square away). You can also find out terrain information for a square by long pressing on it.";
    static final Sprite TUTORIAL_LONG_PRESS_SPRITE = Assets.unitTutorial;

    public static final int TUTORIAL_REINFORCEMENTS = 4;
    static final String TUTORIAL_REINFORCEMENTS_TEXT = "Reinforcements\n\nReinforcements may enter the game at the start of your turn. If they enter the battle they will appear on one of the flag icons located on the map.";
    static final Sprite TUTORIAL_REINFORCEMENTS_SPRITE = Assets.reinforceTutorial;

    public static final int TUTORIAL_RETREAT = 5;
    static final String TUTORIAL_RETREAT_TEXT = "Retreat\n\nA unit that has taken too much damage may retreat. They will retreat towards your end of the battlefield. If they run into an enemy unit, or reach the edge of the battlefield, they will be destroyed. Long press a unit to see its morale. The better the morale, the more damage they can take before retreating.";
    static final Sprite TUTORIAL_RETREAT_SPRITE = Assets.disorderTutorial;

    public static final int TUTORIAL_ATTACK = 6;
    static final String TUTORIAL_ATTACK_TEXT = "Attack\n\nA unit can attack any unit that is highlighted red. A unit can attack any visible square that is within range. A unit can make no further action in the turn after attacking.";
    static final Sprite TUTORIAL_ATTACK_SPRITE = Assets.attackTutorial;

    public static final int TUTORIAL_ZOOM = 7;
    static final String TUTORIAL_ZOOM_TEXT = "Zoom and move\n\nYou can zoom in and out of the map. To do this simply pinch in and out.";
    static final Sprite TUTORIAL_ZOOM_SPRITE = Assets.unitTutorial;

    public static final int TUTORIAL_DISORDER = 8;
    static final String TUTORIAL_DISORDER_TEXT = "Disorder\n\nA unit that has taken damage may become disordered. They will will be far less effective in battle and very vulnerable to close range attack. Long press a unit to see its morale. The better the morale, the more damage they can take before going into disorder. A units flag will flash red to show its in disorder.";
    static final Sprite TUTORIAL_DISORDER_SPRITE = Assets.disorderTutorial;

    public static final int TUTORIAL_HILL = 9;
    static final String TUTORIAL_HILL_TEXT = "Hills\n\nPlacing units on hills gives them an advantage when fighting downhill. Placing those units behind a hill can shield them from the enemy and protect vulnerable units from long range fire.";
    static final Sprite TUTORIAL_HILL_SPRITE = Assets.hillTutorial;

    public static final int TUTORIAL_LOS = 10;
    static final String TUTORIAL_LOS_TEXT = "Line of sight\n\nAll units have a line of sight. Terrain such as woods and hills block line of sight. If you long press on a square or a unit, you will be able to see what is visible from this position. The light grey areas on the map are not visible to the selected unit or square. The dark areas on the map are not visible to any of your units.";
    static final Sprite TUTORIAL_LOS_SPRITE = Assets.losTutorial;

    public static final int TUTORIAL_RECOVER = 11;
    static final String TUTORIAL_RECOVER_TEXT = "Recovery\n\nYou can rally a unit's disordered status and recover some soldiers by selecting a disordered unit and pressing the recover button. The unit will spend the rest of its turn and the AI turn recovering. The unit will be destroyed if fired upon while trying to recover so use this carefully.";
    static final Sprite TUTORIAL_RECOVER_SPRITE = Assets.recoverTutorial;

    public static final int TUTORIAL_SHIP = 12;
    static final String TUTORIAL_SHIP_TEXT = "Ships\n\nGunboats can fire at ships and any land units in range. Land units can also fire at any ship in range. Troopships can move on sea and can land on beaches. Troopships are the only units that can occupy a beach square. Once reaching a beach square the units on the troopship will automatically disembark.";
    static final Sprite TUTORIAL_SHIP_SPRITE = Assets.shipsTutorial;

    public static final int TUTORIAL_SKIRMISHER = 13;
    static final String TUTORIAL_SKIRMISHER_TEXT = "Skirmishers and Cavalry\n\nSkirmishers are best used for reconnaissance, flank protection or as a delaying force. They will not take as much damage as other troops because of their spread out formation. Cavalry during the civil war often acted like mobile skirmishers, but they can still pack a punch at close range.";
    static final Sprite TUTORIAL_SKIRMISHER_SPRITE = Assets.skirmishCavalryTutorial;

    public static final int TUTORIAL_FLANKING = 14;
    /**
     * The id is named TUTORIAL_FLANKING but its text and sprite use TUTORIAL_FLANK_; setMessage
     * pairs them.
     */
    static final String TUTORIAL_FLANK_TEXT = "Flanking\n\nA unit that has two or more enemy units adjacent to them, will receive a penalty when firing back at any attackers. The penalty is increased, depending on the number of adjacent enemy units. The penalty becomes less, depending on the defensible quality of the terrain the defenders are holding.";
    static final Sprite TUTORIAL_FLANK_SPRITE = Assets.flankingTutorial;

    public static final int TUTORIAL_ARTILLERY_TYPES = 15;
    static final String TUTORIAL_ARTILLERY_TYPES_TEXT = "Artillery types\n\nThe two main types of artillery in the game are smoothbore and rifled. Smoothbore guns perform better close to the enemy, whereas rifled guns are more powerful at longer ranges. The rifled gun is on the left in the picture shown.";
    static final Sprite TUTORIAL_ARTILLERY_TYPES_SPRITE = Assets.artWeaponTutorial;

    public static final int TUTORIAL_INF_WEAPON = 16;
    static final String TUTORIAL_INF_WEAPON_TEXT = "Infantry weapons\n\nThe two types of infantry weapon in the game are muskets and rifles. Muskets perform better at close range, while rifles are more accurate and have a longer range. In the game, infantry with rifles are represented without bayonets.";
    static final Sprite TUTORIAL_INF_WEAPON_SPRITE = Assets.infWeaponTutorial;



    static final int STATE_TIME_START = 100;
    static final int STATE_TIME_INCREMENT = 50;

    /**
     * Browse sequence for the menu. It has 16 entries covering every id except TUTORIAL_WELCOME,
     * so nextMessage and previousMessage never reach the welcome page.
     */
    static final int ORDER_ALL[] = {
            TUTORIAL_VICTORY_LOCATION,
            TUTORIAL_UNIT_SELECTED,
            TUTORIAL_ATTACK,
            TUTORIAL_HILL,
            TUTORIAL_LOS,
            TUTORIAL_DISORDER,
            TUTORIAL_RETREAT,
            TUTORIAL_RECOVER,
            TUTORIAL_LONG_PRESS,
            TUTORIAL_ZOOM,
            TUTORIAL_SKIRMISHER,
            TUTORIAL_INF_WEAPON,
            TUTORIAL_ARTILLERY_TYPES,
            TUTORIAL_REINFORCEMENTS,
            TUTORIAL_SHIP,
            TUTORIAL_FLANKING,
    };

    //Add all those tutorials that will force the player
    //to provide input in the middle of combat
    static final int SCENARIO_1_1_TUTORIALS[] = {
            TUTORIAL_VICTORY_LOCATION,
            TUTORIAL_UNIT_SELECTED,
            TUTORIAL_HILL,
    };

    /**
     * Group names map to triggers in openTutorialChecker: SCENARIO_a_b fires on level index a-1 at
     * turn b, so this group fires on level index 0 at turn 2.
     */
    static final int SCENARIO_1_2_TUTORIALS[] = {
            TUTORIAL_ATTACK,
            TUTORIAL_LOS,
    };

    static final int SCENARIO_1_3_TUTORIALS[] = {
            TUTORIAL_DISORDER,
            TUTORIAL_RETREAT,
            TUTORIAL_RECOVER,
    };

    static final int SCENARIO_1_4_TUTORIALS[] = {
            TUTORIAL_LONG_PRESS,
            TUTORIAL_ZOOM,
            TUTORIAL_SKIRMISHER,
    };

    static final int SCENARIO_1_5_TUTORIALS[] = {
            TUTORIAL_INF_WEAPON,
            TUTORIAL_ARTILLERY_TYPES,
            TUTORIAL_FLANKING,
    };

    /**
     * Fires on level index 1, the second campaign level, at turn 1.
     */
    static final int SCENARIO_2_1_TUTORIALS[] = {
            TUTORIAL_REINFORCEMENTS,
    };

    /**
     * Fires on level index 2 at turn 1.
     */
    static final int SCENARIO_3_1_TUTORIALS[] = {
            TUTORIAL_SHIP,
    };

    /**
     * Raised by setStageLabel whenever a page reaches the stage, and consumed by setMessage, which
     * saves the read settings once and lowers it again.
     */
    boolean settingsTutorialsReadJustUpdated = false;

    /**
     * Id of the page most recently put on the stage.
     */
    int curMessage = 0;
    /**
     * Index into ORDER_ALL used only for menu browsing. It is separate from curMessage and changes
     * only in openTutorialFromMenu, nextMessage and previousMessage.
     */
    int curMessageInOrder = 0;

    /**
     * FIFO list of ids waiting to be shown. startTutorial fills it while a flag is set, and
     * closedMessage drains it one id per close.
     */
    ArrayList<Integer> queue;

    GameState gameState;

    /**
     * Only stores the game state; gameWorld and gameStateStageTutorialMessage are read later, when
     * checks or pages run.
     */
    public TutorialMessages(GameState gameState) {
        this.gameState = gameState;
        queue = new ArrayList<Integer>();
    }

    /**
     * Shows the page for type and then saves the read settings. An id with no case leaves the
     * stage untouched and saves nothing, because the flag is cleared after every save.
     */
    void setMessage(int type) {
        switch (type) {
            case TUTORIAL_WELCOME:
                setStageLabel(TUTORIAL_WELCOME, TUTORIAL_WELCOME_TEXT, TUTORIAL_WELCOME_SPRITE);
            break;
            case TUTORIAL_VICTORY_LOCATION:
                setStageLabel(TUTORIAL_VICTORY_LOCATION, TUTORIAL_VICTORY_LOCATION_TEXT, TUTORIAL_VICTORY_LOCATION_SPRITE);
            break;
            case TUTORIAL_UNIT_SELECTED:
                setStageLabel(TUTORIAL_UNIT_SELECTED, TUTORIAL_UNIT_SELECTED_TEXT, TUTORIAL_UNIT_SELECTED_SPRITE);
            break;
            case TUTORIAL_RECOVER:
                setStageLabel(TUTORIAL_RECOVER, TUTORIAL_RECOVER_TEXT, TUTORIAL_RECOVER_SPRITE);
            break;
            case TUTORIAL_LONG_PRESS:
                setStageLabel(TUTORIAL_LONG_PRESS, TUTORIAL_LONG_PRESS_TEXT, TUTORIAL_LONG_PRESS_SPRITE);
            break;
            case TUTORIAL_REINFORCEMENTS:
                setStageLabel(TUTORIAL_REINFORCEMENTS, TUTORIAL_REINFORCEMENTS_TEXT, TUTORIAL_REINFORCEMENTS_SPRITE);
            break;
            case TUTORIAL_RETREAT:
                setStageLabel(TUTORIAL_RETREAT, TUTORIAL_RETREAT_TEXT, TUTORIAL_RETREAT_SPRITE);
            break;
            case TUTORIAL_ATTACK:
                setStageLabel(TUTORIAL_ATTACK, TUTORIAL_ATTACK_TEXT, TUTORIAL_ATTACK_SPRITE);
            break;
            case TUTORIAL_ZOOM:
                setStageLabel(TUTORIAL_ZOOM, TUTORIAL_ZOOM_TEXT, TUTORIAL_ZOOM_SPRITE);
            break;
            case TUTORIAL_DISORDER:
                setStageLabel(TUTORIAL_DISORDER, TUTORIAL_DISORDER_TEXT, TUTORIAL_DISORDER_SPRITE);
            break;
            case TUTORIAL_HILL:
                setStageLabel(TUTORIAL_HILL, TUTORIAL_HILL_TEXT, TUTORIAL_HILL_SPRITE);
            break;
            case TUTORIAL_LOS:
                setStageLabel(TUTORIAL_LOS, TUTORIAL_LOS_TEXT, TUTORIAL_LOS_SPRITE);
            break;
            case TUTORIAL_SHIP:
                setStageLabel(TUTORIAL_SHIP, TUTORIAL_SHIP_TEXT, TUTORIAL_SHIP_SPRITE);
            break;
            case TUTORIAL_SKIRMISHER:
                setStageLabel(TUTORIAL_SKIRMISHER, TUTORIAL_SKIRMISHER_TEXT, TUTORIAL_SKIRMISHER_SPRITE);
            break;
            case TUTORIAL_ARTILLERY_TYPES:
                setStageLabel(TUTORIAL_ARTILLERY_TYPES, TUTORIAL_ARTILLERY_TYPES_TEXT, TUTORIAL_ARTILLERY_TYPES_SPRITE);
            break;
            case TUTORIAL_INF_WEAPON:
                setStageLabel(TUTORIAL_INF_WEAPON, TUTORIAL_INF_WEAPON_TEXT, TUTORIAL_INF_WEAPON_SPRITE);
            break;
            case TUTORIAL_FLANKING:
                setStageLabel(TUTORIAL_FLANKING, TUTORIAL_FLANK_TEXT, TUTORIAL_FLANK_SPRITE);
            break;
        }

        // Saving after the switch ties the write to a page that was really shown. Clearing the
        // flag keeps an unknown id on the next call from saving again.
        if(settingsTutorialsReadJustUpdated) {
            SettingsTutorialsRead.save();
            settingsTutorialsReadJustUpdated = false;
        }
    }

    //The checker compares the current turn, level, etc and
    //then opens a tutorial message box
    public boolean openTutorialChecker() {
        boolean tutorialNow = false;

        // levelNum is the campaign index of the current level. A level name missing from the
        // campaign maps to 0 and so gets the level-0 groups.
        final int turn = gameState.gameWorld.getTurnManager().getCurrTurn();
        final int playerCountry = gameState.gameWorld.level.getPlayerCountry();
        final String level = gameState.gameWorld.level.getLevelName();
        final int levelNum = LevelOrder.getLevelNum(playerCountry, level);

        if(gameState.gameWorld.getTurnManager().getCurrTeam() != playerCountry) {
            //Don't display tutorials if it is the wrong player's turn
            return tutorialNow;
        }

        //Start - each scenario tutorial triggered at specific turn
        if (!SettingsTutorialsRead.scenario_1_1_tutorials_read && levelNum == 0 && turn == 1) {
            // The first call runs while activatedByForce may still be false, so that page is shown
            // at once; setting the flag after it makes the later ids queue. For this group
            // VICTORY_LOCATION appears, and UNIT_SELECTED and HILL wait in the queue in that
            // order. If a menu browse is active, all three queue.
            for(int i=0; i < SCENARIO_1_1_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_1_1_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            // The group is marked read and saved before any page is closed, so a later check does
            // not reopen it even if play stops while pages are still queued.
            SettingsTutorialsRead.scenario_1_1_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        // The seven checks use seven different pairs of level index and turn, so one call opens at
        // most one group.
        if (!SettingsTutorialsRead.scenario_1_2_tutorials_read && levelNum == 0 && turn == 2) {
            for(int i=0; i < SCENARIO_1_2_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_1_2_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_1_2_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        if (!SettingsTutorialsRead.scenario_1_3_tutorials_read && levelNum == 0 && turn == 3) {
            for(int i=0; i < SCENARIO_1_3_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_1_3_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_1_3_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        if (!SettingsTutorialsRead.scenario_1_4_tutorials_read && levelNum == 0 && turn == 4) {
            for(int i=0; i < SCENARIO_1_4_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_1_4_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_1_4_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        if (!SettingsTutorialsRead.scenario_1_5_tutorials_read && levelNum == 0 && turn == 5) {
            for(int i=0; i < SCENARIO_1_5_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_1_5_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_1_5_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        if (!SettingsTutorialsRead.scenario_2_1_tutorials_read && levelNum == 1 && turn == 1) {
            for(int i=0; i < SCENARIO_2_1_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_2_1_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_2_1_tutorials_read = true;
            SettingsTutorialsRead.save();
        }
        if (!SettingsTutorialsRead.scenario_3_1_tutorials_read && levelNum == 2 && turn == 1) {
            for(int i=0; i < SCENARIO_3_1_TUTORIALS.length; i++) {
                openTutorialPopup(SCENARIO_3_1_TUTORIALS[i], true);
                tutorialNow = true;
                activatedByForce = true;
            }
            SettingsTutorialsRead.scenario_3_1_tutorials_read = true;
            SettingsTutorialsRead.save();
        }

        // True tells the caller that a page is up. The switch back to a play mode happens later,
        // in closedMessage.
        return tutorialNow;
    }

    /**
     * With allowQueue false, this opens a page only while a forced or menu sequence is active;
     * with true it always opens one. It disables the stage's arrow buttons, which
     * openTutorialFromMenu enables for browsing.
     */
    public void openTutorialPopup(int type, boolean allowQueue) {
        if(activatedByForce || activatedByUser || allowQueue) {
            gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(true);
            startTutorial(type);
        }
    }

    /**
     * Set once a menu browse starts. While either flag is set, startTutorial queues ids instead of
     * showing them, and closedMessage clears both when the queue runs dry.
     */
    boolean activatedByUser = false;
    /**
     * Set by openTutorialChecker after the first page of a forced group.
     */
    boolean activatedByForce = false;

    /**
     * The order of steps matters. The first page starts before activatedByUser is set, so unless a
     * forced group is running it is shown at once instead of joining the queue. curMessageInOrder
     * is reset so browsing continues from ORDER_ALL[0].
     */
    public void openTutorialFromMenu() {
        gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(false);
        curMessageInOrder = 0;
        startTutorial(ORDER_ALL[0]);
        gameState.changeMode(GameState.MODE_GAME_TUTORIAL);
        activatedByUser = true;
    }

    /**
     * Queued ids wait for closedMessage; with neither flag set the page replaces whatever the
     * stage shows now.
     */
    void startTutorial(int type) {
        if(activatedByForce || activatedByUser) {
            queue.add(type);
        }
        else {
            setMessage(type);
        }
    }

    /**
     * Wraps around: from index 15, the last of 16, it goes to 0 and shows VICTORY_LOCATION. It
     * calls setMessage directly, so the queue is left as it is.
     */
    public void nextMessage() {
        curMessageInOrder++;
        if(curMessageInOrder >= ORDER_ALL.length) curMessageInOrder = 0;
        setMessage(ORDER_ALL[curMessageInOrder]);
    }

    /**
     * Wraps around: from index 0 it goes to 15 and shows FLANKING.
     */
    public void previousMessage() {
        curMessageInOrder--;
        if(curMessageInOrder < 0) curMessageInOrder = ORDER_ALL.length-1;
        setMessage(ORDER_ALL[curMessageInOrder]);
    }

    /**
     * The head of the queue is shown first and removed after, so ids appear in the order they were
     * queued.
     */
    public void closedMessage() {
        if(queue.size() > 0) {
            setMessage(queue.get(0));
            queue.remove(0);
        }
        else {
            // When both flags are set, the forced branch wins. It clears both, so the next test
            // fails and the mode becomes MODE_GAME_TURN_START, not MODE_GAME_NONE. With neither
            // flag set, closing changes nothing.
            if(activatedByForce) {
                gameState.changeMode(GameState.MODE_GAME_TURN_START);
                activatedByForce = false;
                activatedByUser = false;
            }
            if(activatedByUser) {
                gameState.changeMode(GameState.MODE_GAME_NONE);
                activatedByForce = false;
                activatedByUser = false;
            }
        }
    }

    /**
     * Every page shown goes through this method. Recording type and raising the save flag here
     * lets setMessage save after any case that matched.
     */
    void setStageLabel(int type, String text, Sprite sprite) {
        gameState.gameStateStageTutorialMessage.setLabel(text, sprite);
        curMessage = type;
        settingsTutorialsReadJustUpdated = true;
    }
}
