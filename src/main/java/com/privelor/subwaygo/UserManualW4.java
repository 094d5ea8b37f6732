/*
 * Turns the numeric mode in the launching intent's data into settings read from the leeego_cfg
 * preferences. Modes 6 and 7 load a level from different keys. Mode 9 loads and range-checks a
 * subway id, then shows a SubwayView. No other mode sets any content.
 */
package com.privelor.subwaygo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class UserManualW4 extends Activity {

	private int 	menuMode;
	public int 		level;

	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor prefsEditor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The data must be a decimal integer string; anything else makes parseInt throw and
		// creation fail.
		menuMode = Integer.parseInt(intent.getDataString());

		if ( menuMode == 9 ) {
			Log.d("Level List Act" , "New Subway map is toggled");
		} 

		//---- 1. Preference
		prefs = getSharedPreferences("leeego_cfg", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		/* Get level settings, for New device Mode */
		if ( menuMode == 6 ) {

			level = prefs.getInt( "deviceLevel", 0);
			// A missing value (read as 0) or one outside 1 to 10 falls back to level 1.
			if (level <= 0 || level > 10) {
				level  = 1;
			}
		}
		/* Get level settings, for New Book Mode */
		else if ( menuMode == 7 ) {
			level = prefs.getInt( "wordsLevel", 0);
			if (level <= 0 || level > 10) {
				level = 1;
			}
		}
		else if ( menuMode == 9 ) {
			int subwayid = prefs.getInt("subwayid", 0);
			if (!(subwayid>=10000000 && subwayid <=90000000) ) {
				subwayid = 20100000;
			}
			Log.d("Level List Act" , String.format("show subwayid: %d", subwayid) );
			
			setContentView( new SubwayView(this) );
		}
	} /* End of onCreate() */


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
