/*
 * Translates unit codes into game data and images: subtype names become subtype ints, subtypes map
 * to main types and weapons, weapons map to display strings and AttackModifier effectiveness
 * arrays, and a unit's main type, name and country select its stats and sprites. A typical path
 * runs convertTypeStringToTypeInt, then createUnit, which uses convertSubTypeToMainType to pick
 * the concrete class, then setUnitStats. createTroopShips swaps units standing on terrain 11 for
 * troop ships. The class keeps no instance state and reads only its arguments plus the static
 * Assets and Settings. Unknown codes are logged with GameJP.Log and yield -1, null or WEAPON_NONE.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Artillery;
import com.brarorio.pixelsoldiers.entities.Cavalry;
import com.brarorio.pixelsoldiers.entities.Infantry;
import com.brarorio.pixelsoldiers.entities.TroopShip;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.WarShip;
import com.brarorio.pixelsoldiers.reference.AttackModifier;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * Contains methods used to change the stats, sprite images, attack modifiers of units.
 */
public class UnitSpriteStats {

    /**
     * Exact infantry unit name that marks skirmishers; setUnitStats, the sprite getters and
     * UnitInfoText all compare unit names against it.
     */
    public static final String SKIRMISHERS_STRING = "Skirmishers";

    /**
     * Subtype codes stored as a unit's type; convertSubTypeToMainType groups them into main types
     * and getWeaponFromType gives each its weapon. TYPE_TROOPSHIP has no name string and no
     * main-type mapping here.
     */
    public static final int TYPE_INFANTRY_LIGHT = 1;
    public static final String TYPE_INFANTRY_LIGHT_STRING = "Light Infantry";
    public static final int TYPE_INFANTRY_MUSKET = 2;
    public static final String TYPE_INFANTRY_MUSKET_STRING = "Musket Infantry";
    public static final int TYPE_INFANTRY_RIFLE = 3;
    public static final String TYPE_INFANTRY_RIFLE_STRING = "Rifle Infantry";
    public static final int TYPE_CAVALRY = 4;
    public static final String TYPE_CAVALRY_STRING = "Cavalry";
    public static final int TYPE_ARTILLERY_RIFLE = 5;
    public static final String TYPE_ARTILLERY_RIFLE_STRING = "Rifled Artillery";
    public static final int TYPE_ARTILLERY_SMOOTHBORE = 6;
    public static final String TYPE_ARTILLERY_SMOOTHBORE_STRING = "Smoothbore Artillery";
    public static final int TYPE_WARSHIP = 7;
    /**
     * Maps to TYPE_WARSHIP in convertTypeStringToTypeInt; no name string leads to TYPE_TROOPSHIP.
     */
    public static final String TYPE_SHIP_STRING = "Ship";
    public static final int TYPE_TROOPSHIP = 8;

    //WEAPONS
    public static final int WEAPON_NONE = 0;
    /**
     * Weapon codes 0 to 5 each have a display string and an effectiveness array in the two lookups
     * below; a code outside that range yields null from both.
     */
    public static final String WEAPON_NONE_STRING = "No Weapon";
    public static final int WEAPON_MUSKET = 1;
    public static final String WEAPON_MUSKET_STRING = "Musket";
    public static final int WEAPON_CARBINE = 2;
    public static final String WEAPON_CARBINE_STRING = "Carbine/Sabre";
    public static final int WEAPON_RIFLE = 3;
    public static final String WEAPON_RIFLE_STRING = "Rifle";
    public static final int WEAPON_ARTILLEY_RIFLE = 4;
    public static final String WEAPON_ARTILLEY_RIFLE_STRING = "Rifled";
    public static final int WEAPON_ARTILLEY_SMOOTHBORE = 5;
    public static final String WEAPON_ARTILLEY_SMOOTHBORE_STRING = "Smoothbore";

    /**
     * Baseline stats setUnitStats applies before type and name overrides; an infantry unit whose
     * name matches none of the five known names keeps these, then gets the country shift.
     */
    public static final float DEFAULT_ACCURACY = 0.5f;
    public static final float DEFAULT_CLOSE_COMBAT = 0.5f;
    public static final float DEFAULT_MORALE = 0.5f;

