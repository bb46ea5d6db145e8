/*
 * Shows the "<country> Turn n of m" banner at the start of a turn and ends it by itself after a
 * short delay. enter stores the start time and begins a camera zoom. update runs each frame:
 * outside two-player skirmish it also drives the zoom and pans the camera back to its saved
 * position. endState restores the saved zoom and switches GameState to MODE_GAME_NONE, either on
 * timeout or from a release on the background label.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class GameStateStageTurnStart {
    /**
     * Seconds of GameState.stateTime the banner stays up. With startTime 10.0, the first update
     * where stateTime exceeds 10.4 ends it.
     */
    public static final float TIME_TO_SHOW_NEW_TURN = 0.4f;

    GameState gameState;
    Stage stage;
    TextButtonJP readyButton;
    Label label;
    public Label backGroundInputCollector;
    float startTime = 0;

    GameStateStageTurnStart(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Start Turn", Assets.labelStyle);
        label.setPosition(640,360);
        stage.addActor(label);

        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0,0);
        backGroundInputCollector.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        backGroundInputCollector.addListener(new ClickListener(){
            // Uses touchUp rather than clicked, so any release ends the banner even if the press
            // began elsewhere.
            public void touchUp(InputEvent e, float x, float y, int pointer, int button){
                endState();
        }
            });

        readyButton = new TextButtonJP("Ready", Assets.textButtonStyle);
        readyButton.setSize(300,100);
        readyButton.setPosition(970,10);
        readyButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(GameState.MODE_GAME_NONE);
            }
        });
    }

    public void enter(){
        // Records the time the banner appeared; update measures the delay against it.
        startTime = gameState.stateTime;
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();
    }

    public void update(){
        // Camera work runs in campaign games and single-player skirmish; two-player skirmish skips
        // it.
        if(!Settings.isSkirmish || !SettingsSkirmishSave.twoPlayers){
            GameStateRender render = gameState.gameStateRender;
            render.turnStartZoomCamHelper.aiTurnZoomUpdate(false);
            // The pan is restarted only when the centring target differs from the saved camera
            // position, so it is not reset every frame once it is aimed there.
            if(render.centreCamHelper.centerCoords.x != render.turnStartZoomCamHelper.aiTurnOriginalCamPos.x ||
               render.centreCamHelper.centerCoords.y != render.turnStartZoomCamHelper.aiTurnOriginalCamPos.y){
                render.centreCamHelper.centreCamOnNewVector(render.turnStartZoomCamHelper.aiTurnOriginalCamPos.x, render.turnStartZoomCamHelper.aiTurnOriginalCamPos.y);
            }
            gameState.gameStateRender.centreCamHelper.updateCenteringCam();
        }
        if(startTime + TIME_TO_SHOW_NEW_TURN < gameState.stateTime){
            endState();
        }
    }

    void endState(){
        GameStateRender render = gameState.gameStateRender;
        // Puts the zoom back to the value saved before the turn-start zoom, whether the banner
        // timed out or was dismissed.
        render.cam.zoom = render.turnStartZoomCamHelper.aiTurnOriginalZoom;
        gameState.changeMode(GameState.MODE_GAME_NONE);
    }

    public void setTurnStartLabel(int country){
        // country indexes GameJP.COUNTRY.CountryNameString directly, so it must be a valid index
        // into that array.
        String countryString = GameJP.COUNTRY.CountryNameString[country];
        label.setText(countryString + " Turn " + gameState.gameWorld.getTurnManager().getCurrTurn()+ " of " + gameState.gameWorld.getTurnManager().getTotalTurns());
        GlyphLayout layout = new GlyphLayout();
        layout.setText(label.getStyle().font,label.getText());
        // Centred horizontally on x = 640 from the measured width, and placed one small-font line
        // below y = 360.
        label.setPosition(640-layout.width/2, 360 - Assets.fontSmall.getLineHeight());
    }

    public Stage getStage(){
        return stage;
    }

}
