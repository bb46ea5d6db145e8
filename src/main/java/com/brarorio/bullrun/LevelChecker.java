/*
 * Logs around the construction of a LevelOrder, and offers a helper that loads a numbered Tiled
 * map into the game world and builds an orthogonal renderer for it.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LevelChecker {
    static Level level;
    public static void check(GameState gameState) {
        GameJP.Log("LEVEL_CHECKER_ACTIVATED");

        // The new object is not kept; only its constructor's work matters here.
        new LevelOrder();

        GameJP.Log("checking DONE");
    }

    static void checkLevel(GameState gameState, String mapNumber) {
        GameJP.Log("checking: Level" + mapNumber);
        // Path example: mapNumber = "3" loads maps/map3.tmx.
        gameState.gameWorld.map = new TmxMapLoader().load("maps/map" + mapNumber + ".tmx");
        gameState.gameWorld.tileRenderer = new OrthogonalTiledMapRenderer(gameState.gameWorld.map);
    }
}
