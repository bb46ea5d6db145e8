/*
 * Counts each lifecycle call, records the last message box answer and sets its own input on enter
 * and on each resume, so tests can check who holds the input.
 */
package com.brarorio.pixelsoldiers.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

/** A screen that counts what StateManager and GameLoop call on it and takes input as screens do. */
class StubState implements StateInterface {
	int enters, exits, executes, renders, fadeIns;
	/**
	 * Stay -1 until a message box answers.
	 */
	int button = -1, info = -1;
	final InputProcessor input = new InputAdapter();
	/**
	 * Runs after the count in execute; null does nothing.
	 */
	Runnable onExecute;

	public void enter() {
		enters++;
		Gdx.input.setInputProcessor(input);
	}

	public void exit() {
		exits++;
	}

	public void execute(double dt) {
		executes++;
		if (onExecute != null) onExecute.run();
	}

	public void render(double dt, double interpolation) {
		renders++;
	}

	public void dispose() {
	}

	public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
		button = buttonPressed;
		info = messageInfo;
		Gdx.input.setInputProcessor(input);
	}

	public void resumeFromFadeIn() {
		fadeIns++;
		Gdx.input.setInputProcessor(input);
	}

	public void resize(int width, int height) {
	}
}
