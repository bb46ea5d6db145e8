/*
 * Tallies a finished battle from a GameState and grades it: calculatePoints resets the per-country
 * arrays, walks every unit to record casualties, missing and surrendered men by main type, adds
 * victory-location points, picks the winner by location points, then awards stars and updates the
 * high score and campaign save. Each man lost earns points for every enemy of the country that
 * lost him, weighted 1 for infantry, 2 for cavalry and 3 for artillery, and a sunk warship earns
 * 500 times its casualty count. The getters read what the last calculatePoints call stored; before
 * the first call the arrays are null.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class EndBattleStats {
	int numStars = 0;
	String resultText;
	String starText;

	//using for playing battle results:
	int[] casultiesInfantry;
	int[] casultiesArtillery;
	int[] casultiesCavalry;
	/**
	 * Counts warships sunk, one per dead warship, not men lost.
	 */
	int[] casultiesShips;

	int[] surrenderedInfantry;
	int[] surrenderedArtillery;
	int[] surrenderedCavalry;

	int[] missingInfantry;
	int[] missingArtillery;
	int[] missingCavalry;

	/**
	 * Location points per country index, summed from the victory locations each country owns.
	 */
	int[] victoryLocationPoints;
	int[] victoryCasualtyPoints;
	int[] victoryPointsTotal;
	/**
	 * Points of locations whose owner is -1; kept apart and never added to any country's total.
	 */
	int victoryLocationPointsNoOwner;

	int[] players;		//the countries numbers taking part in this battle
	int winnerCountry;	//-1 if draw

	boolean isShipLosses;

	public static final String STAR_DRAW_STRING = "Draw";
	public static final String STAR_MINOR_STRING = "Minor";
	public static final String STAR_MAJOR_STRING = "Major";
	public static final String STAR_DECISIVE_STRING = "Decisive";

	/**
	 * Allocates fresh zeroed arrays sized to NUM_COUNTRIES and indexed by country number, so a
	 * second calculatePoints call starts from zero instead of adding to the last result.
	 */
	void reset(){

		casultiesInfantry = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		casultiesArtillery = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		casultiesCavalry = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		casultiesShips = new int[GameJP.COUNTRY.NUM_COUNTRIES];

		surrenderedInfantry = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		surrenderedArtillery = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		surrenderedCavalry = new int[GameJP.COUNTRY.NUM_COUNTRIES];

		missingInfantry = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		missingArtillery = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		missingCavalry = new int[GameJP.COUNTRY.NUM_COUNTRIES];


		victoryLocationPoints = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		victoryCasualtyPoints = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		victoryPointsTotal = new int[GameJP.COUNTRY.NUM_COUNTRIES];
		victoryLocationPointsNoOwner = 0;
		isShipLosses = false;
	}

	public void calculatePoints (GameState gameState) {
		reset();

		players = new int[gameState.gameWorld.level.getCountriesList().size()];

		for (int i = 0; i < gameState.gameWorld.level.getCountriesList().size(); i++) {
			players[i] = gameState.gameWorld.level.getCountriesList().get(i);
		}

		//calculate casulties points
		{
			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
				Unit unit = gameState.gameWorld.level.getUnits().get(i);
				// A troopship's losses are booked under the main type it converts to after
				// disembarking, so they count as infantry, cavalry or artillery rather than as
				// ships.
				if (unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
					addCasultiesTROOPSHIP(unit);
				} else {
					addCasulties(unit.getCasulties(), unit.getCountry(), unit.getMainType(), unit.isDead());
				}
				// These use the unit's own main type, so a troopship, matching none of the three
				// handled types, adds no missing or surrendered men.
				addMissing(unit.getMissing(), unit.getCountry(), unit.getMainType());
				addSurrendered(unit.getSurrendered(), unit.getCountry(), unit.getMainType());
			}
		}

		//add victory location points to calculation
		{
			for (int i = 0; i < gameState.gameWorld.level.getVictoryLocations().size(); i++) {
				VictoryLocation victoryLocation = gameState.gameWorld.level.getVictoryLocations().get(i);
				addVictoryLocationPoints(victoryLocation.getPoints(), victoryLocation.getOwner());
			}
		}

		// Only a strict gain replaces the leader, so the lowest country index wins a tie, and if
		// no country holds positive location points winnerCountry stays -1 and the battle is a
		// draw. Example: points {0, 5, 5} give winner 1.
		winnerCountry = -1;
		int winnerPoints = 0;

		for (int i = 0; i < victoryLocationPoints.length; i++) {
			if (victoryLocationPoints[i] > winnerPoints) {
				winnerCountry = i;
				winnerPoints = victoryLocationPoints[i];
			}
		}

		setResultText(winnerCountry);

		//stars - 3 stars = decisive, 2 stars = major, 1 star = minor
		if (!isDraw()) {
			
			//number of points a loser has lost:
			int loserCasualtyPoints = victoryCasualtyPoints[getLoserCountry()];
			int winnerCasualtyPoints = victoryCasualtyPoints[getWinningCountry()];

			int winnerSoldiersStart = 0;
			int loserSoldiersStart = 0;

			int winnerSoldiersStillAlive = 0;
			int loserSoldiersStillAlive = 0;

			// Sums hit points of the winner's own units and of units hostile to the winner; units
			// of a third, allied country fall in neither group.
			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
				Unit unit = gameState.gameWorld.level.getUnits().get(i);
				if (unit.getCountry() == getWinningCountry()) {
					winnerSoldiersStart += unit.getStartHp();
					winnerSoldiersStillAlive += unit.getHp();
				} else if (unit.isEnemy(getWinningCountry())) {
					loserSoldiersStart += unit.getStartHp();
					loserSoldiersStillAlive += unit.getHp();
				}
			}

			// These totals include the count of ships sunk, since getCasulties(int) adds
			// casultiesShips to the men lost.
			int winnerSoldiersCasualties = getCasultiesMissingSurrenderedTotal(getWinningCountry());
			int loserSoldiersCasualties = getCasultiesMissingSurrenderedTotal(getLoserCountry());

			int winnerUnitsDead = 0;
			int winnerUnitsStillAlive = 0;
			int loserUnitsDead = 0;
			int loserUnitsStillAlive = 0;

			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
				Unit unit = gameState.gameWorld.level.getUnits().get(i);
				if (unit.getCountry() == getWinningCountry()) {
					if (unit.isDead()) {
						winnerUnitsDead++;
					} else {
						winnerUnitsStillAlive++;
					}
				} else if (unit.isEnemy(getWinningCountry())) {
					if (unit.isDead()) {
						loserUnitsDead++;
					} else {
						loserUnitsStillAlive++;
					}
				}
			}

			GameJP.Log(
			"winnerUnitsDead = " + winnerUnitsDead + "\n" +
			"winnerUnitsStillAlive = " + winnerUnitsStillAlive + "\n" +
			"loserUnitsDead = " + loserUnitsDead + "\n" +
			"loserUnitsStillAlive = " + loserUnitsStillAlive + "\n");

			// 3 stars if the loser lost at least twice as many men as it has left
			if (loserSoldiersStillAlive * 2 > loserSoldiersCasualties) {
				// Example: a loser with 100 men alive and 250 lost gives 200 > 250 false, so 3
				// stars; with 150 lost it gives 200 > 150, so 2.
				numStars = 2;
			} else {
				numStars = 3;
			}

			//winner loses more men (including surrendered) than it has left
			if (winnerSoldiersCasualties > winnerSoldiersStillAlive) {
				// Drops one star: 3 becomes 2 and 2 becomes 1.
				if (numStars == 3) {
					numStars = 2;
				} else {
					numStars = 1;
				}
			}

			//if loser no longer has any units
			if (loserUnitsStillAlive == 0) {
				// Runs after the winner-loss check, so wiping out the loser restores 3 stars even
				// if the winner lost heavily.
				numStars = 3;
			}

			//losing ships
			if (getCasulties(getWinningCountry(), Unit.MAIN_TYPE_WARSHIP) > 0) {
				// Comes after the wipe-out rule, so a winner that lost a warship ends at 2 stars
				// at best.
				if (numStars == 3) {
					numStars = 2;
				} else {
					numStars = 1;
				}
			}

			//stars end
			if (numStars == 3) {
				starText = STAR_DECISIVE_STRING;
			} else if (numStars == 2) {
				starText = STAR_MAJOR_STRING;
			} else {
				// Writing 1 back here keeps numStars within 1 to 3 for every victory.
				numStars = 1;
				starText = STAR_MINOR_STRING;
			}

			// Appends the winner's people string, giving text of the form grade, space, people, "
			// Victory".
			starText = starText + " " + GameJP.COUNTRY.CountryPeoplesString[getWinningCountry()] + " Victory";
		} else {
			numStars = 0;
			starText = STAR_DRAW_STRING;
		}

		//add the campaign score if relevant
		Level level = gameState.gameWorld.level;

		// Only a win by the player's current country can set a high score, recorded against that
		// country's level number with the star count.
		if (getWinningCountry() == Settings.playerCurrentCountry) {
			Settings.checkHighScore(
					Settings.playerCurrentCountry,
					LevelOrder.getLevelNum(Settings.playerCurrentCountry, level.getLevelName()),
					numStars);
		}

		//CAMPAIGN STUFF
		if (level.getVictoryLocations().get(0).getOwner() == level.getPlayerCountry() && (!Settings.isSkirmish)) {
			// get(0) needs at least one victory location; campaign totals change only outside
			// skirmish mode and when the player owns that first location, and the earlier totals
			// are saved before updating.
			SettingsCampaignSave.pointsPreviously = SettingsCampaignSave.points;
			SettingsCampaignSave.points += victoryPointsTotal[level.getPlayerCountry()];

			SettingsCampaignSave.pointsVicLocationPreviously = SettingsCampaignSave.pointsVicLocation;
			SettingsCampaignSave.pointsVicLocation += victoryLocationPoints[level.getPlayerCountry()];
			// The player's own index, already added above, is skipped by both branches; enemies'
			// points are subtracted and every other country's added. Example: player 40, one enemy
			// 25, one ally 10 gives a net gain of 25 points.
			for (int i = 0; i < victoryPointsTotal.length; i++) {
				if (GameJP.COUNTRY.isEnemy(i, level.getPlayerCountry())) {
					SettingsCampaignSave.points -= victoryPointsTotal[i];
					SettingsCampaignSave.pointsVicLocation -= victoryLocationPoints[i];
				} else if (i != level.getPlayerCountry()) {
					SettingsCampaignSave.points += victoryPointsTotal[i];
					SettingsCampaignSave.pointsVicLocation += victoryLocationPoints[i];
				}
			}
		}
	}

	public int getCasultiesMissingSurrendered (int country, int mainType) {
		return getCasulties(country, mainType) + getMissing(country, mainType) + getSurrendered(country, mainType);
	}

	public int getCasultiesMissingSurrenderedTotal (int country) {
		return getCasulties(country) + getMissing(country) + getSurrendered(country);
	}

	/**
	 * Warship and troopship share casultiesShips; any other type returns 0.
	 */
	public int getCasulties(int country, int mainType) {
		if (mainType == Unit.MAIN_TYPE_INFANTRY) {
			return casultiesInfantry[country];
		} else if (mainType == Unit.MAIN_TYPE_ARTILLERY) {
			return casultiesArtillery[country];
		} else if (mainType == Unit.MAIN_TYPE_CAVALRY) {
			return casultiesCavalry[country];
		} else if (mainType == Unit.MAIN_TYPE_WARSHIP) {
			return casultiesShips[country];
		} else if (mainType == Unit.MAIN_TYPE_TROOPSHIP) {
			return casultiesShips[country];
		} else {
			return 0;
		}
	}

	public int getMissing (int country, int mainType) {
		if (mainType == Unit.MAIN_TYPE_INFANTRY) {
			return missingInfantry[country];
		} else if (mainType == Unit.MAIN_TYPE_ARTILLERY) {
			return missingArtillery[country];
		} else if (mainType == Unit.MAIN_TYPE_CAVALRY) {
			return missingCavalry[country];
		} else {
			return 0;
		}
	}

	public int getSurrendered (int country, int mainType) {
		if (mainType == Unit.MAIN_TYPE_INFANTRY) {
			return surrenderedInfantry[country];
		} else if (mainType == Unit.MAIN_TYPE_ARTILLERY) {
			return surrenderedArtillery[country];
		} else if (mainType == Unit.MAIN_TYPE_CAVALRY) {
			return surrenderedCavalry[country];
		} else {
			return 0;
		}
	}

	/**
	 * Mixes the count of sunk warships into the total of men lost.
	 */
	public int getCasulties(int country) {
		return casultiesInfantry[country] + casultiesArtillery[country] + casultiesCavalry[country] + casultiesShips[country];
	}

	public int getMissing(int country) {
			return missingInfantry[country] + missingArtillery[country] + missingCavalry[country];

	}

	public int getSurrendered(int country) {
		return surrenderedInfantry[country] + surrenderedArtillery[country] + surrenderedCavalry[country];
	}


	/**
	 * Like the other array getters, this throws a NullPointerException before calculatePoints has
	 * run, and an ArrayIndexOutOfBoundsException for a country outside 0 to NUM_COUNTRIES - 1.
	 */
	public int getVictoryLocationPoints(int country) {
		return victoryLocationPoints[country];
	}

	public int getVictoryCasualtyPoints(int country) {
		return victoryCasualtyPoints[country];
	}

	public int getVictoryPointsTotal (int country) { return victoryPointsTotal[country]; }

	public String getResultText() { return resultText; }

	public String getStarText() { return starText; }

	public int getNumStars() {
		return numStars;
	}

	public int getWinningCountry() {
		return winnerCountry;
	}

	/**
	 * Knows only two sides: Union when the Confederacy won, Confederacy in every other case,
	 * including a draw where winnerCountry is -1.
	 */
	public int getLoserCountry() {
		if (getWinningCountry() == GameJP.COUNTRY.CONFEDERACY) {
			return GameJP.COUNTRY.UNION;
		} else {
			return GameJP.COUNTRY.CONFEDERACY;
		}
	}

	public boolean isDraw() {
		return (winnerCountry == -1);
	}

	void setResultText (int winnerCountry) {
		if (winnerCountry == -1) {
			resultText = "Draw!";
		} else {
			resultText = GameJP.COUNTRY.CountryPeoplesString[winnerCountry] + " Victory!";
		}
	}

	/**
	 * Warship losses count only when the ship is dead: the ships counter grows by one and enemies
	 * gain num * 500 points, e.g. 20 casualties give 10000. Any type not handled adds nothing.
	 */
	void addCasulties (int num, int country, int unitMainType, boolean isDead) {


		if (unitMainType == Unit.MAIN_TYPE_INFANTRY) {
			casultiesInfantry[country] += num;
			addVictoryCasualtyPoints(num, country);
		} else if (unitMainType == Unit.MAIN_TYPE_CAVALRY) {
			casultiesCavalry[country] += num;
			addVictoryCasualtyPoints(num * 2, country);
		} else if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
			casultiesArtillery[country] += num;
			addVictoryCasualtyPoints(num * 3, country);
		} else if (unitMainType == Unit.MAIN_TYPE_WARSHIP) {
			if (isDead) {
				casultiesShips[country]++;
				addVictoryCasualtyPoints(num * 500, country);
				isShipLosses = true;
			}
		}
	}

	/**
	 * Builds a new UnitSpriteStats on each call only to convert the troopship's disembark type to
	 * a main type.
	 */
	void addCasultiesTROOPSHIP (Unit unit) {
		UnitSpriteStats stats = new UnitSpriteStats();
		int unitMainTypeOnShip = stats.convertSubTypeToMainType(unit.getTypeAfterDisembarkTroopShip());
		addCasulties(unit.getCasulties(), unit.getCountry(), unitMainTypeOnShip, unit.isDead());
	}

	/**
	 * Same weighting as addCasulties, 1, 2 or 3 points per man; other types are ignored.
	 */
	void addMissing (int num, int country, int unitMainType) {
		if (unitMainType == Unit.MAIN_TYPE_INFANTRY) {
			missingInfantry[country] += num;
			addVictoryCasualtyPoints(num, country);
		} else if (unitMainType == Unit.MAIN_TYPE_CAVALRY) {
			missingCavalry[country] += num;
			addVictoryCasualtyPoints(num * 2, country);
		} else if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
			missingArtillery[country] += num;
			addVictoryCasualtyPoints(num * 3, country);
		}
	}

	void addSurrendered (int num, int country, int unitMainType) {
		if (unitMainType == Unit.MAIN_TYPE_INFANTRY) {
			surrenderedInfantry[country] += num;
			addVictoryCasualtyPoints(num, country);
		} else if (unitMainType == Unit.MAIN_TYPE_CAVALRY) {
			surrenderedCavalry[country] += num;
			addVictoryCasualtyPoints(num * 2, country);
		} else if (unitMainType == Unit.MAIN_TYPE_ARTILLERY) {
			surrenderedArtillery[country] += num;
			addVictoryCasualtyPoints(num * 3, country);
		}
	}

	/**
	 * Owner -1 marks an unowned location.
	 */
	void addVictoryLocationPoints (int num, int country) {
		if (country != -1) {
			victoryLocationPoints[country] += num;
			addVictoryTotalPoints(num, country);
		} else {
			victoryLocationPointsNoOwner += num;
			//not gonna add to the overall victoryPointsTotal
		}
	}

	/**
	 * Points go to every enemy of the country that suffered the loss, never to that country
	 * itself. Example: 10 infantry lost by a country with two enemies give each enemy 10 points. A
	 * country of -1 adds nothing.
	 */
	void addVictoryCasualtyPoints (int num, int country) {
		if (country != -1) {
			for (int i = 0; i < GameJP.COUNTRY.NUM_COUNTRIES; i++) {
				if (GameJP.COUNTRY.isEnemy(country, i)) {
					victoryCasualtyPoints[i] += num;
					addVictoryTotalPoints(num, i);
				}
			}
		}
	}

	void addVictoryTotalPoints (int num, int country) {
		if (country != -1) {
			victoryPointsTotal[country] += num;
		}
	}

	/**
	 * Returns the stored array itself, so changes by a caller alter it here.
	 */
	public int[] getPlayers() {
		return players;
	}

	public void setPlayers(int[] players) {
		this.players = players;
	}

	public boolean isShipLosses() {
		return isShipLosses;
	}
}
