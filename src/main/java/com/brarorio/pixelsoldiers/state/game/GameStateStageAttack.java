/*
 * Builds the attack confirmation stage: a forecast label, attacker and defender labels, and Attack
 * and Cancel buttons in the shared button slots of GameStateStage. The attack logic fills the
 * texts through the three setters, and the buttons call back into gameWorld.attackLogic to confirm
 * or cancel the attack. After cancelling, the next mode depends on whether the selected unit has
 * movement points left. A full-screen empty label returns to the previous mode when clicked.
 */
package com.brarorio.pixelsoldiers.state.game;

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

public class GameStateStageAttack{
	
	GameState gameState;
	Stage stage;
	Label labelSimple;
	Label labelDefenders;
	Label labelAttackers;
	TextButtonJP attackButton, cancelButton;
	Label backGroundInputCollector;
	
	public static final float LABEL_W = 300;
	public static final float LABEL_H = 440;
	public static final float LABEL_SEPERATION = 50;
	public static final float LABEL_PARCHMENT_X_BUFFER = 15;
	
	//Defenders
	public static final float LABEL_DEFENDER_X = 665;
	/**
	 * y is 15 + 125 = 140, and the attackers use the same value so the two columns line up.
	 */
	public static final float LABEL_DEFENDER_Y = 15 + 125;
	
	//Attackers
	public static final float LABEL_ATTACKER_X = 315;
	public static final float LABEL_ATTACKER_Y = LABEL_DEFENDER_Y;
	
	public static final float LABEL_SIMPLE_W = 300;
	public static final float LABEL_SIMPLE_H = 350;
	public static final float LABEL_SIMPLE_PARCHMENT_BUFFER = 15;
	public static final float LABEL_SIMPLE_X = 970;
	public static final float LABEL_SIMPLE_Y = 240;
	
	GameStateStageAttack(GameState gameState){
		this.gameState = gameState;
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

		//---The simple labelForcast----
		labelSimple = new Label("labelForcast", Assets.labelStyle);
		// Offset by half the buffer and shrunk by the full buffer, so the text sits 7.5 inside
		// each edge: x 977.5, y 247.5, size 285 by 335.
		labelSimple.setPosition(LABEL_SIMPLE_X + LABEL_SIMPLE_PARCHMENT_BUFFER/2, LABEL_SIMPLE_Y + LABEL_SIMPLE_PARCHMENT_BUFFER/2);
		labelSimple.setSize(LABEL_SIMPLE_W - LABEL_SIMPLE_PARCHMENT_BUFFER, LABEL_SIMPLE_H - LABEL_SIMPLE_PARCHMENT_BUFFER);
		// Top-left alignment with wrapping lets long forecasts flow down from the top of the box.
		labelSimple.setAlignment(Align.top, Align.left);
		labelSimple.setWrap(true);
		stage.addActor(labelSimple);
		
		//----The defenders stuff to go on the parchment label---
		labelDefenders = new Label("Defenders", Assets.labelStyle);
		labelDefenders.setPosition(LABEL_DEFENDER_X, LABEL_DEFENDER_Y);		
		labelDefenders.setSize(LABEL_W, LABEL_H);
		labelDefenders.setAlignment(Align.top, Align.left);
		labelDefenders.setWrap(true);
		
		labelAttackers = new Label("Attackers", Assets.labelStyle);
		labelAttackers.setPosition(LABEL_ATTACKER_X, LABEL_ATTACKER_Y);		
		labelAttackers.setSize(LABEL_W, LABEL_H);
		labelAttackers.setAlignment(Align.top, Align.left);
		labelAttackers.setWrap(true);

		
		//----buttons--
		backGroundInputCollector = new Label("", Assets.labelStyle);
		backGroundInputCollector.setPosition(0,0);
		backGroundInputCollector.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
		backGroundInputCollector.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event,float x,float y){
                gameState.changeModePrevious();
            }
        });
		
		attackButton = new TextButtonJP("Attack", Assets.textButtonStyleRed);
		attackButton.setSize(300, 100);
		// Reuses the HUD button slots, putting Attack at the BUTTON1 position and Cancel at
		// BUTTON2.
		attackButton.setPosition(GameStateStage.BUTTON1_X, GameStateStage.BUTTON1_Y);
		stage.addActor(attackButton);
		attackButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);
			        	// This listener changes no mode; what happens after confirmation is left
			        	// to attackLogic.
			        	gameState.gameWorld.attackLogic.attackConfirmed();
			        }
			    });
		
		
		cancelButton = new TextButtonJP("Cancel", Assets.textButtonStyle);
		cancelButton.setSize(300, 100);
		cancelButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		stage.addActor(cancelButton);
		cancelButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);
			        	gameState.gameWorld.attackLogic.attackCancelled();
			        	
			        	//back to the selection mode if the unit still has mp left, otherwise to normal mode
			        	Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
			        	// attackCancelled runs first, so this check sees the unit as it is after
			        	// cancelling. The selected unit is used without a null check, so a unit
			        	// must be selected whenever Cancel is clicked.
			        	if(unit.getMp() > 0) {
			        		gameState.changeMode(GameState.MODE_GAME_SELECTED);
			        	}else {
			        		gameState.changeMode(GameState.MODE_GAME_NONE);
			        	}
			        }
			    });
		
	}
	
	public void setSimpleLabelText(String s) {
		labelSimple.setText(s);
	}
	
	public void setDefendersLabelText(String s) {
		labelDefenders.setText(s);
	}
	
	public void setAttackersLabelText(String s) {
		labelAttackers.setText(s);
	}

	public Stage getStage() {
		return stage;
	}
	
}
