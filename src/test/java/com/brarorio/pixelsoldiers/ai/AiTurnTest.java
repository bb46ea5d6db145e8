/*
 * Drives whole computer turns on Philippi by changing the GameState mode and polling the turn
 * manager until control comes back. endTurn records the turn number, starts the computer's turn
 * and waits for the Union team to become current. It then waits for the Confederate team at the
 * next turn number, closing any message box on the way. The first test puts a player unit beside a
 * computer unit and snapshots every position, then checks after one round that computer units
 * moved and the target took losses. The second caps the battle at three turns and plays until the
 * victory condition reports game over.
 */
package com.brarorio.pixelsoldiers.ai;

import static com.brarorio.bullrun.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelBullRun;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * End Turn against the computer on Philippi, where the player holds the victory location, so the
 * computer (the Union) attacks.
 */
public class AiTurnTest {

    /**
     * The player is the Confederates in both tests; every team check in the waits below compares
     * against these two values.
     */
    static final int PLAYER = GameJP.COUNTRY.CONFEDERACY;
    static final int AI = GameJP.COUNTRY.UNION;

    /** Presses End Turn (mode 11, as the menu's button does) and waits for the turn to come back. */
    static void endTurn(final GameState gs) {
        // Read before the mode change, so the second wait can also require the counter to have
        // advanced by exactly one.
        final int turn = onRender(() -> gs.gameWorld.getTurnManager().getCurrTurn());
        onRender(() -> gs.changeMode(GameState.MODE_GAME_AI_TURN_START));
        assertTrue("the computer's turn started", waitFor(() -> gs.gameWorld.getTurnManager().getCurrTeam() == AI, 30));
        assertTrue("the computer handed the turn back", waitFor(() -> {
            // Any message box raised during the computer's turn is closed on each poll with
            // endMessageBox(0, 0), so the wait does not stop on a box that needs a tap.
            if (stateManager().isMessageBoxActive()) stateManager().endMessageBox(0, 0);
            return gs.gameWorld.getTurnManager().getCurrTeam() == PLAYER && gs.gameWorld.getTurnManager().getCurrTurn() == turn + 1;
        }, 300));
    }

    /**
     * Casualties plus missing plus surrendered; a value above zero shows the unit was hit even if
     * it survived.
     */
    static int losses(Unit u) {
        return u.getCasulties() + u.getMissing() + u.getSurrendered();
    }

    @Test
    public void aiTurnMovesAttacksInRangeAndReturnsTheTurn() {
        final GameState gs = battle(PLAYER, LevelBullRun.LEVEL1_PHILIPPI_NAME, true);
        // Put a player unit next to a computer unit, so one of them is in range.
        final Unit target = onRender(() -> {
            List<Unit> units = gs.gameWorld.level.getUnits();
            for (Unit ai : units) {
                if (ai.getCountry() != AI || ai.isDead()) continue;
                int[][] around = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
                for (int[] d : around) {
                    int x = (int) ai.getPosition().x + d[0], y = (int) ai.getPosition().y + d[1];
                    if (!gs.gameWorld.tileHelper.isInBounds(x, y) || !gs.gameWorld.tileHelper.isTileEmpty(x, y)
                            || gs.gameWorld.tileHelper.getMPAtTile(x, y, Unit.MAIN_TYPE_INFANTRY) == 99) continue;
                    for (Unit p : units) {
                        if (p.getCountry() == PLAYER && !p.isDead() && p.getMainType() <= Unit.MAIN_TYPE_CAVALRY) {
                            p.setPosition(x, y);
                            p.setRenderPosition(x, y);
                            gs.gameWorld.lineOfSightManager.resetUnitLOS(p);
                            return p;
                        }
                    }
                }
            }
            return null;
        });
        assertNotNull(target);
        // Copies of every unit's position in list order; the count after the turn matches units by
        // index, so it relies on the list keeping its order and length.
        final List<Vector2> before = onRender(() -> {
            List<Vector2> positions = new ArrayList<>();
            for (Unit u : gs.gameWorld.level.getUnits()) positions.add(new Vector2(u.getPosition()));
            return positions;
        });

        endTurn(gs);

        int moved = onRender(() -> {
            int n = 0;
            for (int i = 0; i < before.size(); i++) {
                Unit u = gs.gameWorld.level.getUnits().get(i);
                if (u.getCountry() == AI && !u.isDead() && !u.getPosition().equals(before.get(i))) n++;
            }
            return n;
        });
        assertNotEquals("computer units moved", 0, moved);
        assertTrue("the computer fired on the unit in range", onRender(() -> target.isDead() || losses(target) > 0));
    }

    @Test
    public void battleAgainstTheComputerEnds() {
        final GameState gs = battle(PLAYER, LevelBullRun.LEVEL1_PHILIPPI_NAME, true);
        final int turns = 3;
        // With turns = 3 the loop plays rounds 1 and 2, and the computer's third turn then ends
        // the battle. The counter is expected to read turns + 1, here 4.
        onRender(() -> gs.gameWorld.level.getVictoryCondition().setNumTurnsFromSave(turns));
        for (int i = 1; i < turns; i++) {
            endTurn(gs);
        }
        // The computer's last turn ends the battle.
        onRender(() -> gs.changeMode(GameState.MODE_GAME_AI_TURN_START));
        assertTrue("the battle ended", waitFor(() -> {
            if (stateManager().isMessageBoxActive()) stateManager().endMessageBox(0, 0);
            return gs.gameWorld.level.getVictoryCondition().isGameOver();
        }, 300));
        assertEquals(turns + 1, (int) onRender(() -> gs.gameWorld.getTurnManager().getCurrTurn()));
    }
}
