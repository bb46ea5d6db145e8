/*
 * Holds per-side data for a two-side game, where the index values 0 and 1 select entries in
 * parallel arrays of names, colours, flags and marching sprites. The sprite arrays stay null until
 * setSprites runs, and it must run after Assets has loaded its textures. The other methods map a
 * side index to enemy status, victory music and a reinforcement message.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.AnimateSprite;

public class Country{
	
	public Sprite[] CountryFlag;
	public AnimateSprite[] CountryMarchingSprite;
	
    /**
     * CONFEDERACY and UNION are the indices into every per-country array below, so array entries
     * must follow this order.
     */
    public final int CONFEDERACY = 0;
    public final int UNION = 1;
	public final int NUM_COUNTRIES = 2;
    
    public final String CONFEDERATE_STRING = "Confederate";
    public final String CONFEDERACY_STRING = "Confederacy";
    public final String UNIONIST_STRING = "Union";
    public final String UNION_STRING = "Union";

    
    public final String[] CountryPeoplesString = new String[]{
    	CONFEDERATE_STRING, UNIONIST_STRING};
    
    public final String[] CountryNameString = new String[]{
    	CONFEDERACY_STRING, UNION_STRING};
    
  	public final String[] Team0 = new String[]{
  	"Union"};
	public final String[] Team1 = new String[]{
	"Confederacy"};
	
	/**
	 * Index 0 draws gray and index 1 draws blue.
	 */
	public final Color[] CountryColour = {
			Color.GRAY,
    		Color.BLUE
    		};
	
	
    public Country(){
    	
    }
    
    /**
     * Returns true only when the two indices are the two different sides: isEnemy(1, 0) is true,
     * while isEnemy(1, 1) or any value other than 0 or 1 gives false.
     */
    public boolean isEnemy(int thisCountry, int testCountry){
    	boolean returnValue = false;
    	
    	if(thisCountry == GameJP.COUNTRY.UNION && testCountry == GameJP.COUNTRY.CONFEDERACY){
    		returnValue = true;
    	}
    	else if(thisCountry == GameJP.COUNTRY.CONFEDERACY && testCountry == GameJP.COUNTRY.UNION){
    		returnValue = true;
    	}
    	
    	return returnValue;
    }

    /**
     * Any index other than CONFEDERACY, including out-of-range values, gets the Union tune.
     */
    public Music getVictoryMusic(int country){
       if(country == CONFEDERACY){
    	   return Assets.dixie; 
       }
       else{
    	   return Assets.battlecryfreedom;
       }
    }
    
    public String reinforcementText(int country){
		String reinforcementText = "";
		
		if(country == GameJP.COUNTRY.UNION){
			reinforcementText = "General! Reinforcements have arrived!";
		}
		else{
			reinforcementText = "General! Reinforcements have arrived!";
		}
		
		return reinforcementText;
	}
    
    /**
     * Reads Assets fields, so it must follow texture loading; each call builds new arrays.
     */
    public void setSprites(){
    	CountryMarchingSprite = new AnimateSprite[NUM_COUNTRIES];
    	CountryMarchingSprite[CONFEDERACY] = Assets.confederateInfantryMarch;
    	CountryMarchingSprite[UNION] = Assets.unionInfantryMarch;
    	
    	CountryFlag = new Sprite[NUM_COUNTRIES];
    	CountryFlag[CONFEDERACY] = Assets.confederateFlag;
    	CountryFlag[UNION] = Assets.unionFlag;
    }
}