    /**
     * Returns the display name for a weapon code, or null after logging when the code is unknown,
     * so callers printing the result must handle null.
     */
    public String getWeaponStringFromWeapon(int weapon) {
        String weaponString = null;
        switch (weapon) {
            case WEAPON_NONE:   weaponString = WEAPON_NONE_STRING; break;
            case WEAPON_MUSKET: weaponString = WEAPON_MUSKET_STRING; break;  case WEAPON_CARBINE: weaponString = WEAPON_CARBINE_STRING; break;
            case WEAPON_RIFLE: weaponString = WEAPON_RIFLE_STRING; break;
            case WEAPON_ARTILLEY_RIFLE: weaponString = WEAPON_ARTILLEY_RIFLE_STRING; break;
            case WEAPON_ARTILLEY_SMOOTHBORE: weaponString = WEAPON_ARTILLEY_SMOOTHBORE_STRING; break;
            default:
                GameJP.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponStringFromWeapon"); break;
        }
        return weaponString;
    }

    /**
     * Light and rifle infantry both get WEAPON_RIFLE, and warships share
     * WEAPON_ARTILLEY_SMOOTHBORE with smoothbore artillery. An unknown subtype is logged and gets
     * WEAPON_NONE rather than an error.
     */
    public int getWeaponFromType(int type) {
        int weapon = WEAPON_NONE;
        switch (type) {
            case TYPE_INFANTRY_RIFLE: weapon = WEAPON_RIFLE; break;
            case TYPE_INFANTRY_LIGHT: weapon = WEAPON_RIFLE; break;
            case TYPE_INFANTRY_MUSKET: weapon = WEAPON_MUSKET; break;
            case TYPE_CAVALRY: weapon = WEAPON_CARBINE; break;
            case TYPE_ARTILLERY_RIFLE: weapon = WEAPON_ARTILLEY_RIFLE; break;
            case TYPE_ARTILLERY_SMOOTHBORE: weapon = WEAPON_ARTILLEY_SMOOTHBORE; break;
            case TYPE_WARSHIP: weapon = WEAPON_ARTILLEY_SMOOTHBORE; break;
            case TYPE_TROOPSHIP: weapon = WEAPON_NONE; break;
            default:
                GameJP.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponFromType");
                break;
        }
        return weapon;
    }

    /**
     * Returns the AttackModifier array itself, not a copy, so a caller that writes into it changes
     * the shared table. Warships and smoothbore guns both reach ARTILLERY_EFFECTIVENESS through
     * their common weapon code. Unknown codes give null.
     */
    public float[] getWeaponEffectivenessFromWeapon(int weapon) {
        float[] effectiveness = null;
        switch (weapon) {
            case WEAPON_NONE:   effectiveness = AttackModifier.NO_WEAPON_EFFECTIVENESS; break;
            case WEAPON_MUSKET: effectiveness = AttackModifier.MUSKET_EFFECTIVENESS; break;
            case WEAPON_CARBINE: effectiveness = AttackModifier.CARBINE_EFFECTIVENESS; break;
            case WEAPON_RIFLE: effectiveness = AttackModifier.RIFLE_EFFECTIVENESS; break;
            case WEAPON_ARTILLEY_RIFLE: effectiveness = AttackModifier.ARTILLERY_RIFLE_EFFECTIVENESS; break;
            case WEAPON_ARTILLEY_SMOOTHBORE: effectiveness = AttackModifier.ARTILLERY_EFFECTIVENESS; break;
            default:
                GameJP.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponEffectivenessFromWeapon");
                break;
        }
        return effectiveness;
    }

    /**
     * Only WEAPON_ARTILLEY_RIFLE selects the rifled piece; smoothbore and any other weapon code
     * fall back to the standard piece. For artillery units getSprite returns the artilleryMan
     * asset, not this piece.
     */
    public Sprite getSpriteArtillery(Unit unit) {
        Sprite sprite;
        if(unit.getWeapon() == WEAPON_ARTILLEY_RIFLE){
            sprite = Assets.artilleryPieceRifle;
        } else {
            sprite = Assets.artilleryPiece;
        }
        return sprite;
    }

    public Sprite getSpriteShip(Unit unit, float stateTime) {

        // Starts as the warship animation, so any main type other than troopship, including land
        // units, gets it; the troop ship always uses the Union asset whatever the unit's country.
        AnimateSprite animateSprite = Assets.ship;

        if(unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
            animateSprite = Assets.ship;
        } else if(unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
            animateSprite = Assets.unionTroopShip;
        }

        return animateSprite.getKeyFrame(stateTime, 0);
    }

