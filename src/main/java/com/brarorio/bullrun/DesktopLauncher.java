/*
 * Launches the game in an LWJGL3 window titled and sized from GameJP's constants, through an
 * application subclass that swaps in its own input. That input answers text requests with a Swing
 * dialog, then posts the answer back to the game's render thread, where the listener receives it.
 */
package com.brarorio.bullrun;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * The desktop start. The application's input answers getTextInput with a Swing dialog, since the
 * LWJGL3 backend cancels every text input at once.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new DesktopApplication(new GameJP(), config());
	}

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(GameJP.TITLE);
		config.setWindowedMode(GameJP.V_WIDTH, GameJP.V_HEIGHT);
		return config;
	}

	public static class DesktopApplication extends Lwjgl3Application {

		public DesktopApplication(GameJP game, Lwjgl3ApplicationConfiguration config) {
			super(game, config);
		}

		@Override
		public Lwjgl3Input createInput(Lwjgl3Window window) {
			return new DefaultLwjgl3Input(window) {
				@Override
				public void getTextInput(final TextInputListener listener, final String title, final String text, final String hint) {
					// The dialog is modal and blocks its thread, so it runs on the Swing event
					// thread and does not stall the game loop.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							final String answer = (String) JOptionPane.showInputDialog(null, hint, title, JOptionPane.QUESTION_MESSAGE, null, null, text);
							// The answer is handed back to the render thread, where listeners can
							// touch game state.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									// Cancelling or closing the dialog returns null and becomes
									// canceled, while an empty entry still arrives as input.
									if (answer == null) listener.canceled();
									else listener.input(answer);
								}
							});
						}
					});
				}
			};
		}
	}
}
