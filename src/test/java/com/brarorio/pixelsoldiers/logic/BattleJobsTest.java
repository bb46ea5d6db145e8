/*
 * Exercises a player's battle actions in a live Philippi battle, driven as a player would drive
 * them. Taps are converted from tile to screen coordinates and sent through the game's own input
 * listener, and stage buttons are clicked as actors read by reflection. Most tests call arena,
 * which enters the battle and paints a 13 by 13 patch around (CX,CY) with terrain code 2. It parks
 * any other units found there on corner tiles near (0,0) and puts a Confederate infantry unit, and
 * optionally an enemy, in the middle. Assertions run inside onRender, and waitFor polls until
 * animations and state changes finish.
 */
package com.brarorio.pixelsoldiers.logic;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.CentreCamHelper;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateInput;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

/**
 * The battle jobs of a player, on Philippi as the menu starts it. Each test clears a patch of the
 * map around (15,10) and places the units it needs there.
 */
public class BattleJobsTest {

    /**
     * The cleared patch reaches six tiles either way, from (9,4) to (21,16), so the map must
     * extend past those indices.
     */
    static final int CX = 15, CY = 10;
    /**
     * Set by enterBattle, or directly by the troop-ship test, and read by every helper below.
     */
    GameState gs;
    GameWorld gw;

    /** Enters the battle as the menu does and lets frames pass until GameWorld.setup ran. */
    void enterBattle(final int country) {
        gs = battle(country, "Philippi", false);
        gw = gs.gameWorld;
        // Leaves the battle in MODE_GAME_NONE, the map mode that the following taps and clicks
        // start from.
        onRender(() -> gs.changeMode(GameState.MODE_GAME_NONE));
    }

    /** Puts u on the tile, fresh for the turn, with its line of sight. */
    Unit place(Unit u, int x, int y) {
        // Order matters: the save-file setter moves the unit, reset readies it for the turn, and
        // only then is line of sight rebuilt from the new tile.
        u.setPositionFromSaveFile(x, y);
        u.reset();
        gw.lineOfSightManager.resetUnitLOS(u);
        return u;
    }

    /**
     * Enters the battle as the Confederates on clear ground around (CX,CY), the other units parked
     * in the map's corner: u[0] an own infantry unit at (CX,CY), u[1] an enemy east of it if asked.
     */
    Unit[] arena(final boolean enemy) {
        enterBattle(GameJP.COUNTRY.CONFEDERACY);
        // Holds up to four units; arena fills u[0] and, when asked, u[1], and tests fill the rest
        // themselves.
        final Unit[] u = new Unit[4];
        onRender(() -> {
            // Unit n goes to (n % 3, n / 3), three per row, so the fifth parked unit (n = 4)
            // stands at (1,1). These corner tiles are not checked for terrain or other units.
            int parked = 0;
            for (int x = CX - 6; x <= CX + 6; x++)
                for (int y = CY - 6; y <= CY + 6; y++) gw.tileHelper.terrainAtTile[x][y] = 2;
            for (Unit v : gw.level.getUnits()) {
                if (v.isDead()) continue;
                // The first living Confederate infantry unit in list order becomes u[0] wherever
                // it stands; the else keeps it from being parked.
                if (u[0] == null && v.getCountry() == GameJP.COUNTRY.CONFEDERACY && v.getMainType() == Unit.MAIN_TYPE_INFANTRY) u[0] = v;
                else if (Math.abs(v.getPosition().x - CX) <= 6 && Math.abs(v.getPosition().y - CY) <= 6) {
                    place(v, parked % 3, parked / 3);
                    parked++;
                }
            }
            // Placed after the parking, so its tile and the tile east of it are free.
            place(u[0], CX, CY);
            if (enemy) {
                u[1] = place(other(true, u[0]), CX + 1, CY);
                // Rebuilt again because u[0]'s line of sight was computed before the enemy stood
                // beside it.
                gw.lineOfSightManager.resetUnitLOS(u[0]);
            }
        });
        return u;
    }

