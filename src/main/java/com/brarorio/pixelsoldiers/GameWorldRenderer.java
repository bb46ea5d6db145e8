package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

/**
 * Draws the battlefield in pixel coordinates, one tile being tileWidth by tileHeight pixels.
 * Sprites from Assets and the country flags are shared and keep the bounds, colour and alpha they
 * were last given, so each draw sets what it needs first.
 */
public class GameWorldRenderer {
        /**
         * Vertical step between men when a unit faces sideways. The initial raise must stay equal
         * to it, because renderUnits relies on the first step cancelling the raise.
         */
        public static final float UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;
        public static final float UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;


        GameStateRender gRender;

        /** How much alpha to use for tiles that hasn't been seen by the current player
     * Values between 0.0 (no opacity) and 1.0 (full opacity). */
    public static final float ALPHA_TILE_UNSEEN_BY_ALL = 0.85f;

    /** This alpha is used for tiles that the "current player" MIGHT have seen with a unit. So it would be all
     * these tiles combined from each unit that is turned on/off when the player goes from one unit to another*/
    public static final float ALPHA_TILE_UNSEEN_BY_THIS = 0.7f;


    public static final float SPRITE_INFANTRY_WIDTH = 5f;
    public static final float SPRITE_INFANTRY_HEIGHT = 14f;
    public static final float SPRITE_CAVALRY_WIDTH = 6f;
    public static final float SPRITE_CAVALRY_HEIGHT = 16f;
    public static final float SPRITE_CAVALRY_SIDE_WIDTH = 12f;
    public static final float SPRITE_CAVALRY_SIDE_HEIGHT = 16f;
    public static final float SPRITE_CASULTY_WIDTH = 15f;
    public static final float SPRITE_CASULTY_HEIGHT = 15f;
    public static final float SPRITE_ARTILLERY_WIDTH = 32f;
    public static final float SPRITE_ARTILLERY_HEIGHT = 32f;
    public static final float SPRITE_SHIP_WIDTH = 32f;
    public static final float SPRITE_SHIP_HEIGHT = 32f;

    public static final float STAR_SIZE = 64f;

    GameState gameState;

    boolean useInterpolationInGame = true;

    /**
     * Blend factor used by interpolate: 0 draws the last position, 1 the current one.
     */
    public double interpolation;

    /**
     * Multiplies unit sprite sizes in renderUnits. A value of 1 keeps them at their listed pixel
     * sizes.
     */
    public float SPRITE_TO_TILE_SCALE = 1;

    public GameWorldRenderer(GameStateRender gameStateRender){
        gRender = gameStateRender;
        gameState = gameStateRender.gameState;
        layout = new GlyphLayout();
    }

    /**
     * Do we want to render this unit?
     * Checks if it can be seen by either current human player or, if skirmish, team of player
     * Checks if it is a reinforcement unit
     * Checks if it is dead
     */
    public boolean isUnitVisibleToCurrentPlayer(Unit unit){
        // A unit counts as visible when its tile is in the viewing country's line of sight or it
        // belongs to that country. In a two-player skirmish the viewing country is the team whose
        // turn it is. Otherwise it is always Settings.playerCurrentCountry.
        boolean onScreen = false;

        int currTeam = gameState.gameWorld.getTurnManager().getCurrTeam();
        boolean visibleToViewingCountry;

        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers){
            if ( gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry( currTeam, (int) unit.getRenderPosition().x, (int) unit.getRenderPosition().y)
                    || unit.getCountry() == currTeam)  {
                visibleToViewingCountry = true;
            }else{
                visibleToViewingCountry = false;
            }

        //need this bit when working with single player in a skirmish
        }else{
            if ( gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry( Settings.playerCurrentCountry, (int) unit.getRenderPosition().x, (int) unit.getRenderPosition().y)
                    || unit.getCountry() == Settings.playerCurrentCountry)  {
                visibleToViewingCountry = true;
            }else{
                visibleToViewingCountry = false;
            }
        }

