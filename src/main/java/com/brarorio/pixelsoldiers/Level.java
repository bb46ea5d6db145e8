/*
 * Builds one level's contents from the loaded Tiled map: units from each country's object layer,
 * victory locations and AI hold locations, kept in per-level lists that the getters hand out as
 * the live objects. The constructor only creates empty containers, two Generals, unset country
 * edges and blank briefings; the place methods fill them later from gameState.gameWorld.map.
 * placeAiHoldLocations has to run before placeUnits, because units are linked to hold locations by
 * id and an empty hold list links nothing. setupAHL resolves owners from countryEdges, so the
 * edges must already be set when it runs.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.ai.entities.WayPoint;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class Level {

	GameState gameState;

	protected int playerCountry;
	LevelOrder levelOrder;
	protected String levelName;
	protected List<Unit> units;
	protected List<VictoryLocation> victoryLocations;
	protected List<WayPoint> wayPoints;
	protected List<AiHoldLocation> aiHoldLocations;
	protected List<AiHoldLocation> aiNoDefendLocations;
	protected List<Integer> countriesList;
	public List<General> generalList;
	protected int[] countryEdges;
	protected ArrayList<Integer> teamList0;
	protected ArrayList<Integer> teamList1;

	public static final int NORTH = 0;
	public static final int SOUTH = 1;
	public static final int EAST = 2;
	public static final int WEST = 3;

	/**
	 * Leaves every field at its Java default, so each list and the briefing array are null until
	 * something assigns them.
	 */
	Level(){}

	protected Level(GameState gameState){

		this.gameState = gameState;

		levelOrder = new LevelOrder();
		units = new ArrayList<Unit>();
		victoryLocations = new ArrayList<VictoryLocation>();
		wayPoints = new ArrayList<WayPoint>();
		aiHoldLocations = new ArrayList<AiHoldLocation>();
		aiNoDefendLocations = new ArrayList<AiHoldLocation>();
		countriesList = new ArrayList<Integer>();
		generalList = new ArrayList<General>();

		// One General for each of the two sides, index 0 and 1.
		for(int i = 0; i < 2; i++){
			generalList.add(new General(gameState, i));
		}

		countryEdges = new int[2];

		// -1 marks an edge that is not assigned; setupAHL then finds no owner, and placeUnits
		// copies -1 onto units that have no "edge" property.
		for(int i = 0; i < 2; i++){
			countryEdges[i] = -1;
		}

		teamList0 = new ArrayList<Integer>();
		teamList1 = new ArrayList<Integer>();

		// One briefing per side, starting as an empty string.
		briefing = new String[2];
		for (int i = 0; i < 2; i++) {
			briefing[i] = "";
		}

	}

	/**
	 * For each of the two countries, walks the objects on the map layer named by that country's
	 * people string; a missing layer is skipped, and so is any object without a "type" property.
	 */
	protected void placeUnits(){
		for(int country=0; country<2; country++){
			String layer = GameJP.COUNTRY.CountryPeoplesString[country];

			TiledMap tiledMap = gameState.gameWorld.map;

			if (tiledMap.getLayers().get(layer) != null) {

				for (MapObject object : tiledMap.getLayers().get(layer).getObjects()) {

					if(object.getProperties().containsKey("type")) {

						// In two-player skirmish or on easy difficulty, every object tagged
						// IfPlayer or IfPlayerHard is dropped; otherwise the tags act as filters
						// below.
						if((Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) || Settings.getDifficulty() == Settings.DIFFICULTY_EASY){
							if(object.getProperties().containsKey("IfPlayer") || object.getProperties().containsKey("IfPlayerHard"))
							continue;
						}
						else{
							int isPlayer = 0;
							// IfPlayer keeps the object unless it names a country that is not the
							// current player's; a value that matches no country name keeps it. The
							// inner continue only advances the loop over p.
							if(object.getProperties().containsKey("IfPlayer")){
								isPlayer = 1;
								for(int p=0; p<2; p++) {
									if (object.getProperties().get("IfPlayer").toString().contentEquals(GameJP.COUNTRY.CountryNameString[p]) && Settings.playerCurrentCountry != p) {
										isPlayer = 0;
										continue;
									}
								}
								if(isPlayer == 0)
									continue;
							}

							isPlayer = 0;
							// IfPlayerHard drops the object if it names a country other than the
							// player's, or if the difficulty is not hard; a value that matches no
							// country name keeps it.
							if(object.getProperties().containsKey("IfPlayerHard")){
								isPlayer = 1;
								for(int p=0; p<2; p++) {
									if (object.getProperties().get("IfPlayerHard").toString().contentEquals(GameJP.COUNTRY.CountryNameString[p])) {
										//Only placed when this is the player's country on hard difficulty
										if (Settings.playerCurrentCountry != p || Settings.getDifficulty() != Settings.DIFFICULTY_HARD) {
											isPlayer = 0;
											continue;
										}
									}
								}
								if(isPlayer == 0)
									continue;
							}

						}

						// Map coordinates are in pixels, and 32 pixels make one tile; x = 100.0
						// gives 3.125, which truncates to tile 3.
						float x = (Float) object.getProperties().get("x") / 32.0f;
						float y = (Float) object.getProperties().get("y") / 32.0f;

						int unitStartX = (int) x;
						int unitStartY = (int) y;

						// An unnamed object is renamed "Unit" and logged rather than rejected.
						if (object.getName() == null) {
							object.setName("Unit");
							GameJP.Log("UNIT HAS NO NAME: Level.placeUnits()");
						}

						UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
						int type = unitSpriteStats.convertTypeStringToTypeInt(object.getProperties().get("type").toString());
						unitSpriteStats.createUnit(gameState, object.getName(), type, units, unitStartX, unitStartY, country);
						// The TileHelper is rebuilt and troop ships are created once for each
						// placed object, not once per level.
						gameState.gameWorld.tileHelper = new TileHelper(gameState);
						unitSpriteStats.createTroopShips(gameState, units);

						// Units are matched by start tile, not by reference, so every unit on that
						// tile gets the edge. An edge string other than the four directions leaves
						// the unit's edge unchanged.
						for(int i=0; i<units.size(); i++){
							Unit unit = units.get(i);
							if(unitStartX == unit.getPosition().x && unitStartY == unit.getPosition().y){
								if(object.getProperties().containsKey("edge")) {
									if(object.getProperties().get("edge").toString().contentEquals("NORTH"))
										unit.setEdge(NORTH);
									if(object.getProperties().get("edge").toString().contentEquals("SOUTH"))
										unit.setEdge(SOUTH);
									if(object.getProperties().get("edge").toString().contentEquals("EAST"))
										unit.setEdge(EAST);
									if(object.getProperties().get("edge").toString().contentEquals("WEST"))
										unit.setEdge(WEST);
								}
								else{
									unit.setEdge(countryEdges[unit.getCountry()]);
								}
							}
						}


						// The turn is parsed by comparing the text with "0" to "99"; values
						// outside that range, or text like "05", match nothing, so the unit is not
						// held back.
						if(object.getProperties().containsKey("Turn")){ //Units held back until turn n
							for(int i=0; i<units.size(); i++){
								Unit unit = units.get(i);
								if(unitStartX == unit.getPosition().x && unitStartY == unit.getPosition().y) {
									for (int t = 0; t < 100; t++) {
										if (object.getProperties().get("Turn").toString().contentEquals("" + t)){
											unit.setAsReinforcements(true, t);
										}
									}
								}
							}
						}

						// The Waypoint id is parsed the same way and links the unit to each hold
						// location with that id; only aiHoldLocations is searched, not the
						// NO_DEFEND list.
						if(object.getProperties().containsKey("Waypoint")){
							for(int i=0; i<units.size(); i++){
								Unit unit = units.get(i);
								if(unitStartX == unit.getPosition().x && unitStartY == unit.getPosition().y) {
									for (int t = 0; t < 100; t++) {
										if (object.getProperties().get("Waypoint").toString().contentEquals("" + t)){
											int unitWaypointID = t;
											for(int h=0; h<aiHoldLocations.size(); h++){
												AiHoldLocation aiHoldLocation = aiHoldLocations.get(h);
												if(unitWaypointID == aiHoldLocation.getId()){
													unit.setAiHoldLocation(aiHoldLocation);
												}
											}
										}
									}
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Only objects whose type is exactly "victory GOLD" become victory locations, each worth
	 * points. The type property is read without a null check.
	 */
	protected void placeVictoryLocations(int points){
		String layer = "Victory Locations";
		TiledMap tiledMap = gameState.gameWorld.map;
		if (tiledMap.getLayers().get(layer) != null) {
			for (MapObject object : tiledMap.getLayers().get(layer).getObjects()) {
				if(object.getProperties().get("type").toString().contentEquals("victory GOLD")){
					float locationX = (Float) object.getProperties().get("x") / 32.0f;
					float locationY = (Float) object.getProperties().get("y") / 32.0f;
					int victoryLocationX = (int) locationX;
					int victoryLocationY = (int) locationY;
					victoryLocations.add(new VictoryLocation(new Vector2(victoryLocationX, victoryLocationY), points, object.getName()));
				}

			}
		}
	}

	/**
	 * Objects with an Id are added in a first pass and the rest in a second, so locations with ids
	 * come first in both lists.
	 */
	protected void placeAiHoldLocations(){
		String layer = "Ai Hold";

		TiledMap tiledMap = gameState.gameWorld.map;
		if (tiledMap.getLayers().get(layer) != null) {

			for(MapObject object : tiledMap.getLayers().get(layer).getObjects()) {
				if(object.getProperties().get("Id") != null) {
					int id = -1;
					// Id and Goto accept only "0" to "99"; anything else stays -1.
					for (int i = 0; i < 100; i++) {
						if (object.getProperties().get("Id").toString().contentEquals("" + i))
							id = i;
					}

					int gotoId = -1;

					if (object.getProperties().get("Goto") != null) {
						for (int i = 0; i < 100; i++) {
							if (object.getProperties().get("Goto").toString().contentEquals("" + i))
								gotoId = i;
						}
					}

					setupAHL(object, id, gotoId);

				}
			}
			for(MapObject object : tiledMap.getLayers().get(layer).getObjects()) {
				if(object.getProperties().get("Id") == null){
					setupAHL(object, -1, -1);
				}
			}
		}
	}

	/**
	 * The owner is the country whose edge equals the object's type direction. If both countries
	 * share that edge, the later index (1) wins; with no match, or another type, it stays -1.
	 */
	private void setupAHL(MapObject object, int id, int gotoId){
		float locationX = (Float) object.getProperties().get("x") / 32.0f;
		float locationY = (Float) object.getProperties().get("y") / 32.0f;
		int holdLocationX = (int) locationX;
		int holdLocationY = (int) locationY;

		int owner = -1;

		if(object.getProperties().get("type").toString().contentEquals("EAST")){
			for(int i=0; i<countryEdges.length; i++){
				if(countryEdges[i] == Level.EAST)
					owner = i;
			}
		}
		else if(object.getProperties().get("type").toString().contentEquals("WEST")){
			for(int i=0; i<countryEdges.length; i++){
				if(countryEdges[i] == Level.WEST)
					owner = i;
			}
		}
		else if(object.getProperties().get("type").toString().contentEquals("NORTH")){
			for(int i=0; i<countryEdges.length; i++){
				if(countryEdges[i] == Level.NORTH)
					owner = i;
			}
		}
		else if(object.getProperties().get("type").toString().contentEquals("SOUTH")){
			for(int i=0; i<countryEdges.length; i++){
				if(countryEdges[i] == Level.SOUTH)
					owner = i;
			}

		}
		// The object name must be non-null here. A NO_DEFEND location gets importance 0 and goes
		// to its own list.
		if(object.getName().contentEquals("NO_DEFEND")) {
			aiNoDefendLocations.add(new AiHoldLocation(new Vector2(holdLocationX, holdLocationY), 0, owner, id, gotoId));
		}
		else{
			// Ranking by name: HIGH 0, NORMAL 1, RESERVE 3, any other name 2.
			int importance;
			if(object.getName().contentEquals("HIGH"))
				importance = 0;
			else if(object.getName().contentEquals("NORMAL"))
				importance = 1;
			else if(object.getName().contentEquals("RESERVE"))
				importance = 3;
			else
				importance = 2;

			aiHoldLocations.add(new AiHoldLocation(new Vector2(holdLocationX, holdLocationY), importance, owner, id, gotoId));
		}

	}

	/**
	 * The getters return the level's own lists, so changes made by callers show up in the level.
	 */
	public List<Unit> getUnits(){
		return units;
	}

	public List<VictoryLocation> getVictoryLocations(){
		return victoryLocations;
	}

	public List<AiHoldLocation> getAiHoldLocations(){
		return aiHoldLocations;
	}

	public List<AiHoldLocation> getAiNoDefendLocations(){
		return aiNoDefendLocations;
	}

	public List<Integer> getCountriesList(){
		return countriesList;
	}

	public List<Integer> getTeamList0() { return teamList0; }
	public List<Integer> getTeamList1() { return teamList1; }

	/**
	 * Reads the global country from Settings; isLastLevel uses the playerCountry field instead.
	 */
	public int getPlayerCountry(){
		return Settings.playerCurrentCountry;
	}

	protected VictoryCondition victoryCondition;
	public VictoryCondition getVictoryCondition(){
		return victoryCondition;
	}

	protected int victoryOriginalOwner;
	public int getVictoryOriginalOwner(){
		return victoryOriginalOwner;
	}

	protected int numTurns;

	public String getLevelName(){
		return levelName;
	}

	public boolean isLastLevel(){
		return levelOrder.isLastLevel(playerCountry, levelName);
	}

	/**
	 * country must be 0 or 1; the result is -1 if that edge was never set.
	 */
	public int getEdge(int country){ return countryEdges[country]; }

	public String[] briefing;

	protected int forcedAiBehaviorPrussia;
	protected int forcedAiBehaviorBritain;
	protected int forcedAiBehaviorFrance;

}
