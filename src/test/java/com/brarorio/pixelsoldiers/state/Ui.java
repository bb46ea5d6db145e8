package com.brarorio.pixelsoldiers.state;

import static com.brarorio.bullrun.GameHarness.onRender;
import static com.brarorio.bullrun.GameHarness.stateManager;
import static com.brarorio.bullrun.GameHarness.waitFor;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/** Reads and clicks the UI that has the input, as the player sees it. Call on the render thread. */
final class Ui {
	private Ui() {
	}

	/** Ends any fade and box a previous test left, then makes the state current. */
	static void start(final StateInterface state) {
		assertTrue(waitFor(() -> !stateManager().isFadeActive(), 10));
		onRender(() -> {
			stateManager().changeState(state);
			if (stateManager().isMessageBoxActive()) stateManager().endMessageBox(1, -1);
		});
	}

	static List<Stage> stages() {
		List<Stage> stages = new ArrayList<Stage>();
		InputProcessor p = Gdx.input.getInputProcessor();
		if (p instanceof Stage) stages.add((Stage) p);
		if (p instanceof InputMultiplexer) for (InputProcessor q : ((InputMultiplexer) p).getProcessors()) if (q instanceof Stage) stages.add((Stage) q);
		return stages;
	}

	/** Texts of the visible buttons and labels that take the input, buttons first. */
	static List<String> texts() {
		List<String> buttons = new ArrayList<String>(), labels = new ArrayList<String>();
		for (Stage s : stages()) collect(s.getRoot(), buttons, labels);
		buttons.addAll(labels);
		return buttons;
	}

	private static void collect(Actor a, List<String> buttons, List<String> labels) {
		if (!a.isVisible()) return;
		if (a instanceof TextButton) {
			buttons.add(((TextButton) a).getText().toString());
			return;
		}
		if (a instanceof Label) labels.add(((Label) a).getText().toString());
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, buttons, labels);
	}

	/** Touches the middle of the visible button with this text through the input processor. */
	static void click(String text) {
		for (Stage s : stages()) {
			TextButton b = find(s.getRoot(), text);
			if (b == null) continue;
			Vector2 v = s.stageToScreenCoordinates(b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2)));
			InputProcessor p = Gdx.input.getInputProcessor();
			p.touchDown((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
			p.touchUp((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
			return;
		}
		throw new AssertionError("no button " + text + " in " + texts());
	}

	private static TextButton find(Actor a, String text) {
		if (!a.isVisible()) return null;
		if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) return (TextButton) a;
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			TextButton b = find(c, text);
			if (b != null) return b;
		}
		return null;
	}
}