        //visible reinforcements are shown even if dead
        if ( unit.isReinforcements() && visibleToViewingCountry ){
            onScreen = true;
        }
        if ( !unit.isDead() && visibleToViewingCountry ){
            onScreen = true;
        }
        return onScreen;
    }

    /**
     * Can the tile at a specific location be seen by the unit?
     */
    public boolean isTileVisibleToCurrentPlayerUnit(Unit unit, final int x, final int y) {
        // Only units of the viewing country can see anything here. For any other unit this returns
        // false for every tile.
        GameWorld gw = gameState.gameWorld;
        int currTeam = gameState.gameWorld.getTurnManager().getCurrTeam();

        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
            return unit.getCountry() == currTeam && gw.lineOfSightManager.isTileVisibleToUnit(unit, x, y);
        }else{
            return unit.getCountry() == Settings.playerCurrentCountry && gw.lineOfSightManager.isTileVisibleToUnit(unit, x, y);
        }
    }

    /**
     * The viewing country is chosen the same way as in isUnitVisibleToCurrentPlayer.
     */
    public boolean isTileVisibleToCurrentPlayerCountry(final int x, final int y) {
        GameWorld gw = gameState.gameWorld;

        int currTeam = gameState.gameWorld.getTurnManager().getCurrTeam();

        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
            return gw.lineOfSightManager.isTileVisibleToCountry( currTeam, x, y);
        }else{
            return gw.lineOfSightManager.isTileVisibleToCountry( Settings.playerCurrentCountry, x, y);
        }
    }

    /* Renders country flags above the units */
    public void renderFlags(){

        // Opens and closes the batch itself, so it must be called outside any other begin/end
        // pair.
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();


        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            if ( !unit.isDead() && isUnitVisibleToCurrentPlayer(unit) ) {


                Sprite sprite = GameJP.COUNTRY.CountryFlag[unit.getCountry()];

                Vector2 pos = new Vector2();

                pos.x = interpolate(unit.getLastRenderPosition().x, unit.getRenderPosition().x );
                pos.y = interpolate(unit.getLastRenderPosition().y, unit.getRenderPosition().y);

                // The flag sits one pixel in from the left and one pixel below the top of its
                // tile. With 32-pixel tiles, an 8-pixel flag and pos.y of 2, y is 32 - 8 - 1 + 64
                // = 87, so its top is at 95.
                float y = gRender.tileLayer.getTileHeight()- sprite.getTexture().getHeight()-1 + pos.y * gRender.tileLayer.getTileWidth();
                float x = pos.x * gRender.tileLayer.getTileWidth()+1;

                float w = sprite.getTexture().getWidth();
                float h = sprite.getTexture().getHeight();

                sprite.setBounds ( x, y, w, h );
                sprite.draw (batch );


                //darken the flag of a unit that has no attacks left
                if ( unit.getAttacksPerTurnRemaining() < 1){
                    sprite = Assets.whitePixel;
                    sprite.setColor ( Color.BLACK );
                    sprite.setAlpha(0.7f);
                    sprite.setBounds ( x, y, w, h );
                    sprite.draw ( batch );
                }else if ( unit.getMp() == 0){//unit has no movement but can fire, make grey/translucent
                    sprite = Assets.whitePixel;
                    sprite.setColor ( Color.LIGHT_GRAY );
                    sprite.setAlpha(0.8f);
                    sprite.setBounds ( x, y, w, h );
                    sprite.draw ( batch );
                }

                //Disordered unit shown with red square over flag
                if ( unit.isDisordered() && gameState.gameWorld.colour.disorderAlpha) {
                    sprite = Assets.whitePixel;
                    sprite.setColor ( Color.RED );
                    sprite.setBounds ( x, y, w, h );
                    sprite.draw ( batch );

                }
                //currently recovering from disorder, shown with colored square over unit
                if ( unit.isRecovering() && gameState.gameWorld.colour.disorderAlpha){
                    sprite = Assets.whitePixel;
                    sprite.setColor ( Color.GREEN);
                    sprite.setBounds ( x, y, w, h );
                    sprite.draw ( batch );
                }

            }

        }
        batch.end();
    }

    public void renderVc(float alphaReallySlow){
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();

        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocations().size(); i++) {
            VictoryLocation vc = gameState.gameWorld.level.getVictoryLocations().get(i);

            Vector2 pos = vc.getPos();


            Sprite sprite = Assets.star;

            // Placed half a tile left of and below the tile origin. With 32-pixel tiles the
            // 64-pixel star spans x - 16 to x + 48, centred on the tile.
            sprite.setBounds ( (pos.x - 0.5f)* gRender.tileLayer.getTileWidth(), (pos.y- 0.5f) * gRender.tileLayer.getTileHeight() , STAR_SIZE, STAR_SIZE );



            int owner = vc.getOwner();

            //set VC colour to owner, white if no-one
            if ( owner != -1 ){
                sprite.setColor(GameJP.COUNTRY.CountryColour[owner]);
            }else{
                sprite.setColor(Color.WHITE);
            }

            sprite.setAlpha(alphaReallySlow);

            sprite.draw (batch );
        }
        batch.end();

    }

    public void renderSelectedUnitMarkers() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            if (gameState.gameWorld.unitSelectionLogic.getSelectedUnitID() == unit.getId()) {
                // The target tiles are drawn inside this begin/end pair, since renderTargetsTiles
                // does not open the batch itself. The marker depends on colour.selectedAlpha, but
                // the target tiles do not.
                batch.begin();

                Sprite sp = Assets.selected;
                if (gameState.gameWorld.colour.selectedAlpha) {

                    sp.setBounds(unit.getPosition().x * gRender.tileLayer.getTileWidth(), (int) unit.getPosition().y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                    sp.draw(batch);
                }
                renderTargetsTiles(unit);
                batch.end();

            }
        }
    }

    public void renderPossibleMoveTiles(){
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            // Move tiles are hidden while the selected unit is firing.
            if (gameState.gameWorld.unitSelectionLogic.getSelectedUnitID() == unit.getId() && !unit.isFireing) {
                batch.begin();
                Sprite sp = Assets.possibleMove.getKeyFrame(gameState.getAnimationTimeTile(), 0);

                sp.setAlpha(gameState.gameWorld.colour.alphaMoveTiles);

                for (int t = 0; t < unit.getTilesMoveable().size(); t++) {

                    float x = unit.getTilesMoveable().get(t).x;

                    sp.setBounds(gRender.tileLayer.getTileWidth() * x, (int) unit.getTilesMoveable().get(t).y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                    sp.draw(batch);
                }
                batch.end();

            }
        }
    }

    /** Render a tiles selected by the user, used to display terrain on the side panel */
    public void renderTerrainTileMarkers() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        if ( gameState.gameWorld.unitSelectionLogic.isTileSelected() ){
            Vector2 v = gameState.gameWorld.unitSelectionLogic.getSelectedTile();
            if (gameState.gameWorld.colour.selectedAlpha) {
                batch.begin();

            Sprite sp = Assets.selectedTerrain;

                sp.setBounds(v.x * gRender.tileLayer.getTileWidth(), (int) v.y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                sp.draw(batch);

            batch.end();

            }
        }
    }

    public void renderSpeechBubble() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);
            // Only the first matching unit gets a bubble, because the loop stops after it. The
            // bubble is drawn two tiles left of the unit and three quarters of a tile above it.
            if ( !unit.isDead() && unit.getCountry() == gameState.gameWorld.getTurnManager().getCurrTeam() && gameState.gameWorld.getTurnManager().isHumanTurn() && unit.justFoundEnemy ) {
                batch.begin();

                Sprite sp = Assets.speechBubble;

                float y = ( unit.getPosition().y + 0.75f) * gRender.tileLayer.getTileHeight();
                float x = ( unit.getPosition().x - 2) * gRender.tileLayer.getTileWidth();

                sp.setBounds (x, y, sp.getWidth(), sp.getHeight() );

                sp.draw(batch);

                batch.end();
                break;
            }
        }
    }

    float spWidth, spHeight;

    /**
     * Render all the units in the level, if they are visible to the player
     * If the skeleton units change size (x/y size that is) they'll have to be rendered differently
     * along with making sure their movement and fire animations are ok
     */
    public void renderUnits(){

        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();


        //render each unit
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            if ( !unit.isDead() && isUnitVisibleToCurrentPlayer(unit) ) {

                Sprite sp = unit.getSprite(gameState.getStateTime());

                /* set the width and height of each sprite */

                //If to resize tiles make sure scaling this scales up and is relative to tile size.
                //i.e. if the tile size is doubled in size this should also be doubled
                //SPRITE_TO_TILE_SCALE


                Sprite infantryWeaponSprite = unit.getinfantryWeaponSprite();

                // mainType 0 is sized as infantry, 1 as cavalry, and 2 to 4 at 32 by 32. Any other
                // value falls back to infantry size. Types 3 and 4 are drawn with getSpriteShip
                // below.
                switch (unit.getMainType()){
                    case Unit.MAIN_TYPE_INFANTRY: spWidth = SPRITE_INFANTRY_WIDTH;
                        spHeight = SPRITE_INFANTRY_HEIGHT;
                        break;
                    case Unit.MAIN_TYPE_CAVALRY: spWidth = SPRITE_CAVALRY_WIDTH;
                        spHeight = SPRITE_CAVALRY_HEIGHT;
                        break;
                    case Unit.MAIN_TYPE_ARTILLERY: spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    case Unit.MAIN_TYPE_WARSHIP: spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    case Unit.MAIN_TYPE_TROOPSHIP: spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    default:spWidth = SPRITE_INFANTRY_WIDTH;
                        spHeight = SPRITE_INFANTRY_HEIGHT;
                        break;
                    }

                // The interpolated position is stored on the unit as well as used for drawing
                // here.
                unit.setInterpolatedRenderPos(   interpolate(unit.getLastRenderPosition().x, unit.getRenderPosition().x),   interpolate(unit.getLastRenderPosition().y, unit.getRenderPosition().y)     );

                float y = unit.getInterpolatedRenderPos().y * gRender.tileLayer.getTileHeight();
                float x = unit.getInterpolatedRenderPos().x * gRender.tileLayer.getTileWidth();

                //SPRITE_TO_TILE_SCALE will be 1 if small tiles (default) i.e. unit sprite will be scaled accordingly
                //but will scale the sprites up if the tiles are defined by larger pixel values
                sp.setBounds(x, y, spWidth*SPRITE_TO_TILE_SCALE, spHeight*SPRITE_TO_TILE_SCALE);

                //draw the unit sprite (for artillery, draw in the other weapons)
                if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {

                    //workout position of displayed artillery man according to number of sprites artillery unit has
                    //i.e. draw multiple sprites to represent the size of the unit.
                    Sprite spArt = unit.getSpriteArtillery();

                    spArt.setBounds(sp.getX(),sp.getY(), spArt.getWidth(), spArt.getHeight());

                    //From bottom left
                    float artManX = sp.getX() + gameState.gameWorld.tileHelper.getTileWidth() - SPRITE_INFANTRY_WIDTH - 1;
                    float artManY = sp.getY() + gameState.gameWorld.tileHelper.getTileHeight() - SPRITE_INFANTRY_HEIGHT - 1;

                    float artManW = SPRITE_INFANTRY_WIDTH;
                    float artManH = SPRITE_INFANTRY_HEIGHT;

                    for (int j = 0; j < unit.getNumSpritesToDisplay(); j++) {

                        sp.setBounds(artManX - (j*6), artManY, artManW, artManH);
                        sp.draw(batch);

                        infantryWeaponSprite.setBounds(sp.getX(),sp.getY(), sp.getWidth(),sp.getHeight());
                        infantryWeaponSprite.draw(batch);
                    }


                    // The gun is drawn after the crew so it appears in front of them.
                    spArt.draw(batch);

                    renderGunSmoke(unit, spArt);

                }else if (unit.getMainType() == Unit.MAIN_TYPE_WARSHIP || unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {

                    Sprite spShip = unit.getSpriteShip(gameState.getAnimationTimeShip());

                    spShip.setBounds(sp.getX(), sp.getY(), spShip.getWidth(), spShip.getHeight());

                    spShip.draw(batch);

                    renderGunSmoke(unit, spShip);

                }else {
                    //ok, so if unit is facing sideways the unit renders different according to number of sprites in the unit

                    if (unit.getFacing() != Unit.FACING_DOWN && unit.getFacing() != Unit.FACING_UP) {

                        // h works out to the sprite height plus 4.8 per man, e.g. 14 + 3 * 4.8 =
                        // 28.4 for three men. topY puts the sprite top on the tile top. centeredY
                        // lowers it by half the space left over, which is (32 - 28.4) / 2 = 1.8 on
                        // a 32-pixel tile.
                        float h = sp.getHeight() + UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS + (UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS * unit.getNumSpritesToDisplay() - UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS);
                        float topY = sp.getY() + gRender.tileLayer.getTileHeight() - sp.getHeight();
                        float centeredY = topY - ((gRender.tileLayer.getTileHeight()-h)/2);
                        sp.setY(centeredY +0.9f);

                        //infantry is drawn in two files either side of the tile centre, others are centred
                        if (unit.getMainType() == Unit.MAIN_TYPE_INFANTRY) {
                            sp.setX(sp.getX() + gRender.tileLayer.getTileWidth()/2);
                        }else{
                            sp.setX(sp.getX() + gRender.tileLayer.getTileWidth()/2 - sp.getWidth()/2);
                        }

                        // The initial raise equals the per-man step, so the first pass of the loop
                        // below cancels it and the first man lands on centeredY + 0.9. Each
                        // further man is drawn 4.8 lower. Changing one constant without the other
                        // shifts the whole column.
                        sp.setY(sp.getY() + UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS);

                        for (int j = 0; j < unit.getNumSpritesToDisplay(); j++) {

                            sp.setY(sp.getY() - UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS);

                           //draw infantry sprite
                            if (unit.getMainType() == Unit.MAIN_TYPE_INFANTRY) {

                                // Infantry draws a second file one sprite width left of the centre
                                // line, then restores x so the other file draws on the centre
                                // line.
                                sp.setX(sp.getX()-sp.getWidth());
                                sp.draw(batch);
                                sp.setX(sp.getX()+sp.getWidth());
                            }

                            sp.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                            sp.draw(batch);

                        }
                    }else{
                        //cavalry side view, wedge or skirmish units

                        //find difference between the back of the unit and the tile position
                        float leftx = sp.getX();

                        // Total frontage of the rank. Skirmishers are spaced two widths apart
                        // below, so their frontage doubles. With width 5 and four men, w is 20,
                        // and on a 32-pixel tile the rank starts 6 pixels in. Skirmishing gives
                        // 40, and the rank starts 4 pixels left of the tile.
                        float w = sp.getWidth() * unit.getNumSpritesToDisplay();

                        if (unit.isSkirmishing()){
                            w*=2;
                        }

                        float rightx = sp.getX() + (gRender.tileLayer.getTileWidth() - (  w ));

                        sp.setX(leftx + ((rightx -leftx)/2));

                        if (unit.getMainType() == Unit.MAIN_TYPE_CAVALRY){
                            sp.setX(sp.getX()+2);
                        }
                        //centre sprite y
                        sp.setY((sp.getY() + (  ( sp.getY()+( gRender.tileLayer.getTileWidth()-sp.getHeight()) ) - sp.getY()  )/2));

                        for (int j = 0; j < unit.getNumSpritesToDisplay(); j++) {

                            if (unit.getMainType() == Unit.MAIN_TYPE_INFANTRY){

                                float BACK_RANK_CHANGE_Y;
                                float BACK_RANK_CHANGE_X;
                                if (unit.isSkirmishing()){//if skirmish, we need a larger changes in the size of the 2nd rank skirmishers
                                    BACK_RANK_CHANGE_Y = 8;
                                    BACK_RANK_CHANGE_X = 4;
                                }else{
                                    BACK_RANK_CHANGE_Y = 5;
                                    BACK_RANK_CHANGE_X = 1;
                                }

                                // The back-rank man is drawn first, offset up and right, so the
                                // front-rank man drawn afterwards overlaps him. The offsets are
                                // undone before the front rank is drawn.
                                sp.setY(sp.getY() + BACK_RANK_CHANGE_Y);
                                sp.setX(sp.getX() + BACK_RANK_CHANGE_X);
                                sp.setBounds((sp.getX()), sp.getY(), sp.getWidth(), sp.getHeight());
                                sp.draw(batch);

                                infantryWeaponSprite.setBounds(sp.getX(),sp.getY(), sp.getWidth(), sp.getHeight());
                                infantryWeaponSprite.draw(batch);

                                drawUnitShadow(sp.getX(), sp.getY());

                                sp.setY(sp.getY() - BACK_RANK_CHANGE_Y);
                                sp.setX(sp.getX() - BACK_RANK_CHANGE_X);

                            }

                            //draw unit shadow
                            drawUnitShadow(sp.getX(), sp.getY());

                            //draw weapon sprite
                            infantryWeaponSprite.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                            infantryWeaponSprite.draw(batch);

                            //draw man sprite
                            sp.setBounds((int)sp.getX(), (int)sp.getY(), (int)sp.getWidth(), (int)sp.getHeight() );
                            sp.draw(batch);

                            renderGunSmoke(unit, sp);
                            // Same spacing as the doubled frontage used for centring above.
                            if (unit.isSkirmishing()){
                                sp.setX(sp.getX() + sp.getWidth()*2);
                            }else{
                                sp.setX(sp.getX() + sp.getWidth());
                            }

                        }

                    }
                }
            }
        }

        batch.end();

    }

    /**
     * Draws into the already open batch. The shadow is centred vertically on the bottom edge of
     * the man at (x, y).
     */
    private void drawUnitShadow( float x, float y){
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        Sprite shadow = Assets.unitShadow;
        shadow.setBounds((int)x, (int)y - (int)shadow.getHeight()/2, (int)shadow.getWidth(), (int)shadow.getHeight());
        shadow.draw ( batch );
    }

    void renderTargetsTiles(Unit unit){
        // Expects the batch to be open already. Nothing is drawn while the unit is firing.
        if(!unit.isFireing) {
            Batch batch = gameState.gameWorld.tileRenderer.getBatch();
            Sprite sp = Assets.possibleAttack.getKeyFrame(gameState.getAnimationTimeTile(), 0);
            // The alpha is 0.3 above the move-tile alpha, so target tiles read stronger than move
            // tiles.
            sp.setAlpha(gameState.gameWorld.colour.alphaMoveTiles + 0.3f);

            for (int i = 0; i < unit.getTargetLocations().size(); i++) {

                float x =unit.getTargetLocations().get(i).x;

                sp.setBounds(gRender.tileLayer.getTileWidth() * x,(int) unit.getTargetLocations().get(i).y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(),gRender.tileLayer.getTileHeight());
                sp.draw(batch);
            }
        }
    }

    /**
     * Draws into the already open batch, and only while the unit is firing. The smoke is placed
     * against sp, so for infantry and cavalry it is drawn once per man.
     */
    public void renderGunSmoke( Unit unit, Sprite sp){
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        if ( unit.isFireing ) {

            Sprite gunSmoke = Assets.gunSmoke.getKeyFrame( unit.timeFireing, 1);
            gunSmoke.setAlpha(0.7f);

            //work out where to display gunsmoke

            float gunSmokeY;
            float gunSmokeX;
            float gunSmokeH;
            float gunSmokeW;

            //position and size of the gun smoke depend on the unit type

            if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY){
                gunSmokeY = (int) sp.getY() +14;
                gunSmokeX = (int) sp.getX()-2;
                gunSmokeH = gunSmoke.getRegionHeight()+5;
                gunSmokeW = gunSmoke.getRegionWidth()+4;
            }else if (unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {//ships, small smoke puff next to cannon it fires out off

                gunSmokeY = (int) sp.getY() + 7;
                gunSmokeX = (int) sp.getX()-2;
                gunSmokeH = gunSmoke.getRegionHeight()+5;
                gunSmokeW = gunSmoke.getRegionWidth()+4;
            }else{
                gunSmokeY =    (int) sp.getY() +5;
                gunSmokeX =  (int) sp.getX();
                gunSmokeH = gunSmoke.getRegionHeight()+1;
                gunSmokeW = gunSmoke.getRegionWidth()+1;

            }

            gunSmoke.setBounds((int) gunSmokeX, (int) gunSmokeY , (int)gunSmokeW, (int)gunSmokeH);
            gunSmoke.draw(batch);
        }
    }

    GlyphLayout layout;
    /**
     * Draw the amount of casulties that the unit has suffered recently above the unit
     */
    public void renderRecentCasulties() {
        // One GlyphLayout is reused for every label to measure its width.
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();


        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            // A recentCas of -1 means there is nothing to show, and 0 is drawn as "-0".
            if (unit.recentCas > -1){

                String string = "-"+ unit.recentCas;
                layout.setText(Assets.fontTiny, string);


                float posX = unit.getRenderPosition().x;
                float posY = unit.getRenderPosition().y;
                // Centred horizontally on the tile using the measured text width, at the tile's
                // top edge.
                Assets.fontTiny.draw(batch, string, posX * gRender.tileLayer.getTileWidth() + gRender.tileLayer.getTileWidth()/2 - layout.width/2, (1+posY)* gRender.tileLayer.getTileHeight() );

            }
        }
        batch.end();
    }

    public void renderReinforcementtiles() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit =  gameState.gameWorld.level.getUnits().get(i);

            // Reinforcement flags are inset 8 pixels on every side, so a 32-pixel tile shows a 16
            // by 16 flag in its middle. The flag sprites are shared with renderFlags, so bounds
            // are set on every use.
            if (unit.isReinforcements() && isUnitVisibleToCurrentPlayer(unit)) {
                    batch.begin();
                    Sprite sp = GameJP.COUNTRY.CountryFlag[unit.getCountry()];

                    float x = unit.getPosition().x * gRender.tileLayer.getTileWidth()+8;
                    float y = unit.getPosition().y * gRender.tileLayer.getTileHeight()+8;
                    float w = gRender.tileLayer.getTileWidth()-16;
                    float h = gRender.tileLayer.getTileHeight()-16;

                    sp.setBounds ( x, y, w, h );
                    sp.draw (batch );
                    batch.end();
            }
        }
    }

    /** The fog of war - renders alpha over tiles that cannot be seen by the current player country/unit */
    public void renderOutOfSightTiles() {
        // Draws one grey square over every tile on the map each call, including clear ones at
        // alpha 0.
        GameWorld gw = gameState.gameWorld;

        boolean tileSeletionMode = false;

        Batch batch = gw.tileRenderer.getBatch();

        batch.begin();

        //can't draw background as we are drawing on terrain
        //this is used to create fog of war effect by drawing over tiles
        Sprite sp = Assets.whitePixel;
        sp.setColor(Color.DARK_GRAY);


        int numTilesUp = gRender.tileLayer.getHeight();
        int numTilesAcross = gRender.tileLayer.getWidth();

        for ( int x = 0; x < numTilesAcross; x++) {
            for ( int y = 0; y < numTilesUp; y++) {

                //check if tile can be seen any unit belonging to the current human player (i.e. not AI)
                boolean countryCanSeeTile = true;

                if (!isTileVisibleToCurrentPlayerCountry(x, y)) {
                    countryCanSeeTile = false;

                }


                //check if tile can be seen by the currently selected
                boolean selectedCanSeeTile;

                // Selecting a unit of another country makes every tile fail this test, since
                // isTileVisibleToCurrentPlayerUnit only accepts the viewing country's units. All
                // country-visible tiles are then dimmed.
                if (gw.unitSelectionLogic.isUnitSelected()) {
                    selectedCanSeeTile = false;


                    if (isTileVisibleToCurrentPlayerUnit(gw.unitSelectionLogic.getSelectedUnit(), x, y)) {
                        selectedCanSeeTile = true;
                    }

                } else if (gw.unitSelectionLogic.isTileSelected()) {
                    // Set on the first tile and kept for the rest of the loop. The selection does
                    // not change mid-loop, so all tiles share the same mode.
                    tileSeletionMode = true;
                    selectedCanSeeTile = false;

                    //note - los manager tiles are 0 indexed so casting won't affect anything
                    if (gw.lineOfSightManager.isTileVisibleToTile((int) gw.unitSelectionLogic.getSelectedTile().x, (int) gw.unitSelectionLogic.getSelectedTile().y, x, y)) {
                        selectedCanSeeTile = true;
                    }

                } else {//nothing selected, so nothing extra is hidden
                    selectedCanSeeTile = true;
                }


                //Draw over tiles yet to be seen

                if (tileSeletionMode == true) {//render selected tiles only
                    if (selectedCanSeeTile == true) {
                        //tile visible from the selected tile, leave it clear
                        sp.setAlpha(0.0f);
                    } else {
                        // setColor also resets alpha, so the alpha is set after it.
                        sp.setColor(Color.DARK_GRAY);
                        sp.setAlpha(0.7f);
                    }
                } else {
                    // Otherwise, a tile seen by both stays clear. A tile seen by the country but
                    // not by the selected unit gets 0.7, and a tile unseen by the country gets
                    // 0.85.
                    if (countryCanSeeTile == true && selectedCanSeeTile == true) {
                        sp.setAlpha(0.0f);
                    } else if (countryCanSeeTile == true && selectedCanSeeTile == false) {
                        sp.setColor(Color.DARK_GRAY);
                        sp.setAlpha(ALPHA_TILE_UNSEEN_BY_THIS);
                    } else if (countryCanSeeTile == false) {
                        sp.setColor(Color.DARK_GRAY);
                        sp.setAlpha(ALPHA_TILE_UNSEEN_BY_ALL);
                    }
                }

                sp.setBounds(x * gRender.tileLayer.getTileWidth(), y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                sp.draw(batch);
            }
        }


        batch.end();

    }

    /** Render any casualty tiles in the level */
    public void renderCasultryTiles() {

        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();

        for (int i = 0; i < gameState.gameWorld.casualtryTiles.size(); i++) {

            CasualtyTile ct = gameState.gameWorld.casualtryTiles.get(i);

            Sprite sp = gameState.gameWorld.unitSpriteStats.getDeadSprite(ct.getSpriteNum(),ct.getUnit(gameState.gameWorld.level.getUnits()));

            // Tile origin in pixels plus the stored pixel offset inside the tile. The dead sprite
            // keeps its own size.
            sp.setBounds(ct.getTile().x * gRender.tileLayer.getTileWidth()+ct.getPosWithinTile().x, ct.getTile().y * gRender.tileLayer.getTileHeight()+ct.getPosWithinTile().y , sp.getWidth()  , sp.getHeight());

            sp.draw(batch);

        }

        batch.end();

    }

    /** Interpolates a position between last position and current position using alpha.
     * @param lastPos
     * @param nowPos
     * @return returns rendered interpolated position.
     */
    public  float interpolate(float lastPos , float nowPos){
        // Blends from the last to the current position by the interpolation factor, e.g. last 3,
        // now 4 and factor 0.25 give 3.25. While a message box is active, or interpolation is off,
        // the current position is returned unchanged.
        return (useInterpolationInGame && !gameState.getStateManager().isMessageBoxActive() ? (lastPos + (float)interpolation *(nowPos-lastPos)) : nowPos);
    }

    public void setInterpolation (double newInterpolation){
        // A negative factor is clamped to 0, which draws the last position. Other values are
        // stored as given.
        interpolation = (newInterpolation < 0 ? 0 : newInterpolation);
    }

}
