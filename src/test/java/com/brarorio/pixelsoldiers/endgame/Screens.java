package com.brarorio.pixelsoldiers.endgame;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.*;
import java.util.Collections;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.brarorio.pixelsoldiers.*;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.*;
import com.brarorio.pixelsoldiers.state.game.GameState;

/** Drives the screens as a player does, for the menu and end-screen tests. Call off the render thread. */
public final class Screens {
	private Screens() {
	}

	public static StateInterface current() {
		try {
			Field f = StateManager.class.getDeclaredField("curState");
			f.setAccessible(true);
			return (StateInterface) f.get(stateManager());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until state is current with no fade or box over it. */
	public static void reach(final StateInterface state, float seconds) {
		assertTrue("not at " + state.getClass().getSimpleName(), waitFor(() -> current() == state && !stateManager().isFadeActive() && !stateManager().isMessageBoxActive(), seconds));
	}

	/** Waits out a fade a previous test left, ends any box, then enters the state after setup. */
	public static void enter(final StateInterface state, final Runnable setup) {
		assertTrue(waitFor(() -> !stateManager().isFadeActive(), 20));
		onRender(() -> {
			if (stateManager().isMessageBoxActive()) stateManager().endMessageBox(1, -1);
			setup.run();
			stateManager().changeState(state);
		});
	}

	/** Touches the actor's middle through the game's input processor. */
	public static void click(final Actor a) {
		onRender(() -> {
			Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
			InputProcessor p = Gdx.input.getInputProcessor();
			p.touchDown((int) v.x, (int) v.y, 0, 0);
			p.touchUp((int) v.x, (int) v.y, 0, 0);
		});
	}

	/** Touches the visible button with this text on a stage having the input. */
	public static void click(final String text) {
		click(onRender(() -> {
			InputProcessor p = Gdx.input.getInputProcessor();
			for (InputProcessor q : p instanceof InputMultiplexer ? ((InputMultiplexer) p).getProcessors() : Collections.singletonList(p)) {
				TextButton b = q instanceof Stage ? find(((Stage) q).getRoot(), text) : null;
				if (b != null) return b;
			}
			throw new AssertionError("no button " + text);
		}));
	}

	static TextButton find(Actor a, String text) {
		if (!a.isVisible()) return null;
		if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) return (TextButton) a;
		TextButton b = null;
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) if (b == null) b = find(c, text);
		return b;
	}

	public static boolean visible(Actor a) {
		for (; a != null; a = a.getParent()) if (!a.isVisible()) return false;
		return true;
	}

	/** Presses and releases a GLFW key through the backend's key callback; the frame between sees it. */
	public static void key(final int glfwKey) {
		for (final int action : new int[] { 1, 0 }) onRender(() -> {
			try {
				Method m = DefaultLwjgl3Input.class.getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
				m.setAccessible(true);
				m.invoke(Gdx.input, 0L, glfwKey, 0, action, 0);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Starts a fresh battle on this level as the menu would, and waits for its briefing. */
	public static GameState battle(final int country, final String level, final boolean skirmish) {
		final GameState gs = stateManager().gameState;
		final Object old = gs.gameWorld;
		enter(gs, () -> {
			Settings.isSkirmish = skirmish;
			Settings.playerCurrentCountry = country;
			SettingsSkirmishSave.newGameReset(country);
			SettingsSkirmishSave.levelName = level;
			SettingsCampaignSave.newGameReset(country);
			SettingsCampaignSave.levelName = level;
		});
		assertTrue(waitFor(() -> gs.gameWorld != old && gs.getMode() == GameState.MODE_GAME_SCENARIO_INFO, 60));
		return gs;
	}

	/** Ends the battle as GameState does at game over, the victory locations held by winner. */
	public static void finish(final int winner) {
		onRender(() -> {
			GameState gs = stateManager().gameState;
			for (VictoryLocation vl : gs.gameWorld.level.getVictoryLocations()) vl.setOwner(winner);
			stateManager().endBattleStats.calculatePoints(gs);
			stateManager().changeState(stateManager().endGameState);
		});
		reach(stateManager().endGameState, 10);
	}
}
