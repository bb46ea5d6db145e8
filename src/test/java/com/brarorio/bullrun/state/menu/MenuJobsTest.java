/*
 * Drives the main menu the way a player does, on the one game the harness starts for the JVM. It
 * clicks the menu's own buttons and reads its state on the render thread. Before each test the
 * menu is made current with every battle locked, no campaign won and no saves, so each test builds
 * only the saves and unlocks it needs. Helpers reach a side's save screen, Battle Select and a
 * started battle. The tests then check the modes the menu stage moves through and where Back
 * leads, and they catch page opening and exit by swapping Gdx.net and Gdx.app for proxies.
 */
package com.brarorio.bullrun.state.menu;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.*;
import java.nio.ByteBuffer;
import java.util.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.*;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

/** The main menu's jobs, clicked through the menu's own stage as StateManager shows it. */
public class MenuJobsTest {

	static final int CONFED = GameJP.COUNTRY.CONFEDERACY, UNION = GameJP.COUNTRY.UNION, ESCAPE = 256; // GLFW_KEY_ESCAPE
	StateManager sm;
	MenuState menu;

	@Before
	public void openMenu() {
		sm = stateManager();
		menu = sm.menuState;
		// enter ends any box and waits out fades first, then runs this reset on the render thread
		// just before the menu is entered.
		enter(menu, () -> {
			Settings.playerName = "Lee";
			Settings.isSkirmish = false;
			// -1 leaves every battle locked, which is the case battleSelect(-1) relies on.
			Arrays.fill(Settings.highestLevelUnlocked, -1);
			Arrays.fill(Settings.campaignCompleteNormal, false);
			// Clearing both save kinds for each country's name drops what earlier tests wrote to
			// the shared preferences.
			for (String c : GameJP.COUNTRY.CountryNameString)
				for (String save : new String[] { ".bullrunCampaignSave", ".bullrunSkirmishSave" }) Gdx.app.getPreferences(save + c).clear();
		});
		reach(menu, 10);
	}

	MenuStateStage stage() {
		return menu.menuStateStage;
	}

	boolean boxUp() {
		return onRender(() -> sm.isMessageBoxActive());
	}

	int mode() {
		return onRender(() -> stage().getMode());
	}

	void saveCampaign(final String level, final int difficulty) {
		onRender(() -> {
			// The save is always written for the Confederates, so the Union side keeps no save.
			Settings.playerCurrentCountry = CONFED;
			SettingsCampaignSave.levelName = level;
			SettingsCampaignSave.difficulty = difficulty;
			SettingsCampaignSave.saveCampaign(false);
		});
	}

