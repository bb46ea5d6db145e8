/*
 * Builds the main menu as one scene2d Stage and switches between its screens. Each screen is a
 * Table used as a plain group of absolutely positioned actors, and changeMode shows exactly one
 * screen's table while hiding the others. A campaign run goes from Play to a flag button, which
 * loads that country's campaign save. It then reaches the load-save screen, where New Game raises
 * a message box and Continue or Battle Select lead on, and finally the difficulty screen, which
 * fades out to the game state. Choices pass between screens only through static fields in
 * Settings, SettingsCampaignSave, SettingsSkirmishSave and DebugJP. A hidden debug table holds
 * buttons that jump straight to a given campaign level.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.DebugJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.TextButtonJP;

public class MenuStateStage {
	
	/**
	 * Owner of this stage; listeners reach the state manager, the name prompt and the load-save
	 * flag through it.
	 */
	MenuState menuState;
	/**
	 * Every menu actor ends up on this stage, drawn into a StretchViewport of V_WIDTH by V_HEIGHT,
	 * so all positions below are virtual units.
	 */
	Stage stage;
	/**
	 * Owns the battle-select screen; only its tableSkirmish is added to this stage, and changeMode
	 * drives its visibility and reset.
	 */
	public MenuStateStageSkirmish menuStateStageSkirmish;
	
	/**
	 * One table per screen. Actors are placed with addActor and explicit positions, not table
	 * cells, so these tables never lay anything out.
	 */
	Table tablePlayButton;
	Table tableLoadSave;
	Table tableChooseCountry;
	/**
	 * Hidden when built and not touched by changeMode, so its visibility is independent of the
	 * current mode.
	 */
	Table tableDebug;
	
	Table tableCreditsButton;
	Table tableCreditsLabel;
	Table tableBack;
	/**
	 * No changeMode case changes this table, so the social icons stay visible on every screen.
	 */
	Table tableSocialNetwork;
	Table tableDifficulty;
	
	// DEBUG
	TextButtonJP soundButton;
	TextButtonJP playTestButton0; // Always null?
	/**
	 * playTestButton1 to playTestButton7 each start the Confederate campaign at index 0 to 6 of
	 * CONFEDERATE_CAMPAIGN_ORDER.
	 */
	TextButtonJP playTestButton1;
	TextButtonJP playTestButton2;
	TextButtonJP playTestButton3;
	TextButtonJP playTestButton4;
	TextButtonJP playTestButton5;
	TextButtonJP playTestButton6;
	TextButtonJP playTestButton7;
	
	TextButtonJP playTestButtonPrussia1;
	TextButtonJP playTestButtonPrussia2;
	TextButtonJP playTestButtonPrussia3;
	TextButtonJP playTestButtonPrussia4;
	TextButtonJP playTestButtonTest;
	/**
	 * The France buttons set the Union as the player country and start at index 0 to 6 of
	 * UNION_CAMPAIGN_ORDER.
	 */
	TextButtonJP playTestButtonFrench1;
	TextButtonJP playTestButtonFrench2;
	TextButtonJP playTestButtonFrench3;
	TextButtonJP playTestButtonFrench4;
	TextButtonJP playTestButtonFrench5;
	TextButtonJP playTestButtonFrench6;
	TextButtonJP playTestButtonFrench7;
	
	TextButtonJP debugOffButton;
	TextButtonJP unlockHardButton;
	/**
	 * Cycles DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY, which every level-jump button reads at click
	 * time.
	 */
	TextButtonJP debugLevelButtonsDifficultyButton;
	
	
	ImageButton prussiaButton;
	/**
	 * The two flag buttons on the campaign screen; a click loads that country's campaign save and
	 * moves on to the load-save screen.
	 */
	ImageButton unionButton;
	ImageButton confedButton;
	
	/**
	 * Rebuilt by setupCountryInfo on each entry to the load-save screen, so it holds the text for
	 * the country chosen last.
	 */
	Label countryInfoLabel;
	
	/**
	 * Holds the campaign-title parchment at first. setupCountryInfo then points it at a new
	 * parchment, and the title copy stays in tableChooseCountry.
	 */
	Image countryInfoImage;
	Image countryInfoImageShadow;
	
	// Load game mode
	Image loadGameFlagImage;
	/**
	 * Flag panel on the left of the load-save screen, also recreated by setupCountryInfo.
	 */
	Image loadGameFlagImageShadow;
	
	Label debugLabel;
	
	Label saveHelp;
	
	// Menu modes
	public static final int MODE_START = 0;
	/**
	 * Mode ids are matched in changeMode and in the back button's switch; adding a mode needs a
	 * case in both.
	 */
	public static final int MODE_COUNTRY = 1;
	public static final int MODE_LOAD_SAVE = 2;
	public static final int MODE_CREDITS = 3;
	public static final int MODE_SKIRMISH = 4;
	public static final int MODE_DIFFICULTY = 5;
	
	/**
	 * The screen currently shown. The back button reads it to decide where to go.
	 */
	int mode = MODE_START;
	
	TextButtonJP playButton;
	TextButtonJP backButton;
	TextButtonJP creditsButton;

	TextButtonJP difficultyEasyButton;
	TextButtonJP difficultyNormalButton;
	TextButtonJP difficultyHardButton;
	
	TextButtonJP twitterButton;
	TextButtonJP webButton;
	
	Label creditsLabel;
	
	public final static String CREDIT_LABEL_STRING = "Resources I have borrowed in the making of this game (to whom I am most grateful) include..."
			+ "\n\nInfantry March Sound, freesound.org/people/example-user-a/ (creative commons attribution license)"
			+ "\n\nCavalry Sound, freesound.org/people/example-user-b/ (creative commons attribution license)"
			+ "\n\nAmbience sfx from www.freesfx.co.uk"
			+ "\n\nOcean waves sfx from www.freesfx.co.uk";
	
	public final static float CREDIT_LABEL_W = 600;
	public final static float CREDIT_LABEL_H = 600;
	/**
	 * Centres the 600-wide credits label, so X = V_WIDTH / 2 - 300. Y = V_HEIGHT - 660, which puts
	 * the label's top edge 60 units below the top of the view.
	 */
	public final static float CREDIT_LABEL_X = GameJP.V_WIDTH / 2 - (CREDIT_LABEL_W / 2);
	public final static float CREDIT_LABEL_Y = GameJP.V_HEIGHT - CREDIT_LABEL_H - 60;
	
	/**
	 * Set to true when the credits screen opens; nothing in this class sets it back.
	 */
	public boolean creditsActive = false;
	
	public final static int SOCIAL_ICON_SIZE = 64;
	public final static int SOCIAL_BUFFER = 15;
	public final static String TWITTER_LINK = "https://twitter.com/examplestudio";
	public final static String WEB_LINK = "http://studio.example/news/";
	
	public static final float BUTTONS_W = 300;
	public static final float BUTTONS_H = 100;
	/**
	 * Centres the main buttons: X = V_WIDTH / 2 - 150 for a 300-wide button.
	 */
	public static final float BUTTONS_X = GameJP.V_WIDTH / 2 - (BUTTONS_W / 2);
	/**
	 * Y = V_HEIGHT - 400, so the Play button's top edge sits 300 units below the top of the view.
	 */
	public static final float BUTTONS_Y = GameJP.V_HEIGHT // top of screen
			- (300 + BUTTONS_H); // height of buttons + buffer
	
	/**
	 * Vertical gap between the stacked New Game, Continue and Battle Select buttons.
	 */
	public static final float BUTTONS_Y_BUFFER = 10;
	
	/**
	 * Left edge and baseline of the first difficulty button; the other two follow at 230-unit
	 * steps.
	 */
	public static final float BUTTONS_DIFFICULTY_X = 325;
	public static final float BUTTONS_DIFFICULTY_Y = 270;
	
	public static final float BUTTONS_FLAG_X = 655;
	public static final float BUTTONS_FLAG_Y = 270;
	/**
	 * This 200 by 100 size is shared by the flag buttons and the difficulty buttons.
	 */
	public static final float BUTTONS_FLAG_W = 200;
	public static final float BUTTONS_FLAG_H = 100;
	public static final float BUTTONS_FLAG_X_BUFFER = 30;

	/**
	 * Margins and height for the info and flag panels on the load-save screen and for the title
	 * padding.
	 */
	public static final float COUNTRY_INFO_BOX_BUFFER = 80;
	public static final float COUNTRY_INFO_TEXT_BUFFER = 10;
	public static final float COUNTRY_INFO_BOX_HEIGHT = 265;
	
	public static final String INTRO_STRING_1 = "Ah! Welcome, general! I don't believe we have been introduced. How may i refer to you?";
	public static final String COUNTRY_TITLE_STRING = "Select Campaign";
	
	public static final String DIFFICULTY_TITLE_STRING = "Select Difficulty";
	
	/**
	 * Rank names for the three difficulties; the flag listeners write the same names into the
	 * Continue button text.
	 */
	public static final String DIFFICULTY_EASY_STRING = "Corporal";
	public static final String DIFFICULTY_NORMAL_STRING = "Lieutenant";
	public static final String DIFFICULTY_HARD_STRING = "General";
	
	public static final String CONFED_INFO_STRING = 
			"*The Confederates fight best at close range"
			+ "\n*They field some tough infantry and a strong cavalry arm";
	
	public static final String UNION_INFO_STRING = 
			"*The Union fight best in long range combat"
			+ "\n*They field accurate long range artillery with a few excellent regular infantry units";
	
	String countryInfoString = "";
	
	/**
	 * Body text of the confirmation box that New Game opens.
	 */
	public static final String NEW_GAME_MSG = "Start this campaign from the beginning?"
													+ "\nFriendly notice: Each campaign holds a separate save game file so you will not lose your saved game if you start a new campaign with a different nation.";
	
	/**
	 * Public so code outside this class can reach the load-save buttons.
	 */
	public TextButtonJP newGameButton;
	public TextButtonJP loadBattleSaveButton;
	public TextButtonJP skirmishButton;

	/**
	 * Builds every screen once. changeMode(MODE_START) runs before most buttons exist, which works
	 * only because that case touches tables alone; MODE_DIFFICULTY and MODE_LOAD_SAVE need buttons
	 * made further down.
	 */
	MenuStateStage(final MenuState menuState) {
		
		this.menuState = menuState;
		
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
		
		// Created before its table is added to the stage below, since addActor needs tableSkirmish
		// to exist.
		menuStateStageSkirmish = new MenuStateStageSkirmish(menuState);
		
		tablePlayButton = new Table(Assets.skin);
		tableLoadSave = new Table(Assets.skin);
		tableChooseCountry = new Table(Assets.skin);
		tableDebug = new Table(Assets.skin);
		tableCreditsButton = new Table(Assets.skin);
		tableCreditsLabel = new Table(Assets.skin);
		tableBack = new Table(Assets.skin);
		tableSocialNetwork = new Table(Assets.skin);
		tableDifficulty = new Table(Assets.skin);
		
		// Add order is draw order, so a table added later draws above earlier ones, and
		// tableDifficulty is on top.
		stage.addActor(tablePlayButton);
		stage.addActor(tableLoadSave);
		stage.addActor(tableChooseCountry);
		stage.addActor(tableDebug);
		stage.addActor(tableCreditsButton);
		stage.addActor(tableCreditsLabel);
		stage.addActor(tableBack);
		stage.addActor(tableSocialNetwork);
		stage.addActor(menuStateStageSkirmish.tableSkirmish);
		stage.addActor(tableDifficulty);
		
		changeMode(MODE_START);
		
		
		
		// DEBUG BUTTONS //
		tableDebug.setVisible(false);
		
		// Debug sound toggle at the right-hand debug column, x 1080.
		soundButton = new TextButtonJP("sound", Assets.textButtonStyle);
		soundButton.setSize(200, 100);
		soundButton.setPosition(1080, 420);
		tableDebug.addActor(soundButton);
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Flips Settings.soundEnabled and stops or restarts the menu music to match.
				if(Settings.soundEnabled) {
					Assets.stopMusic(Assets.menuMusic);
					Settings.soundEnabled = false;
				} else {
					Settings.soundEnabled = true;
					Assets.playMusic(Assets.menuMusic, false);
				}
			}
		});
		
		
		// CONFED BUTTONS//
		playTestButton1 = new TextButtonJP("Confed 1", Assets.textButtonStyle);
		// Debug level buttons form a column at x 0, stepping down 100 units from y 620 to y 20.
		playTestButton1.setSize(200, 100);
		playTestButton1.setPosition(0, 620);
		tableDebug.addActor(playTestButton1);
		playTestButton1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
			    // The country is set first because newGameReset below takes it as its argument.
			    Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				// levelName and difficulty are written after newGameReset, so whatever the reset
				// puts in these fields is replaced before saving.
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[0];
				
				// Debug difficulty: 0 easy, 2 hard
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				// The campaign is written out before the fade, so the game state starts from this
				// level.
				SettingsCampaignSave.saveCampaign(false);
				// fadeOut switches to the game state after the transition.
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		// Same flow as Confed 1, but starting at campaign index 1.
		playTestButton2 = new TextButtonJP ("Confed 2", Assets.textButtonStyle);
		playTestButton2.setSize(200, 100);
		playTestButton2.setPosition(0, 520);
		tableDebug.addActor(playTestButton2);
		playTestButton2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[1];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButton3 = new TextButtonJP("Confed 3", Assets.textButtonStyle);
		playTestButton3.setSize(200, 100);
		playTestButton3.setPosition(0, 420);
		tableDebug.addActor(playTestButton3);
		playTestButton3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[2];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY){
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButton4 = new TextButtonJP("Confed 4", Assets.textButtonStyle);
		playTestButton4.setSize(200, 100);
		playTestButton4.setPosition(0, 320);
		tableDebug.addActor(playTestButton4);
		playTestButton4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[3];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButton5 = new TextButtonJP("Confed 5", Assets.textButtonStyle);
		playTestButton5.setSize(200, 100);
		playTestButton5.setPosition(0, 220);
		tableDebug.addActor(playTestButton5);
		playTestButton5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[4];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButton6 = new TextButtonJP("Confed 6", Assets.textButtonStyle);
		playTestButton6.setSize(200, 100);
		playTestButton6.setPosition(0, 120);
		tableDebug.addActor(playTestButton6);
		playTestButton6.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[5];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButton7 = new TextButtonJP("Confed 7", Assets.textButtonStyle);
		playTestButton7.setSize(200, 100);
		playTestButton7.setPosition(0, 20);
		tableDebug.addActor(playTestButton7);
		playTestButton7.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[6];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		
		// BUTTONS SIDE OF CONFEDERATE BUTTONS //
		playTestButtonFrench1 = new TextButtonJP("France 1", Assets.textButtonStyle);
		playTestButtonFrench1.setSize(200, 100);
		// Second column: x equals playTestButton1's width, which is 200 after its setSize.
		playTestButtonFrench1.setPosition(playTestButton1.getWidth(), 620);
		tableDebug.addActor(playTestButtonFrench1);
		playTestButtonFrench1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// These buttons start the Union campaign, reading UNION_CAMPAIGN_ORDER.
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[0];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench2 = new TextButtonJP("France 2", Assets.textButtonStyle);
		playTestButtonFrench2.setSize(200, 100);
		playTestButtonFrench2.setPosition(playTestButton1.getWidth(), 520);
		tableDebug.addActor(playTestButtonFrench2);
		playTestButtonFrench2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[1];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench3 = new TextButtonJP("France 3", Assets.textButtonStyle);
		playTestButtonFrench3.setSize(200, 100);
		playTestButtonFrench3.setPosition(playTestButton1.getWidth(), 420);
		tableDebug.addActor(playTestButtonFrench3);
		playTestButtonFrench3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[2];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY){
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench4 = new TextButtonJP("France 4", Assets.textButtonStyle);
		playTestButtonFrench4.setSize(200, 100);
		playTestButtonFrench4.setPosition(playTestButton1.getWidth(), 320);
		tableDebug.addActor(playTestButtonFrench4);
		playTestButtonFrench4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[3];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench5 = new TextButtonJP("France 5", Assets.textButtonStyle);
		playTestButtonFrench5.setSize(200, 100);
		playTestButtonFrench5.setPosition(playTestButton1.getWidth(), 220);
		tableDebug.addActor(playTestButtonFrench5);
		playTestButtonFrench5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[4];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench6 = new TextButtonJP("France 6", Assets.textButtonStyle);
		playTestButtonFrench6.setSize(200, 100);
		playTestButtonFrench6.setPosition(playTestButton1.getWidth(), 120);
		tableDebug.addActor(playTestButtonFrench6);
		playTestButtonFrench6.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[5];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		playTestButtonFrench7 = new TextButtonJP("France 7", Assets.textButtonStyle);
		playTestButtonFrench7.setSize(200, 100);
		playTestButtonFrench7.setPosition(playTestButton1.getWidth(), 20);
		tableDebug.addActor(playTestButtonFrench7);
		playTestButtonFrench7.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
				
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[6];
				
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}
				
				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}
		});
		
		// DEBUG OTHER BUTTONS //
		debugOffButton = new TextButtonJP("debugOff", Assets.textButtonStyle);
		// Hides the debug table; no code shown here makes it visible again.
		debugOffButton.setSize(200, 100);
		debugOffButton.setPosition(1080, 520);
		tableDebug.addActor(debugOffButton);
		debugOffButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				tableDebug.setVisible(false);
			}
		});
		
		unlockHardButton = new TextButtonJP("unlock hard", Assets.textButtonStyle);
		unlockHardButton.setSize(200, 100);
		unlockHardButton.setPosition(1080, 320);
		tableDebug.addActor(unlockHardButton);
		unlockHardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Marks normal and hard as complete for every country, which unlocks the Hard
				// difficulty button the next time the difficulty screen opens.
				for(int i = 0; i < GameJP.COUNTRY.NUM_COUNTRIES; i++) {
					Settings.campaignCompleteHard[i] = true;
					Settings.campaignCompleteNormal[i] = true;
				}
			}
		});
		
		// Resets the debug difficulty to NORMAL each time this stage is built, so it matches the
		// button's first label.
		DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_NORMAL;
		debugLevelButtonsDifficultyButton = new TextButtonJP("debug diff\nNORMAL", Assets.textButtonStyle);
		debugLevelButtonsDifficultyButton.setSize(200, 100);
		debugLevelButtonsDifficultyButton.setPosition(1080, 220);
		tableDebug.addActor(debugLevelButtonsDifficultyButton);
		debugLevelButtonsDifficultyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Cycles EASY to NORMAL to HARD to EASY. Any other value falls into the else
				// branch and becomes EASY.
				if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_NORMAL;
					debugLevelButtonsDifficultyButton.setText("debug diff\nNORMAL");
				} else if(DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_NORMAL) {
					DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_HARD;
					debugLevelButtonsDifficultyButton.setText("debug diff\nHARD");
				} else {
					DebugJP.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_EASY;
					debugLevelButtonsDifficultyButton.setText("debug diff\nEASY");
				}
			}
		});
		
		// Union flag on the campaign screen.
		unionButton = new ImageButton(Assets.imageButtonUnionStyle);
		unionButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		// x = V_WIDTH / 2 - 200 - 15, so the right edge sits 15 units left of centre; with the
		// Confederate flag 15 right of centre, the pair leaves a 30-unit gap.
		unionButton.setPosition(GameJP.V_WIDTH / 2 - BUTTONS_FLAG_W - BUTTONS_FLAG_X_BUFFER / 2, BUTTONS_FLAG_Y);
		tableChooseCountry.addActor(unionButton);
		unionButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Listeners added to a scene2d button still fire while it is disabled, so the
				// check is made here.
				if(!unionButton.isDisabled()) {
					Assets.playSound(Assets.clickSound);
					// With no player name yet, the name prompt opens and nothing else happens; a
					// later click, once a name exists, goes on to load the campaign.
					if(Settings.playerName.contentEquals("")) {
						menuState.askForNameTextBox();
					} else {
						Settings.playerCurrentCountry = GameJP.COUNTRY.UNION;
						
						// Fills SettingsCampaignSave for this country; isSave and difficulty are
						// read from it just below.
						SettingsCampaignSave.loadCampaign(Settings.playerCurrentCountry);
						
						// With no save the Continue button is disabled and says so. Otherwise it
						// is enabled and labelled with the saved difficulty's rank.
						if(!SettingsCampaignSave.isSave) {
							loadBattleSaveButton.setDisabled(true);
							loadBattleSaveButton.setText("Continue\n(No Save)");
						} else {
							loadBattleSaveButton.setDisabled(false);
							loadBattleSaveButton.setStyle(Assets.textButtonStyle);
							// If the saved difficulty matches none of the three constants, the
							// button keeps the text from its last update.
							if(SettingsCampaignSave.difficulty == Settings.DIFFICULTY_HARD) {
								loadBattleSaveButton.setText("Continue\n(General)");
							} else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_EASY) {
								loadBattleSaveButton.setText("Continue\n(Corporal)");
							} else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_NORMAL) {
								loadBattleSaveButton.setText("Continue\n(Lieutenant)");
							}
						}
						// Entering MODE_LOAD_SAVE also rebuilds the info and flag panels for the
						// country just set.
						changeMode(MODE_LOAD_SAVE);
					}
				}
			}
		});
		
		
		confedButton = new ImageButton(Assets.imageButtonConfedStyle);
		confedButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		// x = V_WIDTH / 2 + 15, mirroring the Union flag across the centre line.
		confedButton.setPosition(GameJP.V_WIDTH / 2 + BUTTONS_FLAG_X_BUFFER / 2, BUTTONS_FLAG_Y);
		tableChooseCountry.addActor(confedButton);
		confedButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!confedButton.isDisabled()) {
					Assets.playSound(Assets.clickSound);
					if(Settings.playerName.contentEquals("")) {
						menuState.askForNameTextBox();
					} else {
						Settings.playerCurrentCountry = GameJP.COUNTRY.CONFEDERACY;
						
						SettingsCampaignSave.loadCampaign(Settings.playerCurrentCountry);
						
						if(!SettingsCampaignSave.isSave) {
							loadBattleSaveButton.setDisabled(true);
							loadBattleSaveButton.setText("Continue\n(No Save)");
						} else {
							loadBattleSaveButton.setDisabled(false);
							loadBattleSaveButton.setStyle(Assets.textButtonStyle);
							if(SettingsCampaignSave.difficulty == Settings.DIFFICULTY_HARD) {
								loadBattleSaveButton.setText("Continue\n(General)");
							} else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_EASY) {
								loadBattleSaveButton.setText("Continue\n(Corporal)");
							} else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_NORMAL) {
								loadBattleSaveButton.setText("Continue\n(Lieutenant)");
							}
						}
						changeMode(MODE_LOAD_SAVE);
					}
				}
			}
		});
		
		Label countryTitleLabel = new Label(COUNTRY_TITLE_STRING, Assets.labelStyle);
		// Made untouchable so the title never takes a click.
		countryTitleLabel.setTouchable(Touchable.disabled);
		
		// GlyphLayout measures the rendered text, so the label and its parchment fit the font
		// actually used.
		GlyphLayout layout = new GlyphLayout();
		layout.setText(countryTitleLabel.getStyle().font, countryTitleLabel.getText());
		
		
		
		// Pads the text by 10 on every side: width = text width + 20, height = text height + 20.
		countryTitleLabel.setSize(layout.width + COUNTRY_INFO_TEXT_BUFFER * 2, layout.height + COUNTRY_INFO_TEXT_BUFFER * 2);
		// Centred horizontally. y = flag y + 130 = 400, above the flag row at 270.
		countryTitleLabel.setPosition(GameJP.V_WIDTH / 2 - countryTitleLabel.getWidth() / 2, unionButton.getY() + 130);
		countryTitleLabel.setAlignment(Align.center);
		
		countryInfoImage = new Image(Assets.parchment);
		// The parchment is the same size as the label but placed 10 units lower.
		countryInfoImage.setPosition(countryTitleLabel.getX(), countryTitleLabel.getY() - COUNTRY_INFO_TEXT_BUFFER);
		countryInfoImage.setSize(countryTitleLabel.getWidth(), countryTitleLabel.getHeight());
		
		// Semi-transparent black, offset right and down by PARCHMENT_SHADOW_OFFSET. It is added
		// before the parchment so it draws underneath.
		countryInfoImageShadow = new Image (Assets.whitePixelShadow);
		countryInfoImageShadow.setColor(0, 0, 0, 0.5f);
		countryInfoImageShadow.setPosition(countryInfoImage.getX() + Assets.PARCHMENT_SHADOW_OFFSET, countryInfoImage.getY() - Assets.PARCHMENT_SHADOW_OFFSET);
		countryInfoImageShadow.setSize(countryInfoImage.getWidth(), countryInfoImage.getHeight());
		
		tableChooseCountry.addActor(countryInfoImageShadow);
		tableChooseCountry.addActor(countryInfoImage);
		
		tableChooseCountry.addActor(countryTitleLabel);
		
		// Campaign completion stars
		setupPlaceStars();
		
		//// DIFFICULTY SELECTION //
		Label difficultyTitleLabel = new Label(DIFFICULTY_TITLE_STRING, Assets.labelStyle);
		// Same title, parchment and shadow construction as the campaign title, at the same height,
		// for the difficulty screen.
		difficultyTitleLabel.setTouchable(Touchable.disabled);
		
		GlyphLayout difficultyLayout = new GlyphLayout();
		difficultyLayout.setText(difficultyTitleLabel.getStyle().font, difficultyTitleLabel.getText());
		
		// Same padding rule as the campaign title: text size plus 20 in each direction.
		difficultyTitleLabel.setSize(difficultyLayout.width + COUNTRY_INFO_TEXT_BUFFER * 2, difficultyLayout.height + COUNTRY_INFO_TEXT_BUFFER * 2);
		difficultyTitleLabel.setPosition(GameJP.V_WIDTH / 2 - difficultyTitleLabel.getWidth() / 2, unionButton.getY() + 130);
		difficultyTitleLabel.setAlignment(Align.center);
		
		Image difficultyInfoImage = new Image(Assets.parchment);
		difficultyInfoImage.setPosition(difficultyTitleLabel.getX(), difficultyTitleLabel.getY() - COUNTRY_INFO_TEXT_BUFFER);
		difficultyInfoImage.setSize(difficultyTitleLabel.getWidth(), difficultyTitleLabel.getHeight());
		
		Image difficultyInfoImageShadow = new Image(Assets.whitePixelShadow);
		difficultyInfoImageShadow.setColor(0, 0, 0, 0.5f);
		difficultyInfoImageShadow.setPosition(difficultyInfoImage.getX() + Assets.PARCHMENT_SHADOW_OFFSET, difficultyInfoImage.getY() - Assets.PARCHMENT_SHADOW_OFFSET);
		difficultyInfoImageShadow.setSize(difficultyInfoImage.getWidth(), difficultyInfoImage.getHeight());
		
		// Shadow, then parchment, then label, so each draws over the one before.
		tableDifficulty.addActor(difficultyInfoImageShadow);
		tableDifficulty.addActor(difficultyInfoImage);
		tableDifficulty.addActor(difficultyTitleLabel);
		////
		
		String saveHelpLine1 = "Each campaign holds a seperate save game file. You will not lose a";
		String saveHelpLine2 = "save game if you start a new campaign with a different nation";
		saveHelp = new Label (saveHelpLine1 + "\n" + saveHelpLine2, Assets.labelStyle);
		saveHelp.setTouchable(Touchable.disabled);
		
		GlyphLayout saveHelpLayout = new GlyphLayout();
		saveHelpLayout.setText(saveHelp.getStyle().font, saveHelpLine1);
		
		saveHelp.setPosition(GameJP.V_WIDTH / 2 - saveHelpLayout.width / 2, unionButton.getY() - 75);
		saveHelp.setAlignment(Align.center);
		
		playButton = new TextButtonJP("Play", Assets.textButtonStyle);
		playButton.setSize(BUTTONS_W, BUTTONS_H);
		playButton.setPosition(BUTTONS_X, BUTTONS_Y);
		tablePlayButton.addActor(playButton);
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Play leads to the campaign screen.
				changeMode(MODE_COUNTRY);
			}
		});
		
		// Back button in the bottom-left corner, half the width of the main buttons.
		backButton = new TextButtonJP("<", Assets.textButtonStyle);
		backButton.setSize(BUTTONS_W / 2, BUTTONS_H);
		backButton.setPosition(10, 10);
		tableBack.addActor(backButton);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Each mode maps to the screen before it. The start screen exits the application,
				// and the credits screen returns to start.
				switch (mode) {
				case MODE_START:
					Gdx.app.exit();
					break;
				case MODE_COUNTRY:
					changeMode(MODE_START);
					break;
				case MODE_LOAD_SAVE:
					changeMode(MODE_COUNTRY);
					break;
				case MODE_CREDITS:
					changeMode(MODE_START);
					break;
				case MODE_SKIRMISH:
					changeMode(MODE_LOAD_SAVE);
					break;
				case MODE_DIFFICULTY:
					// The difficulty screen is reached from either battle select or new campaign,
					// so Settings.isSkirmish picks which screen Back returns to.
					if(Settings.isSkirmish) {
						changeMode(MODE_SKIRMISH);
					} else {
						changeMode(MODE_LOAD_SAVE);
					}
				}
			}
		});
		
		creditsButton = new TextButtonJP("i", Assets.textButtonStyle);
		creditsButton.setSize(BUTTONS_W / 2, BUTTONS_H);
		// Bottom-right corner: x = V_WIDTH - 150 - 10, mirroring the back button's 10-unit margin.
		creditsButton.setPosition(GameJP.V_WIDTH - BUTTONS_W / 2 - 10, 10);
		tableCreditsButton.addActor(creditsButton);
		creditsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				changeMode(MODE_CREDITS);
				// Set after changeMode; changeMode itself never touches this flag.
				creditsActive = true;
			}
		});
		
		// The difficulty buttons start with empty text; changeMode(MODE_DIFFICULTY) writes the
		// rank names each time the screen opens.
		difficultyEasyButton = new TextButtonJP("", Assets.textButtonStyle);
		difficultyEasyButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		// The three buttons sit at x 325, 325 + 230 = 555 and 325 + 460 = 785, all at y 270.
		difficultyEasyButton.setPosition(BUTTONS_DIFFICULTY_X, BUTTONS_DIFFICULTY_Y);
		tableDifficulty.addActor(difficultyEasyButton);
		difficultyEasyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// In a skirmish the chosen battle is loaded first and the difficulty set after it,
				// so the value picked here replaces any the load sets.
				if(Settings.isSkirmish) {
					menuStateStageSkirmish.loadSkirmishGame(true);
					SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_EASY;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				} else {
					// For a campaign, the current country's campaign is reset and given this
					// difficulty; this listener writes no save.
					SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				}
			}
		});
		
		difficultyNormalButton = new TextButtonJP("", Assets.textButtonStyle);
		difficultyNormalButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		difficultyNormalButton.setPosition(BUTTONS_DIFFICULTY_X + (BUTTONS_FLAG_W + BUTTONS_FLAG_X_BUFFER), BUTTONS_DIFFICULTY_Y);
		tableDifficulty.addActor(difficultyNormalButton);
		difficultyNormalButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if(Settings.isSkirmish) {
					menuStateStageSkirmish.loadSkirmishGame(true);
					SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_NORMAL;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				} else {
					SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_NORMAL;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				}
			}
		});
		
		difficultyHardButton = new TextButtonJP("", Assets.textButtonStyle);
		difficultyHardButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		difficultyHardButton.setPosition(BUTTONS_DIFFICULTY_X + ((BUTTONS_FLAG_W + BUTTONS_FLAG_X_BUFFER) * 2), BUTTONS_DIFFICULTY_Y);
		tableDifficulty.addActor(difficultyHardButton);
		difficultyHardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Hard is disabled until normal is complete for the current country, and the
				// disabled state alone does not stop this listener.
				if(!difficultyHardButton.isDisabled()) {
					Assets.playSound(Assets.clickSound);
					if(Settings.isSkirmish) {
						menuStateStageSkirmish.loadSkirmishGame(true);
						SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_HARD;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					} else {
						SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
						SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					}
				}
			}
		});
		
		twitterButton = new TextButtonJP("", Assets.twitterButtonStyle);
		twitterButton.setSize(SOCIAL_ICON_SIZE, SOCIAL_ICON_SIZE);
		// Top-right corner, inset by SOCIAL_BUFFER on both axes.
		twitterButton.setPosition(GameJP.V_WIDTH - SOCIAL_ICON_SIZE - SOCIAL_BUFFER, GameJP.V_HEIGHT - SOCIAL_ICON_SIZE - SOCIAL_BUFFER);
		tableSocialNetwork.addActor(twitterButton);
		twitterButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Gdx.net.openURI hands the link to the platform to open.
				Gdx.net.openURI(TWITTER_LINK);
			}
		});
		
		webButton = new TextButtonJP("", Assets.webButtonStyle);
		webButton.setSize(SOCIAL_ICON_SIZE, SOCIAL_ICON_SIZE);
		// Left of twitterButton on the same row: x = V_WIDTH - 64 - 64 - 15 - 15.
		webButton.setPosition(GameJP.V_WIDTH - SOCIAL_ICON_SIZE - twitterButton.getWidth() - SOCIAL_BUFFER - SOCIAL_BUFFER, twitterButton.getY());
		tableSocialNetwork.addActor(webButton);
		webButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Gdx.net.openURI(WEB_LINK);
			}
		});
		
		creditsLabel = new Label(CREDIT_LABEL_STRING, Assets.labelStyle);
		creditsLabel.setSize(CREDIT_LABEL_W, CREDIT_LABEL_H);
		creditsLabel.setPosition(CREDIT_LABEL_X, CREDIT_LABEL_Y);
		tableCreditsLabel.addActor(creditsLabel);
		// Text starts at the top-left of the 600 by 600 box and wraps at its width.
		creditsLabel.setAlignment(Align.top, Align.left);
		creditsLabel.setWrap(true);
		
		newGameButton = new TextButtonJP("New Game", Assets.textButtonStyle);
		newGameButton.setSize(BUTTONS_W, BUTTONS_H);
		// y = V_HEIGHT - 320, so the button's top edge is 220 units below the top of the view.
		newGameButton.setPosition(BUTTONS_X, GameJP.V_HEIGHT - 220 - BUTTONS_H);
		tableLoadSave.addActor(newGameButton);
		newGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Cleared before the confirmation box so a later difficulty screen, and its Back
				// button, treat this as a campaign start.
				Settings.isSkirmish = false;
				// The box's confirm action is handled through MESSAGE_BOX_ACTION_CONFIRM_NEWGAME
				// outside this class.
				menuState.stateManager.startMessageBox(NEW_GAME_MSG, 2, MenuState.MESSAGE_BOX_ACTION_CONFIRM_NEWGAME);
			}
		});
		
		// The starting label only holds until a flag click rewrites it from the loaded save.
		loadBattleSaveButton = new TextButtonJP("Continue\n(No Save)", Assets.textButtonStyle);
		loadBattleSaveButton.setSize(BUTTONS_W, BUTTONS_H);
		// Stacked one button height plus the 10-unit buffer below New Game, at V_HEIGHT - 430;
		// Battle Select follows at V_HEIGHT - 540.
		loadBattleSaveButton.setPosition(BUTTONS_X, newGameButton.getY() - (BUTTONS_H + BUTTONS_Y_BUFFER));
		tableLoadSave.addActor(loadBattleSaveButton);
		loadBattleSaveButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Disabled when the flag click found no campaign save.
				if(!loadBattleSaveButton.isDisabled()) {
					Assets.playSound(Assets.clickSound);
					// Tells the menu state to load the in-game save rather than start fresh when
					// the game state takes over.
					menuState.userChoseToloadInGameSave = true;
					Settings.isSkirmish = false;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				}
			}
		});
		
		skirmishButton = new TextButtonJP("Battle Select", Assets.textButtonStyle);
		skirmishButton.setSize(BUTTONS_W, BUTTONS_H);
		skirmishButton.setPosition(BUTTONS_X, loadBattleSaveButton.getY() - (BUTTONS_H + BUTTONS_Y_BUFFER));
		tableLoadSave.addActor(skirmishButton);
		skirmishButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Set first so the difficulty screen's listeners and Back button take the skirmish
				// path.
				Settings.isSkirmish = true;
				// Battle select opens only when the current country has unlocked a level (index 0
				// or higher); otherwise a message box explains why.
				if(Settings.highestLevelUnlocked[Settings.playerCurrentCountry] >= 0) {
					SettingsSkirmishSave.loadSkirmish(Settings.playerCurrentCountry);
					// A mid-level skirmish save makes the menu ask whether to load it; without
					// one, the battle-select screen opens directly.
					if(SettingsSkirmishSave.isMidLevelSave) {
						menuState.stateManager.startMessageBox("Load save file?", 3, MenuState.MESSAGE_BOX_SKIRMISH_LOAD_ASK);
					} else {
						changeMode(MODE_SKIRMISH);
					}
				} else {
					menuState.stateManager.startMessageBox("Unlock battles in campaign mode to use this option", 0, MenuState.MESSAGE_BOX_SKIRMISH_UNLOCK);
				}
				
			}
		});
		
	}
	
	/**
	 * The stage the menu state draws and sends input to.
	 */
	public Stage getStage() {
		return stage;
	}
	
	public int getMode() {
		return mode;
	}
	
	/**
	 * Stores the mode, then sets every screen table's visibility so only that mode's screen shows.
	 * tableBack is visible everywhere except the start screen, and tableDebug and
	 * tableSocialNetwork are left unchanged.
	 */
	void changeMode(int mode) {
		this.mode = mode;
		switch (mode) {
		case MODE_START:
			tablePlayButton.setVisible(true);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);
			tableCreditsButton.setVisible(true);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(false);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);
			tableDifficulty.setVisible(false);
			break;
		case MODE_COUNTRY:
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(true);
			tableLoadSave.setVisible(false);
			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);
			tableDifficulty.setVisible(false);
			break;
		case MODE_LOAD_SAVE:
			// Runs before the tables are shown, so the rebuilt panels already match
			// Settings.playerCurrentCountry.
			setupCountryInfo();
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(true);
			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);
			tableDifficulty.setVisible(false);
			break;
		case MODE_CREDITS:
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);
			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(true);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);
			tableDifficulty.setVisible(false);
			break;
		case MODE_SKIRMISH:	
			// The battle-select screen is reset every time it is entered.
			menuStateStageSkirmish.reset();
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);
			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(true);
			tableDifficulty.setVisible(false);
			break;
		case MODE_DIFFICULTY:
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);
			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);
			tableDifficulty.setVisible(true);
			
			// Hard is locked until the campaign is completed on normal
			difficultyHardButton.setDisabled(!Settings.campaignCompleteNormal[Settings.playerCurrentCountry]);
			// The style and all three rank labels are reapplied on every entry to this screen.
			difficultyHardButton.setStyle(Assets.textButtonStyle);
			difficultyEasyButton.setText(DIFFICULTY_EASY_STRING);
			difficultyNormalButton.setText(DIFFICULTY_NORMAL_STRING);
			difficultyHardButton.setText(DIFFICULTY_HARD_STRING);
			break;
		}
	}

	
	/**
	 * Places up to three flag icons under each country's button, one each for easy, normal and
	 * hard completion. It reads the flag buttons' positions, so it must run after they are placed.
	 */
	void setupPlaceStars() {
		float STAR_BUFFER = 5;
		float STAR_IMAGE_WH = 50;
		
		// One row 55 units below the flag buttons; both flags share a y, so the Union row lines up
		// too.
		float starY = confedButton.getY() - STAR_IMAGE_WH - STAR_BUFFER;
		// Starts 80 units left of the button's centre. The three icons then sit at centre - 80,
		// centre - 25 and centre + 30, so the middle one is centred.
		float starX = confedButton.getX() + confedButton.getWidth() / 2 - STAR_IMAGE_WH / 2 - STAR_IMAGE_WH - STAR_BUFFER ;
		// The country's flag sprite serves as the star icon.
		Sprite starAsset = Assets.confederateFlag;
		
		Image starImageCon0;
		Image starImageCon1;
		Image starImageCon2;
		
		Image starImageUni0;
		Image starImageUni1;
		Image starImageUni2;
		
		starImageCon0 = new Image(starAsset);
		starImageCon0.setPosition(starX, starY);
		starImageCon0.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		starImageCon1 = new Image(starAsset);
		starImageCon1.setPosition(starX + STAR_BUFFER + STAR_IMAGE_WH, starY);
		starImageCon1.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		starImageCon2 = new Image(starAsset);
		starImageCon2.setPosition(starX + ((STAR_BUFFER + STAR_IMAGE_WH) * 2), starY);
		starImageCon2.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		// Same layout measured from the Union button's centre.
		starX = unionButton.getX() + unionButton.getWidth() / 2 - STAR_IMAGE_WH / 2 - STAR_IMAGE_WH - STAR_BUFFER;
		starAsset = Assets.unionFlag;
		
		starImageUni0 = new Image(starAsset);
		starImageUni0.setPosition(starX, starY);
		starImageUni0.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		starImageUni1 = new Image(starAsset);
		starImageUni1.setPosition(starX + STAR_BUFFER + STAR_IMAGE_WH, starY);
		starImageUni1.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		starImageUni2 = new Image(starAsset);
		starImageUni2.setPosition(starX + ((STAR_BUFFER + STAR_IMAGE_WH) * 2), starY);
		starImageUni2.setSize(STAR_IMAGE_WH, STAR_IMAGE_WH);
		
		// Confederate (0)
		if(Settings.campaignCompleteEasy[GameJP.COUNTRY.CONFEDERACY]) {
			tableChooseCountry.addActor(starImageCon0);
		}
		
		if(Settings.campaignCompleteNormal[GameJP.COUNTRY.CONFEDERACY]) {
			tableChooseCountry.addActor(starImageCon1);
		}
		
		if(Settings.campaignCompleteHard[GameJP.COUNTRY.CONFEDERACY]) {
			tableChooseCountry.addActor(starImageCon2);
		}
		
		// Union (1)
		if(Settings.campaignCompleteEasy[GameJP.COUNTRY.UNION]) {
			tableChooseCountry.addActor(starImageUni0);
		}
		
		if(Settings.campaignCompleteNormal[GameJP.COUNTRY.UNION]) {
			tableChooseCountry.addActor(starImageUni1);
		}
		
		if(Settings.campaignCompleteHard[GameJP.COUNTRY.UNION]) {
			tableChooseCountry.addActor(starImageUni2);
		}

	}


	
	/**
	 * Rebuilds the load-save screen's two panels: country info text on parchment on the right and
	 * the country's flag on the left, each with a drop shadow.
	 */
	void setupCountryInfo() {
		
		// Clears the panels from the previous call. An actor that isn't a child of tableLoadSave,
		// such as a null field or the title parchment in tableChooseCountry, is just not found,
		// and removeActor returns false.
		tableLoadSave.removeActor(countryInfoImageShadow);
		tableLoadSave.removeActor(countryInfoImage);
		tableLoadSave.removeActor(countryInfoLabel);
		tableLoadSave.removeActor(loadGameFlagImageShadow);
		tableLoadSave.removeActor(loadGameFlagImage);
		
		// Picks the text and flag for the current country.
		if(Settings.playerCurrentCountry == GameJP.COUNTRY.CONFEDERACY) {
			countryInfoLabel = new Label(CONFED_INFO_STRING, Assets.labelStyle);
			loadGameFlagImage = new Image(Assets.confederateFlag);
		} else if (Settings.playerCurrentCountry == GameJP.COUNTRY.UNION) {
			countryInfoLabel = new Label(UNION_INFO_STRING, Assets.labelStyle);
			loadGameFlagImage = new Image(Assets.unionFlag);
		}

		// Right panel starts 80 units right of New Game's right edge, at V_WIDTH / 2 + 230. It
		// stops 80 short of the right edge, giving a width of V_WIDTH / 2 - 310.
		float countryInfoX = newGameButton.getX() + newGameButton.getWidth() + COUNTRY_INFO_BOX_BUFFER;
		float countryInfoW = GameJP.V_WIDTH - countryInfoX - COUNTRY_INFO_BOX_BUFFER;
		// Centres the 265-tall panel vertically.
		float countryInfoY = GameJP.V_HEIGHT / 2 - (COUNTRY_INFO_BOX_HEIGHT / 2);
		
		// The text is inset 10 units from the parchment's left and bottom edges and wraps within
		// the panel width minus 20.
		countryInfoLabel.setPosition(countryInfoX + COUNTRY_INFO_TEXT_BUFFER, countryInfoY + COUNTRY_INFO_TEXT_BUFFER);
		countryInfoLabel.setSize(countryInfoW - COUNTRY_INFO_TEXT_BUFFER * 2, COUNTRY_INFO_BOX_HEIGHT);
		countryInfoLabel.setWrap(true);
		
		countryInfoImage = new Image(Assets.parchment);
		countryInfoImage.setPosition(countryInfoX, countryInfoY);
		countryInfoImage.setSize(countryInfoW, COUNTRY_INFO_BOX_HEIGHT);
		
		countryInfoImageShadow = new Image (Assets.whitePixelShadow);
		countryInfoImageShadow.setColor(0, 0, 0, 0.5f);
		countryInfoImageShadow.setPosition(countryInfoImage.getX() + Assets.PARCHMENT_SHADOW_OFFSET, countryInfoImage.getY() - Assets.PARCHMENT_SHADOW_OFFSET);
		countryInfoImageShadow.setSize(countryInfoImage.getWidth(), countryInfoImage.getHeight());
		
		// The flag panel starts 80 from the left edge, with the same width and height as the info
		// panel, so the two panels sit symmetrically about the centre.
		float mapX = COUNTRY_INFO_BOX_BUFFER;
		loadGameFlagImage.setPosition(mapX, countryInfoY);
		loadGameFlagImage.setSize(countryInfoW, COUNTRY_INFO_BOX_HEIGHT);

		
		
		loadGameFlagImageShadow = new Image(Assets.whitePixelShadow);
		loadGameFlagImageShadow.setColor(0, 0, 0, 0.5f);
		loadGameFlagImageShadow.setPosition(mapX + Assets.PARCHMENT_SHADOW_OFFSET, countryInfoY - Assets.PARCHMENT_SHADOW_OFFSET);
		loadGameFlagImageShadow.setSize(countryInfoW, COUNTRY_INFO_BOX_HEIGHT);

		
		// Each shadow is added before its panel so it draws underneath.
		tableLoadSave.addActor(countryInfoImageShadow);
		tableLoadSave.addActor(countryInfoImage);
		tableLoadSave.addActor(countryInfoLabel);
		tableLoadSave.addActor(loadGameFlagImageShadow);
		tableLoadSave.addActor(loadGameFlagImage);
	}
	
}
