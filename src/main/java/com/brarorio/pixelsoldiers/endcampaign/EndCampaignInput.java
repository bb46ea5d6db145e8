package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gestures on the end-of-campaign screen, behind the stage in the input multiplexer. The stage's
 * full-screen label takes the tap that leaves the screen, so no gesture is handled here.
 */
public class EndCampaignInput extends GestureDetector.GestureAdapter {
    EndCampaignState endCampaignState;

    EndCampaignInput(EndCampaignState endCampaignState) {
        this.endCampaignState = endCampaignState;
    }

    /**
     * Called at the start of every render. Nothing is polled on this screen.
     */
    void update() {

    }
}
