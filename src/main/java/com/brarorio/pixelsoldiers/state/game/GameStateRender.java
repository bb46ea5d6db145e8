/*
 * Draws each frame of the battle screen. The map, grid, units and markers go through the tile
 * renderer's batch using the world camera, and the parchment panels go through this class's own
 * sprite batch using a fixed HUD camera. The first call to render runs setup, which needs the game
 * world's map to be loaded: it reads the grid size from layer 0, sizes the world camera from the
 * screen's aspect ratio and centres it on the victory location. After that, every frame advances
 * the fling, centring and zoom interpolation and then draws in a fixed back-to-front order, ending
 * with the mode-dependent panels taken from the shared GameState.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.CentreCamHelper;
import com.brarorio.pixelsoldiers.GameWorldRenderer;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.TurnStartZoomCamHelper;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateRender {
    /**
     * Set in setup from layer 0's width. renderGrid uses it for the length of the horizontal lines
     * and the number of vertical lines.
     */
    int numTilesAcross;
    public int numTilesUp;
    public TiledMapTileLayer tileLayer;
    /**
     * Map layer indexes passed to the tile renderer. Splitting the layers into these groups lets
     * units and markers be drawn between passes.
     */
    int[] layersToRenderBehindUnits = {0, 5};
    int[] layersToRenderJustBehindUnits = {6};
    int[] layersToRenderBridges = {7};
    int[] layersToRenderOnTopUnits = {4};
    int[] layersToRenderHills = {1, 2, 3};
    /**
     * Stays false until the first render call, so the setup that depends on the map runs exactly
     * once and is deferred until then.
     */
    boolean setup = false;
    public GameState gameState;

    OrthographicCamera cam;
    OrthographicCamera hudcam;
    SpriteBatch spriteBatch;
    public GameWorldRenderer gameWorldRenderer;
    /**
     * A single layout reused to measure label text for the panel sizes. Its width and height hold
     * only for the text most recently set.
     */
    GlyphLayout layout;

    public static final float TILE_PIXEL_SIZE = 32;

    /**
     * The world viewport measured in tiles. At 32 px per tile, 8 by 4.5 tiles gives 256 by 144 and
     * 8 by 6 gives 256 by 192.
     */
    public static final float TILES_ON_SCREEN_X_16x9 = 8f;
    public static final float TILES_ON_SCREEN_X_4x3 = 8f;
    public static final float TILES_ON_SCREEN_Y_16x9 = 4.5f;
    public static final float TILES_ON_SCREEN_Y_4x3 = 6f;

    public static final float ZOOM_CAM_DEFAULT = 2;
    public static final float ZOOM_CAM_MIN = 1f;
    public static final float ZOOM_CAM_MAX = 2.5f;

    public CentreCamHelper centreCamHelper;
    public TurnStartZoomCamHelper turnStartZoomCamHelper;

    /**
     * Creates the cameras, the batch and the helpers but reads nothing from the map. Map-dependent
     * work waits for setup.
     */
    GameStateRender(GameState gameState){
        this.gameState = gameState;
        cam = new OrthographicCamera();
        hudcam = new OrthographicCamera();
        spriteBatch = new SpriteBatch();
        gameWorldRenderer = new GameWorldRenderer(this);
        layout = new GlyphLayout();
        centreCamHelper = new CentreCamHelper(gameState);
        turnStartZoomCamHelper = new TurnStartZoomCamHelper(gameState);
    }

    private void setup(){
        // Layer 0 must be a TiledMapTileLayer or this cast throws. Its width and height fix the
        // grid size for the rest of the session.
        tileLayer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);
        numTilesUp = tileLayer.getHeight();
        numTilesAcross = tileLayer.getWidth();

        gameState.gameWorld.tileRenderer.setView(cam);

        //This is only used for gui stuff like parchment:
        hudcam = new OrthographicCamera(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        hudcam.position.set(640, 360, 0);
        hudcam.update();

        // For example, a 1920x1080 screen has a ratio of 0.5625, which is below 0.65, so the
        // viewport becomes 8*32=256 by 4.5*32=144 world units.
        cam.viewportWidth = getTilesOnX() * TILE_PIXEL_SIZE;
        cam.viewportHeight = getTilesOnY() * TILE_PIXEL_SIZE;

        // Panels are positioned in HUD units through this projection, so they do not move when the
        // world camera pans or zooms.
        spriteBatch.setProjectionMatrix(hudcam.combined);

        // The helper's own setup runs before the first centring call.
        centreCamHelper.setup();
        centreCamHelper.centreCamOnVictoryLocation();

        setup = true;
    }

    /**
     * The interpolation value is handed to the world renderer before anything is drawn.
     */
    public void render(double interpolation) {
        if(setup == false){
            setup();
        }
        gameWorldRenderer.setInterpolation(interpolation);

        Gdx.gl.glClearColor(Color.DARK_GRAY.r, Color.DARK_GRAY.g, Color.DARK_GRAY.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Interpolate flings and flick and update camPos:
        gameState.gameStateInput.interpolateFling();

        // The centring helper moves the camera and the zoom helper sets its zoom. cam.update must
        // come after both, or setView would pick up the previous frame's matrices.
        centreCamHelper.interpolate();
        cam.zoom = turnStartZoomCamHelper.interpolate();
        cam.update();

        //REQUIRES under map, above map and map for rendering order.
        //Render BELOW!:
        gameState.gameWorld.tileRenderer.setView(cam);
        // The background layers are drawn before the argument-free render call, followed by the
        // grid.
        gameState.gameWorld.tileRenderer.render(layersToRenderBehindUnits);
        gameState.gameWorld.tileRenderer.render();
        renderGrid();

        // The victory flag is drawn at full alpha here so that the hill, bridge and unit passes
        // after it can cover it.
        gameWorldRenderer.renderVc(1.0f);
        gameState.gameWorld.tileRenderer.render(layersToRenderHills);
        gameState.gameWorld.tileRenderer.render(layersToRenderJustBehindUnits);

        // Bridges come after hills and before units, so units appear on top of bridges.
        gameState.gameWorld.tileRenderer.render(layersToRenderBridges);


        gameWorldRenderer.renderCasultryTiles();
        gameWorldRenderer.renderFlags();

        // Layer 4 is drawn after the units so that it covers them.
        gameWorldRenderer.renderUnits();

        //Render ABOVE!:
        gameState.gameWorld.tileRenderer.render(layersToRenderOnTopUnits);

        gameWorldRenderer.renderReinforcementtiles();
        // The out-of-sight overlay hides the flag drawn earlier, so below the flag is drawn again
        // at the colour's slow alpha when the first victory location's tile is hidden from the
        // current player.
        gameWorldRenderer.renderOutOfSightTiles();

        //Render VC flag (above out of sight tiles)
        Vector2 vicLocPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        // The position is truncated to integer tile coordinates before the visibility check.
        if (!gameWorldRenderer.isTileVisibleToCurrentPlayerCountry((int)vicLocPos.x, (int)vicLocPos.y)){
            //render flag outside sight:
            gameWorldRenderer.renderVc(gameState.gameWorld.colour.alphaReallySlow);
        }

        // Move, terrain, selection, casualty and speech markers are drawn after the overlay so
        // they stay readable on hidden tiles.
        gameWorldRenderer.renderPossibleMoveTiles();

        gameWorldRenderer.renderTerrainTileMarkers();
        gameWorldRenderer.renderSelectedUnitMarkers();

        gameWorldRenderer.renderRecentCasulties();

        gameWorldRenderer.renderSpeechBubble();

        //Controls order of rendering, further down = more front
        renderBackGroundBehindParchment();
        renderParchment();
        renderFloppy();

    }

    public OrthographicCamera getCam(){
        return cam;
    }

    /**
     * The screen size is read on every call, but the camera uses this value only in setup. The
     * ratio threshold is 0.65: 16:9 gives 0.5625 and 4:3 gives 0.75.
     */
    public static float getTilesOnX(){
        float screenHeight = Gdx.graphics.getHeight();
        float screenWidth = Gdx.graphics.getWidth();
        float h = screenHeight/screenWidth;
        if(h < 0.65f){
            // 16:9
            return TILES_ON_SCREEN_X_16x9;
        } else {
            //4:3
            return TILES_ON_SCREEN_X_4x3;
        }
    }

    /**
     * Applies the same 0.65 height-to-width threshold as getTilesOnX and returns 4.5 or 6 tiles.
     */
    public static float getTilesOnY(){
        float screenHeight = Gdx.graphics.getHeight();
        float screenWidth = Gdx.graphics.getWidth();
        if(screenHeight/screenWidth < 0.65f){
            // 16:9
            return TILES_ON_SCREEN_Y_16x9;
        } else {
            //4:3
            return TILES_ON_SCREEN_Y_4x3;
        }
    }

    /**
     * These modes dim the whole HUD with 90% black behind their parchment.
     */
    void renderBackGroundBehindParchment(){
        // Only these four modes open and close the batch. Every other mode draws nothing here.
        switch (gameState.getMode()){
            case GameState.MODE_MENU:
            case GameState.MODE_GAME_UNIT_INFO:
            case GameState.MODE_GAME_SCENARIO_INFO:
            case GameState.MODE_GAME_TUTORIAL:
                spriteBatch.begin();
                Sprite whitePixel = Assets.whitePixel;
                // The white pixel sprite is shared with renderGrid, so its colour, alpha and
                // bounds are set again before each use.
                whitePixel.setColor(Color.BLACK);
                whitePixel.setAlpha(0.9f);
                whitePixel.setBounds(0,0, GameJP.V_WIDTH, GameJP.V_HEIGHT);
                whitePixel.draw(spriteBatch);
                spriteBatch.end();
                break;
        }
    }

    void renderParchment(){
        // When Settings does not report the current team as human, no panel of any kind is drawn,
        // including the AI-turn banner.
        boolean isHumanTurn = Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam());
        if(isHumanTurn){
            Sprite parch = Assets.parchment;
            Sprite parchShadow = Assets.whitePixelShadow;
            spriteBatch.begin();

            if(gameState.getMode() == GameState.MODE_GAME_UNIT_INFO){
                float w = GameStateStageUnitInfo.PARCHMENT_W;
                float h = GameStateStageUnitInfo.PARCHMENT_H;
                float x = GameStateStageUnitInfo.PARCHMENT_X;
                float y = GameStateStageUnitInfo.PARCHMENT_Y;
                parch.setBounds(x, y, w, h);
                // The shadow is the same size as the parchment, shifted right and down by the
                // offset. It is drawn first so the parchment covers all of it except the exposed
                // edge.
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_MENU) {
                float w = GameStateStageMenu.TURN_PARCHMENT_W;
                float h = GameStateStageMenu.TURN_PARCHMENT_H;
                float x = GameStateStageMenu.TURN_PARCHMENT_X;
                float y = GameStateStageMenu.TURN_PARCHMENT_Y;
                parch.setBounds(x, y, w, h);
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_GAME_TURN_START) {
                Label label = gameState.gameStateStageTurnStart.label;
                layout.setText(label.getStyle().font, label.getText());
                // Pads the measured text by 20 on every side. For a label at (100,50) with 200x30
                // of text, the parchment is placed at (80,30) with size 240x70.
                parch.setBounds(label.getX()-20, label.getY()-20, layout.width+40, layout.height+40);
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_GAME_AI_TURN_START) {
                Label label = gameState.gameStateStageAiTurn.label;
                layout.setText(label.getStyle().font, label.getText());
                parch.setBounds(label.getX()-20, label.getY()-20, layout.width+40, layout.height+40);
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_GAME_2_PLAYER_PASS) {
                // This mode covers the entire screen, so it has no shadow.
                parch.setBounds(0,0,GameJP.V_WIDTH, GameJP.V_HEIGHT);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_GAME_SCENARIO_INFO) {
                float w = GameStateStageScenarioStart.LABEL_W;
                float h = GameStateStageScenarioStart.LABEL_H;
                float x = GameStateStageScenarioStart.LABEL_X;
                float y = GameStateStageScenarioStart.LABEL_Y;
                float buffer = 10;
                // A buffer of 10 grows the panel by 20 in each dimension around the label's fixed
                // rectangle.
                parch.setBounds(x-buffer, y-buffer, w+(buffer*2), h+(buffer*2));
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            if(gameState.getMode() == GameState.MODE_GAME_TUTORIAL) {
                float w = GameStateStageTutorialMessage.PARCHMENT_W;
                float h = GameStateStageTutorialMessage.PARCHMENT_H;
                float x = GameStateStageTutorialMessage.PARCHMENT_X;
                float y = GameStateStageTutorialMessage.PARCHMENT_Y;

                parch.setBounds(x,y, w, h);
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
                // The tutorial sprite is drawn after the parchment so it sits on top of it.
                Sprite nelson = gameState.gameStateStageTutorialMessage.sprite;
                nelson.setBounds(GameStateStageTutorialMessage.SPRITE_X,GameStateStageTutorialMessage.SPRITE_Y,GameStateStageTutorialMessage.SPRITE_W,GameStateStageTutorialMessage.SPRITE_H);
                nelson.draw(spriteBatch);
            }

            // Modes listed here either draw their own panel above or draw none, as MODE_GAME_NO_INPUTS does.
            if (gameState.getMode() != GameState.MODE_MENU
                    && gameState.getMode() != GameState.MODE_GAME_UNIT_INFO
                    && gameState.getMode() != GameState.MODE_GAME_TURN_START
                    && gameState.getMode() != GameState.MODE_GAME_SCENARIO_INFO
                    && gameState.getMode() != GameState.MODE_GAME_TUTORIAL
                    && gameState.getMode() != GameState.MODE_GAME_NO_INPUTS
                    && gameState.getMode() != GameState.MODE_GAME_AI_TURN_START
                    && gameState.getMode() != GameState.MODE_GAME_2_PLAYER_PASS
            ){
                // This is the default info panel for any mode not excluded above.
                float h = GameStateStage.PARCHMENT_H;
                // An ID above -1 gives the unit panel. Its width grows only when the unit's
                // display name measures more than 300. A 340-wide name, for example, gives a width
                // of 360.
                if (gameState.gameWorld.unitSelectionLogic.getSelectedUnitID()>-1) {
                    float w = GameStateStage.PARCHMENT_W;
                    float y = GameStateStage.PARCHMENT_Y_UNIT_INFO;
                    if (gameState.gameWorld.unitSelectionLogic.isUnitSelected()) {
                        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                        layout.setText(gameState.gameStateStage.labelUnitInfo.getStyle().font, unit.getDisplayName());
                        if (layout.width> 300){
                            w = layout.width + 20;
                        }
                    }
                    parch.setBounds(15, y, w, h);

                    // The tap-here label is kept as wide as the parchment under it.
                    gameState.gameStateStage.labelUnitInfoTapHere.setWidth(w);

                    parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                    parchShadow.draw(spriteBatch);
                    parch.draw(spriteBatch);
                }

                // The terrain panel is checked on its own and can be drawn together with the unit
                // panel, at its own y position.
                if (gameState.gameWorld.unitSelectionLogic.isTileSelected()){
                    float y;
                    y = GameStateStage.PARCHMENT_Y_TERRAIN_INFO;
                    h = GameStateStage.PARCHMENT_H;
                    // A selected victory location gets a taller panel with its own y position.
                    if (gameState.gameStateStage.isVictoryLocationSelected()){
                        h = GameStateStage.PARCHMENT_H_VICTORY;
                        y = GameStateStage.PARCHMENT_Y_TERRAIN_INFO_VICTORY;
                    }
                    float w = GameStateStage.PARCHMENT_W;
                    // The terrain text is measured with the unit label's font, which is the same
                    // font the width check uses.
                    layout.setText(gameState.gameStateStage.labelUnitInfo.getStyle().font, gameState.gameStateStage.labelTerrainInfo.getText());
                    if (layout.width > 300){
                        w = layout.width + 20;
                    }
                    parch.setBounds(15, y, w, h);
                    parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                    parchShadow.draw(spriteBatch);
                    parch.draw(spriteBatch);
                }
            }

            boolean openedAttackMenu = false;
            // The attack panel is drawn after every other block, so it sits on top of any panel
            // drawn earlier in the same frame.
            if (gameState.getMode() == GameState.MODE_GAME_ATTACK){
                openedAttackMenu = true;
            }
            if (openedAttackMenu){
                float w = GameStateStageAttack.LABEL_SIMPLE_W;
                float h = GameStateStageAttack.LABEL_SIMPLE_H;
                float x = GameStateStageAttack.LABEL_SIMPLE_X;
                float y = GameStateStageAttack.LABEL_SIMPLE_Y;
                parch.setBounds(x, y, w, h);
                parchShadow.setBounds(parch.getX() + Assets.PARCHMENT_SHADOW_OFFSET, parch.getY() - Assets.PARCHMENT_SHADOW_OFFSET, parch.getWidth(), parch.getHeight());
                parchShadow.draw(spriteBatch);
                parch.draw(spriteBatch);
            }

            // This closes the single begin opened for all of the panel blocks above.
            spriteBatch.end();

        }
    }

    void renderFloppy(){
    }

    /**
     * Grid lines are drawn only on interior tile boundaries, since i starts at 1. A 10x8 map, for
     * example, gets 7 horizontal and 9 vertical lines. They are drawn through the tile renderer's
     * batch, so they use the world view set in render.
     */
    void renderGrid(){
        float pixelWidth = 1;
        // Shifts each 1-pixel line back by half a pixel so it is centred on the tile boundary.
        float pixelOffset = 0.5f;
        float alpha = 0.03f;
        Color color = Color.BLUE;
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();
        Sprite sprite = Assets.whitePixel;

        sprite.setColor(color);
        sprite.setAlpha(alpha);
        int i = 0;
        //horizontal
        for (i = 1 ; i < numTilesUp; i++) {
            sprite.setBounds(- pixelOffset, -pixelOffset + (i * tileLayer.getTileHeight()), tileLayer.getTileWidth() * numTilesAcross, pixelWidth);
            sprite.draw(batch);
        }
        //vertical
        for (i = 1; i < numTilesAcross; i++) {
            sprite.setBounds(-pixelOffset + (i * tileLayer.getTileWidth()), -pixelOffset , pixelWidth, tileLayer.getTileHeight()  * numTilesUp);
            sprite.draw(batch);
        }

        batch.end();
    }

    /**
     * Returns true as soon as any unit is running an AI attack or move animation. An empty unit
     * list returns false.
     */
    public boolean isRenderingAiMoves(){
        boolean moving = false;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++){
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.aiAttackRendering || unit.moveRendering){
                moving = true;
                break;
            }
        }
        return moving;
    }

    /**
     * Only this class's own sprite batch is freed here.
     */
    public void dispose() {
        spriteBatch.dispose();
    }
}
