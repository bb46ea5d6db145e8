package com.brarorio.pixelsoldiers;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Every campaign map opens as a battle through the battle-select path, with both armies, the
 * Confederate-held victory location and the terrain its briefing describes.
 */
public class MapsTest {

	static final int CON = GameJP.COUNTRY.CONFEDERACY;
	static final int UNI = GameJP.COUNTRY.UNION;

	/** Per level in campaign order: terrain codes the map must hold (TileHelper codes). */
	static final int[][] TERRAIN = {
		{3, 4, 6},   // Philippi: town, bridge, river
		{7, 9},      // Rich Mountain: mountain, breastworks
		{11, 12},    // Mathias Point: the Potomac, a beach
		{6, 8, 4},   // Blackburn's Ford: Bull Run, fords, bridge
		{1, 6, 4},   // Matthews Hill: stream, Bull Run, stone bridge
		{1, 5},      // Henry Hill: Young's Branch, Henry House
		{1, 3},      // Wilson's Creek: the creek, the camp
	};
	/** Elevation of each victory location. */
	static final int[] VL_ELEVATION = {0, 0, 1, 0, 2, 2, 0};
	/** Sides with units held back by "Turn": 1 Confederate, 2 Union. */
	static final int[] REINFORCED = {0, 3, 1, 3, 3, 3, 0};

	@Test
	public void everyCampaignMapStartsABattle() {
		for (int level = 0; level < LevelOrder.CONFEDERATE_CAMPAIGN_ORDER.length; level++) {
			final String name = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[level];
			final GameState gs = battle(CON, name, true);
			frames(3);
			final int l = level;
			onRender(() -> {
				Level lv = gs.gameWorld.level;
				assertTrue(name + " loads", lv.getLevelName().contentEquals(name));
				TileHelper th = gs.gameWorld.tileHelper;
				assertEquals(name, 1, lv.getVictoryLocations().size());
				Vector2 vl = lv.getVictoryLocations().get(0).getPos();
				assertEquals(name, CON, lv.getVictoryLocations().get(0).getOwner());
				assertTrue(name + " victory location on land", th.getMPAtTile((int) vl.x, (int) vl.y, Unit.MAIN_TYPE_INFANTRY) < 99);
				assertEquals(name + " victory location height", VL_ELEVATION[l], th.getElevtaionAtTile((int) vl.x, (int) vl.y));
				for (int code : TERRAIN[l]) assertTrue(name + " has terrain " + code, hasTerrain(th, code));

				int[] onField = new int[2];
				int reinforced = 0, ships = 0, troopShips = 0;
				for (Unit u : lv.getUnits()) {
					int x = (int) u.getPosition().x, y = (int) u.getPosition().y;
					assertTrue(name + " " + u.getName() + " may stand at " + x + "," + y, th.getMPAtTile(x, y, u.getMainType()) < 99);
					if (u.isReinforcements()) reinforced |= 1 << u.getCountry();
					else onField[u.getCountry()]++;
					if (u.getMainType() == Unit.MAIN_TYPE_WARSHIP) ships++;
					if (u.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) troopShips++;
					if (u.getCountry() == UNI && !u.isReinforcements()) assertTrue(name + " Union " + u.getName() + " starts on its side",
							towardEdge(th, u.getEdge(), x, y));
				}
				assertTrue(name + " Confederates " + onField[CON], onField[CON] >= 4);
				assertTrue(name + " Union " + onField[UNI], onField[UNI] >= 4);
				assertEquals(name + " reinforcements", REINFORCED[l], reinforced);
				assertEquals(name + " gunboats", name.equals("Mathias Point") ? 2 : 0, ships);
				assertEquals(name + " landing party", name.equals("Mathias Point") ? 4 : 0, troopShips);
				assertTrue(name + " Confederates hold the victory location",
						th.closestFriendlyDistanceToTile((int) vl.x, (int) vl.y, CON) < th.closestFriendlyDistanceToTile((int) vl.x, (int) vl.y, UNI));
				return null;
			});
		}
	}

	static boolean hasTerrain(TileHelper th, int code) {
		for (int x = 0; x < th.getMapWidth(); x++)
			for (int y = 0; y < th.getMapHeight(); y++)
				if (th.getTerrainAtTile(x, y) == code) return true;
		return false;
	}

	/** True when the tile lies in the half of the map nearest the edge. */
	static boolean towardEdge(TileHelper th, int edge, int x, int y) {
		switch (edge) {
			case Level.NORTH: return y >= th.getMapHeight() / 2;
			case Level.SOUTH: return y < th.getMapHeight() / 2;
			case Level.EAST: return x >= th.getMapWidth() / 2;
			case Level.WEST: return x < th.getMapWidth() / 2;
		}
		return false;
	}
}
