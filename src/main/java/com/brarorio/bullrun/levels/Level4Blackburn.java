/*
 * Prepares the Blackburn's Ford level. The constructor fills the inherited Level fields with both
 * sides' briefings, edge values 1 and 0, an 18-turn victory condition whose original owner is the
 * Confederacy, and the placement, team and country lists. Briefings come from the static
 * GET_BRIEFING, which picks a fixed text per country and inserts either Settings.playerName or
 * Player 2 depending on skirmish settings.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level4Blackburn extends Level {
	
	public final static String NAME = "Blackburn's Ford";
	public final static int Points = 10000;
	
	 
	public static String GET_BRIEFING(int country){
		
		String playerName;
		
		// Player 2 is used only when skirmish and two-player mode are both on and the requested
		// country is not Settings.playerCurrentCountry.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
			playerName = "Player 2";	
		}else{
			playerName = Settings.playerName;
		}
	
		// Returned unchanged, as an empty string, for any code other than CONFEDERACY or UNION.
		String str = "";
		if(country == GameJP.COUNTRY.CONFEDERACY){
			str = "Blackburn's Ford, Virginia, 18 July, 1861\n\nWelcome to Bull Run, General " + playerName + ". The Yankee advance guard is on the way! They've pushed our boys out of Centerville and are moving south towards your position. It will be foolish if they attack today, but prepare your positions in any case.XXXWe must hold the Bull Run crossings while we await reinforcements from Johnston. His forces will be arriving by rail at Manassas Junction to the south. The Bull Run is the last natural obstacle between Manassas and the Union army so hold at all costs!\n\nGeneral Beauregard ";
		}else if(country == GameJP.COUNTRY.UNION){
			str = "Blackburn's Ford, Virginia, 18 July, 1861\n\nDamn that McDowell! Lincoln is a fool to put that man at the head of this army! Our orders are to keep up the impression that we are advancing on Manassas, but not to bring about a general engagement.XXXNonsense! The rebels are on the run and we will continue to drive these secessionists south and capture the fords across the Bull Run. Then Washington will learn who this army should rightly belong to! Me! And you're the one who's going to help me do it, " + playerName + "!\n\nBrigadier General Tyler";
		}
		return str;
	}
	
	public Level4Blackburn(GameState gameState){
		super(gameState);
		
		levelName = NAME;
		GameJP.Log("Loading Level: " + levelName);
		
		briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
		briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

		countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
		countryEdges[GameJP.COUNTRY.UNION] = 0;
		
		
		numTurns = 18;
		// numTurns is passed by value here, so it must already hold 18 when this line runs.
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
		
		// Victory locations receive this level's Points, 10000, before AI hold locations and units
		// are placed.
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();

		teamList0.add(GameJP.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(GameJP.COUNTRY.UNION); //UNION
		
		//List the player's country first, then the opponent
		playerCountry = Settings.playerCurrentCountry;
		// Orders countriesList with the player first and the opponent second; other playerCountry
		// values add nothing.
		if(playerCountry == GameJP.COUNTRY.UNION){
			countriesList.add(GameJP.COUNTRY.UNION);
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
		
		} else if(playerCountry == GameJP.COUNTRY.CONFEDERACY){
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
			countriesList.add(GameJP.COUNTRY.UNION);
		
		}
		
	}
	
}
