/*
 * Records whose scenario tutorials the player has already read, as seven static flags kept in a
 * single Preferences store with no country suffix, so all countries share it. load copies each
 * stored flag into its field. save clears the store, then writes and flushes all seven flags. Each
 * flag matches one key, so adding a scenario takes a new key, a new field, a read in load and a
 * write in save.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.GameJP;

public class SettingsTutorialsRead {

  private static final String SCENARIO_1_1_TUTORIALS_KEY = "scenario_1_1_tutorials_read";
  private static final String SCENARIO_1_2_TUTORIALS_KEY = "scenario_1_2_tutorials_read";
  private static final String SCENARIO_1_3_TUTORIALS_KEY = "scenario_1_3_tutorials_read";
  private static final String SCENARIO_1_4_TUTORIALS_KEY = "scenario_1_4_tutorials_read";
  private static final String SCENARIO_1_5_TUTORIALS_KEY = "scenario_1_5_tutorials_read";
  private static final String SCENARIO_2_1_TUTORIALS_KEY = "scenario_2_1_tutorials_read";
  private static final String SCENARIO_3_1_TUTORIALS_KEY = "scenario_3_1_tutorials_read";

  /**
   * The flags start false, and load only overwrites those whose keys are stored.
   */
  public static boolean scenario_1_1_tutorials_read = false;
  public static boolean scenario_1_2_tutorials_read = false;
  public static boolean scenario_1_3_tutorials_read = false;
  public static boolean scenario_1_4_tutorials_read = false;
  public static boolean scenario_1_5_tutorials_read = false;
  public static boolean scenario_2_1_tutorials_read = false;
  public static boolean scenario_3_1_tutorials_read = false;

  /**
   * The fields are not reset first, so if the store is empty or a key is missing, the current
   * in-memory value is kept.
   */
  public static void load() {
    Preferences prefs = Gdx.app.getPreferences(".bullrunTutorialsRead");
    
    // Only the scenario 1_1 key decides whether anything is read; since save writes all seven
    // keys, a store it has written passes this check.
    if (prefs.contains(SCENARIO_1_1_TUTORIALS_KEY)) {
      GameJP.Log("SettingsTutorialsRead Found");

      if (prefs.contains(SCENARIO_1_1_TUTORIALS_KEY)) {
        scenario_1_1_tutorials_read = prefs.getBoolean(SCENARIO_1_1_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_1_2_TUTORIALS_KEY)) {
        scenario_1_2_tutorials_read = prefs.getBoolean(SCENARIO_1_2_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_1_3_TUTORIALS_KEY)) {
        scenario_1_3_tutorials_read = prefs.getBoolean(SCENARIO_1_3_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_1_4_TUTORIALS_KEY)) {
        scenario_1_4_tutorials_read = prefs.getBoolean(SCENARIO_1_4_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_1_5_TUTORIALS_KEY)) {
        scenario_1_5_tutorials_read = prefs.getBoolean(SCENARIO_1_5_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_2_1_TUTORIALS_KEY)) {
        scenario_2_1_tutorials_read = prefs.getBoolean(SCENARIO_2_1_TUTORIALS_KEY);
      }

      if (prefs.contains(SCENARIO_3_1_TUTORIALS_KEY)) {
        scenario_3_1_tutorials_read = prefs.getBoolean(SCENARIO_3_1_TUTORIALS_KEY);
      }
    } else {
      GameJP.Log("SettingsTutorialsRead NOT FOUND");
    }
  }

  public static void save() {
    // The name has no country suffix, so every country reads and writes this same record.
    Preferences prefs = Gdx.app.getPreferences(".bullrunTutorialsRead");
    try {
      // Clearing first leaves exactly the seven keys written below.
      prefs.clear();

      prefs.putBoolean(SCENARIO_1_1_TUTORIALS_KEY, scenario_1_1_tutorials_read);
      prefs.putBoolean(SCENARIO_1_2_TUTORIALS_KEY, scenario_1_2_tutorials_read);
      prefs.putBoolean(SCENARIO_1_3_TUTORIALS_KEY, scenario_1_3_tutorials_read);
      prefs.putBoolean(SCENARIO_1_4_TUTORIALS_KEY, scenario_1_4_tutorials_read);
      prefs.putBoolean(SCENARIO_1_5_TUTORIALS_KEY, scenario_1_5_tutorials_read);
      prefs.putBoolean(SCENARIO_2_1_TUTORIALS_KEY, scenario_2_1_tutorials_read);
      prefs.putBoolean(SCENARIO_3_1_TUTORIALS_KEY, scenario_3_1_tutorials_read);

      // Flush commits the buffered puts to disk; if anything in the try throws, the error is only
      // logged and the flags stay as they are in memory.
      prefs.flush();
      Gdx.app.log(GameJP.Tag, "SettingsTutorialsRead saved Successfully");
    } catch (Throwable e) {
      Gdx.app.log(GameJP.Tag, "SettingsTutorialsRead save error");
    }
  }


}