    /**
     * Picks the animation by country, then main type, then for infantry by exact name, and returns
     * its frame for stateTime. Units of neither country, and ships of either, keep the initial
     * Union infantry animation. Volunteers, Skirmishers and unmatched infantry names share the
     * country's plain infantry animation, e.g. a Confederate unit named "Skirmishers" gets
     * confederateInfantry.
     */
    public Sprite getSprite(Unit unit, float stateTime) {

        AnimateSprite sprite = Assets.unionInfantry;

        if(unit.getCountry() == GameJP.COUNTRY.CONFEDERACY) {
            switch (unit.getMainType()) {
                //INFANTRY
                case Unit.MAIN_TYPE_INFANTRY:
                    sprite = Assets.confederateInfantry;

                    if(unit.getName().contentEquals("Zouaves")) {
                        sprite = Assets.confederateZouave;                    // Veteran
                    } else if(unit.getName().contentEquals("Militia")) {
                        sprite = Assets.confederateMilitia;                   // Militia
                    } else if(unit.getName().contentEquals("Regulars")) {
                        sprite = Assets.confederateRegular;                 // Regulars
                    }else if(unit.getName().contentEquals("Volunteers")) {
                        sprite = Assets.confederateInfantry;                // Volunteers
                    } else if(unit.getName().contentEquals(SKIRMISHERS_STRING)) {
                        sprite = Assets.confederateInfantry;                // skirmishers
                    }
                    break;
                //CAVALRY
                case Unit.MAIN_TYPE_CAVALRY: sprite = Assets.confederateCavalry; break;
                //ARTILLERY
                case Unit.MAIN_TYPE_ARTILLERY: sprite = Assets.artilleryManConfederate; break;

                default: break;
            }
        }

        if(unit.getCountry() == GameJP.COUNTRY.UNION) {
            switch (unit.getMainType()) {
                //INFANTRY
                case Unit.MAIN_TYPE_INFANTRY:
                    sprite = Assets.unionInfantry;

                    if(unit.getName().contentEquals("Zouaves")) {
                        sprite = Assets.unionZouave;                    // Veteran
                    } else if(unit.getName().contentEquals("Militia")) {
                        sprite = Assets.unionMilitia;                   // Militia
                    } else if(unit.getName().contentEquals("Regulars")) {
                        sprite = Assets.unionRegular;                 // Regulars
                    } else if(unit.getName().contentEquals("Volunteers")) {
                        sprite = Assets.unionInfantry;                  // Volunteers
                    } else if(unit.getName().contentEquals(SKIRMISHERS_STRING)) {
                        sprite = Assets.unionInfantry;                  // skirmishers
                    }

                    break;
                //CAVALRY
                case Unit.MAIN_TYPE_CAVALRY: sprite = Assets.unionCavalry; break;
                //ARTILLERY
                case Unit.MAIN_TYPE_ARTILLERY: sprite = Assets.artilleryManUnion; break;

                default: break;

            }
        }

        return sprite.getKeyFrame(stateTime, 0);
    }


