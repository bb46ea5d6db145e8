/*
 * Builds one playable level on top of the shared Level base by turning a level name into a numeric
 * id and letting that id drive every per-level choice. The constructor runs a fixed sequence:
 * resolve the id, write one briefing per side into the inherited briefing array, set edge values,
 * turn count and victory owner, fill the team and turn-order lists, then build the victory
 * condition and place locations and units. Every step switches on levelInt, and the last one reads
 * numTurns, so the order of these calls matters. Player name, skirmish mode and chosen side come
 * from static Settings read at construction time.
 */
package com.brarorio.bullrun;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance stands for a single level; levelInt and the inherited fields it fills are set once
 * while the constructor runs, and nothing here recomputes them if Settings change later.
 */
public class LevelBullRun extends Level {
    /**
     * Each level has an int id and a display name: the name is what initLevelBuilder compares
     * against, the int is what the switch statements branch on.
     */
    public static final int LEVEL0_TEST = 0;
    public static final String LEVEL0_TEST_NAME = "Test";
    /**
     * Each id is the previous one plus one, so the ids stay contiguous from 0 to 7; for example
     * LEVEL3_MATHIAS_POINT resolves to 0 + 1 + 1 + 1 = 3. They stay compile-time constants, which
     * is what lets them serve as case labels below, and inserting a level into the chain shifts
     * every later id by one.
     */
    public static final int LEVEL1_PHILIPPI = LEVEL0_TEST + 1;
    public static final String LEVEL1_PHILIPPI_NAME = "Philippi";
    public static final int LEVEL2_RICH_MOUNTAIN = LEVEL1_PHILIPPI + 1;
    public static final String LEVEL2_RICH_MOUNTAIN_NAME = "Rich Mountain";
    public static final int LEVEL3_MATHIAS_POINT = LEVEL2_RICH_MOUNTAIN + 1;
    public static final String LEVEL3_MATHIAS_POINT_NAME = "Mathias Point";
    public static final int LEVEL4_BLACKBURNS_FORD = LEVEL3_MATHIAS_POINT + 1;
    public static final String LEVEL4_BLACKBURNS_FORD_NAME = "Blackburn's Ford";
    public static final int LEVEL5_MATTHEWS_HILL = LEVEL4_BLACKBURNS_FORD + 1;
    public static final String LEVEL5_MATTHEWS_HILL_NAME = "Matthews Hill";
    public static final int LEVEL6_HENRY_HILL = LEVEL5_MATTHEWS_HILL + 1;
    public static final String LEVEL6_HENRY_HILL_NAME = "Henry Hill";
    public static final int LEVEL7_WILSONS_CREEK = LEVEL6_HENRY_HILL + 1;
    public static final String LEVEL7_WILSONS_CREEK_NAME = "Wilson's Creek";
    /**
     * One value handed to placeVictoryLocations in finalizeLevelBuilder, the same for every level
     * rather than chosen per level.
     */
    public static final int Points = 10000;
    /**
     * Starts at LEVEL0_TEST, so a name that matches no constant falls back to the test level. The
     * initializer runs after super(gameState) returns and before the constructor body, so this
     * fallback is already in place when initLevelBuilder runs.
     */
    int levelInt = LEVEL0_TEST;

    /**
     * Kept so finalizeLevelBuilder can pass it to VictoryCondition; the same object is also given
     * to the base constructor.
     */
    GameState gameState;
    /**
     * By the time this returns the level is fully built, with victory condition, locations and
     * units already placed.
     */
    public LevelBullRun(GameState gameState, String levelName) {
        super(gameState);
        this.gameState = gameState;
        // Must run first: every later step switches on levelInt, and only this call moves it off
        // its default.
        initLevelBuilder(levelName);
        // Both sides always get a briefing, whichever side the player controls, each stored at the
        // index of its country constant; getBriefing decides per side whether to address the
        // player or Player 2.
        briefing[GameJP.COUNTRY.UNION] = getBriefing(GameJP.COUNTRY.UNION);
        briefing[GameJP.COUNTRY.CONFEDERACY] = getBriefing(GameJP.COUNTRY.CONFEDERACY);
        // Sets numTurns, which finalizeLevelBuilder reads when it builds the victory condition.
        setLevelStats();
        // Its order relative to setLevelStats does not matter, because the two methods write
        // different fields and neither reads what the other writes.
        setLevelTurnOrder();
        // Last step; it depends on numTurns from setLevelStats.
        finalizeLevelBuilder();
    }

