/*
 * Loads the game's shared graphics, fonts, sounds, music and UI styles once and keeps them in
 * public static fields, so any screen can reach them without passing references. loadTextures
 * builds Sprites from loose image files and from a packed texture atlas, groups frames into
 * AnimateSprite animations, loads the bitmap fonts, then calls setupUI, which needs those fonts,
 * and only then raises loadTexturesFinished. loadAudio fills the Sound and Music fields on its
 * own. playMusic and stopMusic read the Settings flags before acting. Every field stays null until
 * its load method has run on a thread with the libGDX context available.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.Settings;

/**
 * Pure static holder: nothing here reads instance state, and every asset is reached through the
 * class.
 */
public class Assets {
	/* Textures */
	public static AnimateSprite 
		gunSmoke, 
		ship,
		artilleryManConfederate,
		artilleryManUnion,
		confederateMilitia,
		unionMilitia,
		unionZouave,
		unionZouaveMarch,
		unionRegular,
		unionRegularMarch,
		confederateZouave,
		confederateZouaveMarch,
		confederateRegular,
		confederateRegularMarch,
		unionInfantry,
		unionInfantryMarch,
		unionInfantryVictory,
		unionCavalry,
		unionCavalryMarch,
		confederateInfantry,
		confederateInfantryMarch,
		confederateCavalry,
		confederateCavalryMarch,
		confederateInfantryVictory,
		unionTroopShip,
		britishDrummer,
		britishFife;

	/**
	 * Each array has CASUALTY_SPRITES_PER_UNIT entries: the first half are mirrored frames, the
	 * second half unmirrored copies of the same frames, so with 6, indices 0..2 and 3..5 both show
	 * frames 0..2, facing opposite ways.
	 */
	public static Sprite[]
		 confederateInfantryDead,
		 unionInfantryDead,
		 shipCasualty;
	
	public static Sprite 
		whitePixel,
		selected,
		selectedTerrain,
		infantryMusket,
		infantryRifle,
		infantryNoWeapon,
		artilleryPiece,
		artilleryPieceRifle,
		reinforcementTile,
		confederateFlag,
		unionFlag,
		menuBackgroundSprite,
		menuForegroundSprite,
		menuBackgroundNightSprite,
		menuForegroundNightSprite,
		whitePixelShadow,
		parchment,
		logo,
		braroRioLogo,
		twitter,
		speechBubble,
		star,
		floppy,
		zoomButton,
		victory,
		possibleTarget0,
		possibleTarget1,
		unitShadow,
		// Tutorial
		unitTutorial,
		unitSelectedTutorial,
		reinforceTutorial,
		victoryTutorial,
		attackTutorial,
		disorderTutorial,
		hillTutorial,
		losTutorial,
		flankingTutorial,
		recoverTutorial,
		infWeaponTutorial,
		artWeaponTutorial,
		skirmishCavalryTutorial,
		shipsTutorial;
	
	/**
	 * volume is passed both to Sound.play and Music.setVolume, where 1.0 is full loudness; the two
	 * speeds are the first argument given to AnimateSprite for idle unit and ship animations.
	 */
	static final float 
		volume = 1.0f,
		IN_GAME_ANIMATE_SPEED = .2f,
		SHIP_ANIMATE_SPEED = .13f;
	
	public static AnimateSprite
		possibleMove,
		possibleAttack,
		possibleTargetAnimation;
	
	public static BitmapFont
		fontSmall,
		fontSmaller,
		fontMedium,
		fontTiny,
		fontTextButton,
		fontTextButtonGrey;
	
	public static Sound 
		fireworkSound,
		clickSound,
		cannonSound,
		musketSound,
		cavalrySound,
		marchSound,
		shipSound,
		cannonMarchSound;
	
	public static Music 
		battlecryfreedom,
		dixie,
		victoryBritishMusic,
		defeatMusic,
		ambience,
		menuMusic,
		marchIntro;

	/**
	 * Also passed as AnimateSprite's first argument: the gun smoke gets 5f, the marching, victory,
	 * drummer and fife animations get .059f.
	 */
	static final float 
		gunSmokeAnimateSpeed = 5f,
		marchAnimateSpeed = .059f;
	