    /**
     * Recomputes accuracy, close combat and morale from scratch: defaults first, then main-type
     * and name overrides, then a country shift, then clamping to 0.1..1. Because every call starts
     * from the defaults, calling it again does not stack the country shift. Example: Union
     * Regulars get accuracy 0.7 + 0.05 = 0.75, close combat 0.8 - 0.05 = 0.75 and morale 0.8;
     * Confederate Militia get 0.4 - 0.05 = 0.35, 0.4 + 0.05 = 0.45 and 0.4.
     */
    public void setUnitStats(Unit unit) {
        unit.setAccuracy(DEFAULT_ACCURACY);
        unit.setCloseCombat(DEFAULT_CLOSE_COMBAT);
        unit.setMorale(DEFAULT_MORALE);

        switch (unit.getMainType()) {
            // INFANTRY
            case Unit.MAIN_TYPE_INFANTRY:
                if(unit.getName().contentEquals("Militia")) {
                    unit.setAccuracy(0.4f);
                    unit.setCloseCombat(0.4f);
                    unit.setMorale(0.4f);
                } else if(unit.getName().contentEquals("Volunteers")) {
                    unit.setAccuracy(0.51f);
                    unit.setCloseCombat(0.6f);
                    unit.setMorale(0.65f);
                } else if(unit.getName().contentEquals("Zouaves")) {
                    unit.setAccuracy(0.61f);
                    unit.setCloseCombat(0.7f);
                    unit.setMorale(0.7f);
                } else if(unit.getName().contentEquals("Regulars")) {
                    unit.setAccuracy(0.7f);
                    unit.setCloseCombat(0.8f);
                    unit.setMorale(0.8f);
                }
                else if(unit.getName().contentEquals(SKIRMISHERS_STRING)) {
                    // Only the Skirmishers name turns infantry into skirmishers. Infantry stats
                    // depend on the name alone, not the subtype, so Rifle Infantry named "Militia"
                    // still gets 0.4 across the board before the country shift.
                    unit.setAsSkirmisher();
                    unit.setAccuracy(0.75f);
                    unit.setCloseCombat(0.5f);
                    unit.setMorale(0.51f);
                }
                break;
            // CAVALRY
            case Unit.MAIN_TYPE_CAVALRY:
                // cavalry are always skirmishers
                unit.setAsSkirmisher();
                unit.setAccuracy(0.75f);
                unit.setCloseCombat(0.75f);
                unit.setMorale(0.75f);
                break;
            // ARTILLERY
            case Unit.MAIN_TYPE_ARTILLERY:
                // setUnitStats gives rifled and smoothbore guns the same values, since this case
                // reads only the main type.
                unit.setAccuracy(0.7f);
                unit.setCloseCombat(0.7f);
                unit.setMorale(0.7f);
                break;
            // WARSHIP
            case Unit.MAIN_TYPE_WARSHIP:
                unit.setAccuracy(0.7f);
                unit.setCloseCombat(0.7f);
                unit.setMorale(0.8f);
                break;
            // TROOPSHIP
            case Unit.MAIN_TYPE_TROOPSHIP:
                unit.setAccuracy(0.7f);
                unit.setCloseCombat(0.7f);
                unit.setMorale(0.8f);
                break;
            default:
                break;
        }

        // Confederates are weaker at long range ACCURACY BUT stronger at close combat.
        if(unit.getCountry() == GameJP.COUNTRY.UNION) {
            unit.setAccuracy(unit.getAccuracy() + 0.05f);
            unit.setCloseCombat(unit.getCloseCombat() - 0.05f);
        } else if(unit.getCountry() == GameJP.COUNTRY.CONFEDERACY) {
            unit.setAccuracy(unit.getAccuracy() - 0.05f);
            unit.setCloseCombat(unit.getCloseCombat() + 0.05f);
        }

        // Clamps each stat into 0.1..1 after the shift. With the values above the extremes are
        // 0.35 and 0.85, so these bounds only act if a larger or smaller entry is added.
        if(unit.getAccuracy() > 1) unit.setAccuracy(1.0f);
        if(unit.getAccuracy() < 0.1f) unit.setAccuracy(0.1f);
        if(unit.getCloseCombat() > 1) unit.setCloseCombat(1.0f);
        if(unit.getCloseCombat() < 0.1f) unit.setCloseCombat(0.1f);
        if(unit.getMorale() > 1) unit.setMorale(1.0f);
        if(unit.getMorale() < 0.1f) unit.setMorale(0.1f);

    }

    /**
     * Matches the name exactly and case-sensitively against the subtype strings and returns -1,
     * after logging, for anything else; a null argument throws NullPointerException from
     * contentEquals. "Ship" yields TYPE_WARSHIP, and no string yields TYPE_TROOPSHIP.
     */
    public int convertTypeStringToTypeInt(String type) {
        int typeInt = -1;
        if(type.contentEquals(TYPE_INFANTRY_MUSKET_STRING)) typeInt = TYPE_INFANTRY_MUSKET;
        else if(type.contentEquals(TYPE_INFANTRY_RIFLE_STRING)) typeInt = TYPE_INFANTRY_RIFLE;
        else if(type.contentEquals(TYPE_INFANTRY_LIGHT_STRING)) typeInt = TYPE_INFANTRY_LIGHT;
        else if(type.contentEquals(TYPE_ARTILLERY_RIFLE_STRING)) typeInt = TYPE_ARTILLERY_RIFLE;
        else if(type.contentEquals(TYPE_ARTILLERY_SMOOTHBORE_STRING)) typeInt = TYPE_ARTILLERY_SMOOTHBORE;
        else if(type.contentEquals(TYPE_CAVALRY_STRING)) typeInt = TYPE_CAVALRY;
        else if(type.contentEquals(TYPE_SHIP_STRING)) typeInt = TYPE_WARSHIP;
        else GameJP.Log("TYPE: " + type + " NOT FOUND!!!!!! NO UNIT ADDED IN: UnitSpriteStats.convertTypeStringToTypeInt(String type)");
        return typeInt;
    }

