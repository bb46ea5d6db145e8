/*
 * Sets up the Henry Hill level in the same way as the other levels built on Level, here with a
 * 15-turn victory condition. The constructor stores a briefing for each side, sets map edges and
 * teams, places victory locations, AI hold locations and units, and orders the playable countries
 * with the player's side first. GET_BRIEFING picks the name to address from Settings, so its text
 * depends on the skirmish and two-player flags at the time of the call.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level6HenryHill extends Level {

    public static final String NAME = "Henry Hill";
    /**
     * Passed to placeVictoryLocations by the constructor as the score for this level's locations.
     */
    public static final int Points = 10000;

    /**
     * Builds the text for the requested country and returns "" for any other value. The name is
     * "Player 2" only in a two-player skirmish and only for the side that is not
     * Settings.playerCurrentCountry; every other case uses Settings.playerName.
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
            // Like the Union text, this splices playerName into the middle of the first paragraph,
            // so both branches depend on the name chosen above.
            briefingString = "Henry Hill, Manassas, Virginia, July 21, 1861" + "\n"
                    + "\n"
                    + "Expertly done, General " + playerName + ". You held off the Federals long enough for us to " +
                    "build a defensive line here on Henry Hill. Friendly reinforcements seem to be " +
                    "moving in this direction. It seems that Beauregard has finally understood " +
                    "the situation, and has cancelled his own attack on the right." + "XXX"
                    + "Henry Hill is where this battle will be fought. If we win here, we " +
                    "will have prevailed today. 'Jeb' Stuart will be arriving on the field behind our " +
                    "left flank. Order him to charge the enemy if you think it necessary. If " +
                    "those gentlemen in blue continue on their way toward us, we'll give them " +
                    "the bayonet."  + "\n"
                    + "\n"
                    + "Brigadier General T. J. Jackson";

        } else if (country == GameJP.COUNTRY.UNION) {
            briefingString = "Henry Hill, Manassas, Virginia, July 21, 1861" + "\n"
                    + "\n"
                    + "We're pressing them hard, General! We have been consolidating our forces after the fight " +
                    "for Matthews Hill. Now, General " + playerName + ", you will command " +
                    "this final attack on Henry Hill! We will then have rolled up the whole Confederate army!" + "XXX"
                    + "More reinforcements are one the way here, but we must press on at once. We " +
                    "will soon be in Richmond and the war will be over! Victory! Victory! The " +
                    "day is ours!" + "\n"
                    + "\n"
                    + "Brigadier General Irvin McDowell" ;
        }
        return briefingString;
    }

    public Level6HenryHill(GameState gameState){
        super(gameState);

        levelName = Level6HenryHill.NAME;
        GameJP.Log("Loading Level: " + this.levelName);

        // Each slot is filled by calling GET_BRIEFING with that slot's own country index.
        briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
        briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

        //Edges of the map
        countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
        countryEdges[GameJP.COUNTRY.UNION] = 0;

        //Victory Condition
        numTurns = 15;
        // VictoryCondition receives the 15 stored in numTurns just above.
        victoryCondition = new VictoryCondition(gameState, this.numTurns, 0);
        victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;

        placeVictoryLocations(Level6HenryHill.Points);
        placeAiHoldLocations();
        placeUnits();

        //Countries in each team
        teamList0.add(GameJP.COUNTRY.CONFEDERACY);
        teamList1.add(GameJP.COUNTRY.UNION);

        // Settings.playerCurrentCountry is copied at construction, and the branch below uses that
        // copy.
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