	/**
	 * CASUALTY_SPRITES_PER_UNIT must be even because the loading loops fill index n and n + half;
	 * with 7, half is 3, so slots 0..5 are filled and slot 6 stays null.
	 */
	public static final int 
		CASUALTY_SPRITES_PER_UNIT = 6,
		PARCHMENT_SHADOW_OFFSET = 12;
	
	/**
	 * Set true only as the last step of loadTextures, after setupUI, so when it reads true every
	 * sprite, font and UI style field has been assigned.
	 */
	public static boolean loadTexturesFinished = false;
		
	// UI Style
	public static Skin skin;
	/**
	 * Loaded from the same atlas path as the unit sprites, then handed to the Skin so drawables
	 * can be looked up by region name.
	 */
	public static TextureAtlas buttonAtlas;
	public static LabelStyle 
		labelStyle, 
		labelTinyStyle, 
		labelWhiteStyle,
		labelStyleGameProgress;
	public static TextButtonStyle
		textButtonStyle,
		textButtonStyleRed,
		textButtonStyleGreen,
		textButtonStyleGrey,
		twitterButtonStyle,
		webButtonStyle;
	
	public static ImageButtonStyle
		imageButtonConfedStyle,
		imageButtonUnionStyle,
		imageButtonPrussiaStyle;
	