    /**
     * Groups the subtypes into main types; TYPE_TROOPSHIP and unknown codes are logged and return
     * -1, which createUnit treats as no unit.
     */
    public int convertSubTypeToMainType(int type) {
        int mainType = -1;

        switch(type) {
            case (TYPE_INFANTRY_LIGHT):
            case (TYPE_INFANTRY_MUSKET):
            case (TYPE_INFANTRY_RIFLE):
                mainType = Unit.MAIN_TYPE_INFANTRY;
                break;

            case (TYPE_ARTILLERY_RIFLE):
            case (TYPE_ARTILLERY_SMOOTHBORE):
                mainType = Unit.MAIN_TYPE_ARTILLERY;
                break;

            case (TYPE_CAVALRY):
                mainType = Unit.MAIN_TYPE_CAVALRY;
                break;

            case(TYPE_WARSHIP):
                mainType = Unit.MAIN_TYPE_WARSHIP;
                break;

            default:
                GameJP.Log("TYPE: " + type + " NOT FOUND!!!!!! NO UNIT ADDED IN: UnitSpriteStats.convertSubTypeToMainType()");
                break;

        }
        return mainType;
    }

    /**
     * Appends one new unit of the class matching the subtype's main type to the end of units,
     * passing the subtype through so the unit keeps it. If the subtype maps to -1 no case matches
     * and nothing is added, so the list is unchanged apart from the logged message.
     */
    public void createUnit(GameState gameState, String name, int type, List<Unit> units, int x, int y, int country) {

        switch (convertSubTypeToMainType(type)) {

            case Unit.MAIN_TYPE_INFANTRY:
                units.add(new Infantry(country, name, type, x, y)); break;

            case Unit.MAIN_TYPE_CAVALRY:
                units.add(new Cavalry(country, name, type, x, y)); break;

            case Unit.MAIN_TYPE_ARTILLERY:
                units.add(new Artillery(country, name, type, x, y)); break;

            case Unit.MAIN_TYPE_WARSHIP:
                units.add(new WarShip(country, name, type, x, y)); break;
        }
    }

