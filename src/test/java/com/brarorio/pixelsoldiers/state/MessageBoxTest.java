package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Gdx;

public class MessageBoxTest {

	/**
	 * Each box shows its buttons over the screen, which is drawn but not stepped, and hands the
	 * button pressed and its message id back to the screen along with the input. A Yes/No box
	 * leaves Ok/Cancel for the next one.
	 */
	@Test
	public void boxesAnswerBackToTheirScreen() {
		final StateManager sm = stateManager();
		final StubState screen = new StubState();
		enter(screen);

		open(sm, "Reinforcements!", 0, 7);
		assertEquals(Arrays.asList("Ok", "Reinforcements!"), texts());
		int executes = screen.executes, renders = screen.renders;
		frames(10);
		assertEquals(executes, screen.executes);
		assertTrue(screen.renders > renders);
		answer("Ok", screen, 0, 7);

		open(sm, "Start the battle?", 3, 8);
		assertEquals(Arrays.asList("Yes", "No", "Start the battle?"), texts());
		answer("No", screen, 1, 8);

		open(sm, "Quit?", 1, 9);
		assertEquals(Arrays.asList("Ok", "Cancel", "Quit?"), texts());
		answer("Cancel", screen, 1, 9);
	}

	/** A box opened just before the screen sets its own input (GameWorld.setup) still gets the clicks. */
	@Test
	public void boxTakesInputBackFromTheScreen() {
		final StateManager sm = stateManager();
		final StubState screen = new StubState();
		enter(screen);
		onRender(() -> {
			sm.startMessageBox("Can't load the save file.", 0, 1);
			Gdx.input.setInputProcessor(screen.input);
		});
		assertTrue(waitFor(() -> !stages().isEmpty(), 5));
		answer("Ok", screen, 0, 1);
	}

	private static void open(final StateManager sm, final String text, final int type, final int info) {
		onRender(() -> sm.startMessageBox(text, type, info));
		frames(2);
	}

	private static void answer(String button, StubState screen, int pressed, int info) {
		click(button);
		assertFalse(onRender(() -> stateManager().isMessageBoxActive()));
		assertEquals(pressed, screen.button);
		assertEquals(info, screen.info);
		assertSame(screen.input, onRender(() -> Gdx.input.getInputProcessor()));
	}
}
