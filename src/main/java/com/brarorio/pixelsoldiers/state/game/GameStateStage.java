/*
 * Builds the in-game HUD stage on a fixed virtual-resolution StretchViewport. The stage holds a
 * unit info label with a tappable "more info" hint, a terrain info label, and the next-unit and
 * menu buttons. Callers pass in the selected unit or tile through setUnitInfoLabel and
 * setTerrainInfoLabel, which fill the labels and make them visible. The click listeners call back
 * into gameState to change mode, step through unit selection and recentre the camera.
 * setTerrainInfoLabel also records whether the tile is a victory location, which
 * isVictoryLocationSelected reports until the next call. The team and turn setters write to labels
 * owned by gameState.gameStateStageMenu, so that stage must exist before they are called.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;

public class GameStateStage {
	GameState gameState;
	Stage stage;
    /**
     * Rewritten on each setTerrainInfoLabel call: it is set to false first, then to true if the
     * tile matches any victory location.
     */
    boolean victoryLocationSelected = false;

	//---UnitInfo Stuff
	public static final float PARCHMENT_W = 320;
	public static final float PARCHMENT_W_EXTENDED = 400;
	public static final float PARCHMENT_H = 150;
	public static final float PARCHMENT_BUFFER = 15;
	public static final float PARCHMENT_Y_UNIT_INFO = 15;
	public static final float LABEL_Y_UNIT_INFO = 30;
	public Label labelUnitInfo;
	
	//TAP HERE
	public Label labelUnitInfoTapHere;
	
	//-----TerrainInfo Stuff
	public Label labelTerrainInfo;
	public static final float PARCHMENT_Y_TERRAIN_INFO = 555;
	public static final float LABEL_Y_TERRAIN_INFO = 565; 
	public static final float PARCHMENT_H_VICTORY = 180;
	public static final float PARCHMENT_Y_TERRAIN_INFO_VICTORY = 525;
	public static final float LABEL_Y_TERRAIN_INFO_VICTORY = 545; 
	
	//----Buttons---
	public static final float BUTTONS_W = 300;
	public static final float BUTTONS_H = 100;
	/**
	 * The right-hand button column starts 10 in from the right edge. BUTTON2 sits 10 above the
	 * bottom, and BUTTON1 sits one button height plus a 10 gap above it, so BUTTON1_Y is 10 + 100
	 * + 10 = 120.
	 */
	public static final float BUTTON1_X = GameJP.V_WIDTH - BUTTONS_W - 10; 
	public static final float BUTTON1_Y = 10 + BUTTONS_H + 10; 
	/**
	 * This is the top row, 10 below the top edge; the next-unit and menu buttons share it and
	 * split the 300 width between them.
	 */
	public static final float BUTTON_MENU_Y = GameJP.V_HEIGHT - BUTTONS_H - 10; 
	public static final float BUTTON2_X = BUTTON1_X;
	public static final float BUTTON2_Y = 10;
	public static final float PARCHMENT_X_TEXT_BUFFER = 10;
	public static final float ZOOM_BUTTONS_W = 100;
	public static final float ZOOM_BUTTONS_H = 100;
	public TextButtonJP nextUnitButton;
	public TextButtonJP menuButton;
	
	
	
	GameStateStage(GameState gameState){
		this.gameState = gameState;
		// Every position below is in virtual units of GameJP.V_WIDTH by V_HEIGHT, and the
		// StretchViewport scales them to the window.
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
		
		labelUnitInfo = new Label("Unit", Assets.labelStyle);
		labelUnitInfo.setBounds(25, LABEL_Y_UNIT_INFO, PARCHMENT_W, PARCHMENT_H);
		stage.addActor(labelUnitInfo);
		
		final float TEXT_BUFFER = 15;
		labelUnitInfoTapHere = new Label("Tap here for more info", Assets.labelTinyStyle);
		// x is 7.5 + 7.5 = 15. Bottom alignment puts the hint text at the foot of a box the same
		// size as the unit label's, but starting at y 15 instead of 30.
		labelUnitInfoTapHere.setBounds(TEXT_BUFFER/2 + PARCHMENT_BUFFER/2, PARCHMENT_Y_UNIT_INFO, PARCHMENT_W, PARCHMENT_H);
		labelUnitInfoTapHere.setAlignment(Align.bottom);
		stage.addActor(labelUnitInfoTapHere);

		// tapping opens the info view for the selected unit
		labelUnitInfoTapHere.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event,float x,float y){
                // Switches to the unit-info mode and hands it whichever unit is selected at the
                // moment of the click, not when the listener was built.
                gameState.changeMode(GameState.MODE_GAME_UNIT_INFO);
                gameState.gameWorld.unitSelectionLogic.setInfoUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit());
            }
        });

		
		//MISC LABELS
		labelTerrainInfo = new Label("", Assets.labelStyle);
		labelTerrainInfo.setBounds(25, LABEL_Y_TERRAIN_INFO, PARCHMENT_W, PARCHMENT_H);
		stage.addActor(labelTerrainInfo);


		//--- buttons---
		final float NEXT_BUTTON_MENU_BUTTON_BUFFER = 10;
		nextUnitButton = new TextButtonJP(">", Assets.textButtonStyle);
		stage.addActor(nextUnitButton);
		// Each half is 300/2 - 10/2 = 145 wide, so the two buttons plus the 10 gap fill exactly
		// BUTTONS_W.
		nextUnitButton.setSize(BUTTONS_W/2 - (NEXT_BUTTON_MENU_BUTTON_BUFFER/2F), BUTTONS_H);
		nextUnitButton.setPosition(BUTTON1_X, BUTTON_MENU_Y);
		nextUnitButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
			        	// Clicks on a disabled button do nothing at all, not even the sound.
			        	if(!(nextUnitButton.isDisabled())) {
							Assets.playSound(Assets.clickSound);
			        		gameState.gameWorld.unitSelectionLogic.selectNextUnmovedUnit();
			        		// selectNextUnmovedUnit can leave no unit selected, so the camera only
			        		// moves when a unit was actually found.
			        		if(gameState.gameWorld.unitSelectionLogic.isUnitSelected()) {
			        			gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit(), true);
			        		}
			        	}
			        }
			    });
		
		menuButton = new TextButtonJP("Menu", Assets.textButtonStyle);
		stage.addActor(menuButton);
		menuButton.setSize(BUTTONS_W/2 - (NEXT_BUTTON_MENU_BUTTON_BUFFER/2F), BUTTONS_H);
		// x is BUTTON1_X + 145 + 10, which puts the menu button directly to the right of the
		// next-unit button.
		menuButton.setPosition(BUTTON1_X + nextUnitButton.getWidth() + NEXT_BUTTON_MENU_BUTTON_BUFFER, BUTTON_MENU_Y);
		menuButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);

						gameState.changeMode(GameState.MODE_MENU);
			        }
			    });

		
	}


	public void resize(int width, int height) {
		// Passing true recentres this stage's camera on the virtual area after the resize.
		stage.getViewport().update(width, height, true);
	}

	public void setUnitInfoLabel(Unit unit) {
		// Builds three lines (name, HP label with its value, range), then shows the label and the
		// tap hint together.
		labelUnitInfo.setText(unit.getDisplayName() + "\n" + unit.getHPString() + ": " + unit.getHp() + "\nRange: "  + unit.getRange());
		setVisibleUnitInfoLabel(true);
	}
	
	public void setTerrainInfoLabelVisible(boolean b) {
		labelTerrainInfo.setVisible(b);
	}
	
	public void setTerrainInfoLabel(int xTile, int yTile) {
		setTerrainInfoLabelVisible(true);
		// Defence modifier as a fraction. It stays 0 for terrain whose case sets none, for example
		// Stream, Mountain, River, Sea and Shore.
		float percentageAttack = 0;
		
		String terrain = "Clear";
		String attackModifierString = "Defence: ";
		//Terrain name and defence modifier; unknown terrain counts as clear
		switch (gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile)) {
			case 2:
				percentageAttack = 0;
				terrain = "Clear";
				break;
			case 13:
				percentageAttack = 0.1f;
				terrain = "Wheat Field";
				break;
			case 10:
				percentageAttack = 0.15f;
				terrain = "Orchard";
				break;
			case 9:
				percentageAttack = 0.35f;
				terrain = "Wall";
				break;
			case 3:
				percentageAttack = 0.3f;
				terrain = "Village";
				break;
			case 5:
				percentageAttack = 0.6f;
				terrain = "Farmhouse";
				break;
			case 0:
				percentageAttack = 0.2f;
				terrain = "Forest";
				break;
			case 1:
				terrain = "Stream";
				break;
			case 8:
				percentageAttack = -0.3f;
				terrain = "Ford";
				break;
			case 4:
				percentageAttack = -0.3f;
				terrain = "Bridge";
				break;
			case 7:
				terrain = "Mountain";
				break;
			case 6:
				terrain = "River";
				break;	
			case 11:
				terrain = "Sea";
				break;	
			case 12:
				terrain = "Shore";
				break;	
		default:
			break;
		}
		//setup and show the victory obective text
		victoryLocationSelected = false;
		// The height is reset before the loop; a matching victory location moves the label down
		// 20, from 565 to 545, to make room for the extra name line.
		labelTerrainInfo.setY(LABEL_Y_TERRAIN_INFO);
		
		for(int i = 0; i < gameState.gameWorld.level.getVictoryLocations().size();i++) {
			VictoryLocation vl = gameState.gameWorld.level.getVictoryLocations().get(i);
			Vector2 vlPos = vl.getPos();
			
			// The Vector2 float fields are compared for exact equality with the int tile. If
			// several victory locations share a tile, each name is prepended in turn.
			if(xTile == vlPos.x && yTile == vlPos.y) {
				terrain = vl.getName() + "\n" + terrain;
				victoryLocationSelected = true;
				labelTerrainInfo.setY(LABEL_Y_TERRAIN_INFO_VICTORY);
			}
		}
		
		//Movement cost at this tile
		String mpText = "";
		// Sea (11) and Shore (12) skip the MP lookup and get fixed text instead.
		if(gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile) == 11) {
			mpText = "1 (Ships only)";			
		} else if(gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile) == 12) {
			mpText = "1 (Troop Ships only)";
		} else {
			int infTerrainMP =  gameState.gameWorld.tileHelper.getMPAtTile(xTile, yTile, Unit.MAIN_TYPE_INFANTRY);
			mpText = infTerrainMP + "";
			
			int artTerrainMP =  gameState.gameWorld.tileHelper.getMPAtTile(xTile, yTile, Unit.MAIN_TYPE_ARTILLERY);
			// The artillery cost is only shown when it differs from the infantry cost.
			if(artTerrainMP != infTerrainMP) {
				mpText += " (Artillery: " + artTerrainMP  +")";
			}
			// An infantry cost of 99 replaces the whole move text, including any artillery part
			// appended above.
			if(infTerrainMP == 99) {
				mpText = "IMPASSABLE";
			}
		}
		
            // For example, a Ford at -0.3 gives "Defence: minus 30%", and a Forest at 0.2 gives
            // "Defence: 20%".
            if(percentageAttack < 0) {
        		attackModifierString += "minus ";
        	}
        	attackModifierString += Math.abs((int) (100 * percentageAttack)) + "%";
        	
		labelTerrainInfo.setText(terrain +  "\nMove: " + mpText + "\n" + attackModifierString);
		setVisibleTerrainInfoLabel(true);
	}
	
	public void setVisibleTerrainInfoLabel(boolean bool) {
		labelTerrainInfo.setVisible(bool);
	}
	
	public void setVisibleUnitInfoLabel(boolean bool) {
		
		labelUnitInfo.setVisible(bool);
		labelUnitInfoTapHere.setVisible(bool);
		
	}
	
	public void setTeamLabelText(String setText) {
		// Writes to the menu stage's team label, not to a label of this stage.
		gameState.gameStateStageMenu.teamLabel.setText(setText);
	}
	
	public void setTurnLabelText(String setText) {
		gameState.gameStateStageMenu.turnLabel.setText(setText);
	}
	
	/**
	 * Describes only the tile passed to the most recent setTerrainInfoLabel call.
	 */
	public boolean isVictoryLocationSelected() {
		return victoryLocationSelected;
	}

	public Stage getStage() {
		return stage;
	}
}
