/*
 * Sets up the Rich Mountain level on top of Level, in the same sequence as the other battles. It
 * logs the load and stores a briefing for each side. It sets edge value 2 for the Confederacy and
 * 3 for the Union and creates a 17-turn victory condition originally owned by the Confederacy. It
 * places victory locations worth 10000 points, AI hold locations and units, then fills the team
 * lists and countriesList. Briefing text comes from GET_BRIEFING, which reads global Settings each
 * time it runs.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level2RichMountain extends Level {
	
	public final static String NAME = "Rich Mountain";
	public final static int Points = 10000;
	 
	public static String GET_BRIEFING(int country){
		
		String playerName;
		
		// A side other than Settings.playerCurrentCountry is called Player 2 only in a two-player
		// skirmish; outside that mode both briefings use the stored player name.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
			playerName = "Player 2";	
		}else{
			playerName = Settings.playerName;
		}
		String str = "";
		if(country == GameJP.COUNTRY.CONFEDERACY){
			// The Confederate text splices the chosen name in twice, in the greeting and near the
			// sign-off, while the Union text uses it once.
			str = "Rich Mountain, Virginia, July 12, 1861\n\nThe Battle of Philippi was expertly handled! Well done, General " + playerName + "! The Federals are coming in force, so we were obliged to abandon Philippi for the more defensive position here at Rich Mountain. You see those mountains? Those areas are totally impassable. This is the best place we have left to defend against the Yankees, so hold them off as best you can. XXXIf they force through the mountain pass and take Beverly then western Virginia is lost. We have another small force protecting a pass to the north. If it seems the Yankees are coming for you, I'll send you some reinforcements. I have great faith in you, General " + playerName + ". Hold that pass!\n\nLieutenant Colonel Pengram ";
		}else if(country == GameJP.COUNTRY.UNION){
			str = "Rich Mountain, Virginia, July 12, 1861\n\nThe Rebels fled Philippi like a heard of Buffalo! Now they're trying to hold us off at the mountain pass here at Rich Mountain. You see those mountains? Those areas are totally impassable, so we need to move our forces through the gaps in the mountain. Personally, I can't wait for you to take command and whip them again with our superior forces! Yet, General McClellan is feeling cautious. After my meeting with him, he seems to think the Rebels have a whole army here! XXXHe has compromised to allow you to attack the Confederates at Camp Garnett to the east, on condition that you attack through more than one gap through the mountain. Force a way through and take Beverly. We will then be able to secure the loyal western counties of Virginia. A few reinforcements are on the way from General McClellan. I have great faith in you, General " + playerName + ". Whip 'em good!\n\nBrigadier General William S. Rosecrans";
		}
		// An unmatched country code returns the initial empty string.
		return str;
	}
	
	public Level2RichMountain(GameState gameState){

		super(gameState);
		
		levelName = NAME;
		GameJP.Log("Loading Level: " + levelName);
		
		briefing[GameJP.COUNTRY.UNION] = GET_BRIEFING(GameJP.COUNTRY.UNION);
		briefing[GameJP.COUNTRY.CONFEDERACY] = GET_BRIEFING(GameJP.COUNTRY.CONFEDERACY);

		countryEdges[GameJP.COUNTRY.CONFEDERACY] = 2;
		countryEdges[GameJP.COUNTRY.UNION] = 3;
		
		
		numTurns = 17;
		// Receives the value numTurns holds at this point, 17, so that assignment must come first.
		victoryCondition = new VictoryCondition(gameState, numTurns, 0);
		victoryOriginalOwner = GameJP.COUNTRY.CONFEDERACY;
		
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		placeUnits();

		teamList0.add(GameJP.COUNTRY.CONFEDERACY); //CONFEDERACY
		teamList1.add(GameJP.COUNTRY.UNION); //UNION
		
		//List the player's country first, then the opponent
		playerCountry = Settings.playerCurrentCountry;
		// For example, a Confederate player yields countriesList [CONFEDERACY, UNION]; a value
		// matching neither constant adds nothing.
		if(playerCountry == GameJP.COUNTRY.UNION){
			countriesList.add(GameJP.COUNTRY.UNION);
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
		} else if(playerCountry == GameJP.COUNTRY.CONFEDERACY){
			countriesList.add(GameJP.COUNTRY.CONFEDERACY);
			countriesList.add(GameJP.COUNTRY.UNION);
		}
	
	}
	
}