	/**
	 * Assigned the very same AnimateSprite object as confederateInfantryMarch, not a separate one.
	 */
	public static AnimateSprite loadingInfantrySprite;
	public static void loadTextures() {
		// Kept only as a local; every Sprite built from one of its regions draws from this atlas's
		// page textures.
		TextureAtlas unitAtlas = new TextureAtlas("[packer]/out/packedImages.atlas");
		menuBackgroundSprite = new Sprite(new Texture("menuBackground.png"));
		menuForegroundSprite = new Sprite(new Texture("menuForeground.png"));
		
		menuBackgroundNightSprite = new Sprite(new Texture("menuBackgroundNight.png"));
		menuForegroundNightSprite = new Sprite(new Texture("menuForegroundNight.png"));
		
		whitePixel = new Sprite(new Texture("whitePixel.png")); 
		// One of the few sprites in this group cut from the packed atlas instead of a loose PNG.
		unitShadow = new Sprite(unitAtlas.findRegion("units/shadow"));  
		
		// Its own Sprite so the half-transparent black tint set below applies only here and
		// whitePixel stays untinted.
		whitePixelShadow = new Sprite(new Texture("whitePixel.png"));
		whitePixelShadow.setColor(0.0f, 0.0f, 0.0f, 0.5f);
		
		Sprite gunSmoke0 = new Sprite(new Texture("gunSmoke0.png"));
		Sprite gunSmoke1 = new Sprite(new Texture("gunSmoke1.png"));
		Sprite gunSmoke2 = new Sprite(new Texture("gunSmoke2.png"));
		// Frames cycle in the order given: gunSmoke0, gunSmoke1, gunSmoke2.
		gunSmoke = new AnimateSprite(gunSmokeAnimateSpeed, gunSmoke0, gunSmoke1, gunSmoke2);
		
		confederateFlag = new Sprite(new Texture("icons/confederateFlag.png"));
		unionFlag = new Sprite(new Texture("icons/unionFlag.png"));
		star = new Sprite(new Texture("icons/star.png"));
		speechBubble = new Sprite(new Texture("icons/speechBubble.png"));
		floppy = new Sprite(new Texture("icons/floppy.png"));
		
		unitTutorial = new Sprite(new Texture("tutorial/unitTutorial.png"));
		unitSelectedTutorial = new Sprite(new Texture("tutorial/unitSelected.png"));
		reinforceTutorial = new Sprite(new Texture("tutorial/reinforcement.png"));
		victoryTutorial = new Sprite(new Texture("tutorial/victory.png"));
		attackTutorial = new Sprite(new Texture("tutorial/attack.png"));
		disorderTutorial = new Sprite(new Texture("tutorial/disorder.png"));
		hillTutorial = new Sprite(new Texture("tutorial/hill.png"));
		losTutorial = new Sprite(new Texture("tutorial/los.png"));
		flankingTutorial = new Sprite(new Texture("tutorial/flanking.png"));
		recoverTutorial = new Sprite(new Texture("tutorial/recover.png"));
		infWeaponTutorial = new Sprite(new Texture("tutorial/infWeapon.png"));
		artWeaponTutorial = new Sprite(new Texture("tutorial/artWeapon.png"));
		skirmishCavalryTutorial = new Sprite(new Texture("tutorial/skirmishCavalry.png"));
		shipsTutorial = new Sprite(new Texture("tutorial/ships.png"));
		
		infantryMusket = new Sprite(unitAtlas.findRegion("units/infantryMusket"));
		infantryRifle = new Sprite(unitAtlas.findRegion("units/infantryRifle"));
		infantryNoWeapon = new Sprite(unitAtlas.findRegion("units/infantryNoWeapon"));
		
		artilleryPieceRifle = new Sprite(unitAtlas.findRegion("units/artilleryRifle"));
		artilleryPiece = new Sprite(unitAtlas.findRegion("units/artillery"));
		
		selected = new Sprite(new Texture("units/selected.png"));
		selectedTerrain = new Sprite(new Texture("units/selectedTerrain.png"));
		
		Sprite possibleMove0 = new Sprite(new Texture("units/possibleMove/0.png"));
		Sprite possibleMove1 = new Sprite(new Texture("units/possibleMove/1.png"));
		Sprite possibleMove2 = new Sprite(new Texture("units/possibleMove/2.png"));
		Sprite possibleMove3 = new Sprite(new Texture("units/possibleMove/3.png"));
		// Six entries from four images, 0,1,2,3,2,1, so the loop swells and shrinks back without a
		// jump from frame 3 to frame 0; frames 1 and 2 are the same Sprite objects reused.
		possibleMove = new AnimateSprite(0.05f, possibleMove0, possibleMove1, possibleMove2, possibleMove3, possibleMove2, possibleMove1);
		
		Sprite possibleAttack0 = new Sprite(new Texture("units/possibleAttack/0.png"));
		Sprite possibleAttack1 = new Sprite(new Texture("units/possibleAttack/1.png"));
		Sprite possibleAttack2 = new Sprite(new Texture("units/possibleAttack/2.png"));
		Sprite possibleAttack3 = new Sprite(new Texture("units/possibleAttack/3.png"));
		// Same ping-pong frame order as possibleMove, built from the attack images.
		possibleAttack = new AnimateSprite(0.05f, possibleAttack0, possibleAttack1, possibleAttack2, possibleAttack3, possibleAttack2, possibleAttack1);
		
		reinforcementTile = new Sprite(new Texture("units/reinforcement.png"));
		
		Sprite ship0 = new Sprite(new Texture("units/ship0.png"));
		Sprite ship1 = new Sprite(new Texture("units/ship1.png"));
		ship = new AnimateSprite(SHIP_ANIMATE_SPEED, ship0, ship1);
		
		// For n = 0..2 the same file is loaded twice, e.g. shipCasualty0.png goes to slot 0
		// mirrored and to slot 3 plain; each slot gets its own Texture.
		shipCasualty = new Sprite[CASUALTY_SPRITES_PER_UNIT];
		for (int n = 0; n < CASUALTY_SPRITES_PER_UNIT/2; ++n) {
			shipCasualty[n] = new Sprite(new Texture("units/shipCasualty"+n+".png"));
			// flip(true, false) mirrors horizontally only; the vertical orientation is kept.
			shipCasualty[n].flip(true, false); // x, y
			shipCasualty[n + CASUALTY_SPRITES_PER_UNIT/2] = new Sprite(new Texture("units/shipCasualty"+n+".png"));
		}
		
		/* Artillery Man */
		Sprite conArtMan0 = new Sprite(unitAtlas.findRegion("units/conArtMan0"));
		Sprite conArtMan1 = new Sprite(unitAtlas.findRegion("units/conArtMan1"));
		// Idle animations use two frames and IN_GAME_ANIMATE_SPEED; the matching union version
		// follows with uniArtMan frames.
		artilleryManConfederate = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conArtMan0, conArtMan1);
		
