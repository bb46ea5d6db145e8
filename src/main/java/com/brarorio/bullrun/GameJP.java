/*
 * Entry point of the libGDX application. On create it loads settings, tutorial flags, textures and
 * audio, fills the shared COUNTRY sprite tables, then builds the StateManager. Render, resize,
 * pause and dispose forward lifecycle events to that manager.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.ApplicationAdapter;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.reference.MainTypeBattleModifer;
import com.brarorio.pixelsoldiers.state.StateManager;

public class GameJP extends ApplicationAdapter {
	public static final String TITLE = "Pixel Soldiers: Bull Run";
	public static final String SETTINGS_KEY = "bullrun";
	public static final int V_HEIGHT = 720;
	public static final int V_WIDTH = 1280;
	
	/**
	 * Set to the ERA_BULL_RUN value.
	 */
	public static final int ERA = 1;
	public static final int ERA_NAPOLEONIC = 0;
	public static final int ERA_BULL_RUN = 1;
	
	public static final Country COUNTRY = new Country();
	
	public static final MainTypeBattleModifer MAIN_TYPE_BATTLE_MODIFER = new MainTypeBattleModifer();
	
	public static final boolean APPEND_WEAPONS_TO_UNIT_NAME = true;
	
	StateManager stateManager;
		
	public static final String Tag = "PixSo";
	
	public GameJP(){
		
	}
	
	@Override
	public void create () {
		Settings.load();
		SettingsTutorialsRead.load();
		// COUNTRY.setSprites below reads these loaded assets, so loading must come first.
		Assets.loadTextures();
		Assets.loadAudio();
		
		COUNTRY.setSprites();
		
		Log("Assets finished");
				
		stateManager = new StateManager(this);
	}
	
	public void render(){
		stateManager.update();
			
	}
	
	public static void Log(String msg){
		// Logging is disabled.
	}
	
	@Override
	public void resize(int width, int height){
		// Skips forwarding while stateManager has not yet been created.
		if(stateManager != null){
			stateManager.resize(width, height);
		}
	}
	
	@Override
	public void resume(){
		
	}
	
	@Override
	public void pause(){
		Log("Paused");
		// Saves settings on every pause, before telling the state manager.
		Settings.save();
		stateManager.phonePause();
	}
	
	@Override
	public void dispose(){
		Assets.dispose();
		stateManager.dispose();
		
	}
}
