package com.brarorio.pixelsoldiers.reference;

import com.brarorio.pixelsoldiers.entities.Unit;

public class MainTypeBattleModifer {

	/**
	 * Returns 0 for any pairing not listed. The table is not symmetric: infantry against type 4
	 * gets +0.25, while cavalry against type 4 gets -0.75.
	 */
	public float getModiferForAttacker (Unit attacker, Unit defender) {
		float modifier = 0f;

		if (attacker.getMainType() == 0) {

			if (defender.getMainType() == 0
					|| defender.getMainType() == 1) {
				modifier = 0f;
			} else if (defender.getMainType() == 2) {
				modifier = -0.5f;
			} else if (defender.getMainType() == 3) {
				modifier = -1f;
			} else if (defender.getMainType() == 4) {
				modifier = 0.25f;
			}

		} else if (attacker.getMainType() == 1) {
			if (defender.getMainType() == 0
					|| defender.getMainType() == 1) {
				modifier = 0f;
			} else if (defender.getMainType() == 2) {
				modifier = -0.3f;
			} else if (defender.getMainType() == 3) {
				modifier = -1f;
			} else if (defender.getMainType() == 4) {
				modifier = -0.75f;
			}

		} else if (attacker.getMainType() == 2) {
			if (defender.getMainType() == 0) {
				modifier = -0.2f;
			} else if (defender.getMainType() == 1) {
				modifier = -0.2f;
			} else if (defender.getMainType() == 2) {
				modifier = -0.75f;
			} else if (defender.getMainType() == 3) {
				modifier = -0.75f;
			} else if (defender.getMainType() == 4) {
				modifier = -0.2f;
			}
		} else if (attacker.getMainType() == 3) {

			// This pairing keeps the default 0.
			if (defender.getMainType() == 0) {
				//doesn't matter...
			} else if (defender.getMainType() == 1) {
				modifier = -0.2f;
			} else if (defender.getMainType() == 2) {
				modifier = -0.75f;
			} else if (defender.getMainType() == 3) {
				modifier = -0.75f;
			} else if (defender.getMainType() == 4) {
				modifier = -0.75f;
			}
		} else if (attacker.getMainType() == 4) {
			//no modifier for this attacker type
		}

		return modifier;
	}
}
