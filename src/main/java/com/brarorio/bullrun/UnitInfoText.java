/*
 * Keeps the descriptive text shown for one unit: setStrengthAndWeakStrings picks a strength text
 * from the unit's main type, refined by its name for infantry and by its subtype for artillery,
 * and the getters return what was stored. The getters only reflect a unit after the setter has run
 * for it, and one instance can be reused across units because each matching case overwrites
 * strength.
 */
package com.brarorio.bullrun;

import com.brarorio.pixelsoldiers.entities.Unit;

public class UnitInfoText {

    /**
     * Starts empty and keeps its last value whenever a later call finds no matching text, so
     * reusing an instance for an unmatched unit still returns the previous unit's text.
     */
    String strength = "";
    String weak = "";

    public String getStrength() {
        return strength;
    }

    public String getWeak() {
        return weak;
    }

    public void setStrengthAndWeakStrings(Unit unit) {
        switch (unit.getMainType()) {
            case Unit.MAIN_TYPE_INFANTRY:
                // Names are compared exactly and case-sensitively with contentEquals, so "zouaves"
                // or a name with a trailing space matches none of these and falls through to the
                // outer break without touching strength.
                if(unit.getName().contentEquals("Zouaves")) {
                    strength = "Zouaves had a style of uniform chosen by many regiments during the civil war. In this game they represent veteran or highly able soldiers, who have good ability on the battlefield.";
                    break;
                } else if(unit.getName().contentEquals("Militia")) {
                    strength = "The militia are citizen soldiers, who have limited training and experience. " +
                        "Don't rely on them to hold the line.";
                    break;
                } else if(unit.getName().contentEquals("Regulars")) {
                    strength = "The best infantry in the game. In 1861, the elite were troops who served in the regular army before the war. " +
                        "They are strong, motivated, professional soldiers.";
                    break;
                }else if(unit.getName().contentEquals("Volunteers")) {
                    strength = "The volunteers form the bulk of most civil war army's and are capable fighters.";
                    break;
                } else if(unit.getName().contentEquals(UnitSpriteStats.SKIRMISHERS_STRING)) {
                    strength = "Skirmishers will not stand for long at close range with the enemy. Keep them at long range to " +
                        "delay the enemy or cause chaos in their flanks and rear. ";
                    break;
                }
                break;
            case Unit.MAIN_TYPE_CAVALRY:
                strength = "Charge the enemy, or hold them back as skirmishers. " +
                    "The roll of cavalry as shock troops was diminishing by the time of the civil war, but against untested troops they could still be effective.";
                break;
            case Unit.MAIN_TYPE_ARTILLERY:
                // This inner switch reads the subtype, not the main type.
                switch (unit.getType()) {
                    case UnitSpriteStats.TYPE_ARTILLERY_RIFLE:
                        strength = "More accurate than smoothbore so use them for long range fire. They are deadly at close range, but not as devastating as Smoothbore guns.";
                        break;
                    case UnitSpriteStats.TYPE_ARTILLERY_SMOOTHBORE:
                        strength = "Able at long range, but devastating at close range. When the enemy is close, smoothbore artillery will use canister to blast the enemy to pieces.";
                        break;
                    // Artillery with any subtype other than rifled or smoothbore leaves strength
                    // as it was.
                    default:
                        break;
                }
                break;
            case Unit.MAIN_TYPE_WARSHIP:
                strength = "Seaborne artillery. Useful for protecting the sea or weakening coastal defences. They can move and fire. ";
                break;
            case Unit.MAIN_TYPE_TROOPSHIP:
                strength = "Move them to a beach to disembark the troops on board. They have no fighting capability.";
                break;
            // Main types not listed, such as an unset or unknown value, also leave strength
            // unchanged.
            default:
                break;
        }
    }

}
