/*
 * Sets up the Matthews Hill level on top of the shared Level base. The constructor fills in the
 * level name, one briefing per side, the map edges, a 13-turn victory condition, the victory and
 * AI hold locations, the units, the two teams and the order of playable countries. GET_BRIEFING is
 * static and reads Settings when it is called, so the briefings stored by the constructor use the
 * player name and skirmish mode in force when the level is built.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level5MattHill extends Level {

    public static final String NAME = "Matthews Hill";
    /**
     * Score value handed to placeVictoryLocations when the level is constructed.
     */
    public static final int Points = 10000;

    /**
     * Returns the briefing for one side; any country value other than CONFEDERACY or UNION falls
     * through both branches and yields the empty string. Only in a two-player skirmish does the
     * name differ by side: with Settings.playerCurrentCountry set to UNION, asking for CONFEDERACY
     * addresses "Player 2", while asking for UNION uses Settings.playerName.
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
            // The literal "XXX" between the two paragraphs is kept in the returned text exactly as
            // written.
            briefingString = "Matthews Hill, Manassas, Virginia, July 21, 1861" + "\n"
                    + "\n"
                    + "I just got word of our plan from Generals Johnston and Beauregard. " +
                    "Apparently we are to swing around and destroy the Yankees on our right flank. " +
                    "And where are we? On the damn left flank! And I was just itching for a fight! " +
                    "This is the battle that could decide the fate of our Confederacy, and it looks " +
                    "like we're going to sit here at the bridge on guard duty. Damnation!" + "XXX"
                    + "Wait a moment... I have just received a message from our spotters. " +
                    "Our flank has been turned! Looks like the Yankees have their own plan and they've put " +
                    "it into operation before us! Don't worry about the bridge, General " + playerName + ". " +
                    "Those damn Yankees are coming from the North! Get to Matthews Hill and defend it for " +
                    "as long as you can with the few good fellows we have here." + "\n"
                    + "\n"
                    + "Colonel 'Shanks' Evans";
        } else if (country == GameJP.COUNTRY.UNION) {
            briefingString = "Matthews Hill, Manassas, Virginia, July 21, 1861" + "\n"
                    + "\n"
                    + "Delays, delays, and more damn delays! And if the boys would just march in an orderly " +
                    "fashion, we could get there much faster! We are marching around the flank of the entire " +
                    "Confederate army. So far, it has happened without incident from the enemy. Hopefully they " +
                    "still don't know we're this far north and thus catch them by surprise." + "XXX"
                    + "Our orders are to destroy the weak Confederate northern flank, while Tyler keeps the " +
                    "Rebels occupied at the bridge. We can then push south and fall upon the exposed Confederate " +
                    "centre. But we need to be quick, and we'll need to be quiet, or they'll simply redeploy " +
                    "their defences to face us. Hit them with everything you've got, General " + playerName + "." +
                    "\n"
                    + "\n"
                    + "Brigadier General David Hunter";
        }
        return briefingString;
    }

    public Level5MattHill(GameState gameState){
        super(gameState);

        levelName = Level5MattHill.NAME;
        GameJP.Log("Loading Level: " + this.levelName);

        // Both sides get a briefing whichever country the player picked, so each array slot is
        // filled before play starts.
        briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
        briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

        //Edges of the map
        countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
        countryEdges[GameJP.COUNTRY.UNION] = 0;

        //Victory Condition
        numTurns = 13;
        // The turn limit comes from the numTurns field just set, so changing that one value
        // changes both.
        victoryCondition = new VictoryCondition(gameState, this.numTurns, 0);
        victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;

        placeVictoryLocations(Level5MattHill.Points);
        placeAiHoldLocations();
        placeUnits();

        //Countries in each team
        teamList0.add(GameJP.COUNTRY.CONFEDERACY);
        teamList1.add(GameJP.COUNTRY.UNION);

        // Read from Settings at construction time; later changes to the setting do not reach this
        // level.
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
