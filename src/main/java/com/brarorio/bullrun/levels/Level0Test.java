package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level0Test extends Level {
	
	public final static String NAME = "test";
	
	/**
	 * Handed to placeVictoryLocations. It is twice the 10000 that the other levels pass.
	 */
	public final static int Points = 20000;
	

	
	public Level0Test(GameState gameState){

		super(gameState);
		
		levelName = NAME;
		GameJP.Log("Loading Level: " + levelName);
		
	
		//COUNTRY CONFEDERACY and UNION defined in GameJP.java
		
		
		//BRIEFINGS: text that appears at the start of the level
		briefing[GameJP.COUNTRY.CONFEDERACY] = "test..did you set up the LevelTest class? country edges etc?";
		briefing[GameJP.COUNTRY.UNION] = "test..did you set up the LevelTest class? country edges etc?";

		
		//COUNTRY EDGES, one value per country
		countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
		countryEdges[GameJP.COUNTRY.UNION] = 0;
		
		
		numTurns = 16;
		// The value of numTurns is copied into VictoryCondition here. Set numTurns before this
		// line, because a later change will not reach the condition.
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
		
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();
		
		//Group teams by country. Use constants that are defined in GameJP.java
		teamList0.add(GameJP.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(GameJP.COUNTRY.UNION); //UNION

		// If playerCountry is neither UNION nor CONFEDERACY, neither branch runs and countriesList
		// gets no entries.
		playerCountry = Settings.playerCurrentCountry;
		//List the player's country first, then the opponent
		if(playerCountry == GameJP.COUNTRY.UNION){
			
			countriesList.add(GameJP.COUNTRY.UNION);
			
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
			
		
		} else if(playerCountry == GameJP.COUNTRY.CONFEDERACY){
			
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
			
			countriesList.add(GameJP.COUNTRY.UNION);
			
		
		}
		
	}
	
}
