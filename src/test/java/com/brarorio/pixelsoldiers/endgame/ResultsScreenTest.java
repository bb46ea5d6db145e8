/*
 * Plays battles to a chosen winner with the harness's finish, then checks what the end-game screen
 * shows, where its button leads and what the static Settings and SettingsCampaignSave record.
 * Screen text is read as one string joined with "|", so the checks can use startsWith, contains
 * and endsWith. The progress test clears the unlock arrays first, because static fields keep
 * values from earlier battles in the same run.
 */
package com.brarorio.pixelsoldiers.endgame;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.*;
import com.brarorio.pixelsoldiers.endgameprogress.ProgressState;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

/** The results screen after a battle, the campaign progress it records and the progress screen. */
public class ResultsScreenTest {

	static final int CONFED = GameJP.COUNTRY.CONFEDERACY, UNION = GameJP.COUNTRY.UNION;
	final StateManager sm = stateManager();

	/**
	 * Title, the two stat labels, then the button label last, so endsWith("|Continue") or
	 * endsWith("|Retry") tests the button alone.
	 */
	String text() {
		return onRender(() -> {
			EndGameStateStage s = sm.endGameState.endGameStateStage;
			return s.label.getText() + "|" + s.labelStats0.getText() + "|" + s.labelStats1.getText() + "|" + s.playButton.getText();
		});
	}

	@Test
	public void campaignWinShowsTheReportAndContinuesToTheProgressScreen() {
		battle(CONFED, "Philippi", false);
		finish(CONFED);
		String t = text();
		assertTrue(t, t.startsWith(GameJP.COUNTRY.CountryPeoplesString[CONFED] + " Victory!") && t.contains("Casualty Report")
				&& t.contains("Infantry: ") && t.endsWith("|Continue"));
		click("Continue");
		reach(sm.progressState, 20);
	}

	@Test
	public void campaignLossRetriesTheBattleAndASkirmishReturnsToTheMenu() {
		final GameState gs = battle(CONFED, "Rich Mountain", false);
		// Kept only for identity comparison; the retry counts as done once gs holds a different
		// GameWorld in scenario-info mode.
		final Object world = gs.gameWorld;
		finish(UNION);
		assertTrue(text().endsWith("|Retry"));
		click("Retry");
		reach(gs, 20);
		assertTrue(waitFor(() -> gs.gameWorld != world && gs.getMode() == GameState.MODE_GAME_SCENARIO_INFO, 60));
		assertEquals("Rich Mountain", gs.gameWorld.level.getLevelName());

		// Started with true as the last argument, unlike the campaign battles above; this
		// skirmish's loss shows Continue and leads to the menu rather than a retry.
		battle(CONFED, "Philippi", true);
		finish(UNION);
		assertTrue(text().endsWith("|Continue"));
		click("Continue");
		reach(sm.menuState, 20);
	}

	@Test
	public void aWinUnlocksTheBattleAndMovesTheCampaignOn() {
		// Done inside onRender so the assertions below start from nothing unlocked and nothing
		// complete, whatever earlier tests won.
		onRender(() -> {
			Arrays.fill(Settings.highestLevelUnlocked, -1);
			Arrays.fill(Settings.campaignCompleteNormal, false);
		});
		battle(CONFED, "Philippi", false);
		finish(CONFED);
		// Winning Philippi moves the Confederate value from -1 to 0, and the saved campaign level
		// name moves on to the next battle.
		assertEquals(0, Settings.highestLevelUnlocked[CONFED]);
		assertEquals("Rich Mountain", SettingsCampaignSave.levelName);

		// a loss moves nothing on
		battle(CONFED, "Rich Mountain", false);
		finish(UNION);
		assertEquals(0, Settings.highestLevelUnlocked[CONFED]);
		assertEquals("Rich Mountain", SettingsCampaignSave.levelName);

		// winning the last battle on Lieutenant completes the campaign
		battle(CONFED, "Wilson's Creek", false);
		finish(CONFED);
		// Wilson's Creek is index 6, the last of seven levels. Winning it directly sets the
		// highest unlocked level to 6 and marks only the Confederate campaign complete.
		assertEquals(6, Settings.highestLevelUnlocked[CONFED]);
		assertTrue(Settings.campaignCompleteNormal[CONFED] && !Settings.campaignCompleteNormal[UNION]);
	}

	@Test
	public void progressScreenMarchesOnToTheNextBattle() {
		final GameState gs = battle(CONFED, "Philippi", false);
		finish(CONFED);
		click("Continue");
		final ProgressState ps = sm.progressState;
		reach(ps, 20);
		// Read once the progress screen is current, before the march; the later value must be
		// larger, showing the soldiers moved right.
		final float start = onRender(() -> ps.getSoldiersX());
		assertTrue(waitFor(() -> ps.reachDest, 20));
		assertTrue("the soldier marched right", onRender(() -> ps.getSoldiersX()) > start);
		// The progress screen hands back to the same GameState object, now at the scenario info of
		// the next battle.
		assertTrue(waitFor(() -> current() == gs && gs.getMode() == GameState.MODE_GAME_SCENARIO_INFO, 60));
		assertEquals("Rich Mountain", gs.gameWorld.level.getLevelName());
	}
}
