package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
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
		Game.Log("Loading Level: " + levelName);
		
	
		//COUNTRY CONFEDERACY and UNION defined in Game.java
		
		
		//BRIEFINGS: text that appears at the start of the level
		briefing[Game.COUNTRY.CONFEDERACY] = "test..did you set up the LevelTest class? country edges etc?";
		briefing[Game.COUNTRY.UNION] = "test..did you set up the LevelTest class? country edges etc?";

		
		//COUNTRY EDGES, one value per country
		countryEdges[Game.COUNTRY.CONFEDERACY] = 1;
		countryEdges[Game.COUNTRY.UNION] = 0;
		
		
		numTurns = 16;
		// The value of numTurns is copied into VictoryCondition here. Set numTurns before this
		// line, because a later change will not reach the condition.
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = Game.COUNTRY.CONFEDERACY;
		
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();
		
		//Group teams by country. Use constants that are defined in Game.java
		teamList0.add(Game.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(Game.COUNTRY.UNION); //UNION

		// If playerCountry is neither UNION nor CONFEDERACY, neither branch runs and countriesList
		// gets no entries.
		playerCountry = Settings.playerCurrentCountry;
		//List the player's country first, then the opponent
		if(playerCountry == Game.COUNTRY.UNION){
			
			countriesList.add(Game.COUNTRY.UNION);
			
			countriesList.add(Game.COUNTRY.CONFEDERACY);
			
		
		} else if(playerCountry == Game.COUNTRY.CONFEDERACY){
			
			countriesList.add(Game.COUNTRY.CONFEDERACY);
			
			countriesList.add(Game.COUNTRY.UNION);
			
		
		}
		
	}
	
}
