/*
 * Holds game-wide settings and campaign progress as static state and stores it in the libGDX
 * Preferences file ".bullrun". The state covers sound flags, the player name, per-country campaign
 * completion for each difficulty, the highest unlocked level, and the best star count for each of
 * MAX_LEVELS levels. Every per-country array is sized by the length of the country people-string
 * list. load() always resets to defaults first and then overlays the stored values. save() wipes
 * the file and writes the whole state back.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.GameJP;

public class Settings {
	public static final int DIFFICULTY_EASY = 0;
	public static final int DIFFICULTY_NORMAL = 1;
	public static final int DIFFICULTY_HARD = 2;
	private static final int MAX_LEVELS = 20;

	/**
	 * Indexed by country; -1 means no level unlocked yet.
	 */
	public static int[] highestLevelUnlocked;
	/**
	 * Best star count for each [country][level index]; level indexes run from 0 to MAX_LEVELS - 1.
	 */
	static int[][] highestLevelStars;

	public static boolean isSkirmish;

	public static boolean soundEnabled;
	public static boolean ambienceEnabled;
	public static boolean vibrateEnabled;
	public static String playerName;
	public static final String playerNamePlayer2 = "Player 2";
	public static boolean campaignCompleteEasy[];
	public static boolean campaignCompleteNormal[];
	public static boolean campaignCompleteHard[];
	public static int playerCurrentCountry; //used for knowing if we should display the Player as human

	/**
	 * Opened when the class is first loaded, so Gdx.app must exist before any Settings member is
	 * touched.
	 */
	static Preferences prefs = Gdx.app.getPreferences(".bullrun");
	private static final String AMBIENCE_SOUND_KEY = "ambienceSound";
	private static final String PLAYER_NAME_KEY = "PLAYER_NAME";
	private static final String HIGHEST_LEVEL_UNLOCKED_KEY = "highestLevelUnlocked";
	private static final String HIGHEST_LEVEL_STARS_KEY = "highestLevelStars";
	private static final String CAMPAIGN_COMPLETE_KEY = "CampaignComplete";
	private static final String CAMPAIGN_COMPLETE_HARD_KEY = "CampaignHardComplete";
	private static final String CAMPAIGN_COMPLETE_EASY_KEY = "CampaignEasyComplete";

	/**
	 * soundEnabled and vibrateEnabled are reset here, but save never writes them and load never
	 * reads them, so they return to true on every load.
	 */
	static void loadDefaults() {
		soundEnabled = true;
		ambienceEnabled = true;
		vibrateEnabled = true;
		playerName = "";
		isSkirmish = false;

		campaignCompleteNormal = new boolean[GameJP.COUNTRY.CountryPeoplesString.length];
		for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
			campaignCompleteNormal[count] = false;
		}

		campaignCompleteHard = new boolean[GameJP.COUNTRY.CountryPeoplesString.length];
		for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
			campaignCompleteHard[count] = false;
		}

		campaignCompleteEasy = new boolean[GameJP.COUNTRY.CountryPeoplesString.length];
		for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
			campaignCompleteEasy[count] = false;
		}

		highestLevelUnlocked = new int[GameJP.COUNTRY.CountryPeoplesString.length];
		for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
			highestLevelUnlocked[n] = -1;
		}
		highestLevelStars = new int[GameJP.COUNTRY.CountryPeoplesString.length][MAX_LEVELS];
		for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
			for (int m = 0; m < MAX_LEVELS; m++) {
				highestLevelStars[n][m] = 0;
			}
		}
	}

	/**
	 * The difficulty comes from the skirmish save while in skirmish mode, and from the campaign
	 * save otherwise.
	 */
	public static int getDifficulty(){
		if(isSkirmish)
			return SettingsSkirmishSave.difficulty;
		else
			return SettingsCampaignSave.difficulty;
	}

	public static void load() {
		loadDefaults();
		// The first country's normal-completion key marks saved settings as present. Without it,
		// every value keeps its default, even if other keys exist.
		if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[0] + CAMPAIGN_COMPLETE_KEY)) {
			GameJP.Log("Settings Found");
			if (prefs.contains(AMBIENCE_SOUND_KEY)) {
				ambienceEnabled = prefs.getBoolean(AMBIENCE_SOUND_KEY);
			}
			if (prefs.contains(PLAYER_NAME_KEY)) {
				playerName = prefs.getString(PLAYER_NAME_KEY);
			}
			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_KEY)) {
					campaignCompleteNormal[count] = prefs.getBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_KEY);
				}
			}
			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_HARD_KEY)) {
					campaignCompleteHard[count] = prefs.getBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_HARD_KEY);
				}
			}
			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_EASY_KEY)) {
					campaignCompleteEasy[count] = prefs.getBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_EASY_KEY);
				}
			}

			for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
				if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[n] + HIGHEST_LEVEL_UNLOCKED_KEY)) {
					highestLevelUnlocked[n] = prefs.getInteger(GameJP.COUNTRY.CountryPeoplesString[n] + HIGHEST_LEVEL_UNLOCKED_KEY);
				}
			}

			for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
				for (int m = 0; m < MAX_LEVELS; m++) {
					// The key is the people string, then "highestLevelStars.level.", then the
					// level index; for index 3 it ends in "highestLevelStars.level.3". Each key is
					// checked on its own, so missing entries keep 0.
					if (prefs.contains(GameJP.COUNTRY.CountryPeoplesString[n] + HIGHEST_LEVEL_STARS_KEY
							+ ".level." + m)) {
						highestLevelStars[n][m] = prefs
								.getInteger(GameJP.COUNTRY.CountryPeoplesString[n]
										+ HIGHEST_LEVEL_STARS_KEY + ".level."
										+ m);
					}
				}
			}

		} else {
			GameJP.Log("SETTINGS NOT FOUND");
		}
	}

	public static void save() {
		try {
			// Clearing first removes keys no longer written; any Throwable is logged and
			// swallowed, leaving the in-memory values unchanged.
			prefs.clear();
			prefs.putString(PLAYER_NAME_KEY, playerName);
			prefs.putBoolean(AMBIENCE_SOUND_KEY, ambienceEnabled);

			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				prefs.putBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_KEY, campaignCompleteNormal[count]);
			}
			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				prefs.putBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_HARD_KEY, campaignCompleteHard[count]);
			}
			for (int count = 0; count < GameJP.COUNTRY.CountryPeoplesString.length; count++) {
				prefs.putBoolean(GameJP.COUNTRY.CountryPeoplesString[count] + CAMPAIGN_COMPLETE_EASY_KEY, campaignCompleteEasy[count]);
			}

			for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
				prefs.putInteger(GameJP.COUNTRY.CountryPeoplesString[n] + HIGHEST_LEVEL_UNLOCKED_KEY, highestLevelUnlocked[n]);
			}

			for (int n = 0; n < GameJP.COUNTRY.CountryPeoplesString.length; n++) {
				for (int m = 0; m < MAX_LEVELS; m++) {
					prefs.putInteger(GameJP.COUNTRY.CountryPeoplesString[n]
									+ HIGHEST_LEVEL_STARS_KEY + ".level." + m,
							highestLevelStars[n][m]);
				}
			}

			// Nothing reaches storage until flush.
			prefs.flush();
			GameJP.Log("Settings saved Successfully");
		} catch (Throwable e) {
			GameJP.Log("Settings save error");
		}

	}

	/**
	 * The stored score only ever rises: with a best of 2, a score of 3 stores 3 and a score of 1
	 * keeps 2. levelNum must be below MAX_LEVELS.
	 */
	public static void checkHighScore(int country, int levelNum, int numStars) {
		int currBest = highestLevelStars[country][levelNum];
		int newScore = numStars;
		if (newScore > currBest) {
			highestLevelStars[country][levelNum] = newScore;
		}
	}

	public static int getHighScore(int country, int levelNum) {
		return highestLevelStars[country][levelNum];
	}

	/**
	 * In two-player skirmish every country counts as human; otherwise only playerCurrentCountry
	 * does.
	 */
	public static boolean isHumanCountry(int country) {
		boolean humanPlaying = false;

		if ((isSkirmish && SettingsSkirmishSave.twoPlayers)
				|| playerCurrentCountry == country)
			humanPlaying = true;

		return humanPlaying;
	}
}
