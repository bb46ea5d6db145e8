package com.brarorio.pixelsoldiers.endcampaign;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Firework;
import com.brarorio.pixelsoldiers.state.StateManager;

/** The celebration after the campaign's last battle. */
public class EndCampaignScreenTest {

	static boolean active(Firework f) {
		return field(f, "active");
	}

	@Test
	public void lastBattleEndsInFireworksThatATapLeavesForTheMenu() {
		final StateManager sm = stateManager();
		final EndCampaignState ec = sm.endCampaignState;
		battle(GameJP.COUNTRY.CONFEDERACY, "Wilson's Creek", false);
		finish(GameJP.COUNTRY.CONFEDERACY);
		click("Continue");
		reach(sm.progressState, 20);
		reach(ec, 30);

		// too early: the tap is not taken yet
		click(ec.endCampaignStage.backGroundInputCollector);
		assertFalse(onRender(() -> sm.isFadeActive()));

		// the first firework bursts, and its burst is gone before it is launched again
		assertTrue(waitFor(() -> active(ec.fireworks.get(0)), 5));
		assertTrue(waitFor(() -> !active(ec.fireworks.get(0)), 5));
		assertTrue(waitFor(() -> active(ec.fireworks.get(0)), 5));

		assertTrue(waitFor(() -> ec.stateTime > EndCampaignState.SHOW_BUTTON_TIME, 10));
		frames(2);
		click(ec.endCampaignStage.backGroundInputCollector);
		reach(sm.menuState, 20);
	}
}
