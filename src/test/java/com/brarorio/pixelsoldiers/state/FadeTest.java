package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class FadeTest {

	/**
	 * The menu fades into a battle: input is blocked, the battle's loader shows under the fade
	 * in, and the battle is built once the fade is over and takes the input.
	 */
	@Test
	public void menuFadesIntoTheBattle() {
		final StateManager sm = stateManager();
		enter(sm.menuState);
		onRender(() -> {
			Settings.isSkirmish = false;
			Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
			SettingsCampaignSave.newGameReset(GameJP.COUNTRY.CONFEDERACY);
			SettingsCampaignSave.levelName = "Philippi";
			sm.fadeOut(0, sm.gameState);
		});
		boolean sawMenu = false, sawLoader = false;
		for (int i = 0; i < 600; i++) {
			Object[] seen = onRender(() -> new Object[] { sm.isFadeActive(), Gdx.input.getInputProcessor(), sm.curState, sm.gameState.getMode() });
			if (!(Boolean) seen[0]) break;
			assertNull(seen[1]);
			sawMenu |= seen[2] == sm.menuState;
			sawLoader |= seen[2] == sm.gameState && (Integer) seen[3] == GameState.MODE_GAME_INITIALISING_STATE;
		}
		assertTrue(sawMenu && sawLoader);
		assertTrue(waitFor(() -> sm.gameState.getMode() == GameState.MODE_GAME_SCENARIO_INFO, 30));
		assertTrue(onRender(() -> Gdx.input.getInputProcessor() != null));
	}

	/**
	 * A fade changes screens once while the screen is black and hands the input to the new screen
	 * only at its end; the old screen stays drawn but is not stepped.
	 */
	@Test
	public void fadeChangesScreenOnceAndBlocksInput() {
		final StateManager sm = stateManager();
		final StubState from = new StubState(), to = new StubState();
		enter(from);
		onRender(() -> sm.fadeOut(0, to));
		int executes = from.executes, renders = from.renders;
		boolean sawOld = false, sawNew = false;
		for (int i = 0; i < 600; i++) {
			Object[] seen = onRender(() -> new Object[] { sm.isFadeActive(), Gdx.input.getInputProcessor(), sm.curState });
			if (!(Boolean) seen[0]) break;
			assertNull(seen[1]);
			sawOld |= seen[2] == from;
			sawNew |= seen[2] == to;
		}
		assertTrue(sawOld && sawNew);
		assertEquals(executes, from.executes);
		assertTrue(from.renders > renders);
		assertEquals(1, from.exits);
		assertEquals(1, to.enters);
		assertEquals(1, to.fadeIns);
		assertSame(to.input, onRender(() -> Gdx.input.getInputProcessor()));
		assertTrue(waitFor(() -> to.executes > 0, 5));
	}
}
