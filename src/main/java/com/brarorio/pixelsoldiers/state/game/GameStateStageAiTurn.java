/*
 * Shows an "Ai General thinking" label while the AI's turn is handed over, then ends that turn
 * after a short delay. enter() records the current state time and starts a new turn-start zoom.
 * update(), called each frame, advances the zoom. Once more than TIME_TO_SHOW_NEW_TURN seconds
 * have passed since enter, it fixes the zoom at ZOOM_CAM_AI, returns to MODE_GAME_NONE and calls
 * endTurn. enter must run before update so that startTime is current.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TurnStartZoomCamHelper;

public class GameStateStageAiTurn{
	
	GameState gameState;
	Stage stage;
	Label label;
	/**
	 * Holds the game state time at the last enter call; starts at 0.
	 */
	float startTime = 0;

	public final static float TIME_TO_SHOW_NEW_TURN = 0.3f;
    public final static String LABEL_TEXT = "Ai General thinking";

	
	public static final float PARCHMENT_W = 400;
	public static final float PARCHMENT_H = 520;
	public static final float PARCHMENT_X = 440;
	public static final float PARCHMENT_Y = 100;
	public static final float LABEL_Y = 375;
	
	GameStateStageAiTurn(GameState gameState){
		this.gameState = gameState;
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

		label = new Label(LABEL_TEXT, Assets.labelStyle);
		GlyphLayout gl = new GlyphLayout();
		gl.setText(label.getStyle().font, label.getText());
		// The text is measured with the label's own font so the centring below matches the text as
		// drawn.
		float textWidth = gl.width;
		label.setPosition(640-(textWidth/2), 360); //centre the text horizontally
		stage.addActor(label);
	}
	
	public void enter() {
		startTime = gameState.stateTime;
		gameState.gameStateRender.turnStartZoomCamHelper.newZoom();
	}
	
	public void update() {
		gameState.gameStateRender.turnStartZoomCamHelper.aiTurnZoomUpdate(true);
		// The check is strict, so more than 0.3 must pass. The zoom is then set to ZOOM_CAM_AI
		// after the helper's own update, and the mode is changed before endTurn.
		if(startTime + TIME_TO_SHOW_NEW_TURN < gameState.stateTime) {
			gameState.gameStateRender.cam.zoom = TurnStartZoomCamHelper.ZOOM_CAM_AI;
			gameState.changeMode(GameState.MODE_GAME_NONE);
			gameState.gameWorld.getTurnManager().endTurn();
		}
		
	}

	public Stage getStage() {
		return stage;
	}
	
}