    /**
     * Writes per-level values into inherited fields: one edge value per side, the number of turns,
     * and the country recorded as original owner. Every shown level names the Confederacy as that
     * owner. The country constants are used as indices into countryEdges, so the array must be
     * long enough for the larger of the two.
     */
    void setLevelStats() {
        // After initLevelBuilder, levelInt is always one of the eight ids, so default is reached
        // only if other code in the package writes an out-of-range value into the field.
        switch(levelInt) {
            // - countryEdges order is rebel, union, etc.
            case LEVEL0_TEST:
                // The test level uses Philippi's edge values and owner, but 16 turns instead of
                // 11.
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                // Turn counts differ per level, from 11 for Philippi up to 20 for Wilson's Creek;
                // whichever value is set here is the one later passed into VictoryCondition.
                numTurns = 16;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                break;
            case LEVEL1_PHILIPPI:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                numTurns = 11;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                break;
            case LEVEL2_RICH_MOUNTAIN:
                // Rich Mountain and Mathias Point are the only levels with a nonzero Union edge
                // value, and Rich Mountain is the only one whose Confederate value is not 1.
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 2;
                countryEdges[GameJP.COUNTRY.UNION] = 3;
                numTurns = 17;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                break;
            case LEVEL3_MATHIAS_POINT:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 2;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                numTurns = 16;
                break;
            case LEVEL4_BLACKBURNS_FORD:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                numTurns = 18;
                break;
            case LEVEL5_MATTHEWS_HILL:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                numTurns = 13;
                break;
            case LEVEL6_HENRY_HILL:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                numTurns = 15;
                break;
            case LEVEL7_WILSONS_CREEK:
                countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
                countryEdges[GameJP.COUNTRY.UNION] = 0;
                victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
                numTurns = 20;
                break;
            default:
                // On an unknown id every field is left with whatever value it held before, and
                // that numTurns then flows unchanged into finalizeLevelBuilder.
                GameJP.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }
    /**
     * Fills the team lists and the per-turn country order. All eight ids share one body: the
     * Confederacy always goes into teamList0 and the Union into teamList1, so the two sides always
     * sit in separate lists.
     */
    void setLevelTurnOrder() {
        switch (levelInt) {
            case LEVEL0_TEST:
            case LEVEL1_PHILIPPI:
            case LEVEL2_RICH_MOUNTAIN:
            case LEVEL3_MATHIAS_POINT:
            case LEVEL4_BLACKBURNS_FORD:
            case LEVEL5_MATTHEWS_HILL:
            case LEVEL6_HENRY_HILL:
            case LEVEL7_WILSONS_CREEK:
                // These lists are appended to, not cleared, so running this method a second time
                // would add each country again.
                teamList0.add(GameJP.COUNTRY.CONFEDERACY);
                teamList1.add(GameJP.COUNTRY.UNION);

                // Copied from the global settings, so the turn order follows the side the player
                // picked before this level was constructed.
                playerCountry = Settings.playerCurrentCountry;
                // The player's country goes first in countriesList and the other side second; for
                // example, a Union player gives [UNION, CONFEDERACY]. If playerCountry matches
                // neither constant, nothing is added and countriesList keeps its earlier contents.
                if(playerCountry == GameJP.COUNTRY.UNION) {countriesList.add(GameJP.COUNTRY.UNION); countriesList.add(GameJP.COUNTRY.CONFEDERACY);}
                else if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {countriesList.add(GameJP.COUNTRY.CONFEDERACY); countriesList.add(GameJP.COUNTRY.UNION);}
                break;
            // Only reached for an id outside the eight levels; the lists and playerCountry are
            // then left untouched.
            default:
                GameJP.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * Returns the briefing text for one side of the current level, with the commander's name built
     * into it. The text depends on levelInt and on the country asked for. A country other than the
     * two sides, or an id with no case, yields an empty string.
     */
    String getBriefing(int country) {
        String name = "";
        // Player 2 is used only when all three conditions hold: a skirmish, two human players, and
        // a side other than the stored current player's. For example, in a two-player skirmish
        // where the current player is Union, the Confederate briefing greets Player 2 while the
        // Union one uses Settings.playerName. If any condition fails, including every non-skirmish
        // game, both briefings use the player's name.
        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry) {
            name = "Player 2";
        }
        else {
            name = Settings.playerName;
        }
        // Starts empty, so the method returns an empty string rather than null when no case or
        // country branch matches.
        String briefing = "";
        switch (levelInt) {
            case LEVEL0_TEST:
                // Each case tests the Confederacy first and the Union second, with no final else.
                // The name is concatenated into the text here, so changing the player's name later
                // does not alter a briefing already stored by the constructor.
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    // The literal XXX inside the briefings is returned as written; nothing in this
                    // method removes it or splits on it.
                    briefing = "TEST, West Virginia, June 3, 1861\n\n" +
                            "Welcome, General " + name + "! These damn Yankees feel like they can " +
                            "just push us around and make us submit? Well we ain't been licked yet, and we " +
                            "ain't going no where. Our small force has concentrated at the strategic town of Philippi, surrounded by an " +
                            "unwelcoming population. The boys here are mostly raw recruits so we need to use them carefully. The Yankees " +
                            "don't seem to be in the area, so take your time to get adjusted.XXX" +
                            "Looks like it'll be another beautiful quiet day up here in the mountains.\n\n" +
                            "Colonel George A. Porterfield";

                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "TEST, West Virginia, June 3, 1861\n\n" +
                            "Welcome, General " + name + "! Damn these rebels! They must be destroyed! " +
                            "Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain " +
                            "control of the Baltimore & Ohio Railroad line. There's talk that this area of Virginia will secede from " +
                            "the Southern secession and form their own state! It seems unlikely to me, but we must do all we can to " +
                            "protect the pro Union citizens in the area. Most of your command is made up of good" +
                            "XXX" +
                            "loyal Virginians, but they are poorly trained for combat. The Rebels in the area are under the command of " +
                            "Porterfield, and are skulking in the town of Philippi. General Kelly is under the impression that a main " +
                            "thrust on the western side of the river, with a secondary attack on the eastern side, should yield " +
                            "excellent results. You are in command, General. This will be the first land battle of this civil war, so give the folks back home something to cheer about!\n\n" +
                            "Brigadier General Thomas A. Morris";
                }
                break;
            // Both Philippi texts are identical to the test level's apart from the place name in
            // the heading.
            case LEVEL1_PHILIPPI:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Philippi, West Virginia, June 3, 1861\n\n" +
                            "Welcome, General " + name + "! These damn Yankees feel like they can " +
                            "just push us around and make us submit? Well we ain't been licked yet, and we " +
                            "ain't going no where. Our small force has concentrated at the strategic town of Philippi, surrounded by an " +
                            "unwelcoming population. The boys here are mostly raw recruits so we need to use them carefully. The Yankees " +
                            "don't seem to be in the area, so take your time to get adjusted.XXX" +
                            "Looks like it'll be another beautiful quiet day up here in the mountains.\n\n" +
                            "Colonel George A. Porterfield";

                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Philippi, West Virginia, June 3, 1861\n\n" +
                            "Welcome, General " + name + "! Damn these rebels! They must be destroyed! " +
                            "Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain " +
                            "control of the Baltimore & Ohio Railroad line. There's talk that this area of Virginia will secede from " +
                            "the Southern secession and form their own state! It seems unlikely to me, but we must do all we can to " +
                            "protect the pro Union citizens in the area. Most of your command is made up of good" +
                            "XXX" +
                            "loyal Virginians, but they are poorly trained for combat. The Rebels in the area are under the command of " +
                            "Porterfield, and are skulking in the town of Philippi. General Kelly is under the impression that a main " +
                            "thrust on the western side of the river, with a secondary attack on the eastern side, should yield " +
                            "excellent results. You are in command, General. This will be the first land battle of this civil war, so give the folks back home something to cheer about!\n\n" +
                            "Brigadier General Thomas A. Morris";
                }
                break;
            case LEVEL2_RICH_MOUNTAIN:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    // The name appears twice in this briefing, and both occurrences follow the
                    // same Player 2 rule chosen above.
                    briefing = "Rich Mountain, Virginia, July 12, 1861\n\n" +
                            "The Battle of Philippi was expertly handled! Well done, General " + name + "! " +
                            "The Federals are coming in force, so we were obliged to abandon Philippi for the more defensive position here at " +
                            "Rich Mountain. You see those mountains? Those areas are totally impassable. This is the best place we have left "  +
                            "to defend against the Yankees, so hold them off as best you can. XXX" +
                            "If they force through the mountain pass and take Beverly then western Virginia is lost. We have "  +
                            "another small force protecting a pass to the north. If it seems the Yankees are coming for you, I'll send " +
                            "you some reinforcements. I have great faith in you, General " + name + ". Hold that pass!\n\n" +
                            "Lieutenant Colonel Pengram ";
                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Rich Mountain, Virginia, July 12, 1861\n\n" +
                    "The Rebels fled Philippi like a heard of Buffalo! Now they're trying to hold us off at the mountain pass here at " +
                    "Rich Mountain. You see those mountains? Those areas are totally impassable, so we need to move our forces " +
                    "through the gaps in the mountain. Personally, I can't wait for you to take command and whip them again "+
                    "with our superior forces! Yet, General McClellan is feeling cautious. After my meeting with him, "+
                    "he seems to think the Rebels have a whole army here! XXX" +
                    "He has compromised to allow you to attack the Confederates at Camp Garnett to the east, on condition that you " +
                    "attack through more than one gap through the mountain. Force a way through and take Beverly. We will then be able to " +
                    "secure the loyal western counties of Virginia. A few reinforcements are on the way from General McClellan. I have great faith " +
                    "in you, General " + name + ". Whip 'em good!\n\n" +
                    "Brigadier General William S. Rosecrans";
                }
                break;
            case LEVEL3_MATHIAS_POINT:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Mathias Point, Virginia, "+ "27 June, 1861\n\n" +
                "Well I don't know why they sent the esteemed General " + name +" to us. All we doing is setting up a battery " +
                    "at Mathias Point on the Potomac River. I don't think the Yankees even know what we up to. Important job, "+
                    "though. When we get the battery set up we could make raids into Maryland and cut off their sea communications " +
                    "to Washington, so I'm mighty glad to have you with us.XXX" +
                    "We don't have anything like an army here, but should those " +
                    "Yankees try anything, we can bring in some help from Major Mayo, who's just a little ways off to the south. " +
                    "Ain't nothing gonna happen here, if you ask me. I intend to go for a walk by the river after I " +
                    "finish my coffee. Your welcome to join me.\n\n" +
                    "Colonel Daniel Ruggles";
            } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Mathias Point, Virginia, "+ "27 June, 1861\n\n" +
"Lincoln has noticed your abilities as a commander on land, now let's see if those abilities translate to attacks made from the sea! The Confederates are installing batteries at Mathias Point in an effort to gain control of the Potomac River. " +
"From this point they could make raids into Maryland and cut off communications by sea to Washington DC. We cannot allow that to happen!XXX" +
"We have two gunboats, the Thomas Freeborn and the Reliance,"+
" plus a landing party to take the point. You are to land the troops at a suitable location, while the gunboats keep the Rebels at bay." +
" Good luck, General " + name + ".\n\n" +
"Commander James H. Ward";
                }
                break;
            case LEVEL4_BLACKBURNS_FORD:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Blackburn's Ford, Virginia, "+"18 July, 1861\n\n" +
                    "Welcome to Bull Run, General " + name + ". The Yankee advance guard is on the way! They've pushed our boys out of " +
                    "Centerville and are moving south towards your position. It will be foolish if they attack today, but prepare your positions in any case.XXX" +
                    "We must hold the Bull Run crossings while we await reinforcements from Johnston. " +
                    "His forces will be arriving by rail at Manassas Junction to the south. The Bull Run is the last natural obstacle between Manassas " +
                    "and the Union army so hold at all costs!\n\n" +
                    "General Beauregard ";
                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Blackburn's Ford, Virginia, "+"18 July, 1861\n\n" +
                "Damn that McDowell! Lincoln is a fool to put that man at the head of this army! Our orders are to keep up the "+
                "impression that we are advancing on Manassas, but not to bring about a general engagement.XXX"+
                "Nonsense! The rebels are on the run " +
                "and we will continue to drive these secessionists south and capture the fords across the Bull Run. Then Washington will learn who this army " +
                "should rightly belong to! Me! And you're the one who's going to help me do it, " + name + "!\n\n" +
                "Brigadier General Tyler";
                }
                break;
            case LEVEL5_MATTHEWS_HILL:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Matthews Hill, Manassas, Virginia, "+"July 21, 1861\n\n" +
                    "I just got word of our plan from Generals Johnston and Beauregard. Apparently we are to swing around and destroy the " +
                    "Yankees on our right flank. And where are we? On the damn left flank! And I was just itching for a fight! " +
                    "This is the battle that could decide the fate of our Confederacy, and it looks like we're going to " +
                    "sit here at the bridge on guard duty. Damnation!XXX" +
                    "Wait a moment... I have just received a message from our spotters. "+
                    "Our flank has been turned! Looks like the Yankees have their own plan and they've put it into operation before us! " +
                    "Don't worry about the bridge, General " + name +". Those damn Yankees are coming from the North! " +
                    "Get to Matthews Hill and defend it for as long as you can with the few good fellows we have here.\n\n" +
                    "Colonel 'Shanks' Evans";
                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Matthews Hill, Manassas, Virginia, "+"July 21, 1861\n\n"+
                "Delays, delays, and more damn delays! And if the boys would just march in an orderly fashion, "+
                "we could get there much faster! We are marching around the flank of the entire Confederate army. "+
                "So far, it has happened without incident from the enemy. Hopefully they still don't know we're this far north and thus catch them by surprise.XXX" +
                "Our orders are to destroy the weak Confederate northern flank, while Tyler keeps the Rebels occupied at the bridge." +
                " We can then push south and fall upon the exposed Confederate centre. " +
                "But we need to be quick, and we'll need to be quiet, or they'll simply redeploy their defences to face us. Hit them with everything you've got, General " + name + ".\n\n" +
                "Brigadier General David Hunter";
                }
                break;
            case LEVEL6_HENRY_HILL:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Henry Hill, Manassas, Virginia, "+"July 21, 1861\n\n" +
                    "Expertly done, General " + name + ". " +
                    "You held off the Federals long enough for us to build a defensive line here on Henry Hill. " +
                    "Friendly reinforcements seem to be moving in this direction. It seems that Beauregard has finally understood the situation, " +
                    "and has cancelled his own attack on the right.XXX" +
                    "Henry Hill is where this battle will be " +
                    "fought. If we win here, we will have prevailed today. " +
                    "'Jeb' Stuart will be arriving on the field behind our left flank. Order him to charge the enemy if you think it necessary. " +
                    "If those gentlemen in blue continue on their way toward us, we'll give them the bayonet.\n\n" +
                    "Brigadier General T. J. Jackson";
                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Henry Hill, Manassas, Virginia, "+"July 21, 1861\n\n" +
                    "We're pressing them hard, General! " +
                    "We have been consolidating our forces after the fight for Matthews Hill. Now, General " + name +
                    ", you will command this final attack on Henry Hill! We will then have rolled up the whole Confederate army!XXX" +
                    "More reinforcements are one the way here, but we must press on at once. " +
                    "We will soon be in Richmond and the war will be over! Victory! Victory! " +
                    "The day is ours!\n\n" +
                    "Brigadier General Irvin McDowell";
                }
                break;
            case LEVEL7_WILSONS_CREEK:
                if (country == GameJP.COUNTRY.CONFEDERACY) {
                    briefing = "Wilson's Creek, Missouri, "+"August 10, 1861\n\n"+
                    "Welcome to Missouri, General " + name + "! " +
                    "Well, looks like we better stay put for a while. The planned attack on the union forces has " +
                    "been delayed as we don't yet have the ability of keeping our powder dry. So camp your boys around Wilson's Creek. " +
                    "Now, don't you go worrying, General, we'll avenge those folks of the St Louis " +
                    "Massacre before too long.XXX" +
                    "General Rains is reporting union cannon fire in the north. He's always been the panicky " +
                    "type and i don't hear a thing. I'll head over there and put this matter to rest after I've finished " +
                    "my breakfast. You get the boys rested for now.\n\n" +
                    "Brigadier General Benjamin McCulloch";
                } else if (country == GameJP.COUNTRY.UNION) {
                    briefing = "Wilson's Creek, Missouri, "+"August 10, 1861\n\n" +
"I heard about the victory you pulled off at Bull Run, General " + name + ". Let's see if you can do the same " +
"thing here in Missouri! Those damned secessionists have camped along Wilsons Creek and we are absolutely "+
"resolved to destroying them. To hell with Fremont and his caution, sitting on " +
"his backside in St Louis. If he won't send me the reinforcements I need for " +
"this fight, I will take matters into my own hands.XXXI simply cannot abide laying back to wait for those rebel scoundrels to " +
"attack us. Fortunately, General Franz Sigel, has had an excellent idea by which his force will attack from the south east, " +
"while our main body will attack the Confederate position in the north. Our army is outnumbered, but this surprise attack and the resulting " +
"chaos, should be enough to win us the day.\n\n" +
"Brigadier General Nathaniel Lyon";
                }
                break;
            // Any id without a briefing ends here, keeping the empty string set above.
            default:

                break;
        }
        return briefing;
    }

    /**
     * Turns a level name into an id by exact, case-sensitive comparison against each name
     * constant. Example: "Henry Hill" sets levelInt to 6, while "henry hill" or "Henry Hill "
     * matches nothing and leaves the test id 0 in place. All names differ, so at most one test
     * succeeds and the order of the checks has no effect.
     */
    void initLevelBuilder(String levelName) {
        // The name is stored as given, even when it matches no level, and is also written to the
        // log.
        this.levelName = levelName;
        GameJP.Log("Loading Level: "+ levelName);
        // contentEquals throws NullPointerException when levelName is null; by then the null has
        // already been stored and logged.
        if(levelName.contentEquals(LEVEL1_PHILIPPI_NAME)) {levelInt = LEVEL1_PHILIPPI;}
        if(levelName.contentEquals(LEVEL2_RICH_MOUNTAIN_NAME)) {levelInt = LEVEL2_RICH_MOUNTAIN;}
        if(levelName.contentEquals(LEVEL3_MATHIAS_POINT_NAME)) {levelInt = LEVEL3_MATHIAS_POINT;}
        if(levelName.contentEquals(LEVEL4_BLACKBURNS_FORD_NAME)) {levelInt = LEVEL4_BLACKBURNS_FORD;}
        if(levelName.contentEquals(LEVEL5_MATTHEWS_HILL_NAME)) {levelInt = LEVEL5_MATTHEWS_HILL;}
        if(levelName.contentEquals(LEVEL6_HENRY_HILL_NAME)) {levelInt = LEVEL6_HENRY_HILL;}
        // The test name is checked last; a match only sets the value the field already starts
        // with.
        if(levelName.contentEquals(LEVEL7_WILSONS_CREEK_NAME)) {levelInt = LEVEL7_WILSONS_CREEK;}
        //TEST
        if(levelName.contentEquals(LEVEL0_TEST_NAME)) {levelInt = LEVEL0_TEST;}
    }
    /**
     * Final build step, called once at the end of the constructor after every per-level field has
     * been set.
     */
    void finalizeLevelBuilder() {
        // The country argument is the Confederacy constant itself rather than
        // victoryOriginalOwner. The two agree for every shown level, but changing one does not
        // change the other.
        victoryCondition = new VictoryCondition(gameState,numTurns,GameJP.COUNTRY.CONFEDERACY);
        placeVictoryLocations(Points);
		placeAiHoldLocations();
        // Units are placed last, after the victory locations, which all receive the same Points
        // value, and the AI hold locations.
        placeUnits();
    }
}