		Sprite uniArtMan0 = new Sprite(unitAtlas.findRegion("units/uniArtMan0"));
		Sprite uniArtMan1 = new Sprite(unitAtlas.findRegion("units/uniArtMan1"));
		artilleryManUnion = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniArtMan0, uniArtMan1);
		
		/* Union Troop Ship */
		Sprite troopShip0 = new Sprite(new Texture("units/union/troop ship/ship0.png"));
		Sprite troopShip1 = new Sprite(new Texture("units/union/troop ship/ship1.png"));
		// Shares SHIP_ANIMATE_SPEED with the plain ship animation.
		unionTroopShip = new AnimateSprite(SHIP_ANIMATE_SPEED, troopShip0, troopShip1);
		
		// Union Militia
		Sprite uniMil0 = new Sprite(unitAtlas.findRegion("units/uniMil0"));
		Sprite uniMil1 = new Sprite(unitAtlas.findRegion("units/uniMil1"));
		unionMilitia = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniMil0, uniMil1);
		
		/* Troopers */
		Sprite uniZouave0 = new Sprite(new Texture("units/union/zouave/0.png"));
		Sprite uniZouave1 = new Sprite(new Texture("units/union/zouave/1.png"));
		unionZouave = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniZouave0, uniZouave1);
		
		Sprite uniZouaveRight = new Sprite(new Texture("units/union/zouave/right.png"));
		Sprite uniZouaveRight2 = new Sprite(new Texture("units/union/zouave/right2.png"));
		// March animations use the right-facing frames and the faster-changing marchAnimateSpeed
		// rather than the idle speed.
		unionZouaveMarch = new AnimateSprite(marchAnimateSpeed, uniZouaveRight, uniZouaveRight2);
		
		Sprite uniRegular0 = new Sprite(new Texture("units/union/regular/0.png"));
		Sprite uniRegular1 = new Sprite(new Texture("units/union/regular/1.png"));
		unionRegular = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniRegular0, uniRegular1);
		
		Sprite uniRegularRight = new Sprite(new Texture("units/union/regular/right.png"));
		Sprite uniRegularRight2 = new Sprite(new Texture("units/union/regular/right2.png"));
		unionRegularMarch = new AnimateSprite(marchAnimateSpeed, uniRegularRight, uniRegularRight2);
		
		/* Union Volunteers */
		Sprite uniVol0 = new Sprite(unitAtlas.findRegion("units/uniVol0"));
		Sprite uniVol1 = new Sprite(unitAtlas.findRegion("units/uniVol1"));
		// Union volunteers come from the atlas, while the zouave and regular troops above load
		// loose PNGs from per-unit folders.
		unionInfantry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniVol0, uniVol1);
		
		Sprite uniVolRight = new Sprite(unitAtlas.findRegion("units/uniVolRight"));
		Sprite uniVolRight2 = new Sprite(unitAtlas.findRegion("units/uniVolRight2"));
		unionInfantryMarch = new AnimateSprite(marchAnimateSpeed, uniVolRight, uniVolRight2);
		
		Sprite uniVolVictory = new Sprite(unitAtlas.findRegion("units/uniVolVictory"));
		Sprite uniVolVictory2 = new Sprite(unitAtlas.findRegion("units/uniVolVictory2"));
		// Victory poses reuse marchAnimateSpeed, the same value as marching.
		unionInfantryVictory = new AnimateSprite(marchAnimateSpeed, uniVolVictory, uniVolVictory2);
		
		// Same mirrored-then-plain layout as shipCasualty, using atlas regions uniVolDead0 to
		// uniVolDead2.
		unionInfantryDead = new Sprite[CASUALTY_SPRITES_PER_UNIT];
		for (int n = 0; n < CASUALTY_SPRITES_PER_UNIT/2; ++n) {
			unionInfantryDead[n] = new Sprite(unitAtlas.findRegion("units/uniVolDead"+n));
			// Only the first half is mirrored; the copy stored half an array later keeps the
			// original orientation.
			unionInfantryDead[n].flip(true, false); // x, y
			unionInfantryDead[n + CASUALTY_SPRITES_PER_UNIT/2] = new Sprite(unitAtlas.findRegion("units/uniVolDead"+n));
		}
		
		Sprite uniCavalry0 = new Sprite(new Texture("units/union/cavalry/0.png"));
		Sprite uniCavalry1 = new Sprite(new Texture("units/union/cavalry/1.png"));
		unionCavalry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, uniCavalry0, uniCavalry1);
		
		Sprite uniCavalryRight = new Sprite(new Texture("units/union/cavalry/right.png"));
		Sprite uniCavalryRight2 = new Sprite(new Texture("units/union/cavalry/right2.png"));
		unionCavalryMarch = new AnimateSprite(marchAnimateSpeed, uniCavalryRight, uniCavalryRight2);
		
		Sprite brtDrummerL = new Sprite(new Texture("units/drummer1.png"));
		Sprite brtDrummerR = new Sprite(new Texture("units/drummer2.png"));
		// The drummer and fife are two-frame loops built from left and right images at march
		// speed.
		britishDrummer = new AnimateSprite(marchAnimateSpeed, brtDrummerL, brtDrummerR);
		
		Sprite brtFifeL = new Sprite(new Texture("units/fife1.png"));
		Sprite brtFifeR = new Sprite(new Texture("units/fife2.png"));
		britishFife = new AnimateSprite(marchAnimateSpeed, brtFifeL, brtFifeR);
		
		/* Confederate Volunteers */
		Sprite conVol0 = new Sprite(unitAtlas.findRegion("units/conVol0"));
		Sprite conVol1 = new Sprite(unitAtlas.findRegion("units/conVol1"));
		confederateInfantry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conVol0, conVol1);
		
		Sprite conVolRight = new Sprite(unitAtlas.findRegion("units/conVolRight"));
		Sprite conVolRight2 = new Sprite(unitAtlas.findRegion("units/conVolRight2"));
		confederateInfantryMarch = new AnimateSprite(marchAnimateSpeed, conVolRight, conVolRight2);
		
		Sprite conVolVictory = new Sprite(unitAtlas.findRegion("units/conVolVictory"));
		Sprite conVolVictory2 = new Sprite(unitAtlas.findRegion("units/conVolVictory2"));
		// Built exactly like the union victory animation, from conVol regions.
		confederateInfantryVictory = new AnimateSprite(marchAnimateSpeed, conVolVictory, conVolVictory2);
		
		// Confederate casualties follow the same layout, from conVolDead regions.
		confederateInfantryDead = new Sprite[CASUALTY_SPRITES_PER_UNIT];
		for (int n = 0; n < CASUALTY_SPRITES_PER_UNIT/2; ++n) {
			confederateInfantryDead[n] = new Sprite(unitAtlas.findRegion("units/conVolDead"+n));
			confederateInfantryDead[n].flip(true, false); // x, y
			confederateInfantryDead[n + CASUALTY_SPRITES_PER_UNIT/2] = new Sprite(unitAtlas.findRegion("units/conVolDead"+n));
		}
		
		Sprite conMil0 = new Sprite(unitAtlas.findRegion("units/conMil0"));
		Sprite conMil1 = new Sprite(unitAtlas.findRegion("units/conMil1"));
		// Militia for both sides use atlas regions and the idle speed.
		confederateMilitia = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conMil0, conMil1);
		
		/* Confederate Troops */
		Sprite conZouave0 = new Sprite(new Texture("units/confederate/zouave/0.png"));
		Sprite conZouave1 = new Sprite(new Texture("units/confederate/zouave/1.png"));
		confederateZouave = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conZouave0, conZouave1);
		
		Sprite conZouaveRight = new Sprite(new Texture("units/confederate/zouave/right.png"));
		Sprite conZouaveRight2 = new Sprite(new Texture("units/confederate/zouave/right2.png"));
		confederateZouaveMarch = new AnimateSprite(marchAnimateSpeed, conZouaveRight, conZouaveRight2);
		
		Sprite conRegular0 = new Sprite(new Texture("units/confederate/regular/0.png"));
		Sprite conRegular1 = new Sprite(new Texture("units/confederate/regular/1.png"));
		confederateRegular = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conRegular0, conRegular1);
		
		Sprite conRegularRight = new Sprite(new Texture("units/confederate/regular/right.png"));
		Sprite conRegularRight2 = new Sprite(new Texture("units/confederate/regular/right2.png"));
		confederateRegularMarch = new AnimateSprite(marchAnimateSpeed, conRegularRight, conRegularRight2);
		
		Sprite conCavalry0 = new Sprite(new Texture("units/confederate/cavalry/0.png"));
		Sprite conCavalry1 = new Sprite(new Texture("units/confederate/cavalry/1.png"));
		confederateCavalry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, conCavalry0, conCavalry1);
		
		Sprite conCavalryRight = new Sprite(new Texture("units/confederate/cavalry/right.png"));
		Sprite conCavalryRight2 = new Sprite(new Texture("units/confederate/cavalry/right2.png"));
		// Confederate zouave, regular and cavalry mirror the union set, each with an idle pair and
		// a right-facing march pair.
		confederateCavalryMarch = new AnimateSprite(marchAnimateSpeed, conCavalryRight, conCavalryRight2);
		
		parchment = new Sprite(new Texture("parchment.png"));
		
		// An alias, so advancing or repositioning one of the two names affects the other.
		loadingInfantrySprite = confederateInfantryMarch;
		
		/* Menu Textures */
		logo = new Sprite(new Texture("menu/logo.png"));
		victory = new Sprite(new Texture("menu/victory.png"));
		// Menu images load as single-texture Sprites, with no animation.
		braroRioLogo = new Sprite(new Texture("braroRioLogo.png"));
		
	    /* FONTS */
	    fontMedium = new BitmapFont(Gdx.files.internal("font/fontMedium.fnt"), Gdx.files.internal("font/fontMedium_0.png"), false);
	    // Each BitmapFont pairs a .fnt descriptor with its page image; the final false tells
	    // libGDX not to flip the glyphs vertically.
	    fontSmall = new BitmapFont(Gdx.files.internal("font/fontSmall.fnt"), Gdx.files.internal("font/fontSmall_0.png"), false);
	    fontSmaller = new BitmapFont(Gdx.files.internal("font/fontSmaller.fnt"), Gdx.files.internal("font/fontSmaller_0.png"), false);
	    fontTiny = new BitmapFont(Gdx.files.internal("font/fontTiny.fnt"), Gdx.files.internal("font/fontTiny_0.png"), false);
	    fontTextButton = new BitmapFont(Gdx.files.internal("font/fontButton.fnt"), Gdx.files.internal("font/fontButton_0.png"), false);
	    
	    // Sets red as the default draw color of four fonts; fontTextButton keeps its default
	    // color, and the label styles built later carry their own colors.
	    fontSmall.setColor(1, 0, 0, 1);
	    fontSmaller.setColor(1, 0, 0, 1);
	    fontMedium.setColor(1, 0, 0, 1);
	    fontTiny.setColor(1, 0, 0, 1);
	    
	    // Must come after the fonts are created, because setupUI puts fontSmall, fontSmaller and
	    // fontTextButton into styles; called earlier, those styles would hold null fonts.
	    setupUI();
		
		// Last step, so the flag never reads true while a field set above is still null.
		loadTexturesFinished = true;
	}
	
	/**
	 * Independent of loadTextures and callable in either order. Sound effects are loaded whole
	 * into memory, while Music tracks are streamed from their files as they play.
	 */
	public static void loadAudio() {
		fireworkSound = Gdx.audio.newSound(Gdx.files.internal("sound/firework.wav"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.wav"));
		cannonSound = Gdx.audio.newSound(Gdx.files.internal("sound/cannon.wav"));
		musketSound = Gdx.audio.newSound(Gdx.files.internal("sound/musket.wav"));
		marchSound = Gdx.audio.newSound(Gdx.files.internal("sound/march.wav"));
		shipSound = Gdx.audio.newSound(Gdx.files.internal("sound/ship.wav"));
		cannonMarchSound = Gdx.audio.newSound(Gdx.files.internal("sound/cannonMarch.wav"));
		cavalrySound = Gdx.audio.newSound(Gdx.files.internal("sound/cavalry.wav"));
		
		battlecryfreedom = Gdx.audio.newMusic(Gdx.files.internal("music/battlecryfreedom.wav"));
		dixie = Gdx.audio.newMusic(Gdx.files.internal("music/dixie.wav"));
		menuMusic = Gdx.audio.newMusic(Gdx.files.internal("music/menuMusic.ogg"));
		victoryBritishMusic = Gdx.audio.newMusic(Gdx.files.internal("music/victoryBritish.mp3"));
		defeatMusic = Gdx.audio.newMusic(Gdx.files.internal("music/loss.mp3"));
		ambience = Gdx.audio.newMusic(Gdx.files.internal("music/ambience.ogg"));
		marchIntro = Gdx.audio.newMusic(Gdx.files.internal("music/marchIntro.ogg"));
	}
	
	/**
	 * Plays one instance at the shared volume; unlike playMusic it reads no Settings flag.
	 */
	public static void playSound(Sound sound) {
		sound.play(volume);
		
	}
	
	/**
	 * Ambience is checked first and returns early when disabled; other tracks go on to the sound
	 * check. A track already playing is left alone, so calling this every frame does not restart
	 * it; in that case its looping flag is also left as it was, e.g. a second call with repeat
	 * false does not stop a loop started with repeat true.
	 */
	public static void playMusic(Music music, boolean repeat) {
		// Ambience only plays when it is enabled in the settings
		if (music == ambience) {
			if (!Settings.ambienceEnabled) return;
		}
		
		// Runs even when sound is disabled, so a later play starts at the shared volume.
		music.setVolume(volume);
		if (Settings.soundEnabled) {
			if (!music.isPlaying()) {
				music.play();
				// Looping is set only on the branch that starts playback.
				music.setLooping(repeat);
			}
		}
	}
	
	/**
	 * Stops only while soundEnabled is true; with sound disabled the call does nothing, even if
	 * the track is playing.
	 */
	public static void stopMusic(Music music) {
		if (Settings.soundEnabled && music.isPlaying())	music.stop();
	}
	
	/**
	 * Builds the label styles from the fonts, registers the atlas regions in a Skin, then fills
	 * the text and image button styles from named drawables. Every name passed to getDrawable must
	 * exist in the atlas; libGDX Skin throws a GdxRuntimeException for a missing one.
	 */
	public static void setupUI() {
		labelStyle = new LabelStyle(fontSmall, Color.BLACK);
		labelWhiteStyle = new LabelStyle(fontSmall, Color.WHITE);
		labelTinyStyle = new LabelStyle(fontSmaller, Color.BLACK);
		labelStyleGameProgress = new LabelStyle(fontTextButton, Color.WHITE);
				
		skin = new Skin();

		// Same path as unitAtlas in loadTextures, loaded here as a separate TextureAtlas instance.
		buttonAtlas = new TextureAtlas("[packer]/out/packedImages.atlas");
		
		// addRegions registers every region under its name, which is what lets names such as
		// "button.up" resolve below.
		skin.addRegions(buttonAtlas);		
		
	    /* TEXT BUTTONS SKIN */
		textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = skin.getDrawable("button.up");
		textButtonStyle.down = skin.getDrawable("button.down");
		textButtonStyle.disabled = skin.getDrawable("button.disabled");
		textButtonStyle.disabledFontColor = Color.GRAY;
		// While pressed the content moves 1 pixel right and, with scene2d's upward y axis, 1 pixel
		// down.
		textButtonStyle.pressedOffsetX = 1;
		textButtonStyle.pressedOffsetY = -1;
		textButtonStyle.font = fontTextButton;
		
		// The twitter and web styles set no disabled drawable or disabled font color, unlike the
		// plain, red and green styles.
		twitterButtonStyle = new TextButtonStyle();
		twitterButtonStyle.up = skin.getDrawable("twitter.up");
		twitterButtonStyle.down = skin.getDrawable("twitter.down");
		twitterButtonStyle.pressedOffsetX = 1;
		twitterButtonStyle.pressedOffsetY = -1;
		twitterButtonStyle.font = fontTextButton;
		
		webButtonStyle = new TextButtonStyle();
		webButtonStyle.up = skin.getDrawable("web.up");
		webButtonStyle.down = skin.getDrawable("web.down");
		webButtonStyle.pressedOffsetX = 1;
		webButtonStyle.pressedOffsetY = -1;
		webButtonStyle.font = fontTextButton;
		
		textButtonStyleRed = new TextButtonStyle();
		textButtonStyleRed.up = skin.getDrawable("buttonRed.up");
		textButtonStyleRed.down = skin.getDrawable("buttonRed.down");
		// Red and green buttons share the plain grey button.disabled drawable rather than having
		// colored disabled images.
		textButtonStyleRed.disabled = skin.getDrawable("button.disabled");
		textButtonStyleRed.disabledFontColor = Color.GRAY;
		textButtonStyleRed.pressedOffsetX = 1;
		textButtonStyleRed.pressedOffsetY = -1;
		textButtonStyleRed.font = fontTextButton;
		
		textButtonStyleGreen = new TextButtonStyle();
		textButtonStyleGreen.up = skin.getDrawable("buttonGreen.up");
		textButtonStyleGreen.down = skin.getDrawable("buttonGreen.down");
		textButtonStyleGreen.disabled = skin.getDrawable("button.disabled");
		textButtonStyleGreen.disabledFontColor = Color.GRAY;
		textButtonStyleGreen.pressedOffsetX = 1;
		textButtonStyleGreen.pressedOffsetY = -1;
		textButtonStyleGreen.font = fontTextButton;
		
		// Image button styles take no font; each faction gets its own up, down and disabled
		// drawables with the same 1-pixel pressed offset.
		imageButtonConfedStyle = new ImageButtonStyle();
		imageButtonConfedStyle.up = skin.getDrawable("buttonConfed.up");
		imageButtonConfedStyle.down = skin.getDrawable("buttonConfed.down");
		imageButtonConfedStyle.disabled = skin.getDrawable("buttonConfed.disabled");
		imageButtonConfedStyle.pressedOffsetX = 1;
		imageButtonConfedStyle.pressedOffsetY = -1;
		
		imageButtonUnionStyle = new ImageButtonStyle();
		imageButtonUnionStyle.up = skin.getDrawable("buttonUnion.up");
		imageButtonUnionStyle.down = skin.getDrawable("buttonUnion.down");
		imageButtonUnionStyle.disabled = skin.getDrawable("buttonUnion.disabled");
		imageButtonUnionStyle.pressedOffsetX = 1;
		imageButtonUnionStyle.pressedOffsetY = -1;
		
		imageButtonPrussiaStyle = new ImageButtonStyle();
		imageButtonPrussiaStyle.up = skin.getDrawable("buttonPrussia.up");
		imageButtonPrussiaStyle.down = skin.getDrawable("buttonPrussia.down");
		imageButtonPrussiaStyle.disabled = skin.getDrawable("buttonPrussia.disabled");
		imageButtonPrussiaStyle.pressedOffsetX = 1;
		imageButtonPrussiaStyle.pressedOffsetY = -1;
	}	
	
	/**
	 * Needs both loadAudio and loadTextures to have run first, since each call dereferences a
	 * field that is null until then and would throw NullPointerException. It frees
	 * cannonMarchSound, every Music track and three of the fonts.
	 */
	public static void dispose() {
		cannonMarchSound.dispose();
		battlecryfreedom.dispose();
		dixie.dispose();
		menuMusic.dispose();
		victoryBritishMusic.dispose();
		defeatMusic.dispose();
		marchIntro.dispose();
		ambience.dispose();
		
		fontMedium.dispose();
		fontSmall.dispose();
		fontTextButton.dispose();
	}
}
