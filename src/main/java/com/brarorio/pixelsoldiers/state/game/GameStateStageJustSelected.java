/*
 * Builds the stage shown right after a unit is selected, with Defend, Deselect and Recover buttons
 * that act on the unit held by unitSelectionLogic. Defend takes away the unit's remaining attacks
 * and movement and clears the selection. Deselect clears both the unit and the tile. Recover, when
 * allowed, opens a confirmation message box rather than acting at once. The Defend and Deselect
 * listeners return to MODE_GAME_NONE, while the Recover listener leaves the mode unchanged.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.RecoveryLogic;

public class GameStateStageJustSelected{
	
	GameState gameState;
	Stage stage;
	TextButtonJP deselectButton,defendButton,recoverButton;
	
	GameStateStageJustSelected(GameState gameState){
		this.gameState = gameState;
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

		defendButton = new TextButtonJP("Defend", Assets.textButtonStyle);
		defendButton.setSize(300, 100);
		defendButton.setPosition(GameStateStage.BUTTON1_X, GameStateStage.BUTTON1_Y);
		defendButton.addListener(
			    new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);
						
						// Setting both attacks and MP to zero leaves the unit with nothing more to
						// do this turn, without moving it.
						gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setAttacksPerTurnRemaining(0);
						gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setMp(0);
						// The selection is cleared before the mode changes, so MODE_GAME_NONE
						// starts with no selected unit.
						gameState.gameWorld.unitSelectionLogic.unselectUnits();
				        gameState.changeMode(GameState.MODE_GAME_NONE);
			        }
			    });
		
		deselectButton = new TextButtonJP("Deselect", Assets.textButtonStyle);
		deselectButton.setSize(300, 100);
		deselectButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		deselectButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);

						// The unit and the tile are cleared together, so no stale tile stays
						// highlighted in MODE_GAME_NONE.
						gameState.gameWorld.unitSelectionLogic.unselectUnits();
						gameState.gameWorld.unitSelectionLogic.unselectTile();
						gameState.changeMode(GameState.MODE_GAME_NONE);
			        }
			    });
		
		recoverButton = new TextButtonJP("Recover", Assets.textButtonStyleGreen);
		recoverButton.setSize(300, 100);
		recoverButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		stage.addActor(recoverButton);
		recoverButton.addListener(
			    new ClickListener() {
					@Override
					public void clicked (InputEvent event, float x, float y) {

						// Clicks on a disabled button are ignored entirely, including the sound.
						if (!(recoverButton.isDisabled())) {
							Assets.playSound(Assets.clickSound);

							RecoveryLogic unitRecoverLogic = gameState.gameWorld.unitRecoverLogic;
							Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
							// If canRecoverUnit is false, nothing happens. Otherwise recovery is
							// not applied here; instead a message box with messageText is started,
							// tagged with MESSAGE_BOX_ACTION_CONFIRM_RECOVERY.
							if (unitRecoverLogic.canRecoverUnit(unit)) {

								gameState.getStateManager().startMessageBox(unitRecoverLogic.messageText(unit),
										2, GameState.MESSAGE_BOX_ACTION_CONFIRM_RECOVERY);
							}
						}
					}
			    });
	}

	public Stage getStage() {
		return stage;
	}
}
