/*
 * Holds one battle unit's board position, render positions, strength, status flags and per-turn
 * allowances, plus the tile lists that movement and AI code fill in and read back. The constructor
 * with a name runs setup, which takes the next shared id, builds every list and position vector,
 * loads stats through UnitSpriteStats and then derives weapon, range and display name. During
 * play, addCasulties, addMissing and addSurrendered move hit points into separate loss counters
 * and can mark the unit dead. reset and the recover methods restore or zero movement points and
 * attacks each turn. The FromSaveFile setters write fields directly when a saved game is restored.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.logic.Bresenham;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Unit {

    UnitSpriteStats unitSprite;

    public Colonel colonel;
    AiHoldLocation aiHoldLocation;

    int id, country, hp, mp, startHp, startMp, edge, facing;
    int type;
    /**
     * brigadeNumber and brigadeAxis start at -1 until a brigade is assigned through their setters.
     */
    int casulties, missing, surrendered, recoverStartTurn, recoverTimes, brigadeNumber = -1, brigadeAxis = -1;
    boolean dead, broke, justBroke, recovering, disordered, reinforcements;
    public boolean isFireing = false;
    public int timeFireing = 0;
    /**
     * Holds the hit points removed by the most recent addCasulties call, and stays -1 until the
     * first one.
     */
    public int recentCas = -1;
    public int timeCas = 0;
    int turnAvailable = 1;
    private float morale, accuracy, closeCombat;
    /**
     * These lists are created once in setup and handed out live by their getters, so callers fill
     * and clear the same instances; reset and the recover methods empty the three movement lists.
     */
    ArrayList<Vector2> tilesMoveable;
    ArrayList<Vector2> tilesPotentiallyMoveable; //Tiles the unit can move through but not stop
    ArrayList <Vector2> moveTilesToAttackEnemy; //List that holds path do attack enemy, but unit may move a different path and end up on one of these tiles
    ArrayList<Vector2> targetLocations;
    ArrayList<Vector2> possibleTargetAiLocations;
    Vector2 position; //actual location on logic board  
    Vector2 renderPosition; //Location for rendering
    Vector2 interpolatedRenderPos;
    Vector2 lastPosition;
    Vector2 renderLastPosition;
    public boolean aiAttackTodo;
    public boolean aiAttackRendering;
    public boolean aiMoveTodo;
    public boolean aiWaitingSecondMoveLoopTodo;
    Vector2 aiDestination;
    ArrayList<Vector2> aiPathToDestination;
    ArrayList<Vector2> renderPathToDestination;
    public boolean moveRendering;
    int weapon;
    String weaponString;
    
    /**
     * One entry per distance step, so its length becomes the unit's range in setup.
     */
    float weaponEffectiveness [];
    
    String name, displayName;
    int numAttacksPerTurn;
    int attacksPerTurnRemaining;
    public boolean aiAddedToAiTurnSequenceList;
    public boolean aiAssignedToDefendAPosition;
    public boolean aiAssignedToVictoryLocationProtection;
    public boolean spottedByPlayer = false;
    public boolean justFoundEnemy = false;
    
    Bresenham.TileVisi lineOfSight;
    public int currPointOnPathToDest = 0;
    
    int visibleRange = 100;
    
    //TYPES
    public static final int MAIN_TYPE_INFANTRY = 0;
    public static final int MAIN_TYPE_CAVALRY = 1;
    public static final int MAIN_TYPE_ARTILLERY = 2;
    public static final int MAIN_TYPE_WARSHIP = 3;
    public static final int MAIN_TYPE_TROOPSHIP = 4;
    
    public static final int FACING_DOWN = 0;
    public static final int FACING_RIGHT = 1;
    public static final int FACING_LEFT = 2;
    public static final int FACING_UP = 3;
    
    boolean skirmishing = false;
    
    int range; 
    /**
     * Shared by all units: setup gives each new unit the current value as its id and then advances
     * it; setIdFromSaveFile overrides an id without touching this counter.
     */
    static int nextId;
    
    boolean moveFinalized = true;
    boolean renderingAttack = false;

    
    
    Unit(int country, int type, int unitX, int unitY) {
        
    }
    
    Unit(int country, String unitName, int type, int unitX, int unitY) {
        name = unitName;
        displayName = unitName;
        setup(country, type, unitX, unitY);
    }
    
    public Sprite getSprite(float stateTime) {
        return unitSprite.getSprite(this, stateTime);
    }
    
    public Sprite getinfantryWeaponSprite() {
        return unitSprite.getinfantryWeaponSprite(this);
    }
    
    public Sprite getSpriteArtillery() {
        return unitSprite.getSpriteArtillery(this);
    }
    
    public Sprite getSpriteShip(float stateTime) {
        return unitSprite.getSpriteShip(this, stateTime);
    }
    
    /**
     * Maps current hp to how many soldier figures to draw; the artillery branch depends on what
     * getMainType returns, and that method returns -1 in this class.
     */
    public int getNumSpritesToDisplay() {
        int numSprites = 1;
        
        if (hp == 0) {
            numSprites = 0;
        } else if (getMainType() == MAIN_TYPE_ARTILLERY) {
            
            // Artillery uses steps of 25 hp: for example hp 60 falls below 75 but not below 50, so
            // 3 figures.
            if (getHp() < 25) {
                numSprites = 1;
            } else if (getHp() < 50) {
                numSprites = 2;
            } else if (getHp() < 75) {
                numSprites = 3;
            } else {
                numSprites = 4;
            }
            
        } else {
            // Other units use steps of 100 hp capped at 6 figures: hp 250 gives 3, and anything
            // above 600 still gives 6.
            if (hp <= 100) {
                numSprites = 1;
            } else if (hp <= 200) {
                numSprites = 2;
            } else if (hp <= 300) {
                numSprites = 3;
            } else if (hp <= 400) {
                numSprites = 4;
            } else if (hp <= 500) {
                numSprites = 5;
            } else if (hp <= 600) {
                numSprites = 6;
            } else {
                numSprites = 6;
            }
        }
               
        return numSprites;
    }
    
    /**
     * Order matters here: the lists must exist before reset clears them, and setUnitStats runs
     * before reset so that reset copies whatever startMp it loaded into mp.
     */
    private void setup(int country, int type, int unitX, int unitY) {
        this.id = nextId;
        nextId++;
        
        tilesMoveable = new ArrayList<>();
        tilesPotentiallyMoveable = new ArrayList<>();
        targetLocations = new ArrayList<>();
        possibleTargetAiLocations = new ArrayList<>();
        renderPathToDestination = new ArrayList<>();
        aiPathToDestination = new ArrayList<>();
        moveTilesToAttackEnemy = new ArrayList<>();
        unitSprite = new UnitSpriteStats();
        
        numAttacksPerTurn = 1;
        recoverTimes = 0;

        this.country = country;
        this.type = type;
        position = new Vector2(unitX, unitY);
        renderPosition = new Vector2(unitX, unitY);
        interpolatedRenderPos = new Vector2(unitX, unitY);
        renderLastPosition = new Vector2(unitX, unitY);
        lastPosition = new Vector2(unitX, unitY);
        aiDestination = new Vector2(unitX, unitY);
        edge = -1;
        
        dead = false;
        broke = false;
        justBroke = false;
        recovering = false;
        disordered = false;
        reinforcements = false;
        
        unitSprite.setUnitStats(this);
        reset();
        UnitSpriteStats unitSprites = new UnitSpriteStats();
        //Different unit type, set weapon...
        weapon = unitSprites.getWeaponFromType(type);
        if (getMainType() == MAIN_TYPE_WARSHIP) {
            weaponString = "Naval Gun";
        } else {
            weaponString = unitSprites.getWeaponStringFromWeapon(weapon);
        }
        weaponEffectiveness = unitSprites.getWeaponEffectivenessFromWeapon(weapon);
        // A weapon with, say, four effectiveness entries gives the unit a range of 4.
        range = weaponEffectiveness.length;
        // Appends " (weapon)" to the display name; since this runs once per setup, calling it
        // again elsewhere would append a second suffix.
        appendWeaponToDisplayedUnitName(weaponString);
        
    }

    /**
     * Sets all five position vectors to the same tile, so after loading there is no pending move
     * or render interpolation between last and current positions.
     */
    public void setPositionFromSaveFile(int unitX, int unitY) {
        lastPosition.x = unitX;
        lastPosition.y = unitY;
        position.x = unitX;
        position.y = unitY;
        renderPosition.x = unitX;
        renderPosition.y = unitY;
        interpolatedRenderPos.x = unitX;
        interpolatedRenderPos.y = unitY;
        renderLastPosition.x = unitX;
        renderLastPosition.y = unitY;
    }
    
    /**
     * For a reinforcement unit that was saved alive, setAsReinforcements(false, ...) clears both
     * the dead and reinforcements flags while keeping the stored arrival turn; a saved dead unit
     * keeps both flags.
     */
    public void setDeadFromSaveFile(boolean dead) {
        this.dead = dead;
       
        if (this.isReinforcements()) {
            if (!dead) {
                //if not dead, put back on on turnAvailable
                this.setAsReinforcements(false, this.turnAvailable);
            }
        //Leave dead as true
        }
    }
    
    public void setRecoveringFromSaveFile(boolean recovering, int recoverStartTurn, int recoverTimes) {
        this.recovering = recovering;
        this.recoverStartTurn = recoverStartTurn;
        this.recoverTimes = recoverTimes;
    }
    
    public void setBrokeFromSaveFile(boolean broke) {
        this.broke = broke;
    }
    
    public void setDisorderedFromSaveFile(boolean disordered) {
        this.disordered = disordered;
    }
    
    public void setReinforcementsFromSaveFile(boolean reinforcements) {
        this.reinforcements = reinforcements;
    }
    
    public void setTurnAvailableFromSaveFile(int turn) {
        turnAvailable = turn;
    }
    
    public void setEdgeFromSaveFile(int edge) {
        this.edge = edge;
    }
    
    public void setHpFromSaveFile(int hp) {
        this.hp = hp;
    }
    
    /**
     * Replaces the id taken from nextId in setup without changing the counter.
     */
    public void setIdFromSaveFile(int id) {
        this.id = id;
    }
    
    public void setCasultiesFromSaveFile(int casulties) {
        this.casulties = casulties;
    }
    
    public void setMissingFromSaveFile(int missing) {
        this.missing = missing;
    }
    
    public void setSurrenderedFromSaveFile(int surrendered) {
        this.surrendered = surrendered;
    }
    
    public void setFacingFromSaveFile(int facing) {
        this.facing = facing;
    }
    
    public void setAiHoldLocationFromSaveFile(AiHoldLocation aiHoldLocation) {
        this.aiHoldLocation = aiHoldLocation;
    }
 
    /**
     * Start-of-turn refresh: restores attacks and movement points to their full values, empties
     * the movement tile lists and ends the justBroke state that setBroke raised.
     */
    public void reset() {
        attacksPerTurnRemaining = numAttacksPerTurn;
        tilesMoveable.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = startMp;
        justBroke = false;
    }
    
    /**
     * Starts recovery by recording the turn and zeroing this turn's attacks and movement points;
     * recoverContinue repeats the zeroing on later turns without touching the start turn.
     */
    public void recoverStart(int currentTurn) {
        recoverStartTurn = currentTurn;
        attacksPerTurnRemaining = 0;
        tilesMoveable.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = 0;
        justBroke = false;
        recovering = true;
    }
    
    /**
     * Returns recovered men from the casualty count to hp, so hp plus casulties stays the same;
     * recoverTimes counts completed recoveries.
     */
    public void recoverFinished(int recovered) {
        recoverTimes++;
        justBroke = false;
        recovering = false;
        setDisordered(false);
        hp += recovered;
        casulties -= recovered;
    }
    
    public void recoverContinue() {
        recovering = true;
        attacksPerTurnRemaining = 0;
        tilesMoveable.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = 0;
    }
    
    public float distanceFromUnit(Vector2 tileToCheckFrom) {
        //using manhattan distances
        return Math.abs(position.x - tileToCheckFrom.x) + Math.abs(position.y -  tileToCheckFrom.y);
    }
    
    public float distances(Vector2 tileOne, Vector2 tileTwo) {
        //using manhattan distances
        return Math.abs(tileTwo.x - tileOne.x) + Math.abs(tileTwo.y -  tileOne.y);
    }
    
    /**
     * With the Manhattan measure, tiles (2,3) and (5,1) are 3 + 2 = 5 apart.
     */
    public int distances(int tileOneX, int tileOneY, int tileTwoX, int tileTwoY) {
        //using manhattan distances
        return Math.abs(tileTwoX - tileOneX) + Math.abs(tileTwoY -  tileOneY);
    }
    
    public float distances(float tileOneX, float tileOneY, float tileTwoX, float tileTwoY) {
        //using manhattan distances
        return Math.abs(tileTwoX - tileOneX) + Math.abs(tileTwoY -  tileOneY);
    }
    
    public boolean isEnemy(Unit attackerOrDefender) {
        return isEnemy(attackerOrDefender.getCountry());
    }
    
    public boolean isEnemy(int countryToCompare) {
        return GameJP.COUNTRY.isEnemy(this.country, countryToCompare);
    }
    
    /**
     * Caps the loss at the remaining hp, adds corpse markers to casualtyTiles for each whole block
     * of casualties newly crossed, then moves the hp into casulties and marks the unit dead at
     * zero.
     */
    public void addCasulties(int hpReduction, ArrayList<CasualtyTile> casualtyTiles, float tileWidth, Random rng) {
        
        //Render corpses based on hit points of unit.
        
        getNumSpritesToDisplay();
        
        //If current hp minus hp reduction is <= 0, then unit is dead
        if (hp - hpReduction <= 0) {
            // Clamps the loss, so hp 30 hit for 100 loses only 30, and casualties never count more
            // men than the unit had.
            hpReduction = hp;
        }
        
      //How many sprites should be in one tile? 
        int spritesPerTile;
        // Ships add no corpse markers, although their hp still moves into casulties below.
        if(this.getMainType() == MAIN_TYPE_WARSHIP || this.getMainType() == MAIN_TYPE_TROOPSHIP) {
            spritesPerTile = 0;
        } else {
            
            double hpPerSpritePerTile;
            
            if (getMainType() == MAIN_TYPE_ARTILLERY) {
                hpPerSpritePerTile = 25.0;
            } else {
                hpPerSpritePerTile = 50.0;
            }

            // Worked example for infantry with 50 hp per marker: casulties 70 and a loss of 60
            // give 1.4 current and 1.2 new, so 2.6 minus floor(1.4) leaves 1.6 and one marker is
            // added; the total then reaches 130 casualties and 2 markers, which matches
            // floor(2.6).
            double numCurrentTiles = this.casulties / hpPerSpritePerTile;
            double newTiles = hpReduction / hpPerSpritePerTile;
            
            // Carry over the fractional part of the casualties already drawn
            double tilesToBuild = (newTiles + numCurrentTiles) - Math.floor(numCurrentTiles);
            // The name says per tile, but the value is the number of corpse markers added by this
            // call.
            spritesPerTile = (int) Math.floor(tilesToBuild);
        }
     
        
        for (int i = 0; i < spritesPerTile; i++) {         
            
            //Build casultyTile
            int spriteIndex = rng.nextInt(6); //Randomise body sprite
            Sprite deadSoldier = unitSprite.getDeadSprite(spriteIndex, this);
            int xMaxWithinTile = (int) (tileWidth - deadSoldier.getWidth());
            // nextInt needs a positive bound, so the tile must be wider than the dead sprite or
            // this throws IllegalArgumentException.
            int xWithinTile = rng.nextInt(xMaxWithinTile);
            
            int yWithinTile = 0;
            
            // Every marker from one call shares the unit's current position, and the Vector2
            // offset places it at a random x along the bottom row of that tile.
            CasualtyTile casualtyTile = new CasualtyTile (position, new Vector2 (xWithinTile, yWithinTile),
                this.getId(), spriteIndex);
                    
            casualtyTiles.add(casualtyTile);
        }
        
        //DONE DRAWING TILES
        
        hp -= hpReduction;
        casulties += hpReduction;
        recentCas = hpReduction;
        
        if (hp <= 0) {
            this.setDead(true);
        }
    }
    
    /**
     * Works like addCasulties without corpse markers: the loss is clamped to the remaining hp, and
     * a loss that empties the unit kills it and takes it off the board at (-1,-1).
     */
    public void addMissing(int hpReduction) {
        if (hp - hpReduction <= 0) {
            hpReduction = hp;
            this.setDead(true);
            
            this.setPosition(-1, -1);
        }
        
        hp -= hpReduction;
        missing += hpReduction;
    }
    
    public void addSurrendered(int hpReduction) {
        if (hp - hpReduction <= 0) {
            hpReduction = hp;
            this.setDead(true);
            
            this.setPosition(-1, -1);
        }
        
        hp -= hpReduction;
        surrendered += hpReduction;
    }
    
    
    public boolean undoMove() {
        return true;
    }
    
    /**
     * One flag drives both fields: passing true marks the unit both dead and a reinforcement,
     * passing false clears both, and the turn is stored either way.
     */
    public void setAsReinforcements(boolean arrivedBattlefield, int turn) {
        this.dead = arrivedBattlefield;
        this.reinforcements = arrivedBattlefield;
        turnAvailable = turn;
    }
    
    public boolean isReinforcements() {
        return reinforcements;
    }
    
    public int getTurnAvailable() {
        return turnAvailable;
    }

    public Vector2 getPosition() {
        return position;
    }
    
    public void setPosition(Vector2 endPos) {
        // Float coordinates are cast to int, so they are truncated toward zero.
        this.setPosition((int) endPos.x, (int) endPos.y);
    }
    
    /**
     * Copies the old position into lastPosition before moving, so callers can compare or roll back
     * one step; only the logic position changes, not the render vectors.
     */
    public void setPosition(int posX, int posY) {
        lastPosition.x = position.x;
        lastPosition.y = position.y;
        
        position.x = posX;
        position.y = posY;
    }
    
    public Vector2 getLastPosition() {
        return lastPosition;
    }
    
    public Vector2 getRenderPosition() {
        return renderPosition;
    }
    
    public void setRenderPosition(float x, float y) {
        renderPosition.x = x;
        renderPosition.y = y;
    }
    
    public void setRenderPosition(Vector2 pos) {
        setRenderPosition(pos.x, pos.y);
    }
    
    public Vector2 getLastRenderPosition() {
        return renderLastPosition;
    }
    
    public Vector2 getInterpolatedRenderPos() {
        return interpolatedRenderPos;
    }
    
    public void setInterpolatedRenderPos(float x, float y) {
        interpolatedRenderPos.x = x;
        interpolatedRenderPos.y = y;
    }
    
    public void setAiDestination(int x, int y) {
        aiDestination.x = x;
        aiDestination.y = y;
    }
    
    public Vector2 getAiDestination() {
        return aiDestination;
    }

    public int getType() {
        return type;
    }

    public int getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }
    
    public int getHp() {
        return hp;
    }

    public float getMorale() {
        return morale;
    }
    
    public float getCloseCombat() {
        return closeCombat;
    }
    
    public float getAccuracy() {
        return accuracy;
    }

    public int getCasulties() {
        return casulties;
    }
    
    public int getMissing() {
        return missing;
    }
    
    public int getSurrendered() {
        return surrendered;
    }
    
    
    public int getMp() {
        return mp;
    }

    public int getStartMp() {
        return startMp;
    }
    
    public void setMp(int mp) {
        this.mp = mp;
    }
    
    public int getRange() {
        return range;
    }

    public AiHoldLocation getAiHoldLocation() {
        return aiHoldLocation;
    }
    
    public void setAiHoldLocation(AiHoldLocation aiHoldLocation) {
        this.aiHoldLocation = aiHoldLocation;
    }
    
    public int getAttacksPerTurnRemaining() {
        return attacksPerTurnRemaining;
    }
    
    public void setAttacksPerTurnRemaining(int attacksPerTurnRemaining) {
        this.attacksPerTurnRemaining = attacksPerTurnRemaining;
    }

    public ArrayList<Vector2> getTilesMoveable() {
        return tilesMoveable;
    }
    
    public ArrayList<Vector2> getTilesPotentiallyMoveable() {
        return tilesPotentiallyMoveable;
    }
    
    public ArrayList<Vector2> getMoveTilesToAttackEnemy() {
        return moveTilesToAttackEnemy;
    }
    
    public ArrayList<Vector2> getTargetLocations() {
        return targetLocations;
    }
    
    public ArrayList<Vector2> getPossibleTargetsAi() {
        return possibleTargetAiLocations;
    }

    public boolean isDead() {
        return dead;
    }
    
    /**
     * Every call moves the unit to (-1,-1) whatever the flag, saving the previous tile in
     * lastPosition through setPosition.
     */
    public void setDead(boolean dead) {
        this.dead = dead;
        if (dead) {
            moveRendering = false; //don't render move if dead
        }
        this.setPosition(-1, -1);
    }
    
    public void setDisordered(boolean disordered) {
        this.disordered = disordered;
    }
    
    public boolean isDisordered() {
        return disordered;
    }
    
    public void setAsSkirmisher() {
        skirmishing = true;
    }
    
    public boolean isSkirmishing() {
        return skirmishing;
    }
    
    public boolean isJustBroke() {
        return justBroke;
    }

    public boolean isBroke() {
        return broke;
    }
    
    /**
     * justBroke follows broke, and reset or either recovery method that clears it ends that state;
     * breaking also cancels recovery and leaves the unit disordered.
     */
    public void setBroke(boolean broke) {
        this.broke= broke;
        justBroke = broke;
        
        if (broke) {
            //fleeing
            recovering = false;
            disordered = true;
        }
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String unitName) {
        name = unitName;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String name) {
        displayName = name;
    }
    
    public int getFacing() {
        return facing;
    }
    
    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * Returns -1 in this class, which matches none of the MAIN_TYPE constants, so every
     * type-specific branch in this class depends on the value returned here.
     */
    public int getMainType() {
        return -1;
    }
    
    public ArrayList<Vector2> getRenderPathToDestination() {
        return renderPathToDestination;
    }
    
    public ArrayList<Vector2> getAiPathToDestination() {
        return aiPathToDestination;
    }
    
    public int getWeapon() {
        return weapon;
    }
    
    public String getWeaponString() {
        return weaponString;
    }
    
    public float[] getWeaponEffectiveness() {
        return weaponEffectiveness;
    }
    
    public Colonel getColonel() {
        return colonel;
    }
    
    public void setColonel(GameState state) {
        this.colonel = new Colonel(state, this);
    }

    public boolean isMoveFinalized() {
        return moveFinalized;
    }
    
    public void setMoveFinalized(boolean moveFinalized) {
       this.moveFinalized = moveFinalized;
    }

    public boolean isRecovering() {
        return recovering;
    }
    
    public int getRecoverStartTurn() {
        return recoverStartTurn;
    }
    
    public int getRecoverTimes() {
        return recoverTimes;
    }
    
    public int getVisibleRange() {
        return visibleRange;
    }
    
    public void setLineOfSight(Bresenham.TileVisi los) {
        this.lineOfSight = los;
    }
    
    /**
     * Checks only the stored TileVisi, and state is not used; setLineOfSight must have been called
     * first, because lineOfSight starts out null.
     */
    public boolean isTileVisibleToUnit(GameState state, int x, int y) {
        return lineOfSight.isOnVisibleList(x, y);              
    }
    
    public int getBrigadeNum() {
        return brigadeNumber;
    }
    
    public void setBrigadeNum(int n) {
        this.brigadeNumber = n;
    }
    
    public int getBrigadeAxis() {
        return brigadeAxis;
    }
    
    public void setBrigadeAxis(int axis) {
        this.brigadeAxis = axis;
    }

    public void setAccuracy(float unitAccuracy) {
        accuracy = unitAccuracy;
    }

    public void setCloseCombat(float unitCloseCombat) {
        closeCombat = unitCloseCombat;
    }
    
    public void setMorale(float unitMorale) {
        morale = unitMorale;
    }
    
    /**
     * Reads the shared counter without advancing it, so it gives the id the next setup call will
     * assign.
     */
    public static int getIdOfNextUnitToCreate() {
        return nextId;
    }
    
    /**
     * Labels the hp figure "Men" for every main type except the two ship types, which get
     * "Strength".
     */
    public String getHPString() {
        
        if (this.getMainType() != Unit.MAIN_TYPE_WARSHIP && this.getMainType() != Unit.MAIN_TYPE_TROOPSHIP) {
            return "Men";
        }
        
        return "Strength";
    }
    
    public boolean changeToLandUnit(GameState state, List<Unit> unitList) {
        return false;
    }
    
    public int getStartHp() {
        return startHp;
    }
    
    public void playMoveSound() {
    }
    
    public String getNameAfterDisembarkTroopShip() {
        return "";
    }
    
    public int getTypeAfterDisembarkTroopShip() {
        return 0;
    }
    
    void appendWeaponToDisplayedUnitName(String weaponString) {
        this.setDisplayName(this.getDisplayName() + " (" + weaponString + ")");
    }
    
    public void setEdge(int edge) {
        this.edge = edge;
    }
    
    public int getEdge() {
        return this.edge;
    }
}