    /**
     * Replaces every non-ship unit standing on a tile whose terrain value is 11 with a TroopShip
     * built from that unit's name, subtype, country, hp and tile position, truncated to ints.
     */
    public void createTroopShips(GameState gameState, List<Unit> units) {
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            // Non-ship units standing on terrain 11 are carried by a troop ship.
            if(gameState.gameWorld.tileHelper.getTerrainAtTile((int)unit.getPosition().x, (int)unit.getPosition().y) == 11) {
                if(unit.getType() != TYPE_WARSHIP && unit.getType() != TYPE_TROOPSHIP) {
                    // Replace the unit with a troop ship carrying it.
                    Unit newShipUnit = new TroopShip(unit.getName(), unit.getType(), unit.getCountry(), unit.getHp(), (int) unit.getPosition().x, (int) unit.getPosition().y);
                    // Removing shifts later elements left and the ship goes to the end, so list
                    // order changes and index i now holds a different unit.
                    units.remove(i);
                    units.add(newShipUnit);
                    // Setting i to -1 restarts the scan at 0 after the loop's increment. The
                    // appended ship must not pass the test again, meaning its getType must return
                    // TYPE_WARSHIP or TYPE_TROOPSHIP, or this loop does not finish. Each
                    // replacement rescans from the start, so n replacements cost about n times the
                    // list length.
                    i = -1;
                }
            }
        }
    }

    /**
     * spriteIndex indexes the casualty arrays and must be within their bounds. Main types 3 and 4 use the
     * ship casualty sprite regardless of country.
     */
    public Sprite getDeadSprite(int spriteIndex, Unit unit) {

        // Starts as the Confederate infantry casualty frame, which units of neither country keep.
        // Every branch below picks from the same array per group, so the result depends only on
        // ship type, country and main type: ships of either side get shipCasualty, Union infantry,
        // cavalry and artillery get unionInfantryDead, and every other unit gets
        // confederateInfantryDead.
        Sprite sprite = Assets.confederateInfantryDead[spriteIndex];

        if(unit.getMainType() == Unit.MAIN_TYPE_WARSHIP || unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
            sprite = Assets.shipCasualty[spriteIndex];
        } else {
            if(unit.getCountry() == GameJP.COUNTRY.CONFEDERACY) {
                switch (unit.getMainType()) {
                    //INFANTRY
                    case Unit.MAIN_TYPE_INFANTRY:
                        sprite = Assets.confederateInfantryDead[spriteIndex];

                        if(unit.getName().contentEquals("Zouaves")) {
                            sprite = Assets.confederateInfantryDead[spriteIndex];                       // Veteran
                        } else if(unit.getName().contentEquals("Militia")) {
                            sprite = Assets.confederateInfantryDead[spriteIndex];                       // Militia
                        } else if(unit.getName().contentEquals("Regulars")) {
                            sprite = Assets.confederateInfantryDead[spriteIndex];                     // Regulars
                        }else if(unit.getName().contentEquals("Volunteers")) {
                            sprite = Assets.confederateInfantryDead[spriteIndex];                       // Volunteers
                        } else if(unit.getName().contentEquals(SKIRMISHERS_STRING)) {
                            sprite = Assets.confederateInfantryDead[spriteIndex];                       // skirmishers
                        }
                        break;
                    //CAVALRY
                    case Unit.MAIN_TYPE_CAVALRY: sprite = Assets.confederateInfantryDead[spriteIndex]; break;
                    //ARTILLERY
                    case Unit.MAIN_TYPE_ARTILLERY: sprite = Assets.confederateInfantryDead[spriteIndex]; break;
                    default: break;
                }
            }

            if(unit.getCountry() == GameJP.COUNTRY.UNION) {
                switch (unit.getMainType()) {
                    //INFANTRY
                    case Unit.MAIN_TYPE_INFANTRY:
                        sprite = Assets.unionInfantryDead[spriteIndex];

                        if(unit.getName().contentEquals("Zouaves")) {
                            sprite = Assets.unionInfantryDead[spriteIndex];                  // Veteran
                        } else if(unit.getName().contentEquals("Militia")) {
                            sprite = Assets.unionInfantryDead[spriteIndex];                  // Militia
                        } else if(unit.getName().contentEquals("Regulars")) {
                            sprite = Assets.unionInfantryDead[spriteIndex];                // Regulars
                        } else if(unit.getName().contentEquals("Volunteers")) {
                            sprite = Assets.unionInfantryDead[spriteIndex];                  // Volunteers
                        } else if(unit.getName().contentEquals(SKIRMISHERS_STRING)) {
                            sprite = Assets.unionInfantryDead[spriteIndex];                  // skirmishers
                        }

                        break;
                    //CAVALRY
                    case Unit.MAIN_TYPE_CAVALRY: sprite = Assets.unionInfantryDead[spriteIndex]; break;
                    //ARTILLERY
                    case Unit.MAIN_TYPE_ARTILLERY: sprite = Assets.unionInfantryDead[spriteIndex]; break;

                    default: break;

                }
            }
        }

        return sprite;
    }

    /**
     * Cavalry get the no-weapon image; any other unit gets the rifle image when its weapon is
     * WEAPON_RIFLE and the musket image otherwise, including artillery and ship weapon codes.
     */
    public Sprite getinfantryWeaponSprite(Unit unit) {
        return unit.getMainType() == Unit.MAIN_TYPE_CAVALRY ? Assets.infantryNoWeapon : (unit.getWeapon() == WEAPON_RIFLE ? Assets.infantryRifle : Assets.infantryMusket);
    }

    /**
     * Chooses by Settings.playerCurrentCountry: Union gets the Union victory animation, any other
     * value the Confederate one.
     */
    public AnimateSprite getVictoryrSoldierSprite(int country) {
        return Settings.playerCurrentCountry == GameJP.COUNTRY.UNION ? Assets.unionInfantryVictory : Assets.confederateInfantryVictory;
    }

    /**
     * Same rule as the victory soldier: Settings.playerCurrentCountry equal to Union gives the
     * Union flag, anything else the Confederate flag.
     */
    public Sprite getVictoryFlagSprite(int country) {
        return Settings.playerCurrentCountry == GameJP.COUNTRY.UNION ? Assets.unionFlag :  Assets.confederateFlag;
    }



}
