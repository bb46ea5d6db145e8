/*
 * Holds the scene2d UI for the victory screen: a hidden prompt label and a full-screen transparent
 * label that collects taps. Once the state calls readyForInput, the prompt appears and a tap on
 * the collector fades out to the menu state.
 */
package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;

public class EndCampaignStage {
    EndCampaignState endCampaignState;
    Stage stage;
    Label labelTitle;
    Label labelMessage;
    Label labelTapWhenReady;
    public Label backGroundInputCollector;
    boolean tapWhenReadyShown;
    TextureAtlas buttonAtlas;

    EndCampaignStage(EndCampaignState endCampaignState){
        this.endCampaignState = endCampaignState;
        // A stretch viewport maps the virtual size onto the window by stretching it rather than
        // letterboxing.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
        labelTitle = new Label("", Assets.labelStyle);
        labelMessage = new Label("", Assets.labelStyle);
        labelTapWhenReady = new Label("", Assets.labelWhiteStyle);

        // The layout is measured from the label's text at construction time, so the centring
        // matches that text and not text set later.
        GlyphLayout layout = new GlyphLayout(labelTitle.getStyle().font, labelTitle.getText());
        labelTitle.setPosition((GameJP.V_WIDTH / 2f) - (layout.width / 2f), GameJP.V_HEIGHT - 50);
        labelMessage.setPosition(300, GameJP.V_HEIGHT - 270);
        // The width leaves the same 300-pixel margin on both sides.
        labelMessage.setWidth(GameJP.V_WIDTH - labelMessage.getX() * 2);
        labelMessage.setWrap(true);
        labelTapWhenReady.setText("Tap when ready to continue");
        labelTapWhenReady.setPosition(0, 0);
        labelTapWhenReady.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        // Filling the screen and aligning to the bottom centre places the prompt at the bottom
        // middle.
        labelTapWhenReady.setAlignment(Align.bottom, Align.center);
        stage.addActor(labelTapWhenReady);
        labelTapWhenReady.setVisible(false);
        tapWhenReadyShown = false;

        // Added after the prompt, so it sits above it and receives taps anywhere on the screen.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(GameJP.V_WIDTH, GameJP.V_HEIGHT);
        stage.addActor(backGroundInputCollector);
    }

    public Stage getStage(){
        return stage;
    }

    /**
     * Called every step once the delay has passed; the flag means the listener is added only once,
     * so a tap triggers a single fade.
     */
    public void readyForInput(){
        if (!tapWhenReadyShown){
            backGroundInputCollector.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    endCampaignState.stateManager.fadeOut(0, endCampaignState.stateManager.menuState);
                }
            });
            labelTapWhenReady.setVisible(true);
            tapWhenReadyShown = true;
        }
    }
}