    /** A living infantry unit, an enemy of not[0] or a friend, that is none of not. */
    Unit other(boolean enemy, Unit... not) {
        // The labelled continue skips any unit listed in not, and not[0] alone decides which side
        // counts as enemy. The first match in list order is returned, or null if none.
        search:
        for (Unit u : gw.level.getUnits()) {
            for (Unit n : not) if (u == n) continue search;
            if (!u.isDead() && u.isEnemy(not[0]) == enemy && u.getMainType() == Unit.MAIN_TYPE_INFANTRY) return u;
        }
        return null;
    }

    /** Taps the middle of a tile on screen, through the game's own input listener. */
    void tap(int tx, int ty, boolean longPress) {
        onRender(() -> {
            // gameStateInput is private, so it is read through the harness's reflective field.
            GameStateInput input = field(gs, "gameStateInput");
            float zoom = gs.gameStateRender.getCam().zoom;
            float tilesX = GameStateRender.getTilesOnX(), tilesY = GameStateRender.getTilesOnY();
            // camX and camY are the left and top edges of the view in world pixels: the camera
            // centre minus, or plus, half the visible tiles times zoom times 32.
            float camX = gs.gameStateRender.getCam().position.x - tilesX * zoom / 2 * 32f;
            float camY = gs.gameStateRender.getCam().position.y + tilesY * zoom / 2 * 32f;
            // The tile centre's world offset is divided by world pixels per screen pixel, with y
            // flipped because screen y runs downward. For example, with 20 tiles across, zoom 1, a
            // 640-pixel screen and the camera at x 480, camX is 160 and tile 15's centre at 496
            // lands at screen x 336.
            float sx = (tx * 32 + 16 - camX) / (tilesX * zoom * 32f / Gdx.graphics.getWidth());
            float sy = (-(ty * 32 + 16) + camY) / (tilesY * zoom * 32f / Gdx.graphics.getHeight());
            // A plain tap passes a count of 1 and button 0.
            if (longPress) input.longPress(sx, sy);
            else input.tap(sx, sy, 1, 0);
        });
    }

    static boolean has(java.util.List<Vector2> tiles, float x, float y) {
        for (Vector2 v : tiles) if (v.x == x && v.y == y) return true;
        return false;
    }

