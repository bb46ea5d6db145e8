package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Where units can move, the moves themselves, undo and retreats. Steps are orthogonal and cost the
 * terrain's MP for the unit's main type; 99 is impassable. A unit never enters a tile holding a
 * living enemy, and may pass through friendly units but not stop on them.
 */
public class MovementLogic {

    static final int[] STEP_X = {0, 1, -1, 0};
    static final int[] STEP_Y = {-1, 0, 0, 1};

    GameState gameState;

    /**
     * Cheapest cost to each tile and the tile it is reached from (x * map height + y, or -1), as
     * left by the last search.
     */
    int[][] costs;
    int[][] cameFrom;

    // The last move, kept until finaliseMoves so that it can be undone.
    Unit lastMovedUnit;
    int lastMoveX, lastMoveY, lastMoveMp, lastMoveFacing, lastMoveAttacks;

    public MovementLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * A living unit is returned before a dead one, so a waiting reinforcement is only found on a
     * tile nobody else holds. Null if no unit is there.
     */
    public Unit getUnitAtTile(int x, int y) {
        Unit found = null;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getPosition().x == x && unit.getPosition().y == y) {
                if (!unit.isDead()) {
                    return unit;
                }
                if (found == null) {
                    found = unit;
                }
            }
        }
        return found;
    }

    /**
     * Fills the unit's move tiles: every tile within its MP that it may stop on. Tiles it can only
     * pass through (held by a friend or a waiting reinforcement) go to the potentially moveable
     * list. A unit with no MP gets empty lists.
     */
    public void setTilesAvailableToMoveToList(Unit unit) {
        unit.getTilesMoveable().clear();
        unit.getTilesPotentiallyMoveable().clear();
        if (unit.isDead() || unit.getMp() <= 0) {
            return;
        }
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        findCosts(unit, unit.getMp());

        for (int x = 0; x < costs.length; x++) {
            for (int y = 0; y < costs[x].length; y++) {
                if (costs[x][y] == Integer.MAX_VALUE || (x == unit.getPosition().x && y == unit.getPosition().y)) {
                    continue;
                }
                if (tileHelper.isTileEmpty(x, y)) {
                    unit.getTilesMoveable().add(new Vector2(x, y));
                } else {
                    unit.getTilesPotentiallyMoveable().add(new Vector2(x, y));
                }
            }
        }
    }

    /**
     * True if the living unit may end a move on the tile, that is the tile is on its move list.
     */
    public boolean requestUnitMove(Unit unit, int x, int y) {
        if (unit.isDead()) {
            return false;
        }
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 tile = unit.getTilesMoveable().get(i);
            if (tile.x == x && tile.y == y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the unit to the tile. The sprite walks the cheapest path there, the unit faces its last
     * step and its MP is spent, since a unit moves once per turn; artillery that moves may not
     * fire. On a human turn the move can then be undone (mode 4) until finaliseMoves.
     * With undo set, the unit is put straight back on the tile with mp restored instead.
     */
    public void completeUnitMove(Unit unit, boolean undo, int mp, int x, int y) {
        if (undo) {
            unit.setPosition(x, y);
            unit.setRenderPosition(x, y);
            unit.getLastRenderPosition().set(x, y);
            unit.setInterpolatedRenderPos(x, y);
            unit.getRenderPathToDestination().clear();
            unit.currPointOnPathToDest = 0;
            unit.moveRendering = false;
            unit.setMp(mp);
            unit.setFacing(lastMoveFacing);
            unit.setAttacksPerTurnRemaining(lastMoveAttacks);
            unit.setMoveFinalized(true);
            lastMovedUnit = null;
            gameState.gameWorld.lineOfSightManager.resetUnitLOS(unit);
            gameState.gameWorld.unitSelectionLogic.setSelectedUnit(unit);
            return;
        }

        lastMovedUnit = unit;
        lastMoveX = (int) unit.getPosition().x;
        lastMoveY = (int) unit.getPosition().y;
        lastMoveMp = unit.getMp();
        lastMoveFacing = unit.getFacing();
        lastMoveAttacks = unit.getAttacksPerTurnRemaining();

        findCosts(unit, Integer.MAX_VALUE);
        ArrayList<Vector2> path = unit.getRenderPathToDestination();
        buildPath(x, y, path);
        if (path.isEmpty()) {
            path.add(new Vector2(x, y));
        }
        Vector2 from = path.size() > 1 ? path.get(path.size() - 2) : unit.getPosition();
        unit.setFacing(facing(from, x, y));

        unit.currPointOnPathToDest = 0;
        unit.moveRendering = true;
        unit.setPosition(x, y);

        unit.setMp(0);
        if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
            unit.setAttacksPerTurnRemaining(0);
        }
        unit.getTilesMoveable().clear();
        unit.getTilesPotentiallyMoveable().clear();
        unit.setMoveFinalized(false);

        gameState.gameWorld.lineOfSightManager.resetUnitLOS(unit);
        gameState.gameWorld.attackLogic.collectTargets(unit);
        unit.playMoveSound();

        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())) {
            checkNewEnemySpotted(unit);
            gameState.changeMode(GameState.MODE_GAME_MOVE_COMPLETE);
        }
    }

    /**
     * Puts the last moved unit back where it started with its MP restored, and selects it again.
     * Does nothing once the move has been finalised.
     */
    public void undoMove() {
        Unit unit = lastMovedUnit;
        if (unit == null || unit.isDead() || unit.isMoveFinalized()) {
            return;
        }
        completeUnitMove(unit, true, lastMoveMp, lastMoveX, lastMoveY);
    }

    /**
     * Makes every move so far permanent.
     */
    public void finaliseMoves() {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            gameState.gameWorld.level.getUnits().get(i).setMoveFinalized(true);
        }
        lastMovedUnit = null;
    }

    /**
     * Sends a unit straight back to the tile, kept inside the map. The sprite walks there, so an
     * attack waits until it arrives.
     */
    public void retreatUnit(Unit unit, int x, int y) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        x = Math.max(0, Math.min(x, (int) tileHelper.getMapWidth() - 1));
        y = Math.max(0, Math.min(y, (int) tileHelper.getMapHeight() - 1));
        int curX = (int) unit.getPosition().x;
        int curY = (int) unit.getPosition().y;
        if (curX == x && curY == y) {
            return;
        }

        ArrayList<Vector2> path = unit.getRenderPathToDestination();
        path.clear();
        while (curX != x || curY != y) {
            if (curX != x) {
                curX += Integer.signum(x - curX);
            } else {
                curY += Integer.signum(y - curY);
            }
            path.add(new Vector2(curX, curY));
        }
        unit.setFacing(facing(unit.getPosition(), x, y));
        unit.currPointOnPathToDest = 0;
        unit.moveRendering = true;
        unit.setPosition(x, y);
        gameState.gameWorld.lineOfSightManager.resetUnitLOS(unit);
    }

    /**
     * Marks the living enemies the unit can see that had not been spotted yet. If there were any,
     * the unit shows the speech bubble.
     */
    public void checkNewEnemySpotted(Unit unit) {
        unit.justFoundEnemy = false;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit enemy = gameState.gameWorld.level.getUnits().get(i);
            if (!enemy.isDead() && unit.isEnemy(enemy) && !enemy.spottedByPlayer) {
                if (gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(unit, (int) enemy.getPosition().x, (int) enemy.getPosition().y)) {
                    enemy.spottedByPlayer = true;
                    unit.justFoundEnemy = true;
                }
            }
        }
    }

    /**
     * Stores the cheapest path to the tile, with no MP limit, in the unit's AI path. With
     * setDestination, the AI destination becomes the farthest tile on that path the unit can reach
     * and stop on this turn, or the tile itself if there is no path.
     */
    public void setAiPathToDestination(Unit unit, int x, int y, boolean setDestination) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        findCosts(unit, Integer.MAX_VALUE);
        ArrayList<Vector2> path = unit.getAiPathToDestination();
        buildPath(x, y, path);
        if (!setDestination) {
            return;
        }
        unit.setAiDestination(x, y);
        for (int i = path.size() - 1; i >= 0; i--) {
            int px = (int) path.get(i).x;
            int py = (int) path.get(i).y;
            if (costs[px][py] <= unit.getMp() && tileHelper.isTileEmpty(px, py)) {
                unit.setAiDestination(px, py);
                return;
            }
        }
    }

    /**
     * Cheapest cost from the unit's tile to every tile it can reach within the budget.
     */
    void findCosts(Unit unit, int budget) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        int width = (int) tileHelper.getMapWidth();
        int height = (int) tileHelper.getMapHeight();
        costs = new int[width][height];
        cameFrom = new int[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                costs[x][y] = Integer.MAX_VALUE;
                cameFrom[x][y] = -1;
            }
        }
        int startX = (int) unit.getPosition().x;
        int startY = (int) unit.getPosition().y;
        if (!tileHelper.isInBounds(startX, startY)) {
            return;
        }
        costs[startX][startY] = 0;

        // Entries are {cost, x, y}, cheapest first.
        PriorityQueue<int[]> open = new PriorityQueue<>((a, b) -> a[0] - b[0]);
        open.add(new int[]{0, startX, startY});
        while (!open.isEmpty()) {
            int[] node = open.poll();
            if (node[0] > costs[node[1]][node[2]]) {
                continue;
            }
            for (int d = 0; d < 4; d++) {
                int x = node[1] + STEP_X[d];
                int y = node[2] + STEP_Y[d];
                if (!tileHelper.isInBounds(x, y)) {
                    continue;
                }
                int mp = tileHelper.getMPAtTile(x, y, unit.getMainType());
                if (mp == 99 || !tileHelper.isTileEmptyOfEnemy(x, y, unit)) {
                    continue;
                }
                int cost = node[0] + mp;
                if (cost > budget || cost >= costs[x][y]) {
                    continue;
                }
                costs[x][y] = cost;
                cameFrom[x][y] = node[1] * height + node[2];
                open.add(new int[]{cost, x, y});
            }
        }
    }

    /**
     * Fills the list with the path of the last search to the tile, start excluded. It stays empty
     * if the tile was not reached.
     */
    void buildPath(int x, int y, ArrayList<Vector2> path) {
        path.clear();
        if (x < 0 || y < 0 || x >= costs.length || y >= costs[0].length || costs[x][y] == Integer.MAX_VALUE) {
            return;
        }
        int height = costs[0].length;
        while (cameFrom[x][y] != -1) {
            path.add(0, new Vector2(x, y));
            int from = cameFrom[x][y];
            x = from / height;
            y = from % height;
        }
    }

    /**
     * The facing for a step from one tile towards another; y grows up the map.
     */
    int facing(Vector2 from, int x, int y) {
        if (x > from.x) {
            return Unit.FACING_RIGHT;
        } else if (x < from.x) {
            return Unit.FACING_LEFT;
        } else if (y > from.y) {
            return Unit.FACING_UP;
        }
        return Unit.FACING_DOWN;
    }
}
