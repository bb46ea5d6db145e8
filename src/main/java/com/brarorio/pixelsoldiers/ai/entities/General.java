/*
 * Runs one AI side, identified by its country number, once per update call. It makes sure the grid
 * helper has built its grid and gives every living unit of that country a colonel. It then strips
 * broken or dead units from brigades, drops empty brigades and groups any remaining eligible units
 * into new brigades. After that it either forces an attack behaviour or runs the deciding
 * behaviour, which may switch the current behaviour through changeState or setBehaviorCode.
 * Finally the current behaviour runs, but only while the country still has a living unit.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.ai.GridOHelper;
import com.brarorio.pixelsoldiers.ai.behavior.GeneralAttack;
import com.brarorio.pixelsoldiers.ai.behavior.GeneralDecideBehavior;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class General extends BaseAiEntity {
    /**
     * Set to BEHAVIOR_CODE_DECIDE by the constructor; behaviours read and write it through the
     * getter and setter.
     */
    int behaviorCode = 0;
    public GridOHelper gridHelper;
    /**
     * Number given to the most recently built brigade; it starts at -1 so the first brigade built
     * by buildBrigades gets 0.
     */
    int lastBrigadeNumAdded = -1;

    // The logic for ALL AI brains are here
    BehaviorGeneral decideBehavior = new GeneralDecideBehavior();

    /**
     * While true, update skips the deciding behaviour and keeps the current behaviour a
     * GeneralAttack.
     */
    boolean behaviourForcedAttack = false;

    ArrayList<Brigadier> brigadiers = new ArrayList<>();
    ArrayList<Unit> victoryDefencePool;

    public static final int BEHAVIOR_CODE_AI_HOLD = 0;
    public static final int BEHAVIOR_CODE_ATTACK = 1;
    public static final int BEHAVIOR_CODE_DEFEND = 2;
    public static final int BEHAVIOR_CODE_DECIDE = 3;
    int country;
    /**
     * Behaviour run at the end of each update; it starts as the deciding behaviour and is replaced
     * only through changeState.
     */
    BehaviorGeneral curStateAi;

    public General(GameState gameState, int country) {
        super(gameState);
        this.country = country;
        curStateAi = decideBehavior;
        setBehaviorCode(General.BEHAVIOR_CODE_DECIDE);
        gridHelper = new GridOHelper(gameState, this);
    }

    public void update(){
        if(!gridHelper.isGridBuilt()) {
            gridHelper.buildGrid();
        }

        // Colonels must exist before brigades are built, because isUnitBrigadable calls getColonel
        // on each living unit of this country.
        buildColonels(gameState);

        if (SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE) {
            buildBrigadesFromSaveFile(gameState);
        }

        // Pruning runs before the empty-brigade check, so a brigade whose units all broke or died
        // ends with an empty list and is removed in the same update.
        removeBrokenAndDeadUnitsFromBrigades(gameState);
        destroyEmptyBrigades(gameState);
        buildBrigades(gameState);

        if(behaviourForcedAttack){
            // The instanceof check stops an attack behaviour that is already running from being
            // exited and re-entered on every update.
            if (!(getState() instanceof GeneralAttack)){
                changeState(new GeneralAttack());
            }
        }else {
            //State specific update done first
            //All the decision making is here - it's uses the setBehaviorCode to put it in a different state thus changing the behavior
            decideBehavior.execute(this);
        }

        //Don't execute behavior if no AI units
        int numAiUnits = 0;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == getCountry() && !unit.isDead()) {
                numAiUnits += 1;
            }
        }



        //State specific updates
        if (numAiUnits > 0) {
            curStateAi.execute(this);
        }
    }

    /**
     * Calls exit on the old behaviour before the swap and enter on the new one after it, so each
     * behaviour sees a matching enter and exit.
     */
    public void changeState(BehaviorGeneral newState) {
        curStateAi.exit(this);
        curStateAi = newState;
        curStateAi.enter(this);
    }

    public void setBehaviorForcedAttack(Boolean force){
        behaviourForcedAttack = force;
    }

    public int getBehaviorCode(){
        return behaviorCode;
    }

    public void setBehaviorCode(int code){
        behaviorCode = code;
    }

    public int getCountry(){
        return country;
    }

    public BehaviorGeneral getState(){
        return curStateAi;
    }

    public void buildColonels(GameState gameState) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == getCountry() && !unit.isDead() && unit.getColonel() == null) {
                unit.setColonel(gameState);
            }
        }
    }

    public void destroyEmptyBrigades(GameState gameState){
        // The index only advances when nothing was removed, so removing a brigade does not skip
        // the one that shifts into its slot.
        for (int b = 0; b < brigadiers.size();){
            Brigadier brigadier = brigadiers.get(b);
            int numNotDeadUnits = 0;
            for (int u = 0; u < brigadier.units.size(); u++){
                if (!brigadier.units.get(u).isDead()){
                    numNotDeadUnits += 1;
                }
            }
            if (numNotDeadUnits < 1){
                GameJP.Log("no units left: brigadier removed");
                brigadiers.remove(b);
            }else{
                b++;
            }
        }
    }

    public void removeBrokenAndDeadUnitsFromBrigades(GameState gameState){
        for (int b = 0; b < brigadiers.size(); b++) {
            Brigadier brigadier = brigadiers.get(b);
            // Same pattern: u stays put after a removal, so units [broken, ok, dead] end as [ok]
            // after three checks.
            for (int u = 0; u <  brigadier.units.size(); ) {
                if (brigadier.units.get(u).isBroke() || brigadier.units.get(u).isDead()) {
                    brigadier.units.remove(u);
                }else{
                    u += 1;
                }
            }
        }
    }

    public void buildBrigadesFromSaveFile(GameState gameState){
        // Creates 100 brigadiers on each call, passing indexes 0 to 99 to buildBrigadeFromSave.
        for (int i = 0; i < 100; i++) {
            Brigadier brigadier = new Brigadier(gameState, this);
            brigadier.buildBrigadeFromSave(gameState, i);
            brigadiers.add(brigadier);
        }
    }

    public void buildBrigades(GameState gameState){
        int i = lastBrigadeNumAdded + 1;
        // Ends only once buildBrigade has attached units so that none counts as unattached; each
        // new brigade takes the next number after lastBrigadeNumAdded.
        while (numUnitsUnattached() > 0) {
            Brigadier brigadier = new Brigadier(gameState, this);
            brigadier.buildBrigade(gameState, i);
            brigadiers.add(brigadier);
            lastBrigadeNumAdded = i;
            i += 1;
        }
    }

    // Artillery, war ships and troop ships are never put into brigades
    public boolean isUnitBrigadable(Unit unit){
        // The short-circuit order matters: dead units and units of other countries return false
        // before getColonel is called. Units holding an AI position are also excluded.
        return unit.getAiHoldLocation() == null && unit.getCountry() == getCountry() && !unit.isDead()
                && !unit.getColonel().isAttachedToBrigade() && unit.getMainType() != Unit.MAIN_TYPE_ARTILLERY && unit.getMainType() != Unit.MAIN_TYPE_TROOPSHIP
                && unit.getMainType() != Unit.MAIN_TYPE_WARSHIP;
    }

    public ArrayList<Brigadier> getBrigadiers(){
        return brigadiers;
    }

    int numUnitsUnattached(){
        int unitsUnattached = 0;
        // Counts the units that pass isUnitBrigadable, which already requires that the colonel is
        // not attached to a brigade.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (isUnitBrigadable(unit) && !unit.getColonel().isAttachedToBrigade()) {
                unitsUnattached += 1;
            }
        }
        return unitsUnattached;
    }
}
