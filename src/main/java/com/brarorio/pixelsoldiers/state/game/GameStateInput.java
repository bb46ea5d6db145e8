/*
 * Turns touch gestures and keys into game actions and camera movement for the game state. A tap or
 * long press first goes through tileClicked, which turns screen coordinates into the shared
 * xTile/yTile fields (-1 when outside the map); tap then selects, attacks or moves, and long press
 * shows unit or terrain info. Pan, fling and pinch move or zoom the shared camera, always ending
 * in capCamPosition. update() must run once per logic step to decay fling speed and end pinches,
 * while interpolateFling applies the decaying fling to the camera between steps.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateInput implements GestureDetector.GestureListener {

    public static final float HALF_TAP_SQUARE_SIZE = 20;
    public static final float TAP_COUNT_INTERVAL = .4f;
    public static final float LONG_PRESS_DURATION = 0.6f;
    public static final float MAX_FLING_DELAY = 0.15f;
    public static final float FLING_DEACCEL = 0.6f;
    /**
     * Multiplies the detector's fling velocity (pixels per second) into a per-update camera shift,
     * e.g. 300 becomes 1.05 world units per update.
     */
    public static final float FLING_INITIAL_VELOCITY = 0.0035f; // how fast it starts moving
    public static final float PINCH_ZOOM_SENSITIVITY = 0.002f;

    int UPDATES_TILL_STOP_PINCH = 3;

    GameState gameState;

    boolean zooming = false;

    /**
     * Tile under the last tap or long press, written by tileClicked; both are -1 when the touch
     * fell outside the map.
     */
    int xTile, yTile;
    /**
     * Scratch values recomputed on every tileClicked call.
     */
    float tileMapOriginX, tileMapOriginY, camX, camY;

    int pinchUpdateNum = 0;
    int updatesSinceLastPinchFinished = 0;
    /**
     * Pointer positions from the previous pinch callback, so each callback zooms and pans only by
     * the change since the last one.
     */
    Vector2 lastUpdatePointer1 = new Vector2();
    Vector2 lastUpdatePointer2 = new Vector2();
    boolean isPinching = false;
    int lastPinchUpdateNum = 0;
    Vector2 midPoint1 = new Vector2();
    Vector2 midPoint2 = new Vector2();
    float initialZoomDistance;

    /**
     * Per-update amount taken off each fling velocity component, split in proportion to the fling
     * direction by fling().
     */
    Vector2 flingDecelleration = new Vector2();
    float flingVelocityX;
    float flingVelocityY;
    /**
     * Velocities before the latest decay step, kept so interpolateFling can blend between the two
     * steps.
     */
    float flingVelocityXLast;
    float flingVelocityYLast;

    float increment, lastIncrement;

    GameStateInput(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Z zooms in by one step only while zoom is above 1, so keys never take zoom below 1; X zooms
     * out by one with no upper limit here.
     */
    void updateKeyBoardKeys() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.Z)) {
            if (gameState.gameStateRender.cam.zoom > 1)
                gameState.gameStateRender.cam.zoom -= 1;
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.X))
            gameState.gameStateRender.cam.zoom += 1;

    }

    /**
     * Fling decay runs before the pinch check each step.
     */
    void update() {
        updateFling();
        updatePinch();
    }

    private void updatePinch() {
        if (isPinching) { // we were pinching in the last update
            // check if stopped pinching
            if (!Gdx.input.isTouched(1) || !Gdx.input.isTouched(0)) { // not both pointers are touching
                // The counter is checked before it grows, so pinching ends on the fifth update
                // without both pointers down (count 4 > 3); a pinch callback in between resets the
                // count.
                if (updatesSinceLastPinchFinished > UPDATES_TILL_STOP_PINCH) isPinching = false;
                updatesSinceLastPinchFinished++;
            }
        }
    }

    private void updateFling() {
        // Zeroed first so that, once the fling has stopped, interpolateFling blends 0 with 0 and
        // the camera stays still.
        flingVelocityXLast = 0;
        flingVelocityYLast = 0;
        if (flingVelocityX != 0 || flingVelocityY != 0) {

            flingVelocityXLast = flingVelocityX;
            flingVelocityYLast = flingVelocityY;

            // add decelleration
            if (flingVelocityX > 0) {
                // Each component is clamped at zero so deceleration never reverses the direction
                // of travel.
                flingVelocityX -= flingDecelleration.x;
                if (flingVelocityX < 0) flingVelocityX = 0;
            } else {
                flingVelocityX += flingDecelleration.x;
                if (flingVelocityX > 0) flingVelocityX = 0;
            }
            if (flingVelocityY > 0) {
                flingVelocityY -= flingDecelleration.y;
                if (flingVelocityY < 0) flingVelocityY = 0;
            } else {
                flingVelocityY += flingDecelleration.y;
                if (flingVelocityY > 0) flingVelocityY = 0;
            }

        }
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Any new touch stops a running fling; returning false leaves the touch down unclaimed by
        // this listener.
        flingReset();
        gameState.gameStateRender.centreCamHelper.centreCamOnReset();
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // select, attack or move depending on the tapped tile
        tileClicked(x, y);
        // The previous tile cursor is cleared before the tapped tile is handled.
        gameState.gameWorld.unitSelectionLogic.unselectTile();

        if (xTile != -1 && yTile != -1) {
            if (!gameState.gameWorld.tileHelper.isTileEmpty(xTile, yTile)) { // if tile not empty (i.e. there is a guy there)
                gameState.gameWorld.unitSelectionLogic.setSelectedUnit(gameState.gameWorld.movementLogic.getUnitAtTile(xTile, yTile));

                // selected unit
                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // Only a living unit of the team whose turn it is becomes the selected tile and
                // puts the game in selected mode.
                if (selectedUnit != null && gameState.gameWorld.unitSelectionLogic.getSelectedUnit().getCountry() == gameState.gameWorld.getTurnManager().getCurrTeam() && !gameState.gameWorld.unitSelectionLogic.getSelectedUnit().isDead()) {
                    gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile);
                    gameState.changeMode(GameState.MODE_GAME_SELECTED);
                }

                // attack
                if (gameState.gameWorld.unitSelectionLogic.getSelectedUnitID() != -1) { // if guy selected
                    Unit attackUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    Unit defenderUnit = gameState.gameWorld.movementLogic.getUnitAtTile(xTile, yTile);
                    if (attackUnit.isEnemy(defenderUnit)) {
                        if (gameState.gameWorld.attackLogic.attackRequested(attackUnit, defenderUnit)) { // checks whether we can attack
                            gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile); // we can attack
                            gameState.changeMode(GameState.MODE_GAME_ATTACK);
                        }
                        else { 
                            gameState.gameWorld.unitSelectionLogic.unselectUnits();
                            gameState.gameWorld.unitSelectionLogic.unselectTile();
                            gameState.changeMode(GameState.MODE_GAME_NONE);
                        }
                    }
                }
            } else { // tile is empty - moving
                if (gameState.gameWorld.unitSelectionLogic.getSelectedUnitID() != -1) { // if guy selected
                    Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    // An empty tile is a move target; completeUnitMove runs only when
                    // requestUnitMove accepts the move, otherwise selection is dropped.
                    if (gameState.gameWorld.movementLogic.requestUnitMove(unit, xTile, yTile)) {
                        gameState.gameWorld.movementLogic.completeUnitMove(unit, false, 0, xTile, yTile);
                    } else {
                        gameState.gameWorld.unitSelectionLogic.unselectUnits();
                        gameState.gameWorld.unitSelectionLogic.unselectTile();
                        gameState.changeMode(GameState.MODE_GAME_NONE);
                    }
                }
            }
        } else {
            // tapped outside the grid
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
            gameState.gameWorld.unitSelectionLogic.unselectTile();
        }

        // Returns true for every tap, inside or outside the grid.
        return true;
    }

    /**
     * Camera centre minus half the view width gives the view's left world edge; the top is found
     * the same way. yAct is the negated world y, so it runs from 0 at the map bottom down to minus
     * the map height at the top. Example with 32-unit tiles and a 10-row map: world y 70 gives
     * yAct -70, -70/32 truncates to -2, plus 9 gives 7, and 10 - 7 - 1 gives row 2, counted from
     * the bottom.
     */
    void tileClicked(float x, float y) {
        gameState.gameWorld.colour.alphaSlowReset();// for the selected tile aka cursor
        float zoom = gameState.gameStateRender.cam.zoom;
        // With 8 tiles across at zoom 1, the view's left edge sits 128 units left of the camera
        // centre.
        tileMapOriginX = GameStateRender.getTilesOnX() * zoom / 2 * GameStateRender.TILE_PIXEL_SIZE;
        tileMapOriginY = GameStateRender.getTilesOnY() * zoom / 2 * GameStateRender.TILE_PIXEL_SIZE;
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        camX = gameState.gameStateRender.getCam().position.x;
        camY = gameState.gameStateRender.getCam().position.y;
        camX -= tileMapOriginX;
        camY += tileMapOriginY;

        // World units per screen pixel. With 8 tiles at zoom 1 on a 1280-pixel screen, that is
        // 0.2.
        float screenToActualMapRatioX = GameStateRender.getTilesOnX() * zoom * GameStateRender.TILE_PIXEL_SIZE / Gdx.graphics.getWidth();
        float screenToActualMapRatioY = GameStateRender.getTilesOnY() * zoom * GameStateRender.TILE_PIXEL_SIZE / Gdx.graphics.getHeight();

        float xAct = x * screenToActualMapRatioX + camX;
        float yAct = y * screenToActualMapRatioY - camY;

        // account for if outside of the grid
        if (xAct < 0) {
            xTile = -1;
            yTile = -1;
        } else if (xAct > tileLayer.getWidth() * GameStateRender.TILE_PIXEL_SIZE) {
            xTile = -1;
            yTile = -1;
        } else if (yAct > 0) {
            xTile = -1;
            yTile = -1;
        } else if (yAct < -(tileLayer.getHeight() * GameStateRender.TILE_PIXEL_SIZE)) {
            xTile = -1;
            yTile = -1;
        } else {
            xTile = (int) (xAct / GameStateRender.TILE_PIXEL_SIZE);
            yTile = (int) (yAct / GameStateRender.TILE_PIXEL_SIZE);
            yTile += tileLayer.getHeight() - 1;
            yTile = tileLayer.getHeight() - yTile - 1;
            // The clamps catch touches exactly on the far edge, e.g. world y equal to the map
            // height would give row 10 on a 10-row map and is pulled back to 9.
            if (xTile < 0) xTile = 0;
            if (xTile > tileLayer.getWidth() - 1) xTile = tileLayer.getWidth() - 1;

            if (yTile < 0) yTile = 0;
            if (yTile > tileLayer.getHeight() - 1) yTile = tileLayer.getHeight() - 1;
        }
    }

    @Override
    public boolean longPress(float x, float y) {
        // Long press clears both tile and unit selection, then picks a mode from what is on the
        // tile.
        gameState.gameWorld.unitSelectionLogic.unselectTile();
        tileClicked(x, y); // change xTile, yTile
        if (xTile != -1 && yTile != -1) {
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
            if (gameState.gameWorld.tileHelper.isTileEmpty(xTile, yTile)) { // empty selected tile
                gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile);
                gameState.changeMode(GameState.MODE_GAME_SELECTED_TERRAIN);
            } else { // unit selected
                Unit unitAtTileUnit = gameState.gameWorld.movementLogic.getUnitAtTile(xTile, yTile);
                // Dead units and units the current team cannot see show terrain info, so hidden
                // enemies are not revealed.
                if (unitAtTileUnit.isDead()) { // dead unit - just treat it as selecting a tile
                    gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile);
                    gameState.changeMode(GameState.MODE_GAME_SELECTED_TERRAIN);
                } else {
                    // if outside visibility then treat same as empty tile
                    if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.getTurnManager().getCurrTeam(), xTile, yTile)) {
                        gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile);
                        gameState.changeMode(GameState.MODE_GAME_SELECTED_TERRAIN);
                    } else {// visible to player - show stats
                        gameState.gameWorld.unitSelectionLogic.setSelectedTile(xTile, yTile);
                        // Any visible living unit gets an info panel, but only the current team's
                        // own unit also becomes the selected unit.
                        if (unitAtTileUnit.getCountry() == gameState.gameWorld.getTurnManager().getCurrTeam()) {
                            gameState.gameWorld.unitSelectionLogic.setSelectedUnit(unitAtTileUnit); // set as selected unit too, if your own guy
                        }
                        gameState.gameWorld.unitSelectionLogic.setInfoUnit(unitAtTileUnit);
                        gameState.changeMode(GameState.MODE_GAME_UNIT_INFO);
                    }
                }
            }
        }
        return true;
    }

    public void flingReset() {
        flingDecelleration.x = 0;
        flingDecelleration.y = 0;
        flingVelocityX = 0;
        flingVelocityY = 0;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Deceleration is split by each axis's share of the total speed, e.g. velocities 300 and
        // 100 give 0.75 and 0.25 per update, so both axes stop at about the same time. A
        // zero-speed fling leaves the current motion unchanged.
        float decellSpeed = Math.abs(velocityX) + Math.abs(velocityY);
        if (decellSpeed != 0) {
            flingDecelleration.x = Math.abs(velocityX) / decellSpeed;
            flingDecelleration.y = Math.abs(velocityY) / decellSpeed;

            flingVelocityX = velocityX * GameStateInput.FLING_INITIAL_VELOCITY;
            flingVelocityY = velocityY * GameStateInput.FLING_INITIAL_VELOCITY; // multiplying by INITIAL_VELOCITY affects how fast it starts out
        }
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Allows you panning.
        float zoom = gameState.gameStateRender.cam.zoom;
        // Screen pixels divided by pixels per viewport unit, times zoom, give world units; e.g. a
        // 1280-pixel screen over a 256-unit viewport is 5 pixels per unit, so a 50-pixel drag at
        // zoom 2 moves the camera 20 units. X is subtracted so the map follows the finger, and Y
        // is added because screen y grows downward.
        gameState.gameStateRender.cam.position.x -= deltaX / (Gdx.graphics.getWidth() / gameState.gameStateRender.cam.viewportWidth) * zoom;
        gameState.gameStateRender.cam.position.y += deltaY / (Gdx.graphics.getHeight() / gameState.gameStateRender.cam.viewportHeight) * zoom;

        capCamPosition();
        return true;
    }

    /**
     * Keeps the camera centre between 0 and the map's size in world units on each axis, so the
     * view can never leave the map entirely.
     */
    public void capCamPosition() {
        // CAP position \/
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        Vector3 camPos = gameState.gameStateRender.cam.position;

        if (camPos.x < 0) camPos.x = 0;
        if (camPos.x > tileLayer.getWidth() * GameStateRender.TILE_PIXEL_SIZE)
            camPos.x = (tileLayer.getWidth()) * GameStateRender.TILE_PIXEL_SIZE;

        if (camPos.y < 0) camPos.y = 0;
        if (camPos.y > tileLayer.getHeight() * GameStateRender.TILE_PIXEL_SIZE)
            camPos.y = (tileLayer.getHeight()) * GameStateRender.TILE_PIXEL_SIZE;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Returning false leaves zooming to pinch, which handles both zoom and the pan of the
        // pinch midpoint.
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        float initialDiff;
        // On the first callback of a pinch the gesture's initial pointers are the baseline;
        // afterwards the previous callback's pointers are.
        if (isPinching) {
            initialDiff = Math.abs(lastUpdatePointer1.dst(lastUpdatePointer2));
        } else {
            initialDiff = Math.abs(initialPointer1.dst(initialPointer2));
        }

        float curDiff = Math.abs(pointer1.dst(pointer2));

        // On a 1280-pixel-wide screen sensitivity is 0.004, so fingers spreading from 200 to 300
        // pixels apart change zoom by -0.4, zooming in.
        float sensitivity = PINCH_ZOOM_SENSITIVITY * 2560 / Gdx.graphics.getWidth(); // scales with screen width

        float change = (initialDiff - curDiff) * sensitivity;
        gameState.gameStateRender.cam.zoom += change;

        // cap it
        if (gameState.gameStateRender.cam.zoom > GameStateRender.ZOOM_CAM_MAX) gameState.gameStateRender.cam.zoom = GameStateRender.ZOOM_CAM_MAX;
        else if (gameState.gameStateRender.cam.zoom < GameStateRender.ZOOM_CAM_MIN) gameState.gameStateRender.cam.zoom = GameStateRender.ZOOM_CAM_MIN;

        if (isPinching) {
            midPoint1.x = (lastUpdatePointer1.x + lastUpdatePointer2.x) / 2;
            midPoint1.y = (lastUpdatePointer1.y + lastUpdatePointer2.y) / 2;
        } else {
            midPoint1.x = (initialPointer1.x + initialPointer2.x) / 2;
            midPoint1.y = (initialPointer1.y + initialPointer2.y) / 2;
        }

        midPoint2.set((pointer1.x + pointer2.x) / 2, (pointer1.y + pointer2.y) / 2);
 
        // Movement of the midpoint between the two fingers pans the camera, so the map follows the
        // pinch; pan is given negated deltas because the midpoint difference is old minus new.
        float deltaX = midPoint1.x - midPoint2.x;
        float deltaY = midPoint1.y - midPoint2.y;
        pan(0, 0, -deltaX, -deltaY);

        lastUpdatePointer1.x = pointer1.x;
        lastUpdatePointer1.y = pointer1.y;
        lastUpdatePointer2.x = pointer2.x;
        lastUpdatePointer2.y = pointer2.y;

        // Marks the pinch active and restarts the count that updatePinch uses to end it.
        isPinching = true;
        updatesSinceLastPinchFinished = 0;
        lastPinchUpdateNum = pinchUpdateNum;
        return true;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * Blends the previous and current fling velocities through the world renderer's interpolate
     * and moves the camera by the result, using the same sign rules as pan, then clamps it to the
     * map.
     */
    public void interpolateFling() {
        float flingInterX = gameState.gameStateRender.gameWorldRenderer.interpolate(gameState.gameStateInput.flingVelocityXLast, gameState.gameStateInput.flingVelocityX);
        float flingInterY = gameState.gameStateRender.gameWorldRenderer.interpolate(gameState.gameStateInput.flingVelocityYLast, gameState.gameStateInput.flingVelocityY);
        gameState.gameStateRender.cam.position.x -= flingInterX;
        gameState.gameStateRender.cam.position.y += flingInterY;
        gameState.gameStateInput.capCamPosition();
    }
}
