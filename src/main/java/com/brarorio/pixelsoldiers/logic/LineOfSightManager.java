/*
 * Front end for line-of-sight queries that owns one Bresenham and a visibility grid for
 * NUM_COUNTRIES countries. setup must run before any other method, because it allocates the grids
 * and Bresenham's caches. Tile queries compute a viewing tile's result the first time it is asked
 * for.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LineOfSightManager {
	
	private static final int NUM_COUNTRIES = 2;
	
	GameState gameState;
	TiledMap map;
	
	Bresenham bresenham;
	
	boolean lineOfSightCountryGrid[][][];
	
	public LineOfSightManager(GameState gameState) {
		this.gameState = gameState;
		
		map = gameState.gameWorld.map;
		
		bresenham = new Bresenham(gameState);
	}
	
	public void setup() {
		
		TiledMapTileLayer tileLayer = 	(TiledMapTileLayer)map.getLayers().get(0);
		// Indexed [country][x][y]; valid countries are 0 and 1.
		lineOfSightCountryGrid = new boolean[NUM_COUNTRIES][tileLayer.getWidth()][tileLayer.getHeight()];
		
		// clear all grids
		for (int i = 0; i < NUM_COUNTRIES; i++) {
			for (int x = 0; x < tileLayer.getWidth(); x++) {
				for (int y = 0; y < tileLayer.getHeight(); y++) {

					lineOfSightCountryGrid				[i][x][y] = false;
				}
			}
		}
		
		bresenham.setup(lineOfSightCountryGrid, NUM_COUNTRIES);
	}
	
	public void resetUnitLOS(Unit unit) {
		// The unit's own line of sight is reset first, then its whole country layer is rebuilt
		// from every living unit of that country.
		bresenham.resetVisibleTileListForUnit(unit, lineOfSightCountryGrid);
		bresenham.resetCountryLOS(lineOfSightCountryGrid, unit.getCountry());
	}
	
	public boolean[][] getTilesVisibleToTileList(int x, int y) {
		// Computes and caches the viewing tile on first use.
		if (bresenham.tileChecked[x][y] == false) {
			bresenham.setLineOfSightForTile(x, y);
		}
		// Returns the cached grid itself, so writes by the caller change the cache.
		return bresenham.tilesVisibleToTile[x][y].getGrid();
	}
	
	public boolean isTileVisibleToCountry(int country, int x, int y) {
		// No bounds check, so country, x and y must be in range.
		return lineOfSightCountryGrid[country][x][y];
	}
	
	public boolean isTileVisibleToUnit(Unit unit, int x, int y) {
		return unit.isTileVisibleToUnit(gameState, x, y);
	}
	
	public boolean isTileVisibleToTile(int x0, int y0, int x1, int y1) {
		
		if (bresenham.tileChecked[x0][y0] == false) {
			bresenham.setLineOfSightForTile(x0, y0);
		}
		
		// Asks whether (x1, y1) is on (x0, y0)'s list; it says nothing about the reverse
		// direction.
		return bresenham.tilesVisibleToTile[x0][y0].isOnVisibleList(x1, y1);
	}
}