	/** Play, then a flag: that side's New Game / Continue / Battle Select screen. */
	void pickSide(int country) {
		click("Play");
		click(country == CONFED ? stage().confedButton : stage().unionButton);
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, mode());
	}

	/** Battle Select for the Confederates, battles 0..unlocked unlocked. */
	void battleSelect(final int unlocked) {
		onRender(() -> {
			Settings.highestLevelUnlocked[CONFED] = unlocked;
			// Going back to the start screen first lets pickSide find Play wherever an earlier
			// step left the menu.
			stage().changeMode(MenuStateStage.MODE_START);
		});
		pickSide(CONFED);
		click("Battle Select");
	}

	static boolean visible(Actor a) {
		// isVisible reports only the actor's own flag, so a button inside a hidden parent would
		// look shown unless every parent is checked.
		for (; a != null; a = a.getParent()) if (!a.isVisible()) return false;
		return true;
	}

	/** Presses and releases a GLFW key through the backend's key callback; the frame between sees it. */
	static void key(final int glfwKey) {
		// Action 1 is a GLFW press and 0 a release; each runs in its own onRender, so a frame
		// passes with the key down.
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

	GameState awaitBattle(String level) {
		GameState gs = sm.gameState;
		reach(gs, 60);
		// A one-player battle opens on its briefing and a two-player skirmish on the pass screen,
		// so either mode ends the wait.
		assertTrue(waitFor(() -> gs.getMode() == GameState.MODE_GAME_SCENARIO_INFO || gs.getMode() == GameState.MODE_GAME_2_PLAYER_PASS, 60));
		assertEquals(level, gs.gameWorld.level.getLevelName());
		return gs;
	}

	@Test
	public void menuOpensOnStartScreenWithMarchingColumn() {
		assertEquals(MenuStateStage.MODE_START, mode());
		onRender(() -> assertTrue(visible(stage().playButton) && visible(stage().creditsButton) && !visible(stage().backButton)));
		final float x = onRender(() -> menu.menuWorld.getFigureX(0));
		frames(30);
		assertTrue("the column marches right", onRender(() -> menu.menuWorld.getFigureX(0)) > x);
	}

	@Test
	public void pickSideShowsThatSidesSave() {
		// The button is fetched once; the same object serves both sides, changing only its text
		// and its disabled flag.
		final TextButtonJP load = onRender(() -> stage().loadBattleSaveButton);
		pickSide(UNION);
		assertEquals(UNION, Settings.playerCurrentCountry);
		assertTrue(load.isDisabled() && load.getText().toString().equals("Continue\n(No Save)"));
		// Difficulty 2 reads General on the Continue button, as checked below; the other tests
		// show 0 as Corporal and 1 as Lieutenant.
		saveCampaign("Rich Mountain", 2);
		click(stage().backButton);
		click(stage().confedButton);
		assertEquals(CONFED, Settings.playerCurrentCountry);
		assertTrue(!load.isDisabled() && load.getText().toString().equals("Continue\n(General)"));
	}

	@Test
	public void newGameStartsTheFirstBattleAtTheChosenDifficulty() {
		saveCampaign("Henry Hill", 2);
		pickSide(CONFED);
		click("New Game");
		click("Ok");
		assertEquals(MenuStateStage.MODE_DIFFICULTY, mode());
		// General stays locked until the campaign is won on Lieutenant
		assertTrue(onRender(() -> stage().difficultyHardButton.isDisabled()));
		// Clicking the disabled General leaves the menu on the difficulty screen.
		click("General");
		assertEquals(MenuStateStage.MODE_DIFFICULTY, mode());
		click("Lieutenant");
		awaitBattle("Philippi");
		assertTrue(!Settings.isSkirmish && SettingsCampaignSave.difficulty == 1);
	}

	@Test
	public void continueResumesTheSavedCampaign() {
		saveCampaign("Rich Mountain", 0);
		pickSide(CONFED);
		click("Continue\n(Corporal)");
		awaitBattle("Rich Mountain");
		assertTrue(!Settings.isSkirmish && SettingsCampaignSave.difficulty == 0);
	}

	@Test
	public void battleSelectIsLockedUntilABattleIsWonAndOffersASavedSkirmish() {
		// With no battle unlocked, Battle Select raises a box, and Ok leaves the menu on the save
		// screen.
		battleSelect(-1);
		click("Ok");
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, mode());

		onRender(() -> {
			SettingsSkirmishSave.newGameReset(CONFED);
			SettingsSkirmishSave.levelName = "Philippi";
			SettingsSkirmishSave.saveSkirmish(true);
		});
		// With a skirmish saved, Battle Select asks first; No goes on to the battle list and turns
		// on skirmish play.
		battleSelect(0);
		click("No");
		assertEquals(MenuStateStage.MODE_SKIRMISH, mode());
		assertTrue(Settings.isSkirmish);

		onRender(() -> SettingsSkirmishSave.saveSkirmish(false));
		// After saveSkirmish(false), no box comes up and the list opens at once.
		battleSelect(0);
		assertFalse(boxUp());
		assertEquals(MenuStateStage.MODE_SKIRMISH, mode());
	}

	@Test
	public void browseOnlyTheUnlockedBattles() {
		battleSelect(1);
		final MenuStateStageSkirmish sk = stage().menuStateStageSkirmish;
		assertEquals(0, sk.currScenario);
		click(sk.nextButton);
		assertEquals(1, sk.currScenario);
		assertTrue(onRender(() -> sk.infoLabel.getText().toString()).contains(LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[1]));
		click(sk.nextButton); // battle 2 is locked
		assertEquals(1, sk.currScenario);
		// The first press steps from 1 back to 0.
		click(sk.lastButton);
		click(sk.lastButton); // wraps to the last battle, which is locked
		assertEquals(0, sk.currScenario);
	}

	@Test
	public void onePlayerSkirmishStartsTheChosenBattle() {
		battleSelect(1);
		click(stage().menuStateStageSkirmish.nextButton);
		click("1 Player Start");
		assertEquals(MenuStateStage.MODE_DIFFICULTY, mode());
		click("Corporal");
		assertEquals(GameState.MODE_GAME_SCENARIO_INFO, awaitBattle("Rich Mountain").getMode());
		assertTrue(Settings.isSkirmish && !SettingsSkirmishSave.twoPlayers && SettingsSkirmishSave.difficulty == 0);
	}

	@Test
	public void twoPlayerSkirmishOpensThePassScreen() {
		battleSelect(0);
		// Two-player start skips the difficulty screen and sets difficulty 1.
		click("2 Player Start");
		final GameState gs = awaitBattle("Philippi");
		assertEquals(GameState.MODE_GAME_2_PLAYER_PASS, gs.getMode());
		assertTrue(SettingsSkirmishSave.twoPlayers && SettingsSkirmishSave.difficulty == 1);
		// a resized window resizes the pass screen too
		onRender(() -> {
			int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
			// The pass stage's viewport must follow a half-size window; the full size is then
			// restored for later tests.
			Gdx.app.getApplicationListener().resize(w / 2, h / 2);
			assertEquals(w / 2, gs.gameStateStage2PlayerPass.getStage().getViewport().getScreenWidth());
			Gdx.app.getApplicationListener().resize(w, h);
		});
	}

	/** A pixel of the menu as drawn, inside the credits parchment below the text. */
	int pixel() {
		return onRender(() -> {
			menu.render(0, 0);
			ByteBuffer b = BufferUtils.newByteBuffer(4);
			// The point 900,250 of the 1280x720 screen is scaled to the back buffer, so at
			// 2560x1440 it reads 1800,500; GL counts y from the bottom.
			int x = Gdx.graphics.getBackBufferWidth() * 900 / 1280, y = Gdx.graphics.getBackBufferHeight() * 250 / 720;
			Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, b);
			// The four RGBA bytes become one int, used only to compare colours.
			return b.getInt(0);
		});
	}

	@Test
	public void creditsShowOnAParchmentAndCloseWithBack() {
		int start = pixel();
		click(stage().creditsButton);
		assertEquals(MenuStateStage.MODE_CREDITS, mode());
		assertTrue(onRender(() -> visible(stage().creditsLabel)));
		assertNotEquals("parchment behind the credits", start, pixel());
		click(stage().backButton);
		assertEquals(MenuStateStage.MODE_START, mode());
		assertEquals("no parchment after the credits close", start, pixel());
	}

	@Test
	public void linkButtonsOpenTheirPages() {
		final List<Object> opened = new ArrayList<Object>();
		final Net real = onRender(() -> Gdx.net);
		// The proxy records each openURI argument and answers true for boolean methods and null
		// otherwise, so no page opens.
		onRender(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class }, (p, m, a) -> {
			if (m.getName().equals("openURI")) opened.add(a[0]);
			return m.getReturnType() == boolean.class ? true : null;
		}));
		try {
			click(stage().twitterButton);
			click(stage().webButton);
		} finally {
			// Restoring in finally keeps the real Net for later tests even when a click fails.
			onRender(() -> Gdx.net = real);
		}
		assertEquals(Arrays.asList(MenuStateStage.TWITTER_LINK, MenuStateStage.WEB_LINK), opened);
	}

	@Test
	public void backButtonReturnsToTheScreenBefore() {
		// Each pair holds the mode that is set and the mode Back must lead to.
		for (final int[] b : new int[][] { { 1, 0 }, { 2, 1 }, { 3, 0 }, { 4, 2 } }) {
			onRender(() -> stage().changeMode(b[0]));
			click(stage().backButton);
			assertEquals("back from mode " + b[0], b[1], mode());
		}
		for (final boolean skirmish : new boolean[] { true, false }) {
			onRender(() -> {
				Settings.isSkirmish = skirmish;
				stage().changeMode(MenuStateStage.MODE_DIFFICULTY);
			});
			click(stage().backButton);
			assertEquals(skirmish ? MenuStateStage.MODE_SKIRMISH : MenuStateStage.MODE_LOAD_SAVE, mode());
		}
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		key(ESCAPE);
		assertTrue("Escape raises the exit box", boxUp());
		click("Cancel");
		assertFalse(boxUp());
		assertEquals(menu, current());

		key(ESCAPE);
		final boolean[] exited = { false };
		final Application real = onRender(() -> Gdx.app);
		// exit only sets the flag, so the test JVM keeps running; every other call goes to the
		// real app.
		onRender(() -> Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(p, m, a) -> m.getName().equals("exit") ? exited[0] = true : m.invoke(real, a)));
		try {
			click("Ok");
		} finally {
			onRender(() -> Gdx.app = real);
		}
		assertTrue("Ok exits the app", exited[0]);
	}
}
