package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl3.audio.mock.MockAudio;
import com.brarorio.bullrun.Assets;
import com.brarorio.pixelsoldiers.Settings;

public class StartTest {

	/** The loading screen shows for a moment, then fades to the menu, which plays its music and takes input. */
	@Test
	public void loadingScreenHandsOnToTheMenu() {
		final StateManager sm = stateManager();
		enter(sm.loadingState);
		assertTrue(onRender(() -> sm.curState == sm.loadingState && !sm.isFadeActive()));
		assertFalse(waitFor(() -> sm.curState != sm.loadingState, 1));
		assertTrue(waitFor(() -> sm.curState == sm.menuState && !sm.isFadeActive(), 10));
		assertSame(sm.loadingState, onRender(() -> sm.preState));
		assertTrue(onRender(() -> Gdx.input.getInputProcessor() instanceof InputMultiplexer));
		// Without a sound device (as under Xvfb) no music plays at all.
		if (Settings.soundEnabled && !onRender(StartTest::noSoundDevice)) assertTrue(onRender(() -> Assets.menuMusic.isPlaying()));
	}

	static boolean noSoundDevice() {
		return Gdx.audio instanceof MockAudio || (Boolean) field(Gdx.audio, "noDevice");
	}
}
