/*
 * Builds the skirmish-menu widgets on one Table. The widgets are a one-player and a two-player
 * start button, and previous/next arrows on either side of a parchment box. The box shows the
 * selected scenario's level name and a row of flag images for its stored high score. currScenario
 * indexes the current country's campaign order: it wraps at both ends and only moves onto unlocked
 * levels, and each accepted move rebuilds the info box. The start buttons set players and pass it,
 * with currScenario, to loadSkirmishGame, which writes SettingsSkirmishSave. One player goes on to
 * the difficulty screen; two players get Normal difficulty and fade straight to the game.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.GameJP;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.TextButtonJP;

import java.util.ArrayList;

public class MenuStateStageSkirmish {

    MenuState menuState;

    Table tableSkirmish;

    Image infoImage;
    Image infoImageShadow;
    Label infoLabel;
    Label descriptionLabel;

    /**
     * Area of the description label: a 400x400 box whose corner is at (440, 160).
     */
    public static final float DESCRIPTION_LABEL_X = 440;
    public static final float DESCRIPTION_LABEL_Y = 160;
    public static final float DESCRIPTION_LABEL_W = 400;
    public static final float DESCRIPTION_LABEL_H = 400;

    TextButtonJP onePlayerButton;
    TextButtonJP twoPlayerButton;
    TextButtonJP nextButton;
    TextButtonJP lastButton;

    /**
     * The arrows are placed from this box. Next sits at x = 490 + 300 + 20 = 810, previous at x =
     * 490 − 100 − 20 = 370, both at y = 260.
     */
    static final int INFO_BOX_WIDTH = 300;
    static final int INFO_BOX_HEIGHT = 200;
    /**
     * A buffer of zero makes the level-name label fill the whole box.
     */
    static final int INFO_TEXT_BUFFER = 0;
    static final float INFO_BOX_x = 490;
    static final float INFO_BOX_y = 260;

    String countryInfoString = "";
    /**
     * Index into LevelOrder's campaign array for the player's current country. It is public and is
     * read by loadSkirmishGame.
     */
    public int currScenario = 0;

    /**
     * Either 1 or 2, set by the start buttons and read by loadSkirmishGame.
     */
    int players = 1;

    /**
     * Flag images now on the table, kept so the next rebuild can remove them.
     */
    ArrayList<Image> starList;

    public MenuStateStageSkirmish (MenuState menuState) {
        this.menuState = menuState;
        setup();
    }

    void setup () {

        tableSkirmish = new Table(Assets.skin);

        descriptionLabel = new Label("kirmish", Assets.labelStyle);
        descriptionLabel.setSize(DESCRIPTION_LABEL_W, DESCRIPTION_LABEL_H);
        descriptionLabel.setPosition(DESCRIPTION_LABEL_X, DESCRIPTION_LABEL_Y);
        descriptionLabel.setAlignment(Align.top, Align.center);
        descriptionLabel.setWrap(true);

        onePlayerButton = new TextButtonJP("1 Player Start", Assets.textButtonStyle);
        onePlayerButton.setSize(300, 100);
        // The one-player button is at y = 120 and the two-player button at y = 10, stacking the
        // pair at x = 970.
        onePlayerButton.setPosition(970, 10*12);
           tableSkirmish.addActor(onePlayerButton);
        onePlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks on a disabled button are ignored.
                if (onePlayerButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    players = 1;
                    menuState.menuStateStage.changeMode(MenuStateStage.MODE_DIFFICULTY);
                }
            }
        });

        twoPlayerButton = new TextButtonJP("2 Player Start", Assets.textButtonStyle);
        twoPlayerButton.setSize(300, 100);
        twoPlayerButton.setPosition(970, 1*10);
        tableSkirmish.addActor(twoPlayerButton);
        twoPlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (twoPlayerButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    players = 2;
                    // Two-player games always use Normal difficulty and skip the difficulty
                    // screen.
                    SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_NORMAL;
                    // The save fields are written before the fade, so the game state reads this
                    // scenario.
                    loadSkirmishGame(true);
                    menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
                }
            }
        });


        final float NEXT_PREV_BUTTON_W = 100;
        final float NEXT_PREV_BUTTON_H = 200;
        final float NEXT_PREV_BUTTON_BUFFER = 20;

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(NEXT_PREV_BUTTON_W, NEXT_PREV_BUTTON_H);
        nextButton.setPosition(INFO_BOX_x + INFO_BOX_WIDTH + NEXT_PREV_BUTTON_BUFFER, INFO_BOX_y);
        tableSkirmish.addActor(nextButton);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (nextButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    // selectScenario handles wrapping and locked levels, so the raw +1 or −1 is
                    // passed straight through.
                    selectScenario(currScenario + 1);
                }
            }
        });

        lastButton = new TextButtonJP("<", Assets.textButtonStyle);
        lastButton.setSize(NEXT_PREV_BUTTON_W, NEXT_PREV_BUTTON_H);
        lastButton.setPosition(INFO_BOX_x - NEXT_PREV_BUTTON_W - NEXT_PREV_BUTTON_BUFFER, INFO_BOX_y);
        tableSkirmish.addActor(lastButton);
        lastButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (lastButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    selectScenario(currScenario - 1);
                }
            }
        });

        // The table must exist before this call, since reset adds the first scenario's info box to
        // it.
        reset();
    }

    /**
     * Always clears the menu's load flag. Only with newGame does it reset the skirmish save for
     * the player's country, take the level name at currScenario from that country's order and
     * record the two-player flag. With false, the existing save fields stay as they are.
     */
    void loadSkirmishGame(boolean newGame) {
        menuState.userChoseToloadInGameSave = false;
        if (newGame) {
            SettingsSkirmishSave.newGameReset(Settings.playerCurrentCountry);

            if (Settings.playerCurrentCountry == GameJP.COUNTRY.CONFEDERACY) {
                SettingsSkirmishSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[currScenario];
            } else {
                SettingsSkirmishSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[currScenario];
            }
            if (players == 2) {
                SettingsSkirmishSave.twoPlayers = true;
            } else {
                SettingsSkirmishSave.twoPlayers = false;
            }
        }
    }

    /**
     * Out-of-range indices wrap: with five levels, 5 becomes 0 and −1 becomes 4. The result is
     * kept only if it does not exceed the country's highest unlocked level. Otherwise currScenario
     * and the info box stay unchanged. For example, with level 2 the highest unlocked, pressing
     * next at 2 asks for 3, which is refused, so the selection stays at 2.
     */
    void selectScenario(int newScenario) {

        String[] levelStrings;
        if (Settings.playerCurrentCountry == GameJP.COUNTRY.CONFEDERACY) {
            levelStrings = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER;
        } else {
            levelStrings = LevelOrder.UNION_CAMPAIGN_ORDER;
        }

        if (newScenario >= levelStrings.length) {
            newScenario = 0;
        } else if (newScenario < 0) {
            newScenario = levelStrings.length - 1;
        }
        if (newScenario <= Settings.highestLevelUnlocked[Settings.playerCurrentCountry]) {
            currScenario = newScenario;
            setupScenarioInfo(levelStrings[currScenario]);
        }
    }

    public void reset() {
        // Goes back to the first scenario and rebuilds its info box.
        currScenario = 0; // reset scenario
        selectScenario(currScenario);
    }

    void setupScenarioInfo(String info) {
        // Old actors are removed before new ones are built, so repeated selection doesn't stack
        // widgets on the table.
        tableSkirmish.removeActor(infoImageShadow);
        tableSkirmish.removeActor(infoImage);
        tableSkirmish.removeActor(infoLabel);
        if (starList != null) {
            for (int i = 0; i < starList.size(); i++) {
                tableSkirmish.removeActor(starList.get(i));
            }
        }

        infoLabel = new Label(info, Assets.labelStyle);

        final float x = INFO_BOX_x;
        final float y = INFO_BOX_y;
        final float w = INFO_BOX_WIDTH;
        final float h = INFO_BOX_HEIGHT;

        infoLabel.setPosition((x + INFO_TEXT_BUFFER), (y + INFO_TEXT_BUFFER));
        infoLabel.setSize((w - INFO_TEXT_BUFFER), (h - INFO_TEXT_BUFFER));
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.top, Align.center);

        infoImage = new Image(Assets.parchment);
        infoImage.setPosition(x, y);
        // The parchment takes the label's size, which equals the box size while the buffer is
        // zero.
        infoImage.setSize(infoLabel.getWidth(), infoLabel.getHeight());

        final float shadowOffset = Assets.PARCHMENT_SHADOW_OFFSET;

        infoImageShadow = new Image(Assets.whitePixelShadow);
        infoImageShadow.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        // A half-transparent black copy of the box, offset right and down by
        // PARCHMENT_SHADOW_OFFSET.
        infoImageShadow.setPosition(x + shadowOffset, (y - shadowOffset));
        infoImageShadow.setSize(infoImage.getWidth(), infoImage.getHeight());

        starList = new ArrayList<Image>();

        // The number of flags equals the stored high score for this country and scenario. A score
        // of zero or less shows no flags.
        final int stars = Settings.getHighScore(Settings.playerCurrentCountry, currScenario);
        if (stars > 0) {

            final float starSize = 50;
            final float starBuffer = 10;
            float starX = 0;
            // Flags sit 10 units above the bottom edge of the label, inside the box.
            final float starY = infoLabel.getY() + starBuffer;

            // The row is centred on x = 640, using the 50-unit flag width and 10-unit gap. One
            // flag starts at 615. Two start at 585 and 645, spanning 585 to 695. Three start at
            // 555, 615 and 675, spanning 555 to 725. Any other count keeps starX at 0.
            final float middle = 640;

            switch (stars) {
                case 1:
                    starX = middle - (starSize / 2);
                    break;
                case 2:
                    starX = middle - starSize - (starBuffer / 2);
                    break;
                case 3:
                    starX = middle - starSize - (starSize / 2) - starBuffer;
                    break;
                default:
                    break;
            }
            for (int i = 0; i < stars; i++) {
                Image starImage = new Image(GameJP.COUNTRY.CountryFlag[Settings.playerCurrentCountry]);
                starImage.setPosition(starX + (i * starSize) + (i * starBuffer), starY);
                starImage.setSize(starSize, starSize);
                starList.add(starImage);
            }
        }

        // The order of adding sets the draw order: shadow, then parchment, then label, then flags
        // on top.
        tableSkirmish.addActor(infoImageShadow);
        tableSkirmish.addActor(infoImage);
        tableSkirmish.addActor(infoLabel);

        for (int i = 0; i < starList.size(); i++) {
            tableSkirmish.addActor(starList.get(i));
        }
    }
}
