/*
 * Sets up and runs one battle: setup() loads the tiled map and level named by the skirmish or
 * campaign settings, builds the logic and AI helpers that all share the same GameState, optionally
 * restores a mid-level save and picks the starting game mode. update() is then called repeatedly
 * and reads the fields setup() created, so setup() has to run first. Each update handles
 * reinforcement notices, drives the AI on non-player turns, steps unit sprites along their paths,
 * settles units that have just broken, turns landed troopships into ground units and sets the turn
 * buttons from how many units can still move.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.TutorialMessages;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.AiAttackUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiDefenceGeneralLogic;
import com.brarorio.pixelsoldiers.ai.AiDefenceUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiLogic;
import com.brarorio.pixelsoldiers.ai.AiMoveUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiWaypointUnitLogic;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.LineOfSightManager;
import com.brarorio.pixelsoldiers.logic.MovementLogic;
import com.brarorio.pixelsoldiers.logic.RecoveryLogic;
import com.brarorio.pixelsoldiers.logic.Reinforcements;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.TurnManager;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.Random;

public class GameWorld {
	public ArrayList<CasualtyTile> casualtryTiles;
	
	public Reinforcements reinforcements;
	TurnManager turnManager;
	public Level level;
	public TiledMap map;
	public OrthogonalTiledMapRenderer tileRenderer;
	public UnitSelectionLogic unitSelectionLogic;
	public RecoveryLogic unitRecoverLogic;
	public MovementLogic movementLogic;
	public LineOfSightManager lineOfSightManager;
	public AttackLogic attackLogic;
	public AiLogic aiLogic;
	public AiDefenceGeneralLogic aiGeneralDefenceLogic;
	public AiDefenceUnitLogic aiUnitDefenceLogic;
	public AiWaypointUnitLogic aiWaypointUnitLogic;
	public AiMoveUnitLogic aiMoveLogic;
	public AiAttackUnitLogic aiFireLogic;
	public UnitSpriteStats unitSpriteStats;
	public TileHelper tileHelper;
	public Colour colour;
	public Random random;
	public TutorialMessages tutorialMessages;
	
	/**
	 * Turn-summary counters start at zero and are neither changed nor read in this class.
	 */
	public int playerTurnSummaryUnitsLost = 0;
	public int playerTurnSummaryUnitsCasualties = 0;
	public int playerTurnSummaryReinforcements = 0;

	/**
	 * Distance in tiles that a sprite moves per axis on each update() call, so crossing one tile
	 * takes five calls.
	 */
	public static final float UNIT_RENDER_MOVE_SPEED = 0.2f;
	GameState gameState;
	
	public GameWorld(GameState gameState) {
		this.gameState = gameState;
	}
	
	/**
	 * The level name decides both the .tmx file loaded from maps/ and the level data built by
	 * LevelOrder, so skirmish and campaign read from separate save settings.
	 */
	public void setup() {		
		String levelName;
		if(Settings.isSkirmish)
			levelName = SettingsSkirmishSave.levelName;
		else
			levelName = SettingsCampaignSave.levelName;
		
		map = new TmxMapLoader().load("maps/"+levelName+".tmx");
		tileRenderer = new OrthogonalTiledMapRenderer(map);
		
		LevelOrder levelOrder = new LevelOrder();
		level = levelOrder.loadLevel(level, gameState, levelName);
				
		// Every victory location is reset to the level's original owner here, before any mid-level
		// save is restored further down.
		for(int j=0; j<level.getVictoryLocations().size(); j++)
		{
			VictoryLocation vcLocation = level.getVictoryLocations().get(j);
			if(level.getVictoryOriginalOwner() != vcLocation.getOwner())
				vcLocation.setOwner(level.getVictoryOriginalOwner());
		}
						
		random = new Random();
		colour = new Colour();
		unitSelectionLogic = new UnitSelectionLogic(gameState);
		unitRecoverLogic = new RecoveryLogic(gameState);
		movementLogic = new MovementLogic(gameState);
		attackLogic = new AttackLogic(gameState);
		turnManager = new TurnManager(gameState);
		aiLogic = new AiLogic(gameState);
		aiGeneralDefenceLogic = new AiDefenceGeneralLogic(gameState);
		aiUnitDefenceLogic = new AiDefenceUnitLogic(gameState);
		aiWaypointUnitLogic = new AiWaypointUnitLogic(gameState);
		aiMoveLogic = new AiMoveUnitLogic(gameState);
		aiFireLogic = new AiAttackUnitLogic(gameState);
		tutorialMessages = new TutorialMessages(gameState);
		lineOfSightManager = new LineOfSightManager(gameState);
		reinforcements  = new Reinforcements(gameState);
		
		casualtryTiles = new ArrayList<CasualtyTile>();
		unitSpriteStats = new UnitSpriteStats();
		
		boolean isMidLevelSave;
		if(Settings.isSkirmish)
			isMidLevelSave = SettingsSkirmishSave.isMidLevelSave;
		else
			isMidLevelSave = SettingsCampaignSave.isMidLevelSave;
		//load mid-level save if save exists
		if(isMidLevelSave)
		{	
			// If the save fails to load, the player gets a message and the mid-level flag is
			// cleared, so the next setup() starts the battle fresh rather than failing the same
			// way again.
			if(!SettingsLevelSave.loadLevel(gameState, Settings.playerCurrentCountry))
			{
				gameState.getStateManager().startMessageBox("Can't load the save file for the battle you were playing. You will need to restart the battle. I apologise for the inconvenience.", 0, GameState.MESSAGE_BOX_BATTLE_SAVE_FAILED);
				if(Settings.isSkirmish)
					SettingsSkirmishSave.isMidLevelSave = false;//we aren't mid level anymore
				else
					SettingsCampaignSave.isMidLevelSave = false;//we aren't mid level anymore
			}
		}

		// Line of sight is set up only after the optional save restore has run.
		lineOfSightManager.setup();
		
		GameJP.Log("turnPart"+turnManager.getCurrTurnPart());
		//2 player skirmish starting point here (2 player)
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			gameState.changeMode(GameState.MODE_GAME_2_PLAYER_PASS);
			GameJP.Log("turnPart"+turnManager.getCurrTurnPart());
		}
		else
		{//AI and single player both begin here
			turnManager.setupTurn();
			gameState.changeMode(GameState.MODE_GAME_SCENARIO_INFO);
		}
	}
	
	public void update() {
		// The notice is shown once and then acknowledged, and the camera centres on the newest
		// reinforcement only when a unit exists and the camera has been created.
		if(gameState.gameWorld.reinforcements.isNewReinforcements())
		{
			String text = GameJP.COUNTRY.reinforcementText(Settings.playerCurrentCountry);
			
			gameState.getStateManager().startMessageBox(text, 0, 0);
			gameState.gameWorld.reinforcements.newReinforcementsMessageRecived();
			Unit unitReference = gameState.gameWorld.reinforcements.getUnit();
			if(unitReference != null)//newest reinforcement
				if(gameState.gameStateRender.centreCamHelper.cam != null)
					gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unitReference, false);
		}	
		
		// When the current team is not the player's country, the AI plays that team's general,
		// found by team index in generalList, on every call, except in a two-player skirmish where
		// the other human plays it.
		if(getTurnManager().getCurrTeam() != gameState.gameWorld.level.getPlayerCountry()) {//AI turn
			if(!Settings.isSkirmish || !SettingsSkirmishSave.twoPlayers)
				gameState.gameWorld.aiLogic.doTurn(level.generalList.get(getTurnManager().getCurrTeam()));
		}		
		
		for(int i=0; i<gameState.gameWorld.level.getUnits().size(); i++) {
			
			Unit unit = gameState.gameWorld.level.getUnits().get(i);
			
			if(!unit.isDead())
				updateUnitRenderPosition(unit);
		}

		attackLogic.update();
		attackLogic.casualtiesTextUpdate();
		gameState.gameStateRender.centreCamHelper.artilleryFollowUpdate();
		gameState.gameStateRender.centreCamHelper.updateCenteringCam();
		colour.update();
		
		//check if units are to surrender
        TiledMapTileLayer tileLayer;
        // The unit loop below uses the size of map layer 0 to find the edge tiles.
        tileLayer = (TiledMapTileLayer) map.getLayers().get(0);
        for(int i=0; i<level.getUnits().size(); ++i) {
        	Unit unit = level.getUnits().get(i);
        	// A broken unit at a map edge is dead and all its hp counts as missing; away from the
        	// edge, an enemy on its tile makes its hp count as surrendered. Otherwise, a tile
        	// whose move cost is 99 makes its hp count as missing. Positions are cast to int, so a
        	// unit at x 3.6 is checked on tile 3.
        	if(unit.isJustBroke()) {
        		if(unit.getRenderPosition().x == 0 || unit.getRenderPosition().x == tileLayer.getWidth()-1 || unit.getRenderPosition().y == 0 || unit.getRenderPosition().y == tileLayer.getHeight()-1) {
        			unit.setDead(true);
        			unit.addMissing(unit.getHp());
        		}
        		else {
        			if(!tileHelper.isTileEmptyOfEnemy((int)unit.getRenderPosition().x, (int)unit.getRenderPosition().y, unit)) {
            			unit.setDead(true);
            			unit.addSurrendered(unit.getHp());
        			}
        			else {
        				if(tileHelper.getMPAtTile((int)unit.getRenderPosition().x, (int)unit.getRenderPosition().y, unit.getMainType()) == 99) {// can't use a tile with impassable terrain
        					unit.setDead(true);
                			unit.addMissing(unit.getHp());
        				}
        			}
        		}
        	}
        }
		
		//if a unit has dropped off a paratrooper, change the paratrooper from an aeroplane unit to ground unit
		for(int i=0; i<level.getUnits().size(); ++i)
		{
			Unit unit = level.getUnits().get(i);
			
			if(unit.getMainType() == Unit.MAIN_TYPE_TROOPSHIP)
			{
				if(unit.isDead())
					continue;
				// The conversion happens only when both render coordinates are whole numbers, so a
				// troopship still moving between tiles is skipped.
				if(Math.ceil(unit.getRenderPosition().x) == unit.getRenderPosition().x && Math.ceil(unit.getRenderPosition().y) == unit.getRenderPosition().y)
					if(tileHelper.getTerrainAtTile((int)unit.getRenderPosition().x, (int)unit.getRenderPosition().y) == 12)
					{
						unitSelectionLogic.unselectUnits();
						unit.changeToLandUnit(gameState, level.getUnits());
						// The new ground unit is taken from the end of the unit list, so this
						// relies on changeToLandUnit appending it. Its line of sight is reset and
						// its attacks and move points are zeroed so it cannot act this turn.
						Unit newUnit = level.getUnits().get(level.getUnits().size()-1); 
						gameState.gameWorld.lineOfSightManager.resetUnitLOS(newUnit);

						//newUnit ends turn
						newUnit.setAttacksPerTurnRemaining(0);
						newUnit.setMp(0);
						// Nothing is selected any more, so a human turn leaves the selected-unit modes.
						if(gameState.getMode() == GameState.MODE_GAME_SELECTED || gameState.getMode() == GameState.MODE_GAME_MOVE_COMPLETE)
							gameState.changeMode(GameState.MODE_GAME_NONE);
					}
			}
		}
		
		// This stays true only if no living unit of the team whose turn it is has move points
		// left. Dead units and other teams' units are ignored.
		boolean allUnitsMoved = true;
		for(int i=0; i<level.getUnits().size(); ++i) {
			Unit unit = level.getUnits().get(i);
			if(!unit.isDead())
			{
				if(unit.getMp() > 0) {
					
					if(unit.getCountry() == getTurnManager().getCurrTeam())
						allUnitsMoved = false;
				}
			}
		}
		
		// With nothing left to move, the next-unit button is disabled and the menu and next-turn
		// buttons switch between red and normal styles following colour.disorderAlpha. Styles are
		// set only when they differ from the current one.
		if(allUnitsMoved) {

			if(!gameState.gameStateStage.nextUnitButton.isDisabled())
			{
				gameState.gameStateStage.nextUnitButton.setDisabled(true);
			}
			if(colour.disorderAlpha)
			{
				if(gameState.gameStateStage.menuButton.getStyle() != Assets.textButtonStyleRed)
					gameState.gameStateStage.menuButton.setStyle(Assets.textButtonStyleRed);
				if(gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyleRed)
					gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyleRed);
			}
			else
			{
				if(gameState.gameStateStage.menuButton.getStyle() != Assets.textButtonStyle)
					gameState.gameStateStage.menuButton.setStyle(Assets.textButtonStyle);
				if(gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyle)
					gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyle);
			}
		}
		else
		{
			// While any unit can still move, the next-unit button is re-enabled and all three
			// buttons return to the normal style.
			if(gameState.gameStateStage.nextUnitButton.isDisabled())
			{
				gameState.gameStateStage.nextUnitButton.setDisabled(false);
				gameState.gameStateStage.nextUnitButton.setStyle(Assets.textButtonStyle);
			}
			if(gameState.gameStateStage.menuButton.getStyle() != Assets.textButtonStyle)
				gameState.gameStateStage.menuButton.setStyle(Assets.textButtonStyle);
			if(gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyle)
				gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyle);
		}
	}
	
	/**
	 * Moves a unit's render position one step along getRenderPathToDestination() toward its
	 * logical position, so sprites glide between tiles while the unit's position has already
	 * changed. The last render position is copied first, so the movement for this frame is the new
	 * render position minus the old one.
	 */
	void updateUnitRenderPosition(Unit unit)
	{
		//update units last render position so we can calculate frame movement
		unit.getLastRenderPosition().x = unit.getRenderPosition().x;
		unit.getLastRenderPosition().y = unit.getRenderPosition().y;
		
		if(unit.moveRendering)
		{
			// When moveRendering is true the path must hold an entry at currPointOnPathToDest. The
			// current target point is read by that index.
			int point = unit.currPointOnPathToDest;
			Vector2 renderPos = unit.getRenderPosition();// this is the vector that just move step by step towards the unit.position vector
			Vector2 nextPos = unit.getRenderPathToDestination().get(point);
			
			float distanceTooFar = 0f;//default to not too far
			
			// Each axis steps by UNIT_RENDER_MOVE_SPEED and is clamped to the target if it passes
			// it. For example, a sprite at x 3.1 heading to 3 steps to 2.9, records 0.1 as the
			// overshoot and is clamped to 3. renderPos is read again after each setter call, so
			// these checks see the stepped value as long as the setter updates that same vector.
			// If both axes overshoot in one call, the y amount replaces the x amount.
			if(nextPos.x < renderPos.x) {
				unit.setRenderPosition(renderPos.x - UNIT_RENDER_MOVE_SPEED, renderPos.y);
				if(nextPos.x >= renderPos.x) {//if x now too far
					distanceTooFar = nextPos.x - renderPos.x;
					unit.setRenderPosition(nextPos.x, renderPos.y);//x too far, clamp to next point
				}
			}
			if(nextPos.x > renderPos.x) {
				unit.setRenderPosition(renderPos.x + UNIT_RENDER_MOVE_SPEED, renderPos.y);
				if(nextPos.x <= renderPos.x) {//if x now too far
					distanceTooFar = renderPos.x-nextPos.x;
					unit.setRenderPosition(nextPos.x, renderPos.y);//x too far, clamp to next point
				}
			}
			if(nextPos.y < renderPos.y) {
				unit.setRenderPosition(renderPos.x, renderPos.y - UNIT_RENDER_MOVE_SPEED);
				if(nextPos.y >= renderPos.y) {//if y now too far
					distanceTooFar = nextPos.y - renderPos.y;
					unit.setRenderPosition(renderPos.x, nextPos.y);//y too far, clamp to next point
				}
			}
			if(nextPos.y > renderPos.y) {
				unit.setRenderPosition(renderPos.x, renderPos.y + UNIT_RENDER_MOVE_SPEED);
				if(nextPos.y <= renderPos.y) {
					distanceTooFar = renderPos.y-nextPos.y;
					unit.setRenderPosition(renderPos.x, nextPos.y);
				}
			}
			// Rendering stops once the sprite reaches the unit's logical position; otherwise the
			// index moves to the next path point only when the current one has been reached and
			// another point remains.
			if(unit.getPosition().x == renderPos.x && unit.getPosition().y == renderPos.y)
			{
				unit.moveRendering = false;
				unit.currPointOnPathToDest = 0;
			}
			else
			{
				if(nextPos.x == renderPos.x && nextPos.y == renderPos.y && unit.currPointOnPathToDest +1 < unit.getRenderPathToDestination().size())
				{
					unit.currPointOnPathToDest++;
				}
			}
			//check if we have moved too far, if so then we need to set the position back so that the sprite corrects its position
			
			if(unit.moveRendering)
			{
				// Any overshoot is spent moving toward the newly selected path point, again
				// clamped, so a turn at a path corner keeps the full step. In the example above,
				// the 0.1 left over is applied toward the next point after x 3.
				if(distanceTooFar != 0f)
				{
					nextPos = unit.getRenderPathToDestination().get(unit.currPointOnPathToDest);
					if(nextPos.x < renderPos.x) {
						unit.setRenderPosition(renderPos.x - distanceTooFar, renderPos.y);
						if(nextPos.x >= renderPos.x) {//if x now too far
							unit.setRenderPosition(nextPos.x, renderPos.y);//x now not too far
						}
					}
					if(nextPos.x > renderPos.x) {
						unit.setRenderPosition(renderPos.x + distanceTooFar, renderPos.y);
						if(nextPos.x <= renderPos.x) {
							unit.setRenderPosition(nextPos.x, renderPos.y);
						}
					}
					if(nextPos.y < renderPos.y) {
						unit.setRenderPosition(renderPos.x, renderPos.y - distanceTooFar);
						if(nextPos.y >= renderPos.y) {//if y now too far
							unit.setRenderPosition(renderPos.x, nextPos.y);
						}
					}
					if(nextPos.y > renderPos.y) {
						unit.setRenderPosition(renderPos.x, renderPos.y + distanceTooFar);
						if(nextPos.y <= renderPos.y) {
							unit.setRenderPosition(renderPos.x, nextPos.y);
						}
					}
				}
			}
		}
	}

	public TurnManager getTurnManager() {
		return turnManager;
	}
	
	public void newPlayerTurnSave() {
	}

	/**
	 * Releases the map and renderer that setup() created.
	 */
	public void dispose() {
		map.dispose();
		tileRenderer.dispose();
		
	}
}
