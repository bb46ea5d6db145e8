package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoopTest {

	/**
	 * A screen that changes state straight from execute (as GameState enters the end screen) is
	 * not stepped again in a long frame, so the next screen is entered once.
	 */
	@Test
	public void stateChangedInATickIsNotSteppedTwice() {
		final StateManager sm = stateManager();
		final StubState battle = new StubState(), end = new StubState();
		battle.onExecute = () -> sm.changeState(end);
		enter(new StubState());
		onRender(() -> {
			sm.changeState(battle);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		frames(5);
		assertEquals(1, battle.executes);
		assertEquals(1, end.enters);
	}
}
