package com.brarorio.bullrun;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Starts the game once per test JVM as DesktopLauncher does, on a thread of its own, with its
 * preferences in a temporary folder, runs test code on its render thread and drives its screens
 * as a player does.
 */
public final class GameHarness {

	private static GameJP game;
	private static Thread renderThread;

	private GameHarness() {
	}

	public static synchronized GameJP game() {
		if (game != null) return game;
		final GameJP started = new GameJP();
		final Throwable[] failure = new Throwable[1];
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					File prefs = Files.createTempDirectory("bullrun-prefs").toFile();
					Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
					config.setPreferencesConfig(prefs.getAbsolutePath() + File.separator, FileType.Absolute);
					new DesktopLauncher.DesktopApplication(started, config);
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		}, "game");
		thread.setDaemon(true);
		thread.start();
		renderThread = thread;
		long end = System.nanoTime() + 120_000_000_000L;
		while (Gdx.app == null || started.stateManager == null) {
			if (failure[0] != null) throw new AssertionError("the game did not start", failure[0]);
			if (System.nanoTime() > end) throw new AssertionError("the game did not start in 120 s");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		game = started;
		return game;
	}

	public static StateManager stateManager() {
		return game().stateManager;
	}

	/** Runs the call on the render thread between two frames (at once when already on it) and hands back its result. */
	public static <T> T onRender(final Callable<T> call) {
		game();
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Runnable run = () -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		};
		if (Thread.currentThread() == renderThread) run.run();
		else Gdx.app.postRunnable(run);
		await(done, 60);
		if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw new RuntimeException(failure[0]);
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void onRender(final Runnable runnable) {
		onRender(new Callable<Object>() {
			public Object call() {
				runnable.run();
				return null;
			}
		});
	}

	/** Lets the game run n frames. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) onRender(new Runnable() {
			public void run() {
			}
		});
	}

	/** Lets the game run until the condition, checked on the render thread, holds; false on time out. */
	public static boolean waitFor(final BooleanSupplier condition, float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			if (onRender(new Callable<Boolean>() {
				public Boolean call() {
					return condition.getAsBoolean();
				}
			})) return true;
		}
		return false;
	}

	/** The value of the field the object's class declares, however private. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static StateInterface current() {
		return field(stateManager(), "curState");
	}

	/** Waits until state is current with no fade or box over it. */
	public static void reach(final StateInterface state, float seconds) {
		assertTrue("not at " + state.getClass().getSimpleName(), waitFor(() -> current() == state && !stateManager().isFadeActive() && !stateManager().isMessageBoxActive(), seconds));
	}

	/**
	 * Waits out the loading screen and any fade a previous step left, ends any box, then makes the
	 * state current after the setup.
	 */
	public static void enter(final StateInterface state, final Runnable... setup) {
		assertTrue(waitFor(() -> current() != stateManager().loadingState && !stateManager().isFadeActive(), 120));
		onRender(() -> {
			if (stateManager().isMessageBoxActive()) stateManager().endMessageBox(1, -1);
			for (Runnable r : setup) r.run();
			stateManager().changeState(state);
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
		assertTrue(level + " loads", waitFor(() -> gs.gameWorld != old && gs.getMode() == GameState.MODE_GAME_SCENARIO_INFO, 120));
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

	/** The stages that have the input. Call on the render thread. */
	public static List<Stage> stages() {
		List<Stage> stages = new ArrayList<Stage>();
		InputProcessor p = Gdx.input.getInputProcessor();
		if (p instanceof Stage) stages.add((Stage) p);
		if (p instanceof InputMultiplexer) for (InputProcessor q : ((InputMultiplexer) p).getProcessors()) if (q instanceof Stage) stages.add((Stage) q);
		return stages;
	}

	/** The visible buttons, then labels, of the stages that have the input. */
	private static List<Actor> widgets() {
		List<Actor> buttons = new ArrayList<Actor>(), labels = new ArrayList<Actor>();
		for (Stage s : stages()) collect(s.getRoot(), buttons, labels);
		buttons.addAll(labels);
		return buttons;
	}

	private static void collect(Actor a, List<Actor> buttons, List<Actor> labels) {
		if (!a.isVisible()) return;
		if (a instanceof TextButton) buttons.add(a);
		else if (a instanceof Label) labels.add(a);
		else if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, buttons, labels);
	}

	/** Texts of the visible buttons and labels that take the input, buttons first. */
	public static List<String> texts() {
		return onRender(() -> {
			List<String> texts = new ArrayList<String>();
			for (Actor a : widgets()) texts.add(String.valueOf(a instanceof Label ? ((Label) a).getText() : ((TextButton) a).getText()));
			return texts;
		});
	}

	/** Touches the actor's middle through the game's input processor. */
	public static void click(final Actor a) {
		onRender(() -> {
			Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
			InputProcessor p = Gdx.input.getInputProcessor();
			p.touchDown((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
			p.touchUp((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
		});
	}

	/** Touches the visible button with this text on a stage that has the input. */
	public static void click(final String text) {
		onRender(() -> {
			for (Actor a : widgets()) if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) {
				click(a);
				return;
			}
			throw new AssertionError("no button " + text + " in " + texts());
		});
	}

	private static void await(CountDownLatch latch, int seconds) {
		try {
			if (!latch.await(seconds, TimeUnit.SECONDS)) throw new AssertionError("the game did not answer in " + seconds + " s");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
