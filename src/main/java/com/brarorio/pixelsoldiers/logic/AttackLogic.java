/*
 * Resolves combat between two units on the tile map: it checks an attack request, builds a loss
 * forecast for the attack window, and after confirmation plays a timed firing sequence frame by
 * frame. The attacker's volley is applied first. A counter-volley follows only if the defender can
 * reach the attacker and is neither dead nor just broken. The attacker and defender fields set by
 * attackRequested are shared by the forecast, confirmation, update and result methods until
 * attackCompleted clears them. The expected order is attackRequested, then attackConfirmed or
 * attackCancelled, then update every frame until the sequence ends. Results scale the forecast by
 * a random factor, apply casualties and run a morale test that can disorder, break and push a unit
 * back toward its map edge.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.Random;

public class AttackLogic {

    /**
     * Owning game state, used to reach the world, the UI stages and mode changes.
     */
    private GameState gameState;
    /**
     * The current defender; set by attackRequested and cleared by attackCompleted, so it is
     * non-null only while an attack is being forecast or played out.
     */
    public Unit defender;
    /**
     * The current attacker; it has the same lifetime as defender.
     */
    public Unit attacker;

    /**
     * Number of frames a casualty number stays shown before casualtiesTextUpdate clears it.
     */
    public static final int CASULTY_NUMBERS_TIME = 40;
    /**
     * Scales the morale thresholds for units that have recovered before, so such a unit tolerates
     * 40% more casualties before it disorders or breaks.
     */
    public static final float MORALE_MULTIPLIER_IF_RECOVERED = 1.4f;
    public static final int ARTILLERY_VIBRATION = 200;
    /**
     * Number of frames a firing unit waits in update before its volley's results are applied.
     */
    public static final int GUN_SMOKE_TIME = 40;

    /**
     * False means the attacker's volley is pending. It starts true so update does nothing until
     * attackConfirmed clears it.
     */
    boolean attackerFired = true;
    /**
     * False means a counter-volley may still follow. attackConfirmed sets it from
     * canDefenderFight.
     */
    boolean defenderFired = true;

    public static final int DICE_6 = 6;
    public static final int SKIRMISHER_FALLBACK = 1;

    //for attack forcast
    boolean showAttackWindow = false;
    /**
     * Source for rollDice; it is separate from the world's random used for casualty placement.
     */
    Random rand;

    /**
     * Actual losses after the dice roll, as opposed to the forecast values below, which are
     * computed without randomness.
     */
    int hpLostAttacker;
    int hpLostDefender;
    int hpLostForcastAttacker;
    int hpLostForcastDefender;
    /**
     * Set by attackForcast from range against distance. attackConfirmed reads them to decide who
     * fires.
     */
    boolean canAttackerFight = false;
    boolean canDefenderFight = false;

    /**
     * Becomes true once a pending volley is being timed. It keeps update waiting until no unit is
     * firing and all retreat moves have finished.
     */
    boolean attackMode = false;

    public AttackLogic(GameState gameState){
        this.gameState = gameState;
        rand = new Random();
    }

    /**
     * Called every frame. It times the attacker's volley, then the optional counter-volley, then
     * waits for retreat animations before ending the attack and restoring the player's input mode.
     */
    public void update(){
        //time for gun smoke to clear
        if ((attacker != null) || (defender != null)){
            GameWorld gameWorld = gameState.gameWorld;
            // The attack and counter flags are exclusive. The counter only becomes possible after
            // the attack volley resolves, because that is when defender.isFireing is first set.
            boolean attack = false;
            boolean counter = false;
            //is attack buffering (waiting to be completed)
            if (attackerFired == false && attacker.isFireing){
                attack = true;
            }else if (defenderFired == false && defender.isFireing){
                counter = true;
            }
            if (counter || attack){
                attackMode = true;
                Unit unit;
                if (attack){
                    unit = attacker;
                }else{
                    unit = defender;
                }
                // Frame counter on the firing unit. Its results land on the frame it exceeds
                // GUN_SMOKE_TIME, i.e. after 41 updates.
                unit.timeFireing++;
                if (unit.timeFireing > GUN_SMOKE_TIME){
                    if (attack){
                        attackResultsAttacker();
                        attackerFired = true;
                    }else{
                        attackResultsDefender();
                        defenderFired = true;
                    }
                    // Resetting both fields lets the same unit be timed again in a later attack or
                    // counter.
                    unit.timeFireing = 0;
                    unit.isFireing = false;
                    //could also be counter attack
                    if (defenderFired == false && attack){
                        if (defender.isDead() || defender.isJustBroke()){
                            //defender died or broke, no counter fire
                        }else{
                            defender.isFireing = true;
                            attackSound(defender);
                            attackForcast();
                        }
                    }
                }
            }

            // When the defender dies or breaks, defenderFired stays false but nothing is firing,
            // so the attack still ends here.
            if (attackMode && !attacker.isFireing && !defender.isFireing){
                boolean retreatMovementInProgress = false;
                // A living unit whose render position differs from its tile position is still
                // animating, typically a retreat started by moraleTest. Ending the attack before
                // that would return control mid-move.
                for(int i =0;i<gameWorld.level.getUnits().size();i++){
                    Unit u = gameWorld.level.getUnits().get(i);
                    if (!u.isDead()) {
                        if (!(u.getPosition().x == u.getRenderPosition().x) || !(u.getPosition().y == u.getRenderPosition().y)) {
                            retreatMovementInProgress = true;
                        }
                    }
                }
                if (!retreatMovementInProgress){
                    attackMode = false;
                    attackCompleted();
                    // Input mode is restored only on a human side's turn, which leaves AI turns in
                    // control of their own mode changes.
                    if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())) {
                        if (gameWorld.unitSelectionLogic.isTileSelected()){
                            gameState.changeMode(GameState.MODE_GAME_SELECTED_TERRAIN);
                        }else{
                            gameState.changeMode(GameState.MODE_GAME_NONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called per frame. A recentCas of -1 means no casualty number is shown. Any other value is
     * counted for CASULTY_NUMBERS_TIME frames and then reset to -1.
     */
    public void casualtiesTextUpdate(){
        GameWorld gameWorld = gameState.gameWorld;
        Unit u;
        for(int i =0;i<gameWorld.level.getUnits().size();i++){
            u = gameWorld.level.getUnits().get(i);
            if (u.recentCas != -1){
                u.timeCas++;
                if (u.timeCas > CASULTY_NUMBERS_TIME){
                    u.timeCas = 0;
                    u.recentCas = -1;
                }
            }
        }
    }


    /**
     * Accepts an attack only if the target is an enemy, within range, on a tile in the attacker's
     * target list (filled by collectTargets) and the attacker has an attack left. On success it
     * stores the pair, builds the forecast and opens the attack window.
     */
    public boolean attackRequested(Unit attacker, Unit defender){
        if (attacker.isEnemy(defender) == false){
            return false;
        }
        if (attacker.distanceFromUnit(defender.getPosition()) > attacker.getRange()){
            return false;
        }
        boolean canFire = false;
        // The loop does not break early, so it scans the whole list even after a match. Only an
        // exact tile match counts.
        for(int i =0;i<attacker.getTargetLocations().size();i++){
            Vector2 target = attacker.getTargetLocations().get(i);
            if(target.x == defender.getPosition().x && target.y == defender.getPosition().y){
                canFire = true;
            }
        }
        if (!canFire){
            return false;
        }
        if (attacker.getAttacksPerTurnRemaining() < 1){
            return false;
        }
        //all good to attack
        this.attacker = attacker;
        this.defender = defender;
        attackForcast();
        setForcastVisible(true);
        return true;
    }

    /**
     * Closes the window and restores the selection mode. The attacker and defender fields are left
     * as they were.
     */
    public void attackCancelled() {
        setForcastVisible(false);
    }

    /**
     * Computes deterministic forecast losses for both sides and writes the summary and per-side
     * breakdown labels. The random dice is applied later in the calculateResults methods.
     */
    private void attackForcast() {
        GameJP.Log("NEW ATTACKFORCAST()");
        TileHelper tileHelper = gameState.gameWorld.tileHelper;

        hpLostForcastAttacker = 0;
        hpLostForcastDefender = 0;
        float difficultyLevelAttacker = 0;
        float difficultyLevelDefender = 0;
        canAttackerFight = false;
        canDefenderFight = false;
        float unitStatsAttacker;
        float unitStatsDefender;

        float firePowerAttacker = 0f;
        float firePowerDefender = 0f;

        // Distance is truncated to an int. It decides both who can fight and the weapon
        // effectiveness index below.
        int distance = (int)(attacker.distanceFromUnit(defender.getPosition()));
        if (attacker.getRange() >= distance){
            canAttackerFight = true;
        }
        if (defender.getRange() >= distance){
            canDefenderFight = true;
        }
        GameJP.Log("canFight (A,D) = " + canAttackerFight + ", " + canDefenderFight);
        // A distance under 2 means adjacent tiles, so close-combat stats are used. Otherwise
        // accuracy is used.
        if (attacker.distanceFromUnit(defender.getPosition()) < 2){
            GameJP.Log("close combat");
            unitStatsDefender = defender.getCloseCombat();
            unitStatsAttacker = attacker.getCloseCombat();
        }else{
            GameJP.Log("distance fire");
            unitStatsDefender = defender.getAccuracy();
            unitStatsAttacker = attacker.getAccuracy();
        }

        GameJP.Log("UNIT STATS (A,D) = " + unitStatsAttacker + ", " + unitStatsDefender);

        float disorderModifierAttacker = 0f;
        float disorderModifierDefender = 0f;
        // A disordered unit's own modifier drops by 0.5, cutting its damage multiplier from 1 to
        // 0.5 before other modifiers.
        if (attacker.isDisordered()){
            disorderModifierAttacker = -0.5f;
        }
        if (defender.isDisordered()){
            disorderModifierDefender = -0.5f;
        }
        float skirmishModifierAttacker = 0f;
        float skirmishModifierDefender = 0f;
        //skirmishers are harder to hit
        if (attacker.isSkirmishing()){
            // Skirmishing makes a unit harder to hit, so it lowers the opposing side's modifier,
            // not its own.
            skirmishModifierDefender = -0.33f;
        }
        if (defender.isSkirmishing()){
            skirmishModifierAttacker = -0.33f;
        }

        // The same type table is read in both directions, giving each side its bonus or penalty
        // against the other's type.
        float typeModifierAttacker = GameJP.MAIN_TYPE_BATTLE_MODIFER.getModiferForAttacker(attacker, defender);
        float typeModifierDefender = GameJP.MAIN_TYPE_BATTLE_MODIFER.getModiferForAttacker(defender, attacker);
        GameJP.Log("firePower after mods (A,D) = " + firePowerAttacker + ", " + firePowerDefender);
        // Each side's terrain modifier is the negated defence of the opponent's tile, so cover on
        // the target reduces the shooter's damage.
        float terrainModifierAttacker = (-1.0f) * gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int)(defender.getPosition().x), (int)(defender.getPosition().y));
        float terrainModifierDefender = (-1.0f) * gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int)(attacker.getPosition().x), (int)(attacker.getPosition().y));

        //handicaps
        if (Settings.playerCurrentCountry == attacker.getCountry() && Settings.getDifficulty() == Settings.DIFFICULTY_EASY){
            // On easy difficulty, the player's side gets +0.15 to its total modifier whether it is
            // attacking or defending.
            difficultyLevelAttacker = 0.15f;
        }
        if (Settings.playerCurrentCountry == defender.getCountry() && Settings.getDifficulty() == Settings.DIFFICULTY_EASY){
            difficultyLevelDefender = 0.15f;
        }

        // The flank penalty per extra adjacent enemy shrinks as the defender's own shooting side
        // is in worse terrain. With terrainModifierDefender at or below -0.30 it is -0.03, at or
        // below -0.20 it is -0.09, otherwise -0.13. This is read before the elevation bonus is
        // added.
        float FLANK_PENALTY_PER_EXTRA_ENEMY;
        if (terrainModifierDefender <= -0.30f){
            FLANK_PENALTY_PER_EXTRA_ENEMY = -0.03f;
        }else if (terrainModifierDefender <= -0.20f){
            FLANK_PENALTY_PER_EXTRA_ENEMY = -0.09f;
        }else{
            FLANK_PENALTY_PER_EXTRA_ENEMY = -0.13f;
        }
        float supportModifierDefender = 0f;
        // The first adjacent enemy is free. For example, three adjacent enemies with the -0.13
        // penalty give (3-1) * -0.13 = -0.26 to the defender.
        float numEnemies = adjacentEnemies(defender);
        if (numEnemies > 0){
            supportModifierDefender = ((numEnemies-1) * FLANK_PENALTY_PER_EXTRA_ENEMY);
        }
        GameJP.Log("FLANK_PENALTY_PER_EXTRA_ENEMY = " + FLANK_PENALTY_PER_EXTRA_ENEMY + ", modiDefenderAdjacentEnemies = " + supportModifierDefender);

        float supportModifierAttacker = 0f;

        //elevation
        Vector2 eApos = defender.getPosition();
        // The unit on the higher tile gets +0.2 to its terrain modifier. Equal elevation changes
        // neither side.
        Vector2 aApos = attacker.getPosition();
        if (tileHelper.getElevtaionAtTile((int)(aApos.x), (int)(aApos.y)) > tileHelper.getElevtaionAtTile((int)(eApos.x), (int)(eApos.y))){
            terrainModifierAttacker += 0.2f;
            GameJP.Log("attacker getting hill bonus to terrainModifier");
        }else if (tileHelper.getElevtaionAtTile((int)(aApos.x), (int)(aApos.y)) < tileHelper.getElevtaionAtTile((int)(eApos.x), (int)(eApos.y))){
            terrainModifierDefender += 0.2f;
            GameJP.Log("defender getting hill bonus to terrainModifier");
        }

        firePowerAttacker = firePowerAttacker * terrainModifierAttacker ;
        firePowerDefender = firePowerDefender * terrainModifierDefender ;
        GameJP.Log("firePower after terrainModifier (A,D) = " + firePowerAttacker + ", " + firePowerDefender);

        float weaponEffectinessDefender = 0f;
        float weaponEffectinessAttacker = 0f;
        if (canAttackerFight){
            // Effectiveness is indexed by distance-1, so adjacent units use index 0. This relies
            // on distance being at least 1 and the array covering the unit's full range, which
            // canFight guarantees only for the upper bound.
            weaponEffectinessAttacker = attacker.getWeaponEffectiveness()[distance-1];
        }
        if (canDefenderFight){
            weaponEffectinessDefender = defender.getWeaponEffectiveness()[distance-1];
        }
        // The forecast uses a neutral dice of 1. The real roll later scales the whole result.
        float dice = 1;
        float hpAttacker = attacker.getHp() ;
        float hpDefender = defender.getHp() ;

        float totalModifierAttacker = disorderModifierAttacker + skirmishModifierAttacker + terrainModifierAttacker + supportModifierAttacker + typeModifierAttacker + difficultyLevelAttacker;
        float totalModifierDefender = disorderModifierDefender + skirmishModifierDefender + terrainModifierDefender + supportModifierDefender + typeModifierDefender + difficultyLevelDefender;

        // Clamping totals to [-0.9, 0.9] keeps the damage multiplier (1 + total) within [0.1,
        // 1.9], so a side that can fight is never fully nullified or more than nearly doubled.
        if (totalModifierAttacker < -0.9f) totalModifierAttacker = -0.9f;
        if (totalModifierAttacker > 0.9f) totalModifierAttacker = 0.9f;
        if (totalModifierDefender < -0.9f) totalModifierDefender = -0.9f;
        if (totalModifierDefender > 0.9f) totalModifierDefender = 0.9f;


        firePowerAttacker = 0;
        firePowerDefender = 0;
        if (canAttackerFight) {
            // Fire power is current hp times weapon effectiveness times the chosen stat, so losses
            // shrink as a unit is worn down.
            firePowerAttacker = hpAttacker *(weaponEffectinessAttacker * unitStatsAttacker);
        }
        if (canDefenderFight) {
            firePowerDefender = hpDefender * (weaponEffectinessDefender * unitStatsDefender);
        }

        firePowerAttacker = firePowerAttacker * 1.0f;
        firePowerDefender = firePowerDefender * 1.0f;

        if (canAttackerFight) {
            // For example, hp 500, effectiveness 0.2 and accuracy 0.5 give fire power 50. A total
            // modifier of -0.3 then forecasts int(50 * 0.7) = 35 defender losses.
            hpLostForcastDefender = (int) (firePowerAttacker * (dice + totalModifierAttacker));
        }
        if (canDefenderFight) {
            hpLostForcastAttacker = (int) (firePowerDefender * (dice + totalModifierDefender));
        }

        String attackerLossString = "";
        String defenderLossString = "";

        // Displayed losses are capped at the unit's current hp. The stored forecast values are not
        // capped.
        if (hpLostForcastAttacker > attacker.getHp()){
            attackerLossString = "" + attacker.getHp();
        }else{
            attackerLossString = "" + hpLostForcastAttacker;
        }
        if (hpLostForcastDefender > defender.getHp()){
            defenderLossString = "" + defender.getHp();
        }else{
            defenderLossString = "" + hpLostForcastDefender;
        }

        String attackerCountryString = GameJP.COUNTRY.CountryPeoplesString[attacker.getCountry()];
        String defenderCountryString = GameJP.COUNTRY.CountryPeoplesString[defender.getCountry()];


        // The summary is written from the attacker's viewpoint, so "Your Losses" are the
        // attacker's.
        String simpleForcastString = "Battle Analysis\n\n" +
                "Your Losses\n" + attackerLossString + " of " + attacker.getHp()
            + "\n\n" + "Their" + " Losses\n" + defenderLossString + " of " + defender.getHp();
        gameState.gameStateStageAttack.setSimpleLabelText(simpleForcastString);
        String firePowerAttackerString = "Fire Power: " + (int)firePowerAttacker;
        String firePowerDefenderString = "Fire Power: " + (int)firePowerDefender;

        String modifiersAttackerString = "";
        // Only non-zero modifiers are listed, each shown as a percentage truncated toward zero.
        // For example, -0.26 shows as -26%.
        if (terrainModifierAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Terrain: " + (int)(100*terrainModifierAttacker) + "%\n";
        if (supportModifierAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Support: " + (int)(100*supportModifierAttacker) + "%\n";
        if (disorderModifierAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Disorder" + ": " + (int)(100*disorderModifierAttacker) + "%\n";
        if (skirmishModifierAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Skirmishers" + ": " + (int)(100*skirmishModifierAttacker) + "%\n";
        if (typeModifierAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Type" + ": " + (int)(100*typeModifierAttacker) + "%\n";
        if (difficultyLevelAttacker != 0f) modifiersAttackerString = modifiersAttackerString + "Difficulty Level" + ": " + (int)(100*difficultyLevelAttacker) + "%\n";

        String modifiersDefenderString = "";
        if (terrainModifierDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Terrain: " + (int)(100*terrainModifierDefender) + "%\n";
        if (supportModifierDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Support: " + (int)(100*supportModifierDefender) + "%\n";
        if (disorderModifierDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Disorder" + ": " + (int)(100*disorderModifierDefender) + "%\n";
        if (skirmishModifierDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Skirmishers" + ": " + (int)(100*skirmishModifierDefender) + "%\n";
        if (typeModifierDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Type" + ": " + (int)(100*typeModifierDefender) + "%\n";
        if (difficultyLevelDefender != 0f) modifiersDefenderString = modifiersDefenderString + "Difficulty Level" + ": " + (int)(100*difficultyLevelDefender) + "%\n";

        String attackerString = attackerCountryString + "\n" +
                attacker.getName() + "\n"
                + "\n" + "Their approx losses\n" + defenderLossString + " of " + defender.getHp()
                + "\n\nModified by\n" + firePowerAttackerString + "\n" + modifiersAttackerString;
        String defenderString = defenderCountryString + "\n"
                + defender.getName() + "\n"
                + "\n" + "Your approx losses\n" + attackerLossString + " of " + attacker.getHp()
                + "\n\nModified by\n" + firePowerDefenderString + "\n" + modifiersDefenderString;
        gameState.gameStateStageAttack.setDefendersLabelText(defenderString);
        gameState.gameStateStageAttack.setAttackersLabelText(attackerString);
    }

    /**
     * Counts the four orthogonal neighbours of the unit that are occupied and not free of its
     * enemies. The result ranges from 0 to 4, and diagonals are never counted.
     */
    public int adjacentEnemies(Unit us){
        int counter = 0;

        TileHelper tileHelper = gameState.gameWorld.tileHelper;

        int x = (int)(us.getPosition().x);
        int y = (int)(us.getPosition().y);

        //check up
        if (tileHelper.isTileEmpty(x, y+1) == false && tileHelper.isTileEmptyOfEnemy(x,y+1, us) == false){
            counter++;
        }
        //check down
        if (tileHelper.isTileEmpty(x, y-1) == false && tileHelper.isTileEmptyOfEnemy(x,y-1, us) == false){
            counter++;
        }
        //check left
        if (tileHelper.isTileEmpty(x-1, y) == false && tileHelper.isTileEmptyOfEnemy(x-1,y, us) == false){
            counter++;
        }
        //check right
        if (tileHelper.isTileEmpty(x+1, y) == false && tileHelper.isTileEmptyOfEnemy(x+1,y, us) == false){
            counter++;
        }
        return counter;
    }

    /**
     * Uses the same four-neighbour test, but centred on the current defender's tile, with
     * enemyUnit deciding what counts as an enemy. It therefore needs defender to be set.
     */
    public int numSupport(Unit enemyUnit){
        int counter = 0;

        TileHelper tileHelper = gameState.gameWorld.tileHelper;

        int x = (int)(defender.getPosition().x);
        int y = (int)(defender.getPosition().y);

        //check up
        if (tileHelper.isTileEmpty(x, y+1) == false && tileHelper.isTileEmptyOfEnemy(x,y+1, enemyUnit) == false){
            counter++;
        }
        //check down
        if (tileHelper.isTileEmpty(x, y-1) == false && tileHelper.isTileEmptyOfEnemy(x,y-1, enemyUnit) == false){
            counter++;
        }
        //check left
        if (tileHelper.isTileEmpty(x-1, y) == false && tileHelper.isTileEmptyOfEnemy(x-1,y, enemyUnit) == false){
            counter++;
        }
        //check right
        if (tileHelper.isTileEmpty(x+1, y) == false && tileHelper.isTileEmptyOfEnemy(x+1,y, enemyUnit) == false){
            counter++;
        }
        return counter;
    }

    /**
     * Starts the attack sequence. If the attacker can fight, it spends one attack, starts firing,
     * plays its sound, ends its movement and finalises moves. It then arms the counter-volley only
     * if the defender can reach back, and locks input until update finishes. It always returns
     * true.
     */
    public boolean attackConfirmed(){
        if (canAttackerFight) {
            if (attacker.getMainType() == Unit.MAIN_TYPE_ARTILLERY || attacker.getMainType() == Unit.MAIN_TYPE_WARSHIP) {
                // Artillery and warships fire from range, so the camera is centred on the firing
                // unit and set to follow.
                gameState.gameStateRender.centreCamHelper.artilleryFollow = true;
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(attacker, true);
            }
            attackerFired = false;
            attacker.setAttacksPerTurnRemaining(attacker.getAttacksPerTurnRemaining() - 1);
            attacker.isFireing = true;
            attackSound(attacker);
            //no more movement after attacking
            attacker.setMp(0);
            gameState.gameWorld.movementLogic.finaliseMoves();
        }
        if (canDefenderFight) {
            // Leaving defenderFired false is what lets update trigger the counter-volley after the
            // attack resolves.
            defenderFired = false;
        }else{
            defenderFired = true;
        }

        setForcastVisible(false);
        gameState.changeMode(GameState.MODE_GAME_NO_INPUTS);

        return true;
    }

    /**
     * Artillery and warships use the cannon sound. Every other main type uses the musket sound.
     */
    public void attackSound(Unit unit) {
        if (unit.getMainType() == Unit.MAIN_TYPE_ARTILLERY || unit.getMainType() == Unit.MAIN_TYPE_WARSHIP){
            Assets.playSound(Assets.cannonSound);
        }else{
            Assets.playSound(Assets.musketSound);
        }
    }

    /**
     * Applies the attacker's volley to the defender and refreshes the attacker's info panel,
     * targets and reachable tiles. After the spent attack, the target list may now be empty.
     */
    public void attackResultsAttacker() {
        if ((attacker != null) && (defender != null)) {
            calculateResultsAttacker(this.attacker, this.defender);

            gameState.gameStateStage.setUnitInfoLabel(attacker);

            if (!attacker.isDead()){
                collectTargets(attacker);
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
            }else{
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
            }
        }
    }

    /**
     * Applies the defender's counter-volley to the attacker. It then refreshes the attacker in the
     * same way, or clears the selection if the attacker died.
     */
    public void attackResultsDefender() {
        if ((attacker != null) && (defender != null)) {
            calculateResultsDefender(attacker, defender);

            gameState.gameStateStage.setUnitInfoLabel(attacker);

            if (!attacker.isDead()){
                collectTargets(attacker);
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
            }else{
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
            }

        }
    }


    /**
     * Ends the attack. Clearing both units makes update and the result methods skip until the next
     * request.
     */
    public void attackCompleted(){
        attacker.aiAttackRendering = false;
        defender = null;
        attacker = null;
    }

    /**
     * nextFloat returns a value in [0, 1), so the roll falls in [0.5, 1.5). Actual losses
     * therefore range from half to just under one and a half times the forecast.
     */
    private float rollDice(){
        float roll = rand.nextFloat();
        roll = roll + 0.5f;
        return roll;
    }

    /**
     * p1 is the attacker taking counter losses. For example, a forecast of 40 becomes between 20
     * and 59 after truncation. A surviving attacker then takes a morale test.
     */
    private void calculateResultsDefender(Unit p1, Unit p2) {
        float dice = rollDice();
        hpLostAttacker = (int)(hpLostForcastAttacker*dice);
        Gdx.app.log(GameJP.Tag, "dice = " + dice + " hpLostForcastAttacker = " + hpLostForcastAttacker + ". hpLostAttacker = " + hpLostAttacker);
        p1.addCasulties(hpLostAttacker, gameState.gameWorld.casualtryTiles, gameState.gameWorld.tileHelper.getTileWidth(), gameState.gameWorld.random);

        if (!p1.isDead()){
            moraleTest(p1);
        }
    }

    /**
     * p2 is the defender taking the attacker's losses. A defender that survives while recovering
     * is removed outright, with its remaining hp counted as missing. Otherwise it takes a morale
     * test.
     */
    private void calculateResultsAttacker(Unit p1, Unit p2) {
        float dice = rollDice();
        hpLostDefender = (int)(hpLostForcastDefender*dice);
        Gdx.app.log(GameJP.Tag, "dice = " + dice + " hpLostForcastDefender = " + hpLostForcastDefender + ". hpLostDefender = " + hpLostDefender);
        p2.addCasulties(hpLostDefender, gameState.gameWorld.casualtryTiles, gameState.gameWorld.tileHelper.getTileWidth(), gameState.gameWorld.random);

        //a recovering unit that is hit is lost
        if (!p2.isDead() && p2.isRecovering()){
            p2.addMissing(p2.getHp());
            p2.setDead(true);
        }

        //handle defender morale, as he is still alive
        if (!p2.isDead()){
            moraleTest(p2);
        }
    }

    /**
     * Rebuilds the unit's target list only when it has an attack left. It scans every tile of the
     * first map layer and keeps those holding an enemy that are visible to the unit's country, in
     * line of sight from the unit's tile and within range. The cost is one check per map tile.
     */
    public void collectTargets(Unit u){
        if (!u.isDead()) {
            TiledMapTileLayer layer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);
            u.getTargetLocations().clear();
            if (u.getAttacksPerTurnRemaining() >= 1) {
                Vector2 v1 = u.getPosition();

                for (int i = 0; i < layer.getWidth(); i++) {
                    for (int j = 0; j < layer.getHeight(); j++) {
                        if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(i, j, u) == false) {
                            Vector2 v2 = new Vector2(i, j);
                            if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(u.getCountry(), i, j)) {
                                if (gameState.gameWorld.lineOfSightManager.isTileVisibleToTile((int)v1.x, (int)v1.y, i, j)){
                                    if (u.distances(v1, v2) <= u.getRange()) {
                                        u.getTargetLocations().add(new Vector2(i, j));
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * AI variant that counts a tile as a target if it could be hit from any tile the unit can move
     * to. The visibility test is (country-visible and in sight from the current tile) or visible
     * to the unit. A target is added once per qualifying move tile, so the list can hold
     * duplicates.
     */
    public void collectPossibleTargetsAi(Unit u){
        if (!u.isDead()) {
            TiledMapTileLayer layer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);
            u.getPossibleTargetsAi().clear();
            if (u.getAttacksPerTurnRemaining() >= 1) {
                Vector2 v1 = u.getPosition();

                for (int i = 0; i < layer.getWidth(); i++) {
                    for (int j = 0; j < layer.getHeight(); j++) {
                        if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(i, j, u) == false) {
                            Vector2 v2 = new Vector2(i, j);
                            if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(u.getCountry(), i, j) && gameState.gameWorld.lineOfSightManager.isTileVisibleToTile((int)v1.x, (int)v1.y, i, j) || gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(u, i, j)){
                                for (int k = 0; k < u.getTilesMoveable().size(); k++ ){
                                    if (u.distances(u.getTilesMoveable().get(k), v2) <= u.getRange()) {
                                        u.getPossibleTargetsAi().add(new Vector2(i, j));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the unit moves tiles toward its own edge: NORTH adds to y, SOUTH subtracts from y,
     * EAST adds to x and WEST subtracts from x. For example, a NORTH-edge unit at (5,5) with moves
     * 3 aims for (5,8).
     */
    void retreat(Unit us, int moves, boolean retreat) {
        int x = 0;
        int y = 0;

        switch (us.getEdge()) {
            case Level.NORTH: {
                x = 0;
                y = moves;
                break;
            }
            case Level.SOUTH: {
                x = 0;
                y = -moves;
                break;
            }
            case Level.EAST: {
                x = moves;
                y = 0;
                break;
            }
            case Level.WEST: {
                x = -moves;
                y = 0;
                break;
            }
            default:
                break;
        }

        // The target is built from the unit's current tile plus the edge offset. An edge value
        // outside the four cases leaves the offset at zero.
        int oldX = (int) (us.getPosition().x);
        int oldY = (int) (us.getPosition().y);
        int newX = oldX + x;
        int newY = oldY + y;



        //step further back while the tile is taken by a friendly unit
        boolean escaped = false;
        // Friendly-occupied tiles are skipped one step at a time in the same direction. The loop
        // stops at the first empty tile, enemy-occupied tile or out-of-bounds position. For
        // example, a friendly on (5,8) moves the target to (5,9).
        while (!escaped) {
            if (!gameState.gameWorld.tileHelper.isInBounds(newX, newY)) {
                escaped = true;
            } else if (!gameState.gameWorld.tileHelper.isTileEmpty(newX, newY) && gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(newX,newY,us)){
                // Reached when the tile is occupied but holds no enemy of the unit, i.e. a
                // friendly.
                escaped = false;
                switch (us.getEdge()) {
                    case Level.NORTH: {
                        newY++;
                        break;
                    }
                    case Level.SOUTH: {
                        newY--;
                        break;
                    }
                    case Level.EAST: {
                        newX++;
                        break;
                    }
                    case Level.WEST: {
                        newX--;
                        break;
                    }
                    default:
                        break;
                }
            } else {
                escaped = true;
            }
        }

        // A forced retreat (retreat true) skips both checks, so the destination may be out of
        // bounds or enemy-held. A voluntary move is rejected on impassable terrain (MP 99) or an
        // enemy tile.
        boolean valid = true;
        if (!retreat){
            if (gameState.gameWorld.tileHelper.getMPAtTile(newX, newY, us.getMainType()) == 99) {
                valid = false;
            }
            if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(newX, newY, us)) {
                valid = false;
            }
        }

        if (valid) {
            gameState.gameWorld.movementLogic.retreatUnit(us, newX, newY);
        }


    }

    /**
     * Disorders the unit when casualties exceed three quarters of its morale share of starting hp,
     * or hp falls below a floor set by its type. It breaks and retreats by its starting MP when
     * casualties exceed the full morale share, or hp is under the same floor. Returns true only
     * when it broke and retreated.
     */
    public boolean moraleTest(Unit unit){
        boolean retreat = true;

        float startHp = unit.getStartHp();
        //calculate morale failure
        float casualties = unit.getCasulties();
        float multiplier = 1f;

        // The multiplier raises both casualty thresholds. For example, startHp 600 and morale 0.5
        // disorder above 225 and break above 300 casualties, or above 315 and 420 with a
        // multiplier of 1.4.
        if (unit.getRecoverTimes() > 0){
            multiplier = MORALE_MULTIPLIER_IF_RECOVERED;
        }

        // On easy difficulty, the player's units get +0.15 to the multiplier and the player's
        // enemies get -0.15, which stacks with the recovered bonus.
        if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
            if (Settings.playerCurrentCountry == unit.getCountry()) {
                multiplier = multiplier + 0.15f;
            } else if (unit.isEnemy(Settings.playerCurrentCountry)) {
                multiplier = multiplier - 0.15f;
            }
        }

        //check if new disorder and retreat
        final int ALWAYS_DISORDER_AND_RETREAT_IF_INFANTRY_OR_CAVALRY_AND_LESS_THAN = 180;
        // The hp floor is 180 for infantry and cavalry and 35 for every other type. Below the
        // floor a unit is disordered and, unless it is a ship, broken regardless of casualties.
        final int ALWAYS_DISORDER_AND_RETREAT_IF_ART_AND_LESS_THAN = 35;
        int ALWAYS_DISORDER_AND_RETREAT_IF_TYPE_AND_LESS_THAN;
        if (unit.getMainType() == Unit.MAIN_TYPE_INFANTRY || unit.getMainType() == Unit.MAIN_TYPE_CAVALRY){
            ALWAYS_DISORDER_AND_RETREAT_IF_TYPE_AND_LESS_THAN = ALWAYS_DISORDER_AND_RETREAT_IF_INFANTRY_OR_CAVALRY_AND_LESS_THAN;
        }else{
            ALWAYS_DISORDER_AND_RETREAT_IF_TYPE_AND_LESS_THAN = ALWAYS_DISORDER_AND_RETREAT_IF_ART_AND_LESS_THAN;
        }
        // With non-negative morale and multiplier, any unit that meets the break condition also
        // meets this one, so a broken unit is always disordered too.
        if (((casualties > startHp * (unit.getMorale() * 0.75f) * multiplier)||(unit.getHp() < ALWAYS_DISORDER_AND_RETREAT_IF_TYPE_AND_LESS_THAN))) {
            unit.setDisordered(true);
        }
        //check if broke and retreat
        if ((casualties > startHp*unit.getMorale()*multiplier)||(unit.getHp() < ALWAYS_DISORDER_AND_RETREAT_IF_TYPE_AND_LESS_THAN)){
            // Warships and troopships can be disordered but never break or retreat here, so the
            // method returns false for them.
            if (unit.getMainType() != Unit.MAIN_TYPE_WARSHIP && unit.getMainType() != Unit.MAIN_TYPE_TROOPSHIP){
                retreat = true;
                retreat(unit, unit.getStartMp(), true);
                unit.setBroke(true);
            }else{
                retreat = false;
            }
        }else{
            retreat = false;
        }
        return retreat;
    }

    /**
     * Switches to attack mode when the window opens. When it closes, it returns to the
     * selected-terrain or idle mode depending on whether a tile is selected. The flag is recorded
     * for isShowAttackWindow.
     */
    private void setForcastVisible(boolean b) {
        if (b){
            gameState.changeMode(GameState.MODE_GAME_ATTACK);
        }else{

            if (gameState.gameWorld.unitSelectionLogic.isTileSelected()){
                gameState.changeMode(GameState.MODE_GAME_SELECTED_TERRAIN);
            }else{
                gameState.changeMode(GameState.MODE_GAME_NONE);
            }
        }
        showAttackWindow = b;
    }

    public boolean isShowAttackWindow() {
        return showAttackWindow;
    }

}
