/*
 * Rules for rallying a unit: whether it may start, how many casualties return, the confirmation
 * text, and a per-turn check. That check either finishes or continues each recovering unit of a
 * country. A rally starts on the current turn and finishes once TURNS_TILL_RECOVERED turns have
 * passed.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class RecoveryLogic {
	
	/**
	 * Share of casualties returned, chosen by how many times the unit has recovered before.
	 */
	public static final float LOSSES_RECOVERED = 0.3f;
	public static final float LOSSES_RECOVERED_2ND_TIME = 0.1f;
	public static final float LOSSES_RECOVERED_AFTER_2ND_TIME = 0.1f;
	
	public static final int TURNS_TILL_RECOVERED = 1;
	GameState gameState;
	GameWorld gameWorld;
	
	public RecoveryLogic(GameState gameState) {
		this.gameState = gameState;	
		gameWorld = gameState.gameWorld;
	}
	
	public boolean canRecoverUnit(Unit unit) {
		return !unit.isRecovering();
	}
	
	public void recoverUnit(Unit unit) {
		unit.recoverStart(gameWorld.getTurnManager().turn);
	}
	
	public int recoverableLosses(Unit unit) {
		
		// Recovered losses are a percentage of the casualties, smaller after the first recovery.
		int losses;
		// The product is truncated. For example, 25 casualties give 7 on the first recovery (7.5),
		// then 2 on later ones (2.5).
		switch (unit.getRecoverTimes()) {
			case 0:
				losses = (int)(unit.getCasulties() * LOSSES_RECOVERED);
				break;
			case 1:
				losses = (int)(unit.getCasulties() * LOSSES_RECOVERED_2ND_TIME);
				break;
			default:
				losses = (int)(unit.getCasulties() * LOSSES_RECOVERED_AFTER_2ND_TIME);
		}
		
		return losses;
	}
	
	public String messageText(Unit unit) {
		// The soldier count shown is computed with the unit's current casualties and recovery
		// count.
		return "This will rally the unit's disordered status and recover some soldiers and morale. The unit will continue to rally until the start of your next turn. The unit will be destroyed if fired upon while rallying. Continue?"
				+ "\n" + "Soldiers recovered: " + recoverableLosses(unit);	
	}
	
	public void unitsRecoveredTest(int country) {
		int turn = gameWorld.getTurnManager().turn;
		
		for (int i = 0; i < gameWorld.level.getUnits().size(); i++) {
			Unit unit = gameWorld.level.getUnits().get(i);
			if (unit.isRecovering() && unit.getCountry() == country) {
				// With TURNS_TILL_RECOVERED at 1, a unit that started on turn 4 keeps rallying on
				// turn 4 and finishes on turn 5 or later.
				if (turn >= (unit.getRecoverStartTurn() + RecoveryLogic.TURNS_TILL_RECOVERED)) {
					unit.recoverFinished(recoverableLosses(unit));
				} else {
					unit.recoverContinue();
				}
			}	
		}
	}
}
