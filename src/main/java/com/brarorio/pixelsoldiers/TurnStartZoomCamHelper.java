package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Moves the zoom towards ZOOM_CAM_AI while an AI turn starts, then back to the zoom saved before
 * it, by ZOOM_SPEED per update.
 */
public class TurnStartZoomCamHelper {
	
	GameState gs;
	
	public Vector2 aiTurnOriginalCamPos;
	public boolean aiTurnStartZoom = false;
	public float aiTurnOriginalZoom = 2f;
	
	float ZOOM_SPEED = 0.09f;
	public final static float ZOOM_CAM_AI = 2.5f;
	
	float camZoomNext = 0;
	float camZoomLast = 0;
	
	public TurnStartZoomCamHelper(GameState gs){
		this.gs = gs;
		aiTurnOriginalCamPos = new Vector2();
	}
	
	//Syncs the last and next zoom values with the camera's current zoom.
	public void newZoom(){
		OrthographicCamera cam = gs.gameStateRender.getCam();
		camZoomLast = cam.zoom;
		camZoomNext = cam.zoom;
	}
	
	
	//Steps the zoom towards ZOOM_CAM_AI during the AI turn start, otherwise back towards the remembered zoom.
	public void aiTurnZoomUpdate(boolean isStartAiTurn){
		OrthographicCamera cam = gs.gameStateRender.getCam();
		
		// Both values restart from the current zoom, so one update moves at most ZOOM_SPEED. From
		// 2.0, five updates give 2.45 and the sixth clamps to 2.5.
		camZoomLast = cam.zoom;
		camZoomNext = cam.zoom;
		
		if(isStartAiTurn == true){
			// The view is captured only on the first update of the AI turn start, so later updates
			// do not overwrite it.
			if(aiTurnStartZoom == false){
				aiTurnOriginalCamPos.x = cam.position.x;
				aiTurnOriginalCamPos.y = cam.position.y;

				aiTurnOriginalZoom = cam.zoom;

				aiTurnStartZoom = true;	
			}
			if(camZoomNext < ZOOM_CAM_AI){
				camZoomNext += ZOOM_SPEED;
				if(camZoomNext >= ZOOM_CAM_AI){
					camZoomNext = ZOOM_CAM_AI;
				}
			}
			else if(camZoomNext > ZOOM_CAM_AI){
				camZoomNext -= ZOOM_SPEED;
				if(camZoomNext <= ZOOM_CAM_AI){
					camZoomNext = ZOOM_CAM_AI;
				}
			}
		}
		else {
			// Cleared so the next AI turn start captures the view again.
			aiTurnStartZoom = false;
			if(camZoomNext < aiTurnOriginalZoom){
				camZoomNext += ZOOM_SPEED;
				if(camZoomNext >= aiTurnOriginalZoom){
					camZoomNext = aiTurnOriginalZoom;
				}
			}
			else if(camZoomNext > aiTurnOriginalZoom){
				camZoomNext -= ZOOM_SPEED;
				if(camZoomNext <= aiTurnOriginalZoom){
					camZoomNext = aiTurnOriginalZoom;
				}
			}
		}
	}
	
	
	/**
	 * Returns the camera's zoom, or in the turn-start modes a value between the last and next zoom.
	 */
	public float interpolate(){
		OrthographicCamera cam = gs.gameStateRender.getCam();
		float zoomInter = cam.zoom;
		
		//only the turn-start modes interpolate between the last and next zoom
		if (gs.getMode() == GameState.MODE_GAME_TURN_START
				|| gs.getMode() == GameState.MODE_GAME_AI_TURN_START) {
			zoomInter = gs.gameStateRender.gameWorldRenderer.interpolate(camZoomLast, camZoomNext);
		}
		
		return zoomInter;

	}
}
