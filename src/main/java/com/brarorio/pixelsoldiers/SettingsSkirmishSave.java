/*
 * Keeps the skirmish setup in static fields and stores it in libGDX Preferences, one store per
 * country. loadSkirmish resets to defaults for the given country, then overwrites each field whose
 * key is stored, taking the two-players key as the sign that a save exists. saveSkirmish clears
 * the current country's store and writes every field back. Unlike the campaign save, it runs
 * whatever the skirmish flag says.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;

public class SettingsSkirmishSave{

	public static boolean isMidLevelSave = false;
	public static boolean twoPlayers = false;

	/**
	 * Only loadDefaults sets this, from the caller's country, and saveSkirmish stores it.
	 */
	public static int playerCountry;
	public static String levelName;
	public static int difficulty;
	private static final String SKIRMISH_SAVE_STRING = "SkirmishSave";
	private static final String DIFFICULTY_KEY = "difficulty";
	private static final String TWO_PLAYERS_KEY = "twoPlayers";
	private static final String LEVEL_KEY = "level";
	private static final String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
	private static final String COUNTRYS_TURN_KEY = "countryTurn";
	private static final String PLAYER_COUNTRY_KEY = "playerCountry";

	static void loadDefaults(int country){
		LevelOrder levelOrder = new LevelOrder();
		levelName = levelOrder.getFirstLevel(country);
		difficulty 		= Settings.DIFFICULTY_NORMAL;
		isMidLevelSave 	= false;
		twoPlayers 		= false;
		playerCountry 	= country;
	}

	/**
	 * Same as loadDefaults, but public; it leaves stored data untouched.
	 */
	public static void newGameReset(int country){
		loadDefaults(country);
	}

	public static void loadSkirmish(int country){
		Preferences prefs = Gdx.app.getPreferences(".bullrunSkirmishSave" + GameJP.COUNTRY.CountryNameString[country]);

		// Reset first, so keys missing from the store keep their default values.
		loadDefaults(country);
		// With no stored two-players key, the defaults above stand and no other key is read.
		if(prefs.contains(TWO_PLAYERS_KEY)){
			GameJP.Log("Skirmish Save Found");
			if(prefs.contains(DIFFICULTY_KEY)){
				difficulty 		= prefs.getInteger(DIFFICULTY_KEY);
			}
			
			if(prefs.contains(TWO_PLAYERS_KEY)){
				twoPlayers 		= prefs.getBoolean(TWO_PLAYERS_KEY);
			}
			
			if(prefs.contains(LEVEL_KEY)){
				levelName	= prefs.getString(LEVEL_KEY);
			}
			
			if(prefs.contains(IS_MID_LEVEL_SAVE_KEY)){
				isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);
			}

			//The stored country is read but not applied; the caller's country is kept.
			if(prefs.contains(PLAYER_COUNTRY_KEY)){
				prefs.getInteger(PLAYER_COUNTRY_KEY);
			}
		}
		else {
			GameJP.Log("SKIRMISH SETTINGS NOT FOUND");
		}
	}
	
	public static void saveSkirmish(boolean isMidLevelSave){
		try{
			// Uses Settings.playerCurrentCountry, so the save lands in that country's store,
			// whatever country was passed to loadSkirmish.
			Preferences prefs = Gdx.app.getPreferences(".bullrunSkirmishSave" + GameJP.COUNTRY.CountryNameString[Settings.playerCurrentCountry]);
			// Clearing first leaves only the five keys written below in the store.
			prefs.clear();
			prefs.putInteger(DIFFICULTY_KEY, difficulty);
			prefs.putBoolean(TWO_PLAYERS_KEY, twoPlayers);
			prefs.putString(LEVEL_KEY, levelName);
			prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);
			prefs.putInteger(PLAYER_COUNTRY_KEY, playerCountry);

			// The parameter hides the field, so the class name is needed to reach the static flag.
			SettingsSkirmishSave.isMidLevelSave = isMidLevelSave;
			
			prefs.flush();
			Gdx.app.log(GameJP.Tag, "Skirmish Settings saved Successfully");
		}catch (Throwable e) {
			Gdx.app.log(GameJP.Tag, "Skirmish Settings save error");
		}
	}

}
