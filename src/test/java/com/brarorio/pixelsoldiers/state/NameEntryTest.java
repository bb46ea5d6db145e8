package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.TextInputListener;
import com.brarorio.pixelsoldiers.Settings;

public class NameEntryTest {

	/** Text inputs asked for while capturing: listener, title, text, hint. */
	final List<Object[]> asked = new ArrayList<Object[]>();

	/**
	 * Runs on the render thread with getTextInput recorded instead of opening the desktop dialog;
	 * the test answers later on the render thread, as the desktop input does.
	 */
	void capturing(final Runnable run) {
		onRender(() -> {
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) -> {
				if (method.getName().equals("getTextInput")) {
					asked.add(args);
					return null;
				}
				try {
					return method.invoke(real, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
			try {
				run.run();
			} finally {
				Gdx.input = real;
			}
		});
	}

	/**
	 * With no name stored, the country screen introduces itself and asks the name; an empty answer
	 * asks again, a long one is cut to 12 characters and confirmed, then the introductions follow.
	 */
	@Test
	public void firstRunAsksTheGeneralsName() {
		final StateManager sm = stateManager();
		enter(sm.menuState, () -> Settings.playerName = "");
		click("Play");
		assertTrue(waitFor(() -> sm.isMessageBoxActive(), 5));
		assertTrue(texts().get(1).startsWith("Ah! Welcome, general!"));
		capturing(() -> click("Ok"));
		assertEquals(1, asked.size());
		assertEquals("Your name, General...?", asked.get(0)[1]);
		final TextInputListener listener = (TextInputListener) asked.get(0)[0];

		capturing(() -> {
			listener.input("");
			for (int i = 0; i < 1000 && asked.size() < 2; i++) sm.update();
		});
		assertEquals(2, asked.size());
		assertFalse(onRender(() -> sm.isMessageBoxActive()));

		onRender(() -> listener.input("Montgomeryville"));
		assertTrue(waitFor(() -> sm.isMessageBoxActive(), 5));
		assertEquals(Arrays.asList("Yes", "No", "Your name is General Montgomeryvi?"), texts());
		click("Yes");
		assertEquals("Montgomeryvi", Settings.playerName);
		for (String start : new String[] { "Of course! General Montgomeryvi!", "The nation", "Are you a friend" }) {
			List<String> texts = texts();
			assertEquals(2, texts.size());
			assertTrue(texts.get(1), texts.get(1).startsWith(start));
			click("Ok");
		}
		frames(30);
		assertFalse(onRender(() -> sm.isMessageBoxActive()));
	}
}
