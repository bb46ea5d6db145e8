/*
 * Runs an AI general's turn one step at a time. newAiTurn resets each living unit's per-turn flags
 * and builds an ordered action list. Each doTurn call then either resolves the attack of the unit
 * that just moved or lets one listed unit choose and make a move. Steps wait while the camera is
 * following artillery or AI moves are still rendering. The list is walked in passes until the loop
 * limit is passed and no unit of that country has a move or attack left, and then the turn manager
 * ends the turn.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryDefence;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAiHold;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelRecover;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelWarShip;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class AiLogic {

    GameState gameState;

    /**
     * Passes allowed over the action list before later moves are forced. With three units, the
     * counter reaches 1, 2 and 3 as the index wraps, and at 3 it exceeds 2, so blocked units no
     * longer wait.
     */
    int TIMES_TO_RELOOP_FOR_UNIT_MOVES = 2;
    int timeReloopedSoFar = 0;
    /**
     * Index of the next unit to pick. It wraps to 0 at the end of the list, and newAiTurn resets
     * it.
     */
    int placeInUnitActionTurnList = 0;
    /**
     * Null until buildUnitActionTurnList runs, so newAiTurn must be called before
     * unitActionsUpdate.
     */
    ArrayList<Unit> unitActionTurnList;
    boolean turnFinished = false;
    /**
     * Set after a unit gets its move step, so that the next update call spends its step on that
     * unit's attack before picking another unit.
     */
    Unit nextUnitToResolveAttackFor = null;


    public AiLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Only living units of the general's country are touched. The move and attack flags are set
     * again so the unit can act this turn. The list flag is cleared so the next
     * buildUnitActionTurnList can add the unit again.
     */
    public void unitActionsReset(General aiGeneral) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry()) {
                continue;
            }
            unit.aiMoveTodo = true;
            unit.aiAttackTodo = true;
            unit.aiWaitingSecondMoveLoopTodo = true;
            unit.aiAttackRendering = false;
            unit.aiAssignedToVictoryLocationProtection = false;
            unit.moveRendering = false;

            unit.aiAddedToAiTurnSequenceList = false;
        }
    }//unitActionsReset

    /**
     * A unit that matches more than one pass is added only once, because
     * aiAddedToAiTurnSequenceList is checked and then set. For example, a disordered artillery
     * unit lands in the first pass and is skipped in the second. Since && binds tighter than ||,
     * the check skips a unit only when it has neither a move nor an attack pending.
     */
    public void buildUnitActionTurnList(General aiGeneral) {
        //builds a fixed list of the order the units act in:
        //disordered units first, then artillery and ships, then all the rest
        unitActionTurnList = new ArrayList<>();
        int i;


        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry() || !unit.aiMoveTodo && !unit.aiAttackTodo || !unit.isDisordered() || unit.aiAddedToAiTurnSequenceList) {
                continue;
            }
            unitActionTurnList.add(unit);
            unit.aiAddedToAiTurnSequenceList = true;
        }


        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry() || !unit.aiMoveTodo && !unit.aiAttackTodo || !(unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY || unit.getMainType() == Unit.MAIN_TYPE_WARSHIP || unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) || unit.aiAddedToAiTurnSequenceList) {
                continue;
            }
            unitActionTurnList.add(unit);
            unit.aiAddedToAiTurnSequenceList = true;
        }

        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry() || !unit.aiMoveTodo && !unit.aiAttackTodo || unit.aiAddedToAiTurnSequenceList) {
                continue;
            }
            unitActionTurnList.add(unit);
            unit.aiAddedToAiTurnSequenceList = true;
        }
    }//buildUnitActionTurnList

    /**
     * Each call does at most one unit action. Every unit therefore gets a move step on one call
     * and its attack on the following call, with no other unit acting in between.
     */
    public void unitActionsUpdate(General aiGeneral) {
        if (!gameState.gameStateRender.centreCamHelper.artilleryFollow && !gameState.gameStateRender.isRenderingAiMoves()) {

            //if there are no units in this.unitActionTurnList, the turn ends as it can't do anything
            if (this.unitActionTurnList.size() < 1) {
                turnFinished = true;
            } else {

                //resolve the attack of the unit that moved last
                if (nextUnitToResolveAttackFor != null && nextUnitToResolveAttackFor.aiAttackTodo) {
                    // The attack is resolved only if the unit still has one pending. doUnitAttack
                    // also clears the move flag, so the unit is finished for this turn.
                    doUnitAttack(aiGeneral, nextUnitToResolveAttackFor);
                    nextUnitToResolveAttackFor = null;
                } else {
                    Unit unitChosen = unitActionTurnList.get(placeInUnitActionTurnList);
                    placeInUnitActionTurnList++;
                    // Wrapping counts as one completed pass. That count is what eventually sets
                    // noMoreLoops.
                    if (placeInUnitActionTurnList >= unitActionTurnList.size()) {
                        //finished the list - go back to the start of the list for the next loop
                        placeInUnitActionTurnList = 0;
                        timeReloopedSoFar++;
                    }

                    boolean noMoreLoops = false;
                    if (timeReloopedSoFar > TIMES_TO_RELOOP_FOR_UNIT_MOVES) {
                        noMoreLoops = true;//no more loops
                    }

                    if (noMoreLoops) {
                        // Passing the loop limit does not end the turn by itself. The scan below
                        // keeps the turn open while any living unit still has a move or attack
                        // pending. Because the counter never drops, noMoreLoops then stays true,
                        // and every later pick is forced to resolve.
                        this.turnFinished = true; //finish the turn

                        //check the turn is really finished (no unit still has a move or attack to do)
                        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                            Unit unit = gameState.gameWorld.level.getUnits().get(i);
                            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry()) {
                                continue;
                            }
                            if (unit.aiMoveTodo || unit.aiAttackTodo) {
                                this.turnFinished = false;
                                break;
                            }
                        }
                    }


                    if (!turnFinished) {
                        if (unitChosen != null) {
                            if (!unitChosen.isDead()) {
                                Unit unit = unitChosen;
                                if (unit.aiMoveTodo) {

                                    // A disordered unit gets recovery behaviour before doAi, so
                                    // the destination it plans this step comes from
                                    // ColonelRecover.
                                    if (unit.isDisordered()) {
                                        unit.getColonel().changeAi(new ColonelRecover());
                                    }

                                    int g = 0;
                                    if (unit.getPosition().x == 4) {
                                        g++;
                                    }

                                    // doAi sets the unit's AI destination. The check below reads
                                    // that destination.
                                    unit.getColonel().doAi();

                                    // The unit proceeds if no friendly unit is on its destination,
                                    // if it already stands there, or if loops are exhausted. In
                                    // each case its attack is queued for the next call, even when
                                    // moveUnitToDestination made no move.
                                    if (gameState.gameWorld.tileHelper.isTileEmptyOfFriendly((int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit) || (unit.getPosition().x == unit.getAiDestination().x && unit.getPosition().y == unit.getAiDestination().y) || noMoreLoops) {
                                        if (moveUnitToDestination(aiGeneral, unit)) {
                                            doUnitMove(aiGeneral, unit);
                                        }//happens once per unit per loop
                                        nextUnitToResolveAttackFor = unit;
                                    } else {
                                        if (!noMoreLoops) {
                                            // A blocked unit keeps aiMoveTodo, so it is picked
                                            // again on a later pass. This extra increment also
                                            // brings the loop limit closer.
                                            timeReloopedSoFar++;//check again on the next loop
                                        } else {
                                            unit.aiMoveTodo = false;//unit stays at its current position this turn
                                        }
                                    }//if destination was empty of friendly units
                                }//if unit still has to move

                            }//if unit is alive
                        }//if unit exists
                    }//if turn isn't finished
                }
            }

        }
    }//unitActionsUpdate

    /**
     * A disordered unit tries to recover instead of attacking. The camera centres on the unit only
     * when an attack really happens. Both flags are cleared in every case.
     */
    void doUnitAttack(General aiGeneral, Unit unit) {
        if (unit.isDisordered()) {
            gameState.gameWorld.aiMoveLogic.recoverUnitIfDisorderedAndSafe(unit);
        } else {
            boolean attacked = attackWithUnitIfEnemyInRange(aiGeneral, unit);
            if (attacked) {
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
                unit.aiAttackRendering = true;
            }
        }
        unit.aiAttackTodo = false;
        unit.aiMoveTodo = false;
    }//doUnitAttack

    /**
     * Marks the unit for move rendering and clears its move flag. Its attack flag stays set so the
     * queued attack can still run.
     */
    void doUnitMove(General aiGeneral, Unit unit) {
        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
        unit.moveRendering = true;
        unit.aiMoveTodo = false;
    }

    /**
     * This runs before every update step, so a unit is reassigned as soon as its recovery ends.
     * The new behaviour depends on the general's behaviour code and the unit's main type. For any
     * other general code the unit keeps ColonelRecover.
     */
    void postRecoveryAIChange(General aiGeneral) {
        //make any units that have just been fully recovered use new AI
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);

            if (unit.isDead() || unit.getCountry() != aiGeneral.getCountry()) {
                continue;
            }

            // Only ColonelRecover colonels whose unit is no longer recovering are reassigned.
            if (unit.getColonel().getBehaviorCode() != ColonelRecover.BEHAVIOR_CODE || unit.isRecovering()) {
                continue;
            }

            //unit has just recovered, so give them a new AI
            switch (aiGeneral.getBehaviorCode()) {
                case General.BEHAVIOR_CODE_AI_HOLD:
                    if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
                        unit.getColonel().changeAi(new ColonelArtilleryDefence());
                    } else if (unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
                        unit.getColonel().changeAi(new ColonelWarShip());
                    } else if (unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
                        unit.getColonel().changeAi(new ColonelTroopShip());
                    } else {
                        unit.getColonel().changeAi(new ColonelInfantryCavalryAiHold());
                    }
                    break;
                case General.BEHAVIOR_CODE_ATTACK:
                    if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
                        unit.getColonel().changeAi(new ColonelArtilleryAttack());
                    } else if (unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
                        unit.getColonel().changeAi(new ColonelWarShip());
                    } else if (unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
                        unit.getColonel().changeAi(new ColonelTroopShip());
                    } else {
                        unit.getColonel().changeAi(new ColonelInfantryCavalryAttack());
                    }
                    break;

            }//switch general behavior

        }
    }//postRecoveryAIChange

    /**
     * The order matters: flags are reset before the list is built, because building reads
     * aiMoveTodo and aiAddedToAiTurnSequenceList.
     */
    public void newAiTurn(General aiGeneral) {
        this.turnFinished = false;
        this.timeReloopedSoFar = 0;
        this.placeInUnitActionTurnList = 0;
        unitActionsReset(aiGeneral);
        buildUnitActionTurnList(aiGeneral);
        aiGeneral.update();
    }

    public void finishAiTurn(General aiGeneral) {
        gameState.gameWorld.getTurnManager().endTurn();
    }

    public void doTurn(General aiGeneral) {
        postRecoveryAIChange(aiGeneral);
        unitActionsUpdate(aiGeneral);

        if (this.turnFinished) {
            finishAiTurn(aiGeneral);
        }
    }

    /**
     * The unit steps to the reachable tile nearest its AI destination, and only if that tile is
     * strictly closer than where it stands now. For example, if it is 4 from the destination and
     * the best tile is at 2, it moves. If the best tile is also at 4, it stays. Returns false when
     * it is already there, when nothing is reachable, or when the move request is refused.
     */
    public boolean moveUnitToDestination(General aiGeneral, Unit unit) {

        boolean moved = false;
        Vector2 pos = unit.getPosition();

        if (pos.x == unit.getAiDestination().x && pos.y == unit.getAiDestination().y) {
            //already at the destination
            return moved;
        }//if already at destination

        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        ArrayList<Integer> tileDistance = new ArrayList<>();

        //distance of every moveable tile from the destination
        for (int j = 0; j < unit.getTilesMoveable().size(); j++) {
            // Each distance is cut to an int, so tiles whose distances differ by less than one can
            // compare as equal.
            tileDistance.add((int) unit.distances(unit.getTilesMoveable().get(j), unit.getAiDestination()));

        }

        int closestDis = 999;
        int closestTile = -1;

        for (int j = 0; j < tileDistance.size(); j++) {
            // The strict < keeps the earliest tile on a tie. The starting value of 999 means a
            // tile 999 or more away is never chosen.
            if (tileDistance.get(j) < closestDis) {
                closestTile = j;
                closestDis = tileDistance.get(j);
            }
        }//get closest moveable tile to AI destination

        if (closestTile == -1) {
            return moved;
        }//can't find a point to move to so do nothing

        Vector2 newPos = unit.getTilesMoveable().get(closestTile);
        if (unit.distances(newPos, unit.getAiDestination()) < unit.distances(unit.getPosition(), unit.getAiDestination())) {
            //newPos must be closer to the destination than current pos

            if (gameState.gameWorld.movementLogic.requestUnitMove(unit, (int) newPos.x, (int) newPos.y)) {

                // The move is committed and finalised right away. The unit's new position is
                // therefore in place before its attack is resolved on the next call.
                gameState.gameWorld.movementLogic.completeUnitMove(unit, false, 0, (int) newPos.x, (int) newPos.y);
                gameState.gameWorld.movementLogic.finaliseMoves();
                moved = true;

            }//requestUnitMove
        } //if newPos closer than current pos

        return moved;
    }

    /**
     * Ranged units, artillery and warships, attack the target nearest to themselves. Every other
     * unit attacks the target nearest to the first victory location, so the level needs at least
     * one. Only targets closer than 99 can be picked. The enemy on the chosen tile is attacked at
     * once, and true is returned.
     */
    public boolean attackWithUnitIfEnemyInRange(General aiGeneral, Unit unit) {

        boolean attacked = false;
        // Fills the unit's target locations, which both loops below read.
        gameState.gameWorld.attackLogic.collectTargets(unit);

        int bestAttackTileX = -1;
        int bestAttackTileY = -1;
        float closestDistanceToVL = 99;

        Vector2 victoryLocationPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();

        if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY || unit.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
            for (int i = 0; i < unit.getTargetLocations().size(); i++) {
                Vector2 tarPos = unit.getTargetLocations().get(i);
                float newDistance = unit.distanceFromUnit(tarPos);
                if (newDistance < closestDistanceToVL) {
                    closestDistanceToVL = newDistance;
                    bestAttackTileX = (int) tarPos.x;
                    bestAttackTileY = (int) tarPos.y;
                }
            }//for all the attack tiles
        } else {
            for (int i = 0; i < unit.getTargetLocations().size(); i++) {
                Vector2 tarPos = unit.getTargetLocations().get(i);
                float newDistance = unit.distances(tarPos, victoryLocationPos);

                if (newDistance < closestDistanceToVL) {
                    closestDistanceToVL = newDistance;
                    bestAttackTileX = (int) tarPos.x;
                    bestAttackTileY = (int) tarPos.y;
                }
            }//for all the attack tiles
        }//ranged units pick the closest target, others the target closest to the victory location

        if (bestAttackTileX != -1 && bestAttackTileY != -1) {
            GameJP.Log("attacking");
            Unit enemyUnit = gameState.gameWorld.movementLogic.getUnitAtTile(bestAttackTileX, bestAttackTileY);
            gameState.gameWorld.attackLogic.attackRequested(unit, enemyUnit);
            gameState.gameWorld.attackLogic.attackConfirmed();
            attacked = true;
        }//if there was an enemy in range
        return attacked;
    }//attackWithUnitIfEnemyInRange (return if attack worked)
}
