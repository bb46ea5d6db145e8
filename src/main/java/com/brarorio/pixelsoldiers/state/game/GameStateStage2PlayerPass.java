/*
 * Shows a full-screen "pass to other player" screen with a Ready button between the human turns of
 * a two-player game on one device. enter() names the country of the player about to play and moves
 * the render camera onto a unit of the inactive human team. The firstTime flag is shared by enter
 * and the Ready listener. On the first pass it makes the screen use the current team and call
 * setupTurn; on every later pass it names the inactive human team and calls endTurn.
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

public class GameStateStage2PlayerPass{
	
	Stage stage;
	GameState gameState;
	TextButtonJP readyButton;
	Label label;
	/**
	 * Cleared on the first Ready click and never set back, so only the first pass starts play with
	 * setupTurn.
	 */
	boolean firstTime = true;
	
	
	GameStateStage2PlayerPass(GameState gameState){
		this.gameState = gameState;
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

		label = new Label("Pass to other player", Assets.labelStyle);
		label.setPosition(0,0);
		label.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
		label.setAlignment(Align.center, Align.center);
		stage.addActor(label);
		
		readyButton = new TextButtonJP("Ready", Assets.textButtonStyle);
		readyButton.setSize(300, 100);
		// The button spans x 490 to 790, which centres it on x 640.
		readyButton.setPosition(490, 10);
		stage.addActor(readyButton);
		readyButton.addListener(
			    new ClickListener() {
			        @Override
			        public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);
						// The mode returns to MODE_GAME_NONE before the turn manager runs, so any
						// mode change that setupTurn or endTurn makes comes after this one.
						gameState.changeMode(GameState.MODE_GAME_NONE);
						
						if(firstTime) {
							firstTime = false;
							gameState.gameWorld.getTurnManager().setupTurn();
						} else {
							gameState.gameWorld.getTurnManager().endTurn();
						}
			        }
			    });
	}
	
	public void enter() {
		//setup team text
		int nextPlayer;
		// Before the first Ready click the current team is the one about to play. Later, the turn
		// is only ended when Ready is clicked, so the inactive human team is the one named here.
		if(firstTime){
			nextPlayer = gameState.gameWorld.getTurnManager().getCurrTeam();
		}else{
			nextPlayer = gameState.gameWorld.getTurnManager().getInactiveHumanTeam();
		}
		label.setText("Pass to " + GameJP.COUNTRY.CountryPeoplesString[nextPlayer] + " player");



		//move the camera onto a unit of the inactive human team
		float xNew = 0;
		float yNew = 0;
		// Each unit of that team overwrites the target, so the camera ends on the last such unit
		// in the level's list. If the team has no units, the camera goes to (0, 0).
		for(int i = 0; i < gameState.gameWorld.level.getUnits().size();i++) {
			Unit unit = gameState.gameWorld.level.getUnits().get(i);
			if(unit.getCountry() == gameState.gameWorld.getTurnManager().getInactiveHumanTeam()) {
				// Tile coordinates multiplied by TILE_PIXEL_SIZE give the world position the
				// camera needs.
				xNew = unit.getPosition().x * GameStateRender.TILE_PIXEL_SIZE;
				yNew = unit.getPosition().y * GameStateRender.TILE_PIXEL_SIZE;
			}
		}
		GameStateRender gsr = gameState.gameStateRender;
		gsr.cam.position.x = xNew;
		gsr.cam.position.y = yNew;
	}

	public void update() {

	}

	void endState() {

	}

	public Stage getStage() {
		return stage;
	}
}
