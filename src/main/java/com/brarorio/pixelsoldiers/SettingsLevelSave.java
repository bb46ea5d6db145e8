/*
 * Saves and restores a battle in progress through libGDX Preferences, using one store per player
 * country and separate stores for skirmish and non-skirmish play. saveLevel clears the store and
 * writes the turn state, the owner of the first victory location, every casualty tile and every
 * unit. Each per-item key has that item's list index and a dot in front, such as "3.UNIT_HP".
 * loadLevel reads the same keys back, rebuilds the level's unit list and casualty tiles, and
 * reports failure with false. destroyLevelSave wipes the same store. All three methods build the
 * store name from Settings.isSkirmish and the country name, so the flag must have the same value
 * when saving and loading.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Artillery;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.Cavalry;
import com.brarorio.pixelsoldiers.entities.Infantry;
import com.brarorio.pixelsoldiers.entities.TroopShip;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.WarShip;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

public class SettingsLevelSave {

    /**
     * Set to true by loadLevel when the loaded save's current turn is not 1. Nothing in this class
     * sets it back to false, so once set it stays true in this class for the rest of the run.
     */
    public static boolean BUILD_BRIGADES_FROM_SAVE = false;

    /**
     * Has an empty body, so the call at the start of loadLevel has no effect on the loaded state.
     */
    static void loadDefaults(){
    }

    /**
     * Store names are ".bullrun" + one of these prefixes + the country's name string. A skirmish
     * save and a campaign save for the same country therefore live in different stores.
     */
    private static final String LEVEL_SAVE_STRING = "LevelSave";
    private static final String LEVEL_SAVE_SKIRMISH_STRING = "LevelSaveSkirmish";

    /**
     * loadLevel treats a store as holding a save only when this key is present. saveLevel always
     * writes it, even when the unit count is zero.
     */
    private static final String TOTAL_UNITS_KEY = "TOTAL_UNITS";
    private static final String TOTAL_CASUALTY_TILES_KEY = "TOTAL_CASUALTY_TILES";

    private static final String TURN_KEY = "TURN";
    private static final String TURN_PART_KEY = "COUNTRYS_TURN";
    private static final String TOTAL_TURNS_KEY = "TOTAL_TURNS";
    private static final String VICTORY_OWNER_KEY = "VICTORY_OWNER";

    /**
     * These string values are the keys already written to players' stores, spelling included.
     * Changing one means values written under the old key are no longer read, and loadLevel falls
     * back to its defaults for that field.
     */
    private static final String UNIT_COUNTRY_KEY = "UNIT_COUNTRY";
    private static final String UNIT_X_KEY = "UNIT_X";
    private static final String UNIT_Y_KEY = "UNIT_Y";
    private static final String UNIT_DEAD_KEY = "UNIT_DEAD";
    private static final String UNIT_BROKE_KEY = "UNIT_BROKE";
    private static final String UNIT_DISORDERED_KEY = "UNIT_DISORDERED";
    private static final String UNIT_REINFORCEMENTS_KEY = "UNIT_REINFORCEMENTS";
    private static final String UNIT_TURN_AVAILABLE_KEY = "UNIT_TURN_AVAILABLE";
    private static final String UNIT_HP_KEY = "UNIT_HP";
    private static final String UNIT_MAIN_TYPE_KEY = "UNIT_MAIN_TYPE";
    private static final String UNIT_TYPE_KEY = "UNIT_TYPE";
    private static final String UNIT_NAME_KEY = "UNIT_NAME";
    private static final String UNIT_ID_KEY = "UNIT_ID";
    private static final String UNIT_CASULTIES_KEY = "UNIT_CASULTIES_ID";
    private static final String UNIT_MISSING_KEY = "UNIT_MISSING_ID";
    private static final String UNIT_EDGE_KEY = "UNIT_EDGE_KEY";
    private static final String UNIT_FACING_KEY = "UNIT_FACING_ID";
    private static final String UNIT_BRIGADE_KEY = "UNIT_BRIGADE_ID";
    private static final String UNIT_BRIGADE_AXIS_KEY = "UNIT_BRIGADE_X";
    private static final String UNIT_SURRENDERED_KEY = "UNIT_SURRENDERED_ID";
    private static final String UNIT_IS_RECOVERING_KEY = "UNIT_IS_RECOVERING";
    private static final String UNIT_START_TURN_RECOVERING_KEY = "UNIT_START_TURN_RECOVERING";
    private static final String UNIT_TIMES_RECOVERED_KEY = "UNIT_TIMES_RECOVERED";
    private static final String UNIT_MP_KEY = "UNIT_MP";
    private static final String UNIT_ATTACKS_REMAINING_KEY = "UNIT_ATTACKS_REMAINING";
    private static final String UNIT_AI_HOLD_X_KEY = "UNIT_AI_HOLD_X";
    private static final String UNIT_AI_HOLD_Y_KEY = "UNIT_AI_HOLD_Y";
    private static final String UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY = "UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP";
    private static final String UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY = "UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP";

    /**
     * Casualty tiles use their own index sequence starting at 0, like units. The suffixes differ,
     * so "0.CASUALTY_TILE_POS_X" never collides with a unit key such as "0.UNIT_X".
     */
    private static final String CASUALTY_TILE_UNIT_ID_KEY = "CASUALTY_TILE_UNIT_ID";
    private static final String CASUALTY_TILE_SPRITE_NUM_KEY = "CASUALTY_TILE_SPRITE_NUM";
    private static final String CASUALTY_TILE_POS_X_KEY = "CASUALTY_TILE_POS_X";
    private static final String CASUALTY_TILE_POS_Y_KEY = "CASUALTY_TILE_POS_Y";
    private static final String CASUALTY_TILE_POS_WITHIN_X_KEY = "CASUALTY_TILE_POS_WITHIN_X";
    private static final String CASUALTY_TILE_POS_WITHIN_Y_KEY = "CASUALTY_TILE_POS_WITHIN_Y";

    /**
     * Removes every key from the chosen store and flushes. A later loadLevel then finds no
     * TOTAL_UNITS key and returns true without touching the game state. Exceptions here, such as a
     * country index outside the name array, are not caught and reach the caller.
     */
    public static void destroyLevelSave(int playerCountry) {
        Preferences prefs;
        if (Settings.isSkirmish){
            prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_SKIRMISH_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
        } else {
            prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
        }
        prefs.clear();
        prefs.flush();
    }

    /**
     * Returns false only when something throws, and it catches any Throwable. It returns true both
     * when a save is applied and when no save exists. The unit list is cleared before it is
     * rebuilt, so an exception partway through leaves the level with only the units loaded up to
     * that point.
     */
    public static boolean loadLevel(GameState gameState, int playerCountry) {
        try {
            Preferences prefs;
            if (Settings.isSkirmish){
                prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_SKIRMISH_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
            } else {
                prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
            }
            loadDefaults();

            // A store counts as holding a save only when this key is present. A store that has
            // been cleared falls through to the not-found branch.
            if (prefs.contains(TOTAL_UNITS_KEY) == true) {
                GameJP.Log("Level Save Found");
                if (prefs.contains(TURN_KEY) == true) {
                    gameState.gameWorld.getTurnManager().setTurnFromSave(prefs.getInteger(TURN_KEY));
                }
                // saveLevel writes the turn part only for skirmishes. For campaign saves this key
                // is normally absent, and the turn manager keeps its current turn part.
                if (prefs.contains(TURN_PART_KEY) == true) {
                    gameState.gameWorld.getTurnManager().setTurnPartFromSave(prefs.getInteger(TURN_PART_KEY));
                }
                if (prefs.contains(TOTAL_TURNS_KEY) == true) {
                    gameState.gameWorld.level.getVictoryCondition().setNumTurnsFromSave(prefs.getInteger(TOTAL_TURNS_KEY));
                }
                // Only the victory location at index 0 is restored. If the level has no victory
                // locations, get(0) throws and the method returns false.
                if (prefs.contains(VICTORY_OWNER_KEY) == true) {
                    gameState.gameWorld.level.getVictoryLocations().get(0).setOwner(prefs.getInteger(VICTORY_OWNER_KEY));
                }

                // The existing units are dropped so the saved units replace them rather than add
                // to them. The units variable below refers to this same list, so each add goes
                // straight into the level.
                gameState.gameWorld.level.getUnits().clear();

                List<Unit> units = gameState.gameWorld.level.getUnits();

                int numUnits = 0;
                if (prefs.contains(TOTAL_UNITS_KEY) == true) {
                    numUnits = prefs.getInteger(TOTAL_UNITS_KEY);
                }
                for (int i = 0; i < numUnits; i++) {

                    // These defaults apply to any key the save lacks. For example, a unit with no
                    // saved position is built at tile (0, 0).
                    int mainType = 0;
                    int type = 0;
                    int country = 0;
                    String nameString = "";
                    float x = 0f;
                    float y = 0f;
                    int hp = 0;
                    int typeAfterDisembark = 0;
                    boolean isDead = false;
                    String nameAfterDisembark = "";

                    if (prefs.contains(i + "." + UNIT_MAIN_TYPE_KEY) == true) {
                        mainType = prefs.getInteger(i + "." + UNIT_MAIN_TYPE_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_COUNTRY_KEY) == true) {
                        country = prefs.getInteger(i + "." + UNIT_COUNTRY_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_NAME_KEY) == true) {
                        nameString = prefs.getString(i + "." + UNIT_NAME_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_TYPE_KEY) == true) {
                        type = prefs.getInteger(i + "." + UNIT_TYPE_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_X_KEY) == true) {
                        x = prefs.getFloat(i + "." + UNIT_X_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_Y_KEY) == true) {
                        y = prefs.getFloat(i + "." + UNIT_Y_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_HP_KEY) == true) {
                        hp = prefs.getInteger(i + "." + UNIT_HP_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_DEAD_KEY) == true) {
                        isDead = prefs.getBoolean(i + "." + UNIT_DEAD_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY) == true) {
                        typeAfterDisembark = prefs.getInteger(i + "." + UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY) == true) {
                        nameAfterDisembark = prefs.getString(i + "." + UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY);
                    }

                    // The saved main type picks the constructor. Saved float coordinates are cut
                    // to ints, so x = 12.7 becomes 12. Only one of these five branches can match
                    // for a given main type.
                    if (mainType == Unit.MAIN_TYPE_ARTILLERY) {
                        units.add(new Artillery(country, nameString, type, (int) x, (int) y));
                    }
                    if (mainType == Unit.MAIN_TYPE_CAVALRY) {
                        units.add(new Cavalry(country, nameString, type, (int) x, (int) y));
                    }
                    if (mainType == Unit.MAIN_TYPE_INFANTRY) {
                        units.add(new Infantry(country, nameString, type, (int) x, (int) y));
                    }
                    if (mainType == Unit.MAIN_TYPE_WARSHIP) {
                        units.add(new WarShip(country, nameString, type, (int) x, (int) y));
                    }
                    if (mainType == Unit.MAIN_TYPE_TROOPSHIP) {
                        // A troop ship is built from the name and type it will take after
                        // disembarking, plus its hp, rather than from its own saved name and type.
                        units.add(new TroopShip(nameAfterDisembark, typeAfterDisembark, country, hp, (int) x, (int) y));
                    }

                    // This assumes exactly one unit was added in this pass. If mainType matched
                    // none of the five constants, the list still has i elements, get(i) throws,
                    // and the method returns false.
                    Unit unit = units.get(i);

                    // The setters below overwrite the constructor's defaults with the saved state.
                    // For that reason they must run after the unit has been created.
                    if (prefs.contains(i + "." + UNIT_ID_KEY) == true) {
                        unit.setIdFromSaveFile(prefs.getInteger(i + "." + UNIT_ID_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_DEAD_KEY) == true) {
                        unit.setDeadFromSaveFile(prefs.getBoolean(i + "." + UNIT_DEAD_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_BROKE_KEY) == true) {
                        unit.setBrokeFromSaveFile(prefs.getBoolean(i + "." + UNIT_BROKE_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_DISORDERED_KEY) == true) {
                        unit.setDisorderedFromSaveFile(prefs.getBoolean(i + "." + UNIT_DISORDERED_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_REINFORCEMENTS_KEY) == true) {
                        unit.setReinforcementsFromSaveFile(prefs.getBoolean(i + "." + UNIT_REINFORCEMENTS_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_TURN_AVAILABLE_KEY) == true) {
                        unit.setTurnAvailableFromSaveFile(prefs.getInteger(i + "." + UNIT_TURN_AVAILABLE_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_HP_KEY) == true) {
                        unit.setHpFromSaveFile(prefs.getInteger(i + "." + UNIT_HP_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_CASULTIES_KEY) == true) {
                        unit.setCasultiesFromSaveFile(prefs.getInteger(i + "." + UNIT_CASULTIES_KEY));
                    }
                    if (prefs.contains(i + "." + UNIT_MISSING_KEY) == true) {
                        unit.setMissingFromSaveFile(prefs.getInteger(i + "." + UNIT_MISSING_KEY));
                    }
                    if (prefs.contains(i+"."+UNIT_SURRENDERED_KEY) == true){
                        unit.setSurrenderedFromSaveFile(prefs.getInteger(i+"."+UNIT_SURRENDERED_KEY));
                    }
                    // When no edge was saved, the unit takes the level's default edge for its
                    // country, looked up in countryEdges by the unit's country index.
                    if (prefs.contains(i + "." + UNIT_EDGE_KEY) == true) {
                        unit.setEdgeFromSaveFile(prefs.getInteger(i + "." + UNIT_EDGE_KEY));
                    } else {
                        unit.setEdgeFromSaveFile(gameState.gameWorld.level.countryEdges[unit.getCountry()]);
                    }
                    if (prefs.contains(i + "." + UNIT_FACING_KEY) == true) {
                        unit.setFacingFromSaveFile(prefs.getInteger(i + "." + UNIT_FACING_KEY));
                    }

                    // Only each unit's brigade number and axis are restored here. Building the
                    // brigades from them is left to code that checks BUILD_BRIGADES_FROM_SAVE.
                    if (prefs.contains(i+"."+UNIT_BRIGADE_KEY) == true){
                        unit.setBrigadeNum(prefs.getInteger(i+"."+UNIT_BRIGADE_KEY));
                    }
                    if (prefs.contains(i+"."+UNIT_BRIGADE_AXIS_KEY) == true){
                        unit.setBrigadeAxis(prefs.getInteger(i+"."+UNIT_BRIGADE_AXIS_KEY));
                    }

                    // Only the flag key is checked, but the start-turn and times-recovered keys
                    // are read too. saveLevel always writes all three together. If either of the
                    // other two is missing, Preferences.getInteger returns 0 for it.
                    if (prefs.contains(i+"."+UNIT_IS_RECOVERING_KEY) == true){
                        unit.setRecoveringFromSaveFile(prefs.getBoolean(i+"."+UNIT_IS_RECOVERING_KEY), prefs.getInteger(i+"."+UNIT_START_TURN_RECOVERING_KEY), prefs.getInteger(i+"."+UNIT_TIMES_RECOVERED_KEY));
                    }

                    if (prefs.contains((i+"."+UNIT_MP_KEY)) == true) {
                        unit.setMp(prefs.getInteger(i+"."+UNIT_MP_KEY));
                    }
                    if (prefs.contains((i+"."+UNIT_ATTACKS_REMAINING_KEY)) == true) {
                        unit.setAttacksPerTurnRemaining(prefs.getInteger(i+"."+UNIT_ATTACKS_REMAINING_KEY));
                    }

                    // A hold location is written only when the unit had one, so a missing key
                    // leaves the unit as the constructor built it.
                    if (prefs.contains(i+"."+UNIT_AI_HOLD_X_KEY) == true) {
                        if (prefs.getFloat(i+"."+UNIT_AI_HOLD_X_KEY) != -1f) {
                            float unitAHL_X = prefs.getFloat(i+"."+UNIT_AI_HOLD_X_KEY);
                            float unitAHL_Y = prefs.getFloat(i+"."+UNIT_AI_HOLD_Y_KEY);
                            // The saved coordinates are matched to the level's hold locations by
                            // exact float equality, and the owner must equal the unit's country.
                            // If several locations match, the last one in the list wins.
                            for (int j = 0; j < gameState.gameWorld.level.getAiHoldLocations().size(); j++) {
                                AiHoldLocation ahl = gameState.gameWorld.level.getAiHoldLocations().get(j);
                                if (ahl.getPos().x == unitAHL_X && ahl.getPos().y == unitAHL_Y) {
                                    if (ahl.getOwner() == unit.getCountry()) {
                                        unit.setAiHoldLocationFromSaveFile(ahl);
                                    }
                                }
                            }
                        }
                    }

                    //If not inside level bounds, set dead
                    if (gameState.gameWorld.tileHelper.isInBounds((int) x, (int) y) == false) {
                        // The bounds check uses the truncated coordinates. Only units that are
                        // still alive are changed; a unit saved as dead keeps its saved state.
                        if (isDead == false){
                            unit.setDead(true);
                        }
                    }
                }

                //Flag that brigades are to be built from the loaded units
                if (gameState.gameWorld.getTurnManager().getCurrTurn() != 1){
                    // On turn 1 the flag is left as it was, not forced to false.
                    BUILD_BRIGADES_FROM_SAVE = true;
                }

                // Casualty tiles are added to the world's existing list, which is not cleared
                // here, unlike the unit list.
                int numCasualties = 0;
                if (prefs.contains(TOTAL_CASUALTY_TILES_KEY) == true) {
                    numCasualties = prefs.getInteger(TOTAL_CASUALTY_TILES_KEY);
                }

                // Any field missing from the save defaults to 0, so a tile with no position keys
                // is placed at (0, 0) with an in-tile offset of (0, 0).
                for (int i = 0; i < numCasualties; i++) {
                    int unitID = 0;
                    Vector2 position = new Vector2();
                    Vector2 posWithin = new Vector2();
                    int sprite = 0;

                    if (prefs.contains(i + "." + CASUALTY_TILE_UNIT_ID_KEY) == true) {
                        unitID = prefs.getInteger(i + "." + CASUALTY_TILE_UNIT_ID_KEY);
                    }
                    if (prefs.contains(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY) == true) {
                        sprite = prefs.getInteger(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY);
                    }

                    if (prefs.contains(i + "." + CASUALTY_TILE_POS_X_KEY) == true) {
                        position.x = prefs.getFloat(i + "." + CASUALTY_TILE_POS_X_KEY);
                    }
                    if (prefs.contains(i + "." + CASUALTY_TILE_POS_Y_KEY) == true) {
                        position.y = prefs.getFloat(i + "." + CASUALTY_TILE_POS_Y_KEY);
                    }
                    if (prefs.contains(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY) == true) {
                        posWithin.x = prefs.getFloat(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY);
                    }
                    if (prefs.contains(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY) == true) {
                        posWithin.y = prefs.getFloat(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY);
                    }

                    // Fresh vectors are passed, so the tile does not share the loop's temporary
                    // position and offset objects.
                    gameState.gameWorld.casualtryTiles.add(new CasualtyTile(new Vector2(position.x, position.y), new Vector2(posWithin.x, posWithin.y), unitID, sprite));
                }

            }
            else {
                // With no save found, nothing in the game state is changed, and the method still
                // goes on to log success and return true.
                GameJP.Log("SETTINGS (Level) NOT FOUND");
            }
        } catch (Throwable e) {
            // Only a fixed message is logged. The exception itself is not logged, so its cause is
            // not recorded.
            Gdx.app.log(GameJP.Tag, "SettingsLevelSave.loadLevel() ERROR");
            return false;
        }
        Gdx.app.log(GameJP.Tag, "SettingsLevelSave.loadLevel() Success!");
        return true;
    }

    /**
     * Uses the same store name as loadLevel and destroyLevelSave, so Settings.isSkirmish and
     * playerCountry must match at load time.
     */
    public static void saveLevel(GameState gameState, int playerCountry) {
        try {
            Preferences prefs;
            if (Settings.isSkirmish){
                prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_SKIRMISH_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
            } else {
                prefs = Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_STRING + GameJP.COUNTRY.CountryNameString[playerCountry]);
            }
            // Clearing first stops keys from an earlier save from lingering. AI hold coordinates
            // are written only for units that have a hold location. Without the clear, old
            // coordinates stored under an index would be reapplied to whatever unit now sits at
            // that index.
            prefs.clear();

            // The unit count written here bounds the load loop, and each unit's list index becomes
            // its key prefix. Units therefore reload in the same order.
            prefs.putInteger(TOTAL_UNITS_KEY, gameState.gameWorld.level.getUnits().size());
            prefs.putInteger(TOTAL_TURNS_KEY, gameState.gameWorld.level.getVictoryCondition().getNumTurns());
            prefs.putInteger(TURN_KEY, gameState.gameWorld.getTurnManager().getCurrTurn());
            // Only the owner of the victory location at index 0 is stored. get(0) throws on an
            // empty list, which is caught below and only logged.
            prefs.putInteger(VICTORY_OWNER_KEY, gameState.gameWorld.level.getVictoryLocations().get(0).getOwner());

            // The turn part is stored only for skirmishes. A campaign load keeps whatever turn
            // part the turn manager already has.
            if (Settings.isSkirmish) {
                prefs.putInteger(TURN_PART_KEY, gameState.gameWorld.getTurnManager().getCurrTurnPart());
            }

            prefs.putInteger(TOTAL_CASUALTY_TILES_KEY, gameState.gameWorld.casualtryTiles.size());

            // Each tile's position and in-tile offset are stored as four separate floats, which
            // loadLevel puts back into two vectors.
            for (int i = 0; i < gameState.gameWorld.casualtryTiles.size(); i++) {
                CasualtyTile casualtyTile = gameState.gameWorld.casualtryTiles.get(i);

                prefs.putInteger(i + "." + CASUALTY_TILE_UNIT_ID_KEY, casualtyTile.getUnitID());
                prefs.putInteger(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY, casualtyTile.getSpriteNum());
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_X_KEY, casualtyTile.getTile().x);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_Y_KEY, casualtyTile.getTile().y);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY, casualtyTile.getPosWithinTile().x);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY, casualtyTile.getPosWithinTile().y);
            }

            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);

                // Positions are stored as floats, but loadLevel truncates them to ints before
                // building each unit and checking bounds.
                prefs.putFloat(i + "." + UNIT_X_KEY, unit.getPosition().x);
                prefs.putFloat(i + "." + UNIT_Y_KEY, unit.getPosition().y);
                prefs.putInteger(i + "." + UNIT_COUNTRY_KEY, unit.getCountry());
                prefs.putBoolean(i + "." + UNIT_DEAD_KEY, unit.isDead());
                prefs.putBoolean(i + "." + UNIT_BROKE_KEY, unit.isBroke());
                prefs.putBoolean(i + "." + UNIT_DISORDERED_KEY, unit.isDisordered());
                prefs.putBoolean(i + "." + UNIT_REINFORCEMENTS_KEY, unit.isReinforcements());
                prefs.putInteger(i + "." + UNIT_TURN_AVAILABLE_KEY, unit.getTurnAvailable());
                prefs.putInteger(i + "." + UNIT_HP_KEY, unit.getHp());
                prefs.putInteger(i + "." + UNIT_MAIN_TYPE_KEY, unit.getMainType());
                prefs.putInteger(i + "." + UNIT_TYPE_KEY, unit.getType());
                prefs.putString(i + "." + UNIT_NAME_KEY, unit.getName());
                prefs.putInteger(i + "." + UNIT_ID_KEY, unit.getId());
                prefs.putInteger(i + "." + UNIT_CASULTIES_KEY, unit.getCasulties());
                prefs.putInteger(i + "." + UNIT_MISSING_KEY, unit.getMissing());
                prefs.putInteger(i + "." + UNIT_EDGE_KEY, unit.getEdge());
                prefs.putInteger(i + "." + UNIT_SURRENDERED_KEY, unit.getSurrendered());
                prefs.putInteger(i + "." + UNIT_FACING_KEY, unit.getFacing());
                prefs.putInteger(i + "." + UNIT_BRIGADE_KEY, unit.getBrigadeNum());
                prefs.putInteger(i + "." + UNIT_BRIGADE_AXIS_KEY, unit.getBrigadeAxis());
                // The recovering flag, start turn and count are always written together, because
                // loadLevel reads all three whenever the flag key exists.
                prefs.putBoolean(i + "." + UNIT_IS_RECOVERING_KEY, unit.isRecovering());
                prefs.putInteger(i + "." + UNIT_START_TURN_RECOVERING_KEY, unit.getRecoverStartTurn());
                prefs.putInteger(i + "." + UNIT_TIMES_RECOVERED_KEY, unit.getRecoverTimes());

                prefs.putInteger(i + "." + UNIT_MP_KEY, unit.getMp());
                prefs.putInteger(i + "." + UNIT_ATTACKS_REMAINING_KEY, unit.getAttacksPerTurnRemaining());

                // A unit without a hold location gets no hold keys at all. Because of the earlier
                // clear, loadLevel finds nothing for that index.
                if (unit.getAiHoldLocation() != null) {
                    prefs.putFloat(i + "." + UNIT_AI_HOLD_X_KEY, unit.getAiHoldLocation().getPos().x);
                    prefs.putFloat(i + "." + UNIT_AI_HOLD_Y_KEY, unit.getAiHoldLocation().getPos().y);
                }

                // These two fields are needed only for troop ships, whose constructor on load
                // takes the post-disembark name and type.
                if (unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP){
                    prefs.putInteger(i+"."+UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY, unit.getTypeAfterDisembarkTroopShip());
                    prefs.putString(i+"."+UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY, unit.getNameAfterDisembarkTroopShip());
                }
            }

            // Writes the queued changes, including the clear above, to the store in one step.
            prefs.flush();

            Gdx.app.log(GameJP.Tag, "SettingsLevelSave.saveLevel Success!");
        } catch (Throwable e) {
            Gdx.app.log(GameJP.Tag, "SettingsLevelSave.saveLevel ERROR");
        }
    }

}
