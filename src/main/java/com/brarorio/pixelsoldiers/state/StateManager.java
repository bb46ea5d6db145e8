/*
 * Owns one instance of every screen state, each built with a back-reference to this manager, and
 * passes the current state to the game loop once per update tick. Screen switches go through
 * changeState, which exits the old state before entering the new one. Message boxes and fades are
 * overlays: a flag is raised while the overlay state is active, and when the overlay ends the
 * current state, which never stopped being current, is told to resume through its callback.
 */
package com.brarorio.pixelsoldiers.state;

import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.state.menu.MenuState;
import com.brarorio.pixelsoldiers.GameLoop;
import com.brarorio.pixelsoldiers.endcampaign.EndCampaignState;
import com.brarorio.pixelsoldiers.endgame.EndGameState;
import com.brarorio.pixelsoldiers.endgameprogress.ProgressState;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;
import com.brarorio.pixelsoldiers.state.fade.FadeState;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.loadinggame.LoadingState;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class StateManager {
	
	/// Game states
	public GameJP wargame;

	public LoadingState loadingState;
	public MenuState menuState;
	public GameState gameState;
	public EndGameState endGameState;
	public EndCampaignState endCampaignState;
	public ProgressState progressState;
	public MessageState messageState;
	public FadeState fadeState;
	public GameLoop gameLoop;
	public EndBattleStats endBattleStats;

	/**
	 * Set by changeState to the state being left; nothing in this class reads it.
	 */
	StateInterface preState;

	StateInterface curState;

    /**
     * Counts update calls, one per tick; nothing here resets it.
     */
    int gameTime = 0;

	boolean messageBoxActive = false;
	boolean fadeActive = false;

	public StateManager(GameJP wargame) {
		this.wargame = wargame;

		loadingState = new LoadingState(this);
		menuState = new MenuState(this);
		gameState = new GameState(this);
		endGameState = new EndGameState(this);
		endCampaignState = new EndCampaignState(this);
		progressState = new ProgressState(this);
		messageState = new MessageState(this);
		fadeState = new FadeState(this);
		gameLoop = new GameLoop(this);

		endBattleStats = new EndBattleStats();

		// isDebugQuickPlay returns false, so construction sets the loading state as current and
		// enters it at once.
		if (!isDebugQuickPlay()){
			curState = loadingState;
		}
		curState.enter();
	}

	boolean isDebugQuickPlay() {
		return false;
	}

	public void update() {		
		gameTime++;
		
		if (curState != null) gameLoop.loop(curState);
	}

    public void resize(int width, int height){
        loadingState.resize(width, height);
        menuState.resize(width, height);
        gameState.resize(width, height);
        endGameState.resize(width, height);
        endCampaignState.resize(width, height);
        messageState.resize(width, height);
        progressState.resize(width, height);
        fadeState.resize(width, height);
    }

	/**
	 * Exit runs before the new state is entered, so passing the current state re-runs its exit and
	 * then its enter.
	 */
	public void changeState(StateInterface newState) {
		preState = curState;
		curState.exit();
		curState = newState;
		curState.enter();
	}
	
	public void startMessageBox(String string, int type, int messageInfo){

		messageBoxActive = true;
		// The overlay is entered before its text is set. The current state is not exited; it is
		// notified only when endMessageBox passes back the pressed button and the same
		// messageInfo.
		messageState.enter();
		messageState.setMessage(string, type, messageInfo);
	}
	
	public void endMessageBox(int button, int messageInfo){

		messageBoxActive = false;

		messageState.exit();

		curState.resumeFromMessageBox(button, messageInfo);
	}
	
	public void fadeOut(int type, StateInterface newState) {

		fadeActive = true;

		fadeState.enter();

		fadeState.setFade(type, newState);
	}
	
public void fadeEnd() {

		fadeActive = false;

		fadeState.exit();

		curState.resumeFromFadeIn();
	}



	public boolean isMessageBoxActive(){return messageBoxActive;}
	public boolean isFadeActive(){return fadeActive;}

	
	public void phonePause() {
		gameState.phonePause();
	}

	public void dispose() {

		menuState.dispose();
		gameState.dispose();
	}
}
