package com.brarorio.bullrun;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Starts the game once per test JVM as DesktopLauncher does, on a thread of its own, with its
 * preferences in a temporary folder, and runs test code on its render thread.
 */
public final class GameHarness {

	private static GameJP game;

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

	/** Runs the call on the render thread between two frames and hands back its result. */
	public static <T> T onRender(final Callable<T> call) {
		game();
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Throwable t) {
					failure[0] = t;
				}
				done.countDown();
			}
		});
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

	private static void await(CountDownLatch latch, int seconds) {
		try {
			if (!latch.await(seconds, TimeUnit.SECONDS)) throw new AssertionError("the game did not answer in " + seconds + " s");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
