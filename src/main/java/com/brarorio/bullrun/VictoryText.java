/*
 * Maps a country code to its victory message: the Confederacy and Union constants each get a fixed
 * line, and any other code yields an empty string.
 */
package com.brarorio.bullrun;

public class VictoryText {

	final String VICTORY_2_STRING_CONFEDERACY = "Huzzah for Dixie!";
	final String VICTORY_2_STRING_UNION = "Excellent work General! The Union will be preserved!";
	
	public VictoryText() {
	
	}
	
	public String getVictoryText(int country) {
		String str = "";
		
		if(country == GameJP.COUNTRY.CONFEDERACY){
			str = VICTORY_2_STRING_CONFEDERACY;
		}else if(country == GameJP.COUNTRY.UNION){
			str = VICTORY_2_STRING_UNION;
		}
		
	
		return str;
	}
	
}
