/*
 * Gives the terrain-selection mode a single Deselect button on its own stage. The button clears
 * both the selected units and the selected tile, then returns the game to MODE_GAME_NONE, the
 * plain in-game mode.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class GameStateStageTerrainSelect {

    GameState gameState;
    Stage stage;
    TextButtonJP deselectButton;

    GameStateStageTerrainSelect(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        deselectButton = new TextButtonJP("Deselect", Assets.textButtonStyle);
        deselectButton.setSize(300,100);
        deselectButton.setPosition(970,10);
        stage.addActor(deselectButton);
        deselectButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Both selections are cleared before the mode change, so the new mode starts with
                // nothing selected.
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                gameState.gameWorld.unitSelectionLogic.unselectTile();
                gameState.changeMode(GameState.MODE_GAME_NONE);
            }
        });
    }

    public Stage getStage(){
        return stage;
    }



}
