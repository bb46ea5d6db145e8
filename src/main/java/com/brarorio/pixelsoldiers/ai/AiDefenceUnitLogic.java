package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * Chooses a destination for an AI unit defending its hold location. It keeps the running choice in
 * fields, so one instance must not plan two units at the same time.
 */
public class AiDefenceUnitLogic {

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    GameState gameState;
    Vector2 aiHoldLocationPosition;

    float defenciblityAtTileChosenSoFar = 0f;

    static final float EXCELLENT_DEFENCE = 0.35f;
    static final float GOOD_DEFENCE = 0.05f;
    /**
     * Shared by the five passes below. It is reset only once per unit, which works because a later
     * pass runs only after an earlier one returned false.
     */
    boolean tileFound = false;

    public AiDefenceUnitLogic(GameState gameState){
        this.gameState = gameState;
    }

    public void setDestinationToDefendAiHold(Unit unit){
        final GameWorld gameWorld = gameState.gameWorld;
        final AiHoldLocation aiHoldLocation = unit.getAiHoldLocation();

        // set correct ahl, in case unit attacking an ahl
        if (aiHoldLocation != null){
            this.aiHoldLocationPosition = unit.getAiHoldLocation().getPos();
        }else{
            // With no hold location, the unit's own tile becomes the centre of the allowed area.
            this.aiHoldLocationPosition = unit.getPosition();
        }

        // ----------------- set what AI can move to
        // ------------------------------------------------- Setup Tiles that the AI can move to
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        // Adding the current tile makes staying put a candidate. It must come before the rating
        // loop, because ratings are matched to moveable tiles by index.
        unit.getTilesMoveable().add(unit.getPosition());
        // ----------------------------------------------------------------------------------
        gameWorld.attackLogic.collectTargets(unit);
        // This must run before the passes, since canAttackEnemyFromHere reads the list it builds.
        gameWorld.aiFireLogic.setupMoveTilesToAttackEnemy(unit);

        // ----------------- work out defensive rating of each tile, need be after setting what tiles the unit can
        // move to.
        ArrayList<Float> defensiveMoveRating = new ArrayList<Float>();
        // assess tile
        for(int i=0; i<unit.getTilesMoveable().size(); i++){
            // defensiveMoveRating.get(i) always describes getTilesMoveable().get(i). Keep both
            // lists in the same order and length.
            defensiveMoveRating.add(tileDefenceableRating(unit.getTilesMoveable().get(i), unit));
        }

        // ------------------------ determine where to move
        tileFound = false;
        // determine if can move to move tiles to attack enemy - if yes, then best to move there.

        defenciblityAtTileChosenSoFar = -999f;
        // find an exellent tile that is within AI hold bounds and is an attacking point
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, true, EXCELLENT_DEFENCE))
        // find an exellent tile that is within AI hold bounds
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, EXCELLENT_DEFENCE ))
        // find a good tile that is within AI hold bounds and is an attacking point
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, true, GOOD_DEFENCE))
        // find a good tile that is within AI hold bounds
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, GOOD_DEFENCE))
        // find any tile within AI hold bounds - if none, setup return to AI hold
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, 0f))
        {
            // Ratings are never below 0, so the last pass fails only when no moveable tile is
            // within MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE of the hold position. The unit
            // then heads back to the hold.
            gameWorld.movementLogic.setAiPathToDestination(unit,
                    (int) aiHoldLocationPosition.x, (int) aiHoldLocationPosition.y, true);
        }

    }

    /**
     * A tile with a higher rating wins. Between equal ratings, the one nearer an enemy wins, and
     * on equal distance the earlier tile is kept. Returns whether any tile passed the filters.
     */
    boolean setDestinationIfConditionsMet(Unit unit, ArrayList<Float> defensiveMoveRating,
                                          boolean attackPositionsOnly, float defenceRatingEqualOrMoreThan)
    {
        // 999 is so it is overwritten
        int enemyLastBestDistance = 999;

        for(int i =0; i < defensiveMoveRating.size(); i++){
            Vector2 destinationRequest = unit.getTilesMoveable().get(i);
            float defenceRating = defensiveMoveRating.get(i);
            // find best tile that is within boundary of AHL.
            if (isPositionWithinBoundsOfAHL(unit, destinationRequest)){

                // When attackPositionsOnly is set, only tiles in the unit's attack move list get
                // through.
                if (attackPositionsOnly)
                if (!(attackPositionsOnly && canAttackEnemyFromHere(unit, destinationRequest))) {
                    continue;
                }

                // skip attack tiles with the same rating as the closest enemy's tile when both are on high ground
                if (attackPositionsOnly) {
                    // This may be null when no enemy is found. The check below allows for that.
                    Unit unitEnemy = gameState.gameWorld.tileHelper.closestEnemyUnitToTile((int) destinationRequest.x,
                            (int) destinationRequest.y, unit.getCountry()
                    );
                // The enemy's rating is worked out from the enemy's own side, so river crossing
                // bonuses are judged for its country.
                if (unitEnemy != null && defenceRating == tileDefenceableRating(unitEnemy.getPosition(), unitEnemy))                {
                    if (gameState.gameWorld.tileHelper.getElevtaionAtTile((int)destinationRequest.x,(int) destinationRequest.y) == 1
                        && gameState.gameWorld.tileHelper.getElevtaionAtTile((int)unitEnemy.getPosition().x,(int) unitEnemy.getPosition().y) == 1) {
                        continue;
                    }
                    }
                }

                // ---------------- this tile has requested defence, now find the ideal tile with an enemy in range to attack.
                // if defence ratings are the same, but closer to enemy then choose it

                // does the tile have a suitable defence value
                if (defenceRating >= defenceRatingEqualOrMoreThan){
                    // The chosen rating carries across the whole loop, so a tile rated lower than
                    // the current choice never replaces it.
                    if (defenciblityAtTileChosenSoFar > defenceRating) continue;
                    // kept closest enemy as low as possible
                    if (defenciblityAtTileChosenSoFar < defenceRating) {
                        // A better rating starts a new distance contest, so the first tile at that
                        // rating is always taken.
                        enemyLastBestDistance = 999;
                    }

                        // find out how close it is to enemy
                        int enemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(
                                (int) destinationRequest.x, (int) destinationRequest.y, unit.getCountry());
                        if (enemyDistance < enemyLastBestDistance) {
                            unit.setAiDestination((int) destinationRequest.x, (int) destinationRequest.y);
                            defenciblityAtTileChosenSoFar = defenceRating;
                            tileFound = true;
                            enemyLastBestDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(
                                    (int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit.getCountry());
                        }
                }
            }
        }

        if (tileFound){
            // if unit best decision is to stay put, then set ai destination to current position
            int currPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int)unit.getPosition().x, (int)unit.getPosition().y, unit.getCountry());
            int destPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(
                    (int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit.getCountry());
            // Staying put overrides the choice, even when the current tile is outside the hold
            // bounds or is not an attack tile. Example: current tile is 3 from the enemy and rated
            // 0.1, chosen tile is 4 from the enemy and rated 0.1, so the unit stays.
            if (currPosEnemyDis <= destPosEnemyDis && defenciblityAtTileChosenSoFar <= tileDefenceableRating(unit.getPosition(), unit)){
                unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
            }
        }

        return tileFound;
    }

    public boolean canAttackEnemyFromHere(Unit unit, Vector2 moveTile){
        // can this unit attack from here
        for (int t = 0; t < unit.getMoveTilesToAttackEnemy().size(); t++){
            Vector2 attackTile = unit.getMoveTilesToAttackEnemy().get(t);

            if (moveTile.x == attackTile.x && moveTile.y == attackTile.y){
                return true;
            }
        }
        return false;
    }

    boolean isPositionWithinBoundsOfAHL(Unit unit, Vector2 moveTile) {
        // The bound is inclusive: a distance of exactly 4 counts as inside.
        if (unit.distances(moveTile, aiHoldLocationPosition) <= MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE) {
            return true;
        }
        return false;
    }

    public boolean isUnitWithinBoundsOfAHL(Unit unit){
        // The unit must have a hold location here, because getPos is called on it directly.
        if (unit.distances(unit.getPosition(), unit.getAiHoldLocation().getPos()) <= MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE) {
            return true;
        }
        return false;
    }

    /**
     * Ratings add up and are never negative. Examples: hill 0.1 plus rock 0.6 gives 0.7. A held
     * crossing alone, 0.35, meets EXCELLENT_DEFENCE. A bare flat tile with no bonus gives 0 and
     * fails GOOD_DEFENCE.
     */
    public float tileDefenceableRating(Vector2 tilePos, Unit unit){
        float defencabilty = 0f;
        // Marker that replaces a neighbour's terrain code once that neighbour counts as a
        // crossing.
        final int RIVER_CROSSING = 5739;
        final float HOLDING_RIVER_CROSSING_BONUS = 0.35F,
                ON_HILL_BONUS = 0.1F;

        // is high ground
        int elevation = gameState.gameWorld.tileHelper.getElevtaionAtTile((int)tilePos.x, (int)tilePos.y);
        // is the NO AI defence, don't want to attack from bridge cell
        int terrain = gameState.gameWorld.tileHelper.getTerrainAtTile((int)tilePos.x, (int)tilePos.y);
        int terrainNorth = gameState.gameWorld.tileHelper.getTerrainAtTile((int)tilePos.x, (int)tilePos.y+1);
        // A neighbour listed in the level's no-defend locations never counts as a crossing.
        boolean terrainNorthNoDefend = tileMarkedAsNoAIDefence(tilePos.x, tilePos.y+1);
        int terrainSouth = gameState.gameWorld.tileHelper.getTerrainAtTile((int)tilePos.x, (int)tilePos.y-1);
        boolean terrainSouthNoDefend = tileMarkedAsNoAIDefence(tilePos.x, tilePos.y-1);
        int terrainEast = gameState.gameWorld.tileHelper.getTerrainAtTile((int)tilePos.x+1, (int)tilePos.y);
        boolean terrainEastNoDefend = tileMarkedAsNoAIDefence(tilePos.x+1, tilePos.y);
        int terrainWest = gameState.gameWorld.tileHelper.getTerrainAtTile((int)tilePos.x-1, (int)tilePos.y);
        boolean terrainWestNoDefend = tileMarkedAsNoAIDefence(tilePos.x-1, tilePos.y);

        if (elevation == 1){ // its a hill
            defencabilty += ON_HILL_BONUS;
        }

        // river
        if ((terrainNorth == 4 || terrainNorth == 8) && !terrainNorthNoDefend) terrainNorth = RIVER_CROSSING;
        if ((terrainSouth == 4 || terrainSouth == 8) && !terrainSouthNoDefend) terrainSouth = RIVER_CROSSING;
        if ((terrainEast == 4 || terrainEast == 8) && !terrainEastNoDefend) terrainEast = RIVER_CROSSING;
        if ((terrainWest == 4 || terrainWest == 8) && !terrainWestNoDefend) terrainWest = RIVER_CROSSING;

        // river crossing, must not be in the river crossing cell, but if you are holding one then great
        if ((terrainNorth == RIVER_CROSSING || terrainSouth == RIVER_CROSSING
                || terrainEast == RIVER_CROSSING || terrainWest == RIVER_CROSSING)
                && !(terrain == 6 || terrain == 1 || terrain == 4 || terrain == 8) ){
            // find the bridge tile in a compass direction.
            // if enemy is closer on the other side or on the bridge, then holding it is good

            // closest distance to enemy
            int enemyDistanceThisSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int)tilePos.x, (int)tilePos.y, unit.getCountry());
            // The default is always overwritten, because inside this block at least one neighbour
            // is a crossing.
            int enemyDistanceOtherSide = 0;
            boolean enemyOnBridge = false;

            // Only the first crossing in north, south, east, west order is checked. The far side
            // is measured two tiles out, past the crossing.
            if(terrainNorth == RIVER_CROSSING){
                // closest distance to enemy on the other side
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x, (int) tilePos.y + 2, unit.getCountry());

                // if bridge not free then defending is good choice
                enemyOnBridge = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x, (int) tilePos.y + 1, unit);
            }else if(terrainSouth == RIVER_CROSSING){
                // closest distance to enemy on the other side
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x, (int) tilePos.y - 2, unit.getCountry());

                // if bridge not free then defending is good choice.
                enemyOnBridge = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x, (int) tilePos.y - 1, unit);
            }else if(terrainEast == RIVER_CROSSING){
                // closest distance to enemy on the other side
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x + 2, (int) tilePos.y, unit.getCountry());

                // if bridge not free then defending is good choice.
                enemyOnBridge = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x + 1, (int) tilePos.y, unit);
            }else if(terrainWest == RIVER_CROSSING){
                // closest distance to enemy on the other side
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x - 2, (int) tilePos.y, unit.getCountry());

                // if bridge not free then defending is good choice.
                enemyOnBridge = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x - 1, (int) tilePos.y, unit);
            }

            // The bonus applies when the enemy is nearer on the far side, or is on the crossing.
            // Example: this side 3, far side 2 gives +0.35. This side 2, far side 5, crossing
            // empty gives no bonus.
            if (enemyDistanceThisSide <= enemyDistanceOtherSide && !enemyOnBridge) {
                // no bonus, enemy is on this side and bridge is free
            } else
            {
                defencabilty += HOLDING_RIVER_CROSSING_BONUS;
            }
        }

        // forest
        // treat all forest same
        // all types of rock treated the same
        switch(terrain){
            case 0: {// trees
                defencabilty += .1f + .1f;
                break;
            }
            case 3: {// pine trees
                defencabilty += .1f + .2f;
                break;
            }
            case 5: {// rock
                defencabilty += 0.5f + .1f;
                break;
            }
            case 9: {// built up areas
                defencabilty += 0.25f + .1f;
                break;
            }
            case 10: {// houses
                defencabilty += 0.05f + .1f;
                break;
            }
            case 13: {// store
                defencabilty += 0.1f + .1f;
                break;
            }
        }

        return defencabilty;
    }

    /* Checks the level's list of locations that the Ai shouldn't defend.
     */
    public boolean tileMarkedAsNoAIDefence(float tilePosX, float tilePosY){
        for (int i = 0; i < gameState.gameWorld.level.getAiNoDefendLocations().size(); i++){
            AiHoldLocation ahl = gameState.gameWorld.level.getAiNoDefendLocations().get(i);
            // Uses exact float equality, which works only for whole-number tile coordinates.
            if (ahl.getPos().x == tilePosX && ahl.getPos().y == tilePosY){
                return true;
            }
        }
        return false;
    }
}