    @Test
    public void selectUnitShowsMovesTargetsAndPanel() {
        final Unit[] u = arena(true);
        tap(CX, CY, false);
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_SELECTED, gs.getMode());
            assertSame(u[0], gw.unitSelectionLogic.getSelectedUnit());
            // The free tile north is reachable, but the enemy's tile east is not; it appears as a
            // target instead.
            assertTrue(has(u[0].getTilesMoveable(), CX, CY + 1));
            assertFalse(has(u[0].getTilesMoveable(), CX + 1, CY));
            assertTrue(has(u[0].getTargetLocations(), CX + 1, CY));
            assertTrue(gs.gameStateStage.labelUnitInfo.isVisible());
            // a tapped enemy does not take the selection, it is attacked by the selected unit
            gw.unitSelectionLogic.setSelectedUnit(u[1]);
            assertSame(u[0], gw.unitSelectionLogic.getSelectedUnit());
        });
    }

    @Test
    public void moveWalksThePathAndUndoPutsItBack() {
        final Unit[] u = arena(false);
        onRender(() -> {
            // a river north and north-west makes the path go round by the east
            gw.tileHelper.terrainAtTile[CX][CY + 1] = 6;
            gw.tileHelper.terrainAtTile[CX - 1][CY + 1] = 6;
        });
        tap(CX, CY, false);
        tap(CX, CY + 2, false);
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_MOVE_COMPLETE, gs.getMode());
            assertEquals(new Vector2(CX, CY + 2), u[0].getPosition());
            assertEquals(0, u[0].getMp());
            // The river closes both northern routes, so the path runs (CX+1,CY), (CX+1,CY+1),
            // (CX+1,CY+2), (CX,CY+2). That is four steps with the last one going west, hence
            // FACING_LEFT.
            assertEquals(Unit.FACING_LEFT, u[0].getFacing());
            Vector2 prev = new Vector2(CX, CY);
            for (Vector2 v : u[0].getRenderPathToDestination()) {
                // Each rendered step changes x or y by exactly one tile, never both.
                assertEquals(1f, Math.abs(v.x - prev.x) + Math.abs(v.y - prev.y), 0f);
                prev = v;
            }
            assertEquals(4, u[0].getRenderPathToDestination().size());
            assertEquals(prev, u[0].getPosition());
        });
        // The logical position changes at once, but the render position only matches it after the
        // move animation clears moveRendering.
        assertTrue(waitFor(() -> !u[0].moveRendering, 10));
        onRender(() -> assertEquals(u[0].getPosition(), u[0].getRenderPosition()));

        // The Undo button is private to its stage, so it is fetched by reflection and clicked as
        // an actor.
        click((Actor) field(gs.gameStateStageMoveComplete, "undoButton"));
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_SELECTED, gs.getMode());
            assertEquals(new Vector2(CX, CY), u[0].getPosition());
            assertEquals(new Vector2(CX, CY), u[0].getRenderPosition());
            assertEquals(u[0].getStartMp(), u[0].getMp());
            assertSame(u[0], gw.unitSelectionLogic.getSelectedUnit());
            assertTrue(has(u[0].getTilesMoveable(), CX + 1, CY));
            // once moves are finalised (an attack, a new turn) there is no undo
            gw.movementLogic.completeUnitMove(u[0], false, 0, CX + 1, CY);
            gw.movementLogic.finaliseMoves();
            gw.movementLogic.undoMove();
            assertEquals(new Vector2(CX + 1, CY), u[0].getPosition());
        });
    }

    @Test
    public void movementRules() {
        final Unit u = arena(false)[0];
        onRender(() -> {
            MovementLogic ml = gw.movementLogic;
            int mp = u.getMp();
            ml.setTilesAvailableToMoveToList(u);
            // clear ground costs 1: every tile within mp steps, and not the unit's own tile
            assertEquals(2 * mp * (mp + 1), u.getTilesMoveable().size());
            assertFalse(has(u.getTilesMoveable(), CX, CY));
            // This tile is mp + 1 steps away, one past the range, and a move one tile beyond range
            // east is refused.
            assertFalse(has(u.getTilesMoveable(), CX + mp, CY + 1));
            assertFalse(ml.requestUnitMove(u, CX + mp + 1, CY));

            // a river (impassable) wall east with a ford (3) in it, trees (2) west
            for (int y = CY - 6; y <= CY + 6; y++) gw.tileHelper.terrainAtTile[CX + 1][y] = 6;
            gw.tileHelper.terrainAtTile[CX + 1][CY] = 8;
            gw.tileHelper.terrainAtTile[CX - 1][CY] = 0;
            // a friend north, an enemy south
            Unit friend = place(other(false, u), CX, CY + 1);
            Unit enemy = place(other(true, u), CX, CY - 1);
            ml.setTilesAvailableToMoveToList(u);
            assertFalse(has(u.getTilesMoveable(), CX + 1, CY + 1));
            // Entering the ford east needs mp 3 and the tile behind it needs 4. The code-0 tile
            // west costs 2, so the tile past it needs 3.
            assertEquals(mp >= 3, has(u.getTilesMoveable(), CX + 1, CY));
            assertEquals(mp >= 4, has(u.getTilesMoveable(), CX + 2, CY));
            assertTrue(has(u.getTilesMoveable(), CX - 1, CY));
            assertEquals(mp >= 3, has(u.getTilesMoveable(), CX - 2, CY));
            assertFalse(has(u.getTilesMoveable(), CX, CY - 1));
            // round the enemy, not through it
            assertEquals(mp >= 5, has(u.getTilesMoveable(), CX, CY - 2));
            // The friend's tile cannot be ended on but can be passed through, which makes the tile
            // beyond it reachable; the enemy's tile cannot be entered at all.
            assertFalse(has(u.getTilesMoveable(), CX, CY + 1));
            assertTrue(has(u.getTilesPotentiallyMoveable(), CX, CY + 1));
            assertTrue(has(u.getTilesMoveable(), CX, CY + 2));
            assertFalse(has(u.getTilesPotentiallyMoveable(), CX, CY - 1));

            // no MP, no moves
            u.setMp(0);
            ml.setTilesAvailableToMoveToList(u);
            assertTrue(u.getTilesMoveable().isEmpty());
            assertNotNull(friend);
            assertNotNull(enemy);
        });
    }

    @Test
    public void attackResolvesAndEnds() {
        final Unit[] u = arena(true);
        // weak enough to break and retreat if it survives
        onRender(() -> u[1].setHpFromSaveFile(100));
        tap(CX, CY, false);
        tap(CX + 1, CY, false);
        onRender(() -> assertEquals(GameState.MODE_GAME_ATTACK, gs.getMode()));
        // The attack button is private to its stage and is reached by reflection.
        click((Actor) field(gs.gameStateStageAttack, "attackButton"));
        // The attack is over once attackLogic has no attacker and the mode is no longer
        // MODE_GAME_NO_INPUTS.
        assertTrue(waitFor(() -> gw.attackLogic.attacker == null && gs.getMode() != GameState.MODE_GAME_NO_INPUTS, 30));
        onRender(() -> {
            assertTrue(u[1].getHp() < 100);
            // The defender was either destroyed or is no longer on its tile east of the attacker.
            assertTrue(u[1].isDead() || !u[1].getPosition().equals(new Vector2(CX + 1, CY)));
            // After the attack the attacker has no attacks and no MP left.
            assertEquals(0, u[0].getAttacksPerTurnRemaining());
            assertEquals(0, u[0].getMp());
        });
    }

    @Test
    public void troopShipLandsItsUnitOnTheBeach() {
        // A separate battle on the Union side at Mathias Point, with the troop ship at (24,13) and
        // the landing tile (23,11).
        gs = battle(GameJP.COUNTRY.UNION, "Mathias Point", true);
        gw = gs.gameWorld;
        onRender(() -> gs.changeMode(GameState.MODE_GAME_NONE));
        final Unit ship = onRender(() -> gw.movementLogic.getUnitAtTile(24, 13));
        assertEquals(Unit.MAIN_TYPE_TROOPSHIP, ship.getMainType());
        tap(24, 13, false);
        tap(23, 11, false);
        // The ship is dead once its unit is ashore, and the wait ends on that.
        assertTrue(waitFor(ship::isDead, 10));
        onRender(() -> {
            // the landed unit's turn is over: no selection, no Undo, the map takes the input
            assertEquals(GameState.MODE_GAME_NONE, gs.getMode());
            Unit landed = gw.movementLogic.getUnitAtTile(23, 11);
            assertNotSame(ship, landed);
            assertFalse(landed.isDead());
            assertEquals(new Vector2(23, 11), landed.getPosition());
            assertEquals(0, landed.getMp());
        });
        assertFalse(texts().contains("Undo"));
    }

    @Test
    public void rallyDisorderedUnit() {
        final Unit[] u = arena(false);
        onRender(() -> {
            u[0].setDisordered(true);
            u[0].setCasultiesFromSaveFile(100);
        });
        tap(CX, CY, false);
        click((Actor) field(gs.gameStateStageMove, "recoverButton"));
        onRender(() -> {
            assertTrue(stateManager().isMessageBoxActive());
            // Answers the confirmation box as if confirmed; the unit then starts recovering with
            // no MP left.
            stateManager().endMessageBox(0, GameState.MESSAGE_BOX_ACTION_CONFIRM_RECOVERY);
            assertTrue(u[0].isRecovering());
            assertEquals(0, u[0].getMp());
        });
    }

    @Test
    public void inspectUnitAndTerrain() {
        final Unit[] u = arena(true);
        // Code 0 north of the unit is what the terrain panel later reports as Forest with move
        // cost 2.
        onRender(() -> gw.tileHelper.terrainAtTile[CX][CY + 1] = 0);
        tap(CX, CY, false);
        // A long press on the enemy opens its unit info and clears the selection.
        tap(CX + 1, CY, true);
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_UNIT_INFO, gs.getMode());
            assertEquals(u[1].getName(), ((Label) field(gs.gameStateStageUnitInfo, "labelStatsTitle")).getText().toString());
            assertFalse(gw.unitSelectionLogic.isUnitSelected());
        });
        // closed with nothing selected any more, the battle goes on on the map, not in mode 3
        click((Actor) field(gs.gameStateStageUnitInfo, "backGroundInputCollector"));
        onRender(() -> assertEquals(GameState.MODE_GAME_NONE, gs.getMode()));
        tap(CX, CY, false);
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_SELECTED, gs.getMode());
            assertSame(u[0], gw.unitSelectionLogic.getSelectedUnit());
        });
        // A long press on an empty tile while a unit is selected selects the terrain instead.
        tap(CX, CY + 1, true);
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_SELECTED_TERRAIN, gs.getMode());
            assertEquals(new Vector2(CX, CY + 1), gw.unitSelectionLogic.getSelectedTile());
            assertTrue(gs.gameStateStage.labelTerrainInfo.isVisible());
            assertTrue(gs.gameStateStage.labelTerrainInfo.getText().toString().startsWith("Forest\nMove: 2"));
        });
        click("Deselect");
        onRender(() -> {
            assertEquals(GameState.MODE_GAME_NONE, gs.getMode());
            assertFalse(gw.unitSelectionLogic.isTileSelected());
        });
    }

    /** The camera is within a few pixels of the unit's tile centre. */
    boolean camOn(Unit u) {
        // Tile centres lie at x * 32 + 16 world pixels; within 8 pixels counts as centred.
        Vector3 cam = gs.gameStateRender.getCam().position;
        return Math.abs(cam.x - (u.getPosition().x * 32 + 16)) < 8 && Math.abs(cam.y - (u.getPosition().y * 32 + 16)) < 8;
    }

    @Test
    public void artilleryFollowCentresOnTheCasualtiesAndEnds() {
        final Unit[] u = arena(false);
        final CentreCamHelper follow = gs.gameStateRender.centreCamHelper;
        onRender(() -> {
            u[1] = place(other(false, u[0]), CX + 4, CY + 3);
            // The camera starts at the patch corner, away from both units, so reaching either one
            // shows that the follow moved it.
            gs.gameStateRender.getCam().position.set((CX - 6) * 32, (CY - 6) * 32, 0);
            follow.centreCamOnReset();
            for (int i = 0; i < 2; i++) {
                u[i].recentCas = 50;
                u[i].timeCas = -1000;
            }
            follow.artilleryFollow = true;
        });
        // with two units showing casualties the camera still comes to rest on one of them
        assertTrue(waitFor(() -> camOn(u[0]) || camOn(u[1]), 5));
        // Setting both casualty counts to -1 leaves nothing to follow, so the follow flag is
        // expected to drop.
        onRender(() -> u[0].recentCas = u[1].recentCas = -1);
        assertTrue(waitFor(() -> !follow.artilleryFollow, 5));
    }

    @Test
    public void nextUnitCyclesThroughUnmovedUnits() {
        enterBattle(GameJP.COUNTRY.CONFEDERACY);
        final Actor next = field(gs.gameStateStage, "nextUnitButton");
        click(next);
        final Unit[] first = new Unit[1];
        onRender(() -> {
            first[0] = gw.unitSelectionLogic.getSelectedUnit();
            assertEquals(GameState.MODE_GAME_SELECTED, gs.getMode());
            assertEquals(GameJP.COUNTRY.CONFEDERACY, first[0].getCountry());
        });
        click(next);
        onRender(() -> {
            assertNotSame(first[0], gw.unitSelectionLogic.getSelectedUnit());
            // only units with MP left are picked; with none left nothing is selected
            for (Unit u : gw.level.getUnits()) if (u != first[0]) u.setMp(0);
            gw.unitSelectionLogic.selectNextUnmovedUnit();
            // With only first[0] holding MP it is picked again; once it has none either, the
            // selection is cleared.
            assertSame(first[0], gw.unitSelectionLogic.getSelectedUnit());
            first[0].setMp(0);
            gw.unitSelectionLogic.selectNextUnmovedUnit();
            assertFalse(gw.unitSelectionLogic.isUnitSelected());
        });
    }

    @Test
    public void reinforcementsArriveOnFreeTiles() {
        final Unit[] u = arena(false);
        onRender(() -> {
            u[1] = place(other(false, u[0]), CX + 2, CY);
            u[2] = place(other(false, u[0], u[1]), CX - 2, CY);
            u[3] = other(false, u[0], u[1], u[2]);
            int turn = gw.getTurnManager().getCurrTurn();
            // Due this turn on a free tile, so setupTurn brings it in with full MP.
            u[0].setAsReinforcements(true, turn);
            // Due next turn, so it stays out.
            u[1].setAsReinforcements(true, turn + 1);
            // u[2] waits on a tile a living unit holds
            u[2].setAsReinforcements(true, turn);
            // u[3] now holds u[2]'s tile, so u[2] stays dead and held back even though it is due.
            place(u[3], CX - 2, CY);
            gw.getTurnManager().setupTurn();
            assertFalse(u[0].isDead() || u[0].isReinforcements());
            assertEquals(u[0].getStartMp(), u[0].getMp());
            assertTrue(u[1].isDead() && u[1].isReinforcements());
            assertTrue(u[2].isDead() && u[2].isReinforcements());
            assertTrue(gw.reinforcements.isNewReinforcements());
            assertSame(u[0], gw.reinforcements.getUnit());
            // After this mode change a message box appears, and by then the new-reinforcement flag
            // has been cleared.
            gs.changeMode(GameState.MODE_GAME_NONE);
        });
        assertTrue(waitFor(() -> stateManager().isMessageBoxActive(), 10));
        onRender(() -> {
            assertFalse(gw.reinforcements.isNewReinforcements());
            stateManager().endMessageBox(0, 0);
        });
    }

    @Test
    public void victoryLocationCapturedAndBattleWon() {
        enterBattle(GameJP.COUNTRY.UNION);
        final VictoryLocation vl = gw.level.getVictoryLocations().get(0);
        onRender(() -> {
            assertEquals(GameJP.COUNTRY.CONFEDERACY, vl.getOwner());
            // Whatever stands on the location is killed, so the first living Union unit can be
            // placed there.
            Unit held = gw.movementLogic.getUnitAtTile((int) vl.getPos().x, (int) vl.getPos().y);
            if (held != null) held.setDead(true);
            Unit own = null;
            for (Unit u : gw.level.getUnits()) if (own == null && !u.isDead() && u.getCountry() == GameJP.COUNTRY.UNION) own = u;
            place(own, (int) vl.getPos().x, (int) vl.getPos().y);
        });
        onRender(() -> {
            // End Turn: the AI-turn stage ends the turn part; a living unit on the location takes it
            gw.getTurnManager().endTurn();
            assertEquals(GameJP.COUNTRY.UNION, vl.getOwner());
            assertFalse(gw.level.getVictoryCondition().isGameOver());
            for (Unit u : gw.level.getUnits()) if (u.getCountry() == GameJP.COUNTRY.CONFEDERACY) u.setDead(true);
        });
        // with no enemy left the battle is over when the AI ends its turn, and won
        assertTrue(waitFor(() -> current() == stateManager().endGameState, 60));
        // Checked only after the end-game state is current, with the Union recorded as the winner.
        assertTrue(gw.level.getVictoryCondition().isGameOver());
        assertEquals(GameJP.COUNTRY.UNION, stateManager().endBattleStats.getWinningCountry());
    }
}
