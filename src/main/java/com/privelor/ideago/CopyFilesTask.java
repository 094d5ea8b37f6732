package com.privelor.ideago;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privelor.database.SubwayDbHelper;

import java.io.IOException;

final class CopyFilesTask implements Runnable {

	final UserMain activity;

	CopyFilesTask(final UserMain activity) {
		super();

		this.activity = activity;
	}

	@Override
	public final void run() {
		// Shares the leeego_cfg preferences file with PlayGoW3.
		SharedPreferences settings = this.activity.getSharedPreferences(
				"leeego_cfg", Context.MODE_PRIVATE);

		// Raise this number to force the copy and the level resets on the next launch after an
		// update.
		int copyFileVersion = 9;
		int sgfFileSaved = settings.getInt("sgfFileInsted", 0);

		SharedPreferences.Editor editor = settings.edit();
		// A failed copy stores nothing, so the next launch tries again.
		if(sgfFileSaved < copyFileVersion) {
			
			try {
				//database: the old file goes first, as the copy leaves an openable one alone
				this.activity.deleteDatabase("subwaygo.db");
			    SubwayDbHelper dbh = new SubwayDbHelper(this.activity);
			    dbh.copyDatabaseFromAssets();
			    dbh.close();
			    Log.i("copy init files", "success");
			} catch (IOException e) {				
				Log.i("setring", e.getMessage());
				return;
			}
			editor.putInt("sgfFileInsted", copyFileVersion);
			editor.putInt("deviceLevel", 1);
			editor.putInt("wordsLevel", 1);
			// commit writes synchronously, which is fine here as this runs off the main thread.
			editor.commit();
			
		}
		
	}

}
