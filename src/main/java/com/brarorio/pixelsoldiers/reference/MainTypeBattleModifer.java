/*
 * Maps a pairing of attacker and defender main types to a float battle modifier through nested
 * comparisons, reading only the two units' main types and keeping no state. Pairings not listed,
 * such as a warship firing on infantry or any troopship attacker, leave the modifier at 0.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.pixelsoldiers.entities.Unit;

public class MainTypeBattleModifer {

	/**
	 * The attacker's type picks the branch and the defender's type picks the value, e.g. cavalry
	 * attacking artillery yields -0.3.
	 */
	public float getModiferForAttacker (Unit attacker, Unit defender) {
		float modifier = 0f;

		if (attacker.getMainType() == Unit.MAIN_TYPE_INFANTRY) {

			if (defender.getMainType() == Unit.MAIN_TYPE_INFANTRY
					|| defender.getMainType() == Unit.MAIN_TYPE_CAVALRY) {
				modifier = 0f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
				modifier = -0.5f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
				modifier = -1f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
				// The one positive value in the table: infantry attacking a troopship gets 0.25.
				modifier = 0.25f;
			}

		} else if (attacker.getMainType() == Unit.MAIN_TYPE_CAVALRY) {
			if (defender.getMainType() == Unit.MAIN_TYPE_INFANTRY
					|| defender.getMainType() == Unit.MAIN_TYPE_CAVALRY) {
				modifier = 0f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
				modifier = -0.3f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
				modifier = -1f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
				modifier = -0.75f;
			}

		} else if (attacker.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
			if (defender.getMainType() == Unit.MAIN_TYPE_INFANTRY) {
				modifier = -0.2f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_CAVALRY) {
				modifier = -0.2f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
				modifier = -0.75f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
				modifier = -0.75f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
				modifier = -0.2f;
			}
		} else if (attacker.getMainType() == Unit.MAIN_TYPE_WARSHIP) {

			// Empty branch, so a warship against infantry keeps the starting 0.
			if (defender.getMainType() == Unit.MAIN_TYPE_INFANTRY) {
				//doesn't matter...
			} else if (defender.getMainType() == Unit.MAIN_TYPE_CAVALRY) {
				modifier = -0.2f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
				modifier = -0.75f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
				modifier = -0.75f;
			} else if (defender.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
				modifier = -0.75f;
			}
		} else if (attacker.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
			//no modifier for this attacker type
		}

		return modifier;
	}
}
