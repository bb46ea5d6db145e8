/*
 * Holds the buttons shown after a unit has finished moving: Recover and Undo, on a stage built
 * with the same virtual resolution as the other game stages. Recover only opens a confirmation box
 * through the state manager. Undo reverts the move through the game world's movement logic and
 * returns the game to the selected-unit mode.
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

public class GameStateStageMoveComplete {

    GameState gameState;
    Stage stage;
    TextButtonJP doneButton;
    TextButtonJP recoverButton;
    TextButtonJP undoButton;

    GameStateStageMoveComplete(GameState gameState){
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        recoverButton = new TextButtonJP("Recover", Assets.textButtonStyleGreen);
        recoverButton.setSize(300,100);
        recoverButton.setPosition(970,10);
        stage.addActor(recoverButton);
        recoverButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                // The listener fires even while the button is shown disabled, so the disabled flag
                // is checked here before doing anything.
                if(!recoverButton.isDisabled()){
                    Assets.playSound(Assets.clickSound);
                    RecoveryLogic unitRecoverLogic = gameState.gameWorld.unitRecoverLogic;
                    Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    // Nothing is recovered here. The click only opens a two-option box tagged
                    // MESSAGE_BOX_ACTION_CONFIRM_RECOVERY, and only for a unit the recovery logic
                    // accepts.
                    if(unitRecoverLogic.canRecoverUnit(unit)){
                        gameState.getStateManager().startMessageBox(
                                unitRecoverLogic.messageText(unit),
                                2,
                                GameState.MESSAGE_BOX_ACTION_CONFIRM_RECOVERY
                        );
                    }
                }
            }
        });

        undoButton = new TextButtonJP("Undo", Assets.textButtonStyle);
        undoButton.setSize(300,100);
        // Stacked directly above Recover: y 120 is Recover's y 10 plus its height 100 plus a 10
        // gap.
        undoButton.setPosition(970,10+110);
        stage.addActor(undoButton);
        undoButton.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                Assets.playSound(Assets.clickSound);
                // The move is undone before the mode change, so the selected mode starts with the
                // unit back where it was.
                gameState.gameWorld.movementLogic.undoMove();
                gameState.changeMode(GameState.MODE_GAME_SELECTED);
            }
        });
    }

    public Stage getStage(){
        return stage;
    }



}
