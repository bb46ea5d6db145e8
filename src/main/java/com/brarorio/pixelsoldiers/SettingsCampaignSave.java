/*
 * Holds the player's campaign progress in static fields and keeps it in a libGDX Preferences
 * store, one per country. loadCampaign first resets every field to a fresh campaign, then
 * overwrites each one whose key is stored. saveCampaign clears the store of the player's current
 * country and writes the fields back, but does nothing while Settings.isSkirmish is set. The two
 * Previously fields are set only by a reset or a load, so they keep the values the campaign was
 * loaded with.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;

public class SettingsCampaignSave{

	/**
	 * Becomes true when saveCampaign runs outside skirmish, or when a load reads a stored true; a
	 * reset sets it to false.
	 */
	public static boolean isSave = false;
	public static boolean isMidLevelSave = false;

	public static String levelName;
	public static int points;
	public static int difficulty;
	/**
	 * Saving does not write this value; it is only a copy of points as it stood at the last load
	 * or reset.
	 */
	public static int pointsPreviously;
	public static int pointsVicLocation;
	public static int pointsVicLocationPreviously;
	
	private static final String CAMPAIGN_SAVE_STRING = "CampaignSave";
	private static final String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
	private static final String IS_SAVE_KEY = "isSave";
	private static final String LEVEL_KEY = "level";
	private static final String POINTS_KEY = "points";
	private static final String DIFFICULTY_KEY = "difficulty";
	private static final String POINTS_VIC_KEY = "pointsVic";

	/**
	 * A fresh campaign starts at the country's first level, normal difficulty, with no points and no
	 * save.
	 */
	static void loadDefaults(int country){
		// The first level depends on the country index, so each country's campaign starts on its
		// own opening level.
		LevelOrder levelOrder = new LevelOrder();
		levelName = levelOrder.getFirstLevel(country);

		isMidLevelSave = false;
		isSave = false;
		points = 0;
		difficulty = Settings.DIFFICULTY_NORMAL;
		pointsPreviously = 0;
		pointsVicLocation = 0;
		pointsVicLocationPreviously = 0;
	}
	
	/**
	 * Sets the same values as loadDefaults without touching storage, so any earlier save stays on
	 * disk until the next saveCampaign clears it.
	 */
	public static void newGameReset(int country){
		LevelOrder levelOrder = new LevelOrder();
		levelName = levelOrder.getFirstLevel(country);
		
		isMidLevelSave = false;
		isSave = false;
		points = 0;
		difficulty = Settings.DIFFICULTY_NORMAL;
		pointsPreviously = 0;
		pointsVicLocation = 0;
		pointsVicLocationPreviously = 0;
	}
	
	public static void loadCampaign(int country){
		// The country's name is appended to the store name, so each country keeps a separate
		// campaign save.
		Preferences prefs = Gdx.app.getPreferences(".bullrunCampaignSave" + GameJP.COUNTRY.CountryNameString[country]);

		// Reset first, so any key missing from the store falls back to its fresh-campaign value.
		loadDefaults(country);

		// A stored level is what counts as a save; without one, every field keeps its default.
		if(prefs.contains(LEVEL_KEY)){
			GameJP.Log("Campaign Save Found");

			if(prefs.contains(IS_MID_LEVEL_SAVE_KEY)){
				isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);
			}

			if(prefs.contains(IS_SAVE_KEY)){
				isSave 	= prefs.getBoolean(IS_SAVE_KEY);
			}
			
			if(prefs.contains(LEVEL_KEY)){
				levelName = prefs.getString(LEVEL_KEY);
			}
			
			if(prefs.contains(POINTS_KEY)){
				points = prefs.getInteger(POINTS_KEY);
				// Points and its Previously copy both take the stored value, so they start out
				// equal.
				pointsPreviously = prefs.getInteger(POINTS_KEY);
			}
			
			if(prefs.contains(DIFFICULTY_KEY)){
				difficulty = prefs.getInteger(DIFFICULTY_KEY);
			}
			
			if(prefs.contains(POINTS_VIC_KEY)){
				pointsVicLocation = prefs.getInteger(POINTS_VIC_KEY);
				pointsVicLocationPreviously = prefs.getInteger(POINTS_VIC_KEY);
			}
		}
		else {
			GameJP.Log("SETTINGS NOT FOUND");
		}
	}
	
	public static void saveCampaign(boolean isMidLevelSave){
		if(!Settings.isSkirmish){
			// Set before the write so that true is what gets stored; it stays true even if the
			// write below throws.
			SettingsCampaignSave.isSave = true;
			try{
				// The store is chosen by Settings.playerCurrentCountry, not by the country last
				// loaded.
				Preferences prefs = Gdx.app.getPreferences(".bullrunCampaignSave" + GameJP.COUNTRY.CountryNameString[Settings.playerCurrentCountry]);
				// Clearing drops any key that is not written again below; the Previously fields
				// are never stored.
				prefs.clear();
				prefs.putString(LEVEL_KEY,levelName);
				prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);
				prefs.putBoolean(IS_SAVE_KEY, isSave);
				prefs.putInteger(POINTS_KEY, points);
				prefs.putInteger(DIFFICULTY_KEY, difficulty);
				prefs.putInteger(POINTS_VIC_KEY, pointsVicLocation);
				// The parameter hides the field of the same name, so the class name is needed to
				// update the static flag.
				SettingsCampaignSave.isMidLevelSave = isMidLevelSave;
				
				// libGDX keeps puts in memory until flush, so without it nothing reaches disk.
				prefs.flush();
				Gdx.app.log(GameJP.Tag, "Settings saved Successfully");
			}catch (Throwable e) {
				Gdx.app.log(GameJP.Tag, "Settings save error");
			}
		}
	}
}
