/*
 * Holds a fixed campaign sequence of level names for each side and answers questions about
 * positions in it: where a campaign starts, how long it is, the index of a name, whether a name is
 * last and which name follows it. Each query first picks an array by comparing the player country
 * with GameJP.COUNTRY.CONFEDERACY or UNION. It then matches names with contentEquals, which is
 * exact and case-sensitive, so levelName must not be null.
 */
package com.brarorio.bullrun;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LevelOrder {
    /* All the levels and level sequence that the player can play sequentially */
    //This is a list of the levels:
    public static final String CONFEDERATE_CAMPAIGN_ORDER[] = {
            "Philippi",
            "Rich Mountain",
            "Mathias Point",
            "Blackburn's Ford",
            "Matthews Hill",
            "Henry Hill",
            "Wilson's Creek",
    };

    /**
     * Holds the same seven names in the same order as the Confederate array. TutorialMessages
     * picks its groups by the index that getLevelNum returns, so reordering either array changes
     * which level shows which tutorials.
     */
    public static final String UNION_CAMPAIGN_ORDER[] = {
            "Philippi",
            "Rich Mountain",
            "Mathias Point",
            "Blackburn's Ford",
            "Matthews Hill",
            "Henry Hill",
            "Wilson's Creek",
    };

    public Level loadLevel(Level level, GameState gameState, String levelName) {
        Level newLevel = new LevelBullRun(gameState, levelName);

        if (newLevel == null) {
            GameJP.Log("ERROR! loadLevel() in LevelOrder doesn't know the level you want");
            System.exit(0);
        }

        return newLevel;
    }

    //Country 0 plays the Confederate campaign, country 1 the Union campaign
    public boolean isLastLevel(int playerCountry, String levelName) {
        // Stays true only when the name exactly matches the chosen array's final name, such as
        // "Wilson's Creek"; a country that is neither side gives false.
        boolean result = true;

        if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {
            if(!levelName.contentEquals(CONFEDERATE_CAMPAIGN_ORDER[CONFEDERATE_CAMPAIGN_ORDER.length - 1])) {
                result = false;
            }
        }
        else if(playerCountry == GameJP.COUNTRY.UNION) {
            if(!levelName.contentEquals(UNION_CAMPAIGN_ORDER[UNION_CAMPAIGN_ORDER.length - 1])) {
                result = false;
            }
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Returns null for a country that is neither side, because neither branch assigns order.
     */
    public String getFirstLevel(int playerCountry) {
        String order = null;

        if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {
            order = CONFEDERATE_CAMPAIGN_ORDER[0];
        }
        if(playerCountry == GameJP.COUNTRY.UNION) {
            order = UNION_CAMPAIGN_ORDER[0];
        }
        return order;
    }

    /**
     * Gives seven for either side with the current arrays and 0 for any other country.
     */
    public static int getNumLevels(int playerCountry) {
        int length;

        if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {
            length = CONFEDERATE_CAMPAIGN_ORDER.length;
        }
        else if(playerCountry == GameJP.COUNTRY.UNION) {
            length = UNION_CAMPAIGN_ORDER.length;
        }
        else {
            length = 0;
        }

        return length;
    }

    public static int getLevelNum(int playerCountry, String levelName) {
        if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {
            // Linear search, so "Mathias Point" gives 2. An unknown name or country falls through
            // to 0, which cannot be told apart from the first level.
            for(int i=0; i < CONFEDERATE_CAMPAIGN_ORDER.length; i++) {
                if(levelName.contentEquals(CONFEDERATE_CAMPAIGN_ORDER[i])) {
                    return i;
                }
            }
        }
        else if(playerCountry == GameJP.COUNTRY.UNION) {
            for(int i=0; i < UNION_CAMPAIGN_ORDER.length; i++) {
                if(levelName.contentEquals(UNION_CAMPAIGN_ORDER[i])) {
                    return i;
                }
            }
        }

        //If level not found, return the first level
        return 0;
    }

    /**
     * Precondition: playerCountry must be one of the two sides, because order is read below
     * without a null check.
     */
    public String getNextLevel(int playerCountry, String currLevel) {
        String[] order = null;
        if(playerCountry == GameJP.COUNTRY.CONFEDERACY) {
            order = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER;
        }
        if(playerCountry == GameJP.COUNTRY.UNION) {
            order = LevelOrder.UNION_CAMPAIGN_ORDER;
        }

        String next = null;
        for (int i = 0; i < order.length; i++) {
            if (currLevel.contentEquals(order[i])) {
                // Wraps around, so after "Wilson's Creek" (index 6 of 7) comes "Philippi".
                if(i == order.length-1) { //return to first level if at end
                    next = order[0];
                }
                else {
                    next = order[i+1];
                }
                break;
            }
        }

        // Stays null when currLevel is not in the chosen order.
        return next;
    }
}
