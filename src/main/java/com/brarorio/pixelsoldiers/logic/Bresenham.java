/*
 * Computes tile-to-tile line of sight on the first layer of the tiled map and turns it into
 * per-unit and per-country visibility. For a viewing tile, setLineOfSightForTile traces a stepwise
 * Bresenham line to every other tile, and terrain and elevation rules can end a line or leave a
 * tile unmarked. It then adds tiles whose reverse line reaches the viewer, drops low tiles cut off
 * from the viewer, and adds the four diagonal neighbours. Results are cached per viewing tile in a
 * TileVisi and flagged in tileChecked, so setup must run before any other public call. The line
 * tracer, the blocking checks and the flood fill share mutable fields, so calls must not overlap.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class Bresenham {
	
	GameState gameState;
	TiledMap map;
	
	/**
	 * One TileVisi per viewing tile, indexed [x][y]. Each holds two width-by-height grids, so
	 * memory grows with the square of the tile count.
	 */
	TileVisi[][] tilesVisibleToTile;
	/**
	 * True once setLineOfSightForTile has filled the viewing tile's TileVisi; later calls for that
	 * tile return at once.
	 */
	boolean tileChecked[][];


	/**
	 * Counts checkLine calls; setup logs the total when it finishes.
	 */
	int numTimesCheckLineDebug = 0;
	
	/**
	 * State of the line being traced by checkLine. xDist is never negative and yDist never
	 * positive, as in the integer Bresenham error form.
	 */
	int startX, startY;
	int xStep, yStep;
	int xDist, yDist;
	int error;
	
	/**
	 * Zeroed by checkLine at the start of each line and never decremented, so once a blocking
	 * check raises one, it still applies to every later tile on that line.
	 */
	int timesTerrainBlockedLineInARow = 0;
	int timesHighElevationBlockedLineInARow = 0;
	int timesLowElevationBlockedLineInARow = 0;
	/**
	 * Set by isElevationBlockingView to leave the current tile unmarked while the line goes on;
	 * checkLine clears it before each step.
	 */
	boolean skipPoint = false;
	
	int nextX, nextY;
	Unit curUnit;
	
	/**
	 * Scratch points and queue reused by flood, so flood must not run twice at once.
	 */
	PointJP north = new PointJP();
	PointJP south = new PointJP();
	PointJP east = new PointJP();
	PointJP west = new PointJP();
	ArrayList<PointJP> q = new ArrayList<PointJP>();
	
	/**
	 * Visibility set for one viewing tile. tilesDoNotInclude bars tiles from ever being added,
	 * which keeps the low-ground removals of setLineOfSightForTile in force even if the other tile
	 * is computed later.
	 */
	public class TileVisi {
		int mapWidth, mapHeight;
		
		boolean[][] tilesVisibleToTile;
		boolean[][] tilesDoNotInclude;
		
		public TileVisi(int mapWidth, int mapHeight) {
			this.mapHeight 	= mapHeight;
			this.mapWidth 	= mapWidth;
			
			reset();
		}
		
		void reset() {
			tilesVisibleToTile 	= new boolean[mapWidth][mapHeight];
			tilesDoNotInclude 	= new boolean[mapWidth][mapHeight];
			
			for (int x = 0; x < mapWidth; x++) {
				for (int y = 0; y < mapHeight; y++) {
					tilesVisibleToTile[x][y] = false;
					tilesDoNotInclude[x][y]  = false;
				}
			}
		}
		
		boolean[][] getGrid() {
			return tilesVisibleToTile;
		} 
		
		/**
		 * Ignores coordinates off the map, so callers may pass neighbours past the edge; tiles on
		 * the do-not-include grid are never added.
		 */
		public void addToVisibleList(int x, int y) {
			if (x >= 0 && y >= 0 && y < mapHeight && x < mapWidth) {
				if (tilesVisibleToTile[x][y] == false && tilesDoNotInclude[x][y] == false) {
					tilesVisibleToTile[x][y] = true;
				}
			}
		}
		
		/**
		 * Unlike addToVisibleList, this does not check bounds, so coordinates must lie on the map.
		 * A tile already on the visible list is removed at once.
		 */
		public void addToDoNotIncludeList(int x, int y) {
			if (tilesDoNotInclude[x][y] == false) {
				removeFromVisibleList(x,y);
				tilesDoNotInclude[x][y] = true;
			}
		}
		
		public void removeFromVisibleList(int x, int y) {
			if (tilesVisibleToTile[x][y] == true) {
				tilesVisibleToTile[x][y] = false;
			}
		}
		
		public boolean isOnVisibleList(int x, int y) {
			return tilesVisibleToTile[x][y];
		}
	}
	
	public Bresenham(GameState gameState) {
		
		this.gameState = gameState;
		map = gameState.gameWorld.map;
	}
	
	/**
	 * Allocates the caches for the current map size and computes line of sight for each living
	 * unit's tile. It then rebuilds the country grid for countries 0 to numCountries-1. Calling it
	 * again discards every cached tile.
	 */
	public void setup(boolean[][][] lineOfSightCountryGrid, int numCountries) {
		int x, y;

		GameJP.Log("Bresenham Line Algorithm working....");
		
		TiledMapTileLayer tileLayer = 	(TiledMapTileLayer)map.getLayers().get(0);

		tilesVisibleToTile = new TileVisi[tileLayer.getWidth()][tileLayer.getHeight()];
		for (x = 0; x < tileLayer.getWidth(); x++) {
			for (y = 0; y < tileLayer.getHeight(); y++) {

				tilesVisibleToTile[x][y] = new TileVisi(tileLayer.getWidth(), tileLayer.getHeight());
			}
		}
		
		tileChecked = new boolean[tileLayer.getWidth()][tileLayer.getHeight()];
		for (x = 0; x < tileLayer.getWidth(); x++) {
			for (y = 0; y < tileLayer.getHeight(); y++) {

				tileChecked[x][y] = false;
			}
		}

		for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
			curUnit = gameState.gameWorld.level.getUnits().get(i);
			if (!curUnit.isDead()) {
				resetVisibleTileListForUnit(curUnit, lineOfSightCountryGrid);
			}
		}

		
		for (int i = 0; i < numCountries; i++) {
			resetCountryLOS(lineOfSightCountryGrid, i);
		}
		
		GameJP.Log("Bresenham Line Algorithm setup() DONE! checked lines :" + numTimesCheckLineDebug);
	}
	
	// O(w*h)
	void reset2dGrid(boolean[][] grid, int w, int h) {
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				grid[x][y] = false;
			}
		}
	}
	
	/**
	 * Step 1 clears the whole scratch grid before each of the w*h lines, so its cost grows with
	 * (w*h) squared. It runs only once per viewing tile.
	 */
	public void setLineOfSightForTile(int x0, int y0) {
		if (tileChecked[x0][y0] == true) {
			return;
		}
		
		TiledMapTileLayer tileLayer = (TiledMapTileLayer)map.getLayers().get(0);
		
		int w = tileLayer.getWidth();
		int h = tileLayer.getHeight();

		boolean[][] gridTemp = new boolean[w][h];
		
		TileVisi tileVisi = tilesVisibleToTile[x0][y0];
		
		// 1) do a bresenham line to each point
		for (int x1 = 0; x1 < tileLayer.getWidth(); x1++) {
			for (int y1 = 0; y1 < tileLayer.getHeight(); y1++) {

				// Only the target's own mark is read, so a target counts only if this one line
				// reached it without ending early or skipping it.
				reset2dGrid(gridTemp, w, h);
				checkLine(x0,y0,x1,y1,gridTemp);
				if (gridTemp[x1][y1]) {
					tileVisi.addToVisibleList(x1, y1);
				}
			}
		}
		
		// 2) check the lines the other way round and add tiles that can see this one
		checkBothWaysAndAdd(x0, y0, gridTemp, tileVisi);
		
		// 3) check for elevations - remove anything that is isolated
		// by terrain
		reset2dGrid(gridTemp, w, h);
		// Marks each visible tile joined to the viewer through other visible tiles by horizontal
		// or vertical steps. The viewer is on its own list because checkLine marks its start tile
		// even for a zero-length line.
		flood(x0,y0,gridTemp, tileVisi);
		
		TileHelper tHelper 			= gameState.gameWorld.tileHelper;
		float startElevtaion 		= tHelper.getElevtaionAtTile(x0, y0);
		float checkElevtaion;
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				if (gridTemp[x][y] == false && tileVisi.isOnVisibleList(x, y)) {
					checkElevtaion = tHelper.getElevtaionAtTile(x, y);
					// Only unconnected tiles where both viewer and target are below elevation 1
					// are dropped. The removal becomes mutual by barring (x0, y0) from the
					// target's own set.
					if (startElevtaion < 1f && checkElevtaion < 1f) {
						tileVisi.removeFromVisibleList(x, y);
						tilesVisibleToTile[x][y].addToDoNotIncludeList(x0, y0);
					}
				}
			}
		}
		
		// 4) Units can look diagonally through terrain
		addDiagonallyAdjacentTiles(x0, y0, tileVisi);
		
		// Set last, so the cache counts as valid only after all four steps.
		tileChecked[x0][y0] = true;
	}
	
	/**
	 * Called after the flood removal, so these neighbours survive it. They are still bounded by
	 * the map and by the do-not-include grid.
	 */
	void addDiagonallyAdjacentTiles(int x, int y, TileVisi tileVisi) {
		
		tileVisi.addToVisibleList(x + 1, y + 1);
		tileVisi.addToVisibleList(x + 1, y - 1);
		tileVisi.addToVisibleList(x - 1, y - 1);
		tileVisi.addToVisibleList(x - 1, y + 1);
	}
	
	// O(w*h)
	/** Scanline flood fill from the given node over the tiles on the visible list */
	void flood(int nodeX, int nodeY, boolean[][] grid, TileVisi tileVisi) {
		
		TiledMapTileLayer tileLayer = (TiledMapTileLayer)map.getLayers().get(0);
		int width 	= tileLayer.getWidth();
		int height 	= tileLayer.getHeight();
				
		// Queue of seed points, taken from the front. A seed is dropped if it is off the map, not
		// visible, or already filled.
		q.clear();
		q.add(new PointJP(nodeX,nodeY));
		
		PointJP pos;
		while (!q.isEmpty()) {

			pos = q.get(0);
			q.remove(0);
			
			if (pos.x >= width || pos.x < 0 || pos.y >= height || pos.y < 0) {
				continue;
			}
			
			if (!tileVisi.isOnVisibleList(pos.x, pos.y)) {
				continue;
			}
			
			if(grid[pos.x][pos.y] == true) {
				continue;
			}
				
			west.x = pos.x;
			west.y = pos.y;
			east.x = pos.x + 1;
			east.y = pos.y;
			
			// Fills leftward from the seed, including the seed, and queues the unfilled visible
			// tiles above and below each filled one. The eastward run then starts one tile right
			// of the seed.
			while(west.x < width && west.x >= 0 && west.y < height 
					&& west.y >= 0 && tileVisi.isOnVisibleList(west.x, west.y) 
					&& !grid[west.x][west.y]) {
				grid[west.x][west.y] = true;
				
				// check north and add to q
				nextX = west.x; 
				nextY = west.y + 1;
				if (nextX >= width || nextX < 0 || nextY >= height || nextY < 0 
						|| !tileVisi.isOnVisibleList(nextX, nextY) || grid[nextX][nextY]) {
					
				} else {
					q.add(new PointJP(nextX,nextY));
				}
				
				// check south and add to q
				nextX = west.x; 
				nextY = west.y - 1;
				if (nextX >= width || nextX < 0 || nextY >= height || nextY < 0 
						|| !tileVisi.isOnVisibleList(nextX, nextY) || grid[nextX][nextY]) {
					
				} else {
					q.add(new PointJP(nextX,nextY));
				}
				west.x--;
			}
			
			while(east.x < width && east.x >= 0 && east.y < height && east.y >= 0 && tileVisi.isOnVisibleList(east.x, east.y)
					&& !grid[east.x][east.y]) {
				
				grid[east.x][east.y] = true;

				// check north and add to q
				nextX = east.x; 
				nextY = east.y + 1;
				if (nextX >= width || nextX < 0 || nextY >= height || nextY < 0 
						|| !tileVisi.isOnVisibleList(nextX, nextY) || grid[nextX][nextY]) {
					
				} else {
					q.add(new PointJP(nextX,nextY));
				}

				// check south and add to q
				nextX = east.x;
				nextY = east.y - 1;
				if (nextX >= width || nextX < 0 || nextY >= height || nextY < 0 
						|| !tileVisi.isOnVisibleList(nextX, nextY) || grid[nextX][nextY]) {
					
				} else {
					q.add(new PointJP(nextX,nextY));
				}
				
				east.x++;
			}
			
		}
	}
	
	/**
	 * Tries the reverse line from each tile not yet visible to (x0, y0). The blocking rules use
	 * the line's start elevation, so the reverse line can reach the viewer where the forward one
	 * was stopped.
	 */
	void checkBothWaysAndAdd(int x0, int y0, boolean[][] grid, TileVisi tileVisi) {
		
		TiledMapTileLayer tileLayer = (TiledMapTileLayer)map.getLayers().get(0);
		
		int w = tileLayer.getWidth();
		int h = tileLayer.getHeight();
		
		for (int x1 = 0; x1 < w; x1++) {
			for (int y1 = 0; y1 < h; y1++) {
				if (tileVisi.isOnVisibleList(x1, y1) == false) {
					reset2dGrid(grid, w, h);
					checkLine(x1,y1,x0,y0,grid);
					if (grid[x0][y0]) {
						tileVisi.addToVisibleList(x1, y1);
					}
				}
			}
		}
	} 


	// computes the visible tiles for the unit's tile if needed and hands them to the unit
	public void resetVisibleTileListForUnit(Unit unit, boolean[][][] lineOfSightCountryGrid) {
		if (!unit.isDead()) {
			Vector2 unitPos;
			unitPos = unit.getPosition();
			// Position truncated to tile coordinates, which must lie on the map.
			int x = (int)  unitPos.x;
			int y = (int)  unitPos.y;
			if (!tileChecked[x][y]) {
				setLineOfSightForTile(x, y);
			}
			unit.setLineOfSight(tilesVisibleToTile[x][y]);
		}
	}
	
	public void resetCountryLOS(boolean[][][] lineOfSightCountryGrid, int country) {
		
		TiledMapTileLayer tileLayer = 	(TiledMapTileLayer)map.getLayers().get(0);

		// Clears this country's layer before rebuilding it from its living units.
		for (int x = 0; x < tileLayer.getWidth(); x++) {
			for (int y = 0; y < tileLayer.getHeight(); y++) {

				lineOfSightCountryGrid	[country][x][y] = false;
			}
		}
		
		// each tile visible to a living unit of the country is part of its LOS
		for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
			curUnit = gameState.gameWorld.level.getUnits().get(i);
			if (!curUnit.isDead() && curUnit.getCountry() == country) {
				
				// TODO - this should only loop through a smaller grid if there was any
				// way of getting the maximum view range ----- TERRAIN MATTERS SO IT WILL
				// BE A LARGE GRID !!!!!!!!
				for (int x = 0; x < tileLayer.getWidth(); x++) {
					for (int y = 0; y < tileLayer.getHeight(); y++) {

						if (curUnit.isTileVisibleToUnit(gameState, x, y)) {
							lineOfSightCountryGrid[curUnit.getCountry()][x][y] = true;
						}
					}
				}
			}
		}
	}
	// Bresenham line; stops as soon as it leaves the start point
	void checkLineOLD(int x, int y, int x1, int y1, boolean[][] grid) {
		int x0 = x, y0 = y;
		timesTerrainBlockedLineInARow = 0;
		timesHighElevationBlockedLineInARow = 0;
		timesLowElevationBlockedLineInARow = 0;
		
		int startX = x0;
		int startY = y0;
		
		int dx =  Math.abs(x1-x0), sx = x0<x1 ? 1 : -1;
		int dy = -Math.abs(y1-y0), sy = y0<y1 ? 1 : -1; 
		int err = dx+dy, e2; /* error value e_xy */
		
		while(true){  /* loop */
			skipPoint = false;
			if (y0 != startY || x0 != startX) {
				return;
			}
			
			if (skipPoint == false && !grid[x0][y0]) {
				 grid[x0][y0] = true;						
			}
			
			if (x0 == x1 && y0 == y1) {
				break;
			}
			
			e2 = 2*err;
			if (e2 > dy) { err += dy; x0 += sx; } /* e_xy+e_x > 0 */
			if (e2 < dx) { err += dx; y0 += sy; } /* e_xy+e_y < 0 */
		}
	}
	
	
	// Bresenham line from (x0, y0) to (x1, y1), marking the tiles that can be seen
	void checkLine(int x0, int y0, int x1, int y1, boolean[][] grid) {
		
		numTimesCheckLineDebug++;
		timesTerrainBlockedLineInARow = 0;
		timesHighElevationBlockedLineInARow = 0;
		timesLowElevationBlockedLineInARow = 0;
		
		startX = x0;
		startY = y0;
		
		xDist = Math.abs(x1 - x0);
		yDist = -Math.abs(y1 - y0);
		xStep = x0 < x1 ? 1 : -1;
		yStep = y0 < y1 ? 1 : -1;
		
		error = xDist + yDist;
		
		// Start tile is marked before any checks.
		grid[x0][y0] = true;
		
		while(true){ 
			if (x0 == x1 && y0 == y1) {
				break;
			}
			
			skipPoint = false;
			
			// step one tile along the line, either horizontally or vertically
			if (error*2 - yDist > xDist - error*2) {
				error += yDist;
				x0+=xStep;
			} else {
				error += xDist;
				y0+=yStep;
			}
			
			if (y0 == startY && x0 == startX) {
				continue;
		 	}

			// The blocking checks run before marking, so a tile that ends the line stays unmarked.
			// The tile that first raised a counter was still marked on the step before.
			if (isTerrainBlockingView(startX, startY, x0, y0)) {
				break;
			}	
			if (isElevationBlockingView(startX, startY, x0, y0)) {
				break;	
			}
			
			// A tile left unmarked by skipPoint does not stop the line, so tiles beyond it can
			// still be marked.
			if (skipPoint == false && !grid[x0][y0]) {
				 grid[x0][y0] = true;						
			}
		}
	}
	
	/**
	 * Only a tile at or above the start's elevation counts. When such a tile has one of the listed
	 * terrain ids it raises the counter and is not blocked itself; any later tile at or above the
	 * start's elevation on the same line then ends it.
	 */
	boolean isTerrainBlockingView(int x0, int y0, int x, int y) {
		boolean blocked = false;
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		
	 	if (	tileHelper.getElevtaionAtTile(x, y) >= tileHelper.getElevtaionAtTile(x0,y0)
	 	) {
	 		int terrainId;
	 		
	 		if (timesTerrainBlockedLineInARow > 0) {
	 			blocked = true;
	 			
	 		} else {
		 		terrainId = tileHelper.getTerrainAtTile(x, y);
		 		switch(terrainId) {
		 			case 0:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 			case 3:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 			case 5:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 			case 7:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 			case 10:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 			case 13:
		 				timesTerrainBlockedLineInARow++;
		 				break;
		 		}
	 		}
	 	}
	 	return blocked;
	}

	/**
	 * Starting at elevation 0, the first tile above 0 is still seen and the next tile ends the
	 * line. Starting at 1, the same holds for tiles above 1, and tiles below 1 are skipped.
	 * Starting at 9, tiles below 9 are skipped and nothing ends the line. Other start elevations
	 * are never affected.
	 */
	boolean isElevationBlockingView(int x0, int y0, int x, int y) {
		
		boolean blocked = true;
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		int startElevation = tileHelper.getElevtaionAtTile(x0, y0);
		int terrainElevation = tileHelper.getElevtaionAtTile(x, y);
		
	 	if (startElevation == 0) {
		 	if (timesHighElevationBlockedLineInARow > 0) {
		 		return blocked;
	 		} else if (terrainElevation > 0) {
		 		timesHighElevationBlockedLineInARow++;
		 	}
	 	} 
	 	
	 	if (startElevation == 1) {
		 	if (timesHighElevationBlockedLineInARow > 0) {
		 		return blocked;
	 		} else if (terrainElevation > 1) {
		 		timesHighElevationBlockedLineInARow++;
		 	}
		 	
	 		if (terrainElevation < 1) {
	 			timesLowElevationBlockedLineInARow++;
		 		// The counter was just incremented, so this test always passes and every lower
		 		// tile is skipped.
		 		if (timesLowElevationBlockedLineInARow > 0) {
		 			skipPoint = true;
		 		}
		 	}
	 	}
	 	
	 	if (startElevation == 9) {
	 		if (terrainElevation < 9) {
	 			
		 		timesLowElevationBlockedLineInARow++;
		 		if (timesLowElevationBlockedLineInARow > 0) {
		 			skipPoint = true;
		 		}
		 	}
	 	}
	 	return false;
	}
}
