/*
 * Configures the Mathias Point level through the inherited Level fields. GET_BRIEFING returns one
 * of two fixed texts for the given country with a player name inserted. That name depends on
 * skirmish mode, the two-player flag and the player's current country in Settings. The constructor
 * then sets edge values 1 and 2 and a 16-turn victory condition with the Confederacy as original
 * owner. It calls the three placement methods with 10000 victory points and orders countriesList
 * so the player's side comes first.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level3MathiasPoint extends Level {
	
	public final static String NAME = "Mathias Point";
	public final static int Points = 10000;
	
	 
	public static String GET_BRIEFING(int country){
		
		String playerName;
		
		// Example: in a two-player skirmish with the player on CONFEDERACY, a call for UNION gets
		// Player 2 and a call for CONFEDERACY gets Settings.playerName. Without skirmish or
		// two-player mode, both get the stored name.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
			playerName = "Player 2";	
		}else{
			playerName = Settings.playerName;
		}
	
		// Left empty when the code matches neither constant.
		String str = "";
		if(country == GameJP.COUNTRY.CONFEDERACY){
			str = "Mathias Point, Virginia, 27 June, 1861\n\nWell I don't know why they sent the esteemed General " + playerName + " to us. All we doing is setting up a battery at Mathias Point on the Potomac River. I don't think the Yankees even know what we up to. Important job, though. When we get the battery set up we could make raids into Maryland and cut off their sea communications to Washington, so I'm mighty glad to have you with us.XXXWe don't have anything like an army here, but should those Yankees try anything, we can bring in some help from Major Mayo, who's just a little ways off to the south. Ain't nothing gonna happen here, if you ask me. I intend to go for a walk by the river after I finish my coffee. Your welcome to join me.\n\nColonel Daniel Ruggles";
		}else if(country == GameJP.COUNTRY.UNION){
			str = "Mathias Point, Virginia, 27 June, 1861\n\nLincoln has noticed your abilities as a commander on land, now let's see if those abilities translate to attacks made from the sea! The Confederates are installing batteries at Mathias Point in an effort to gain control of the Potomac River. From this point they could make raids into Maryland and cut off communications by sea to Washington DC. We cannot allow that to happen!XXXWe have two gunboats, the Thomas Freeborn and the Reliance, plus a landing party to take the point. You are to land the troops at a suitable location, while the gunboats keep the Rebels at bay. Good luck, General " + playerName + ".\n\nCommander James H. Ward";
		}
		return str;
	}
	
	public Level3MathiasPoint(GameState gameState){

		super(gameState);
		
		levelName = NAME;
		GameJP.Log("Loading Level: " + levelName);
		
		// Both briefings are stored whichever side the player takes, each built from the settings
		// at construction time.
		briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
		briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

		countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
		countryEdges[GameJP.COUNTRY.UNION] = 2;
		
		
		numTurns = 16;
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
		
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();

		teamList0.add(GameJP.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(GameJP.COUNTRY.UNION); //UNION
		
		//List the player's country first, then the opponent
		playerCountry = Settings.playerCurrentCountry;
		// The player's country goes at index 0 of countriesList; an unmatched value leaves it
		// without entries from this constructor.
		if(playerCountry == GameJP.COUNTRY.UNION){
			countriesList.add(GameJP.COUNTRY.UNION);
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
		} else if(playerCountry == GameJP.COUNTRY.CONFEDERACY){
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
			countriesList.add(GameJP.COUNTRY.UNION);
		}
	}
	
}
