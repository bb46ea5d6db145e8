/*
 * Builds the Philippi level by filling the fields inherited from Level. A static GET_BRIEFING
 * picks one of two fixed briefing texts by country and splices in a player name taken from global
 * Settings, so its output depends on the settings at the moment it is called. The constructor
 * stores both sides' briefings, sets per-country edge values, creates an 11-turn victory condition
 * with the Confederacy as original owner and runs the three placement calls. It then groups the
 * teams and lists the player's country before the opponent's.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level1Philippi extends Level {
	
	public final static String NAME = "Philippi";
	public final static int Points = 10000;
	 
	public static String GET_BRIEFING(int country){
		
		String playerName;
		
		// All three conditions must hold for the Player 2 label: for example, in a two-player
		// skirmish with playerCurrentCountry set to UNION, the CONFEDERACY briefing greets Player
		// 2 while the UNION one uses Settings.playerName.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
			playerName = "Player 2";	
		}else{
			playerName = Settings.playerName;
		}
	
		// Remains empty for any code other than the two country constants, so an unknown country
		// gets an empty briefing, not null.
		String str = "";
		if(country == GameJP.COUNTRY.CONFEDERACY){
			str = "Philippi, West Virginia, June 3, 1861\n\nWelcome, General " +playerName+"! These damn Yankees feel like they can just push us around and make us submit? Well we ain't been licked yet, and we ain't going no where. Our small force has concentrated at the strategic town of Philippi, surrounded by an unwelcoming population. The boys here are mostly raw recruits so we need to use them carefully. The Yankees don't seem to be in the area, so take your time to get adjusted.XXXLooks like it'll be another beautiful quiet day up here in the mountains.\n\nColonel George A. Porterfield";
		}else if(country == GameJP.COUNTRY.UNION){
			str = "Philippi, West Virginia, June 3, 1861\n\nWelcome, General " +playerName+"! Damn these rebels! They must be destroyed! Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain control of the Baltimore & Ohio Railroad line. There's talk that this area of Virginia will secede from the Southern secession and form their own state! It seems unlikely to me, but we must do all we can to protect the pro Union citizens in the area. Most of your command is made up of goodXXXloyal Virginians, but they are poorly trained for combat. The Rebels in the area are under the command of Porterfield, and are skulking in the town of Philippi. General Kelly is under the impression that a main thrust on the western side of the river, with a secondary attack on the eastern side, should yield excellent results. You are in command, General. This will be the first land battle of this civil war, so give the folks back home something to cheer about!\n\nBrigadier General Thomas A. Morris";
		}
		
		return str;
	
	}
	
	
	public Level1Philippi(GameState gameState){
		super(gameState);
		
		levelName = NAME;
		GameJP.Log("Loading Level: " + levelName);
		
		briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
		briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

		countryEdges[GameJP.COUNTRY.CONFEDERACY] = 1;
		countryEdges[GameJP.COUNTRY.UNION] = 0;
		
		
		numTurns = 11;
		// The constructor receives numTurns after it has been set to 11, so the turn count has to
		// be assigned before this line.
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
		
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();

		teamList0.add(GameJP.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(GameJP.COUNTRY.UNION); //UNION

		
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
