/*
 * Sets up the Wilson's Creek level, the longest of these three at 20 turns. The constructor sets
 * the level name, stores a briefing for each side from GET_BRIEFING, marks the map edges, builds a
 * VictoryCondition from numTurns, places victory locations, AI hold locations and units, fills
 * team 0 with the Confederacy and team 1 with the Union, and lists the player's own country first
 * among the playable ones. GET_BRIEFING reads Settings each time, so the name in the text follows
 * the settings current when the level is created.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level7WilsonsCreek extends Level {

    public static final String NAME = "Wilson's Creek";
    public static final int Points = 10000;

    /**
     * Returns the Confederate or Union briefing and the empty string for any other country. The
     * addressed name is resolved first: in a two-player skirmish with
     * Settings.playerCurrentCountry set to CONFEDERACY, a request for UNION gets "Player 2"; a
     * single-player game or campaign uses Settings.playerName for both sides.
     */
    public static String GET_BRIEFING(int country){
        String playerName;
        if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
            if (country  != Settings.playerCurrentCountry) {
                playerName = "Player 2";
            } else {
                playerName = Settings.playerName;
            }
        } else {
            playerName = Settings.playerName;
        }

        String briefingString = "";
        if (country == GameJP.COUNTRY.CONFEDERACY) {
            // The "XXX" marker splits this text into two paragraphs and stays in the returned
            // string unchanged.
            briefingString = "Wilson's Creek, Missouri, August 10, 1861" + "\n"
                    + "\n"
                    + "Welcome to Missouri, General " + playerName + "! Well, looks like " +
                    "we better stay put for a while. The planned attack on the union forces has " +
                    "been delayed as we don't yet have the ability of keeping our powder dry. " +
                    "So camp your boys around Wilson's Creek. " +
                    "Now, don't you go worrying, General, we'll avenge those folks of " +
                    "the St Louis Massacre before too long." + "XXX"
                    + "General Rains is reporting union cannon fire in the north. He's always been " +
                    "the panicky type and i don't hear a thing. I'll head over there and put this matter " +
                    "to rest after I've finished my breakfast. You get the boys rested for now." + "\n"
                    + "\n"
                    + "Brigadier General Benjamin McCulloch";

        } else if (country == GameJP.COUNTRY.UNION) {
            briefingString = "Wilson's Creek, Missouri, August 10, 1861" + "\n"
                    + "\n"
                    + "I heard about the victory you pulled off at Bull Run, General " + playerName + ". Let's see if you " +
                    "can do the same thing here in Missouri! Those damned secessionists have camped along Wilsons Creek " +
                    "and we are absolutely resolved to destroying them. To hell with Fremont and his caution, " +
                    "sitting on his backside in St Louis. If he won't send me the reinforcements I need for " +
                    "this fight, I will take matters into my own hands." + "XXX"
                    + "I simply cannot abide laying back to wait for those rebel scoundrels to attack us. " +
                    "Fortunately, General Franz Sigel, has had an excellent idea by which his force will " +
                    "attack from the south east, while our main body will attack the Confederate position " +
                    "in the north. Our army is outnumbered, but this surprise attack and the resulting chaos, " +
                    "should be enough to win us the day." + "\n"
                    + "\n"
                    + "Brigadier General Nathaniel Lyon" ;
        }
        return briefingString;
    }

    public Level7WilsonsCreek(GameState gameState){
        super(gameState);

        levelName = Level7WilsonsCreek.NAME;
        GameJP.Log("Loading Level: " + this.levelName);

        // Briefings for both sides are built up front, so the text is fixed once the constructor
        // finishes.
        briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
        briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

        //Edges of the map
        countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
        countryEdges[GameJP.COUNTRY.UNION] = 0;

        //Victory Condition
        numTurns = 20;
        // The 20 stored in numTurns is passed straight through as the turn limit.
        victoryCondition = new VictoryCondition(gameState, this.numTurns, 0);
        victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;

        placeVictoryLocations(Level7WilsonsCreek.Points);
        placeAiHoldLocations();
        // The placement calls run after the victory fields are set and before the teams and
        // countries lists are filled.
        placeUnits();

        //Countries in each team
        teamList0.add(GameJP.COUNTRY.CONFEDERACY);
        teamList1.add(GameJP.COUNTRY.UNION);

        this.playerCountry = Settings.playerCurrentCountry;

        //Create the list of playable countries for this level
        if (this.playerCountry == GameJP.COUNTRY.UNION){
            countriesList.add(GameJP.COUNTRY.UNION);
            countriesList.add(GameJP.COUNTRY.CONFEDERACY);
        }else if (this.playerCountry == GameJP.COUNTRY.CONFEDERACY){
            countriesList.add(GameJP.COUNTRY.CONFEDERACY);
            countriesList.add(GameJP.COUNTRY.UNION);
        }
    }
}
