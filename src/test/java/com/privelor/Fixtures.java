package com.privelor;

import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import com.privelor.ideago.UserMain;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What several tests share: the launch that waits for the first-launch copy, the bundled data. */
public final class Fixtures {
	/** Launches UserMain and waits for its CopyFilesTask thread; an error on that thread fails. */
	public static ActivityController<UserMain> launchUserMain() throws InterruptedException {
		// The first-launch copy runs on its own thread, where an exception would not fail the
		// test, so the handler records it.
		Throwable[] failure = new Throwable[1];
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure[0] = e);
		try {
			ActivityController<UserMain> controller = Robolectric.buildActivity(UserMain.class).setup();
			SharedPreferences prefs = controller.get().getSharedPreferences("leeego_cfg", 0);
			// Polls up to 200 × 50 ms = 10 s. It stops once copy version 9 is stored or that
			// thread has failed.
			for (int i = 0; i < 200 && failure[0] == null && prefs.getInt("sgfFileInsted", 0) != 9; i++) {
				Thread.sleep(50);
			}
			// A timeout with no failure passes here; the callers' own asserts catch it.
			assertNull(failure[0]);
			return controller;
		} finally {
			// Restored so that later tests get the handler they had before.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	/** The picture that the bundled subwaygo.db holds for a subway id. */
	public static byte[] assetPicture(int subwayId) {
		// The path is relative to the working directory, which is the module root under Gradle.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/subwaygo.db", null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("select fzip from apicture100 where pictureid = ?",
				new String[] { String.valueOf(subwayId) })) {
			// If no row exists, moveToFirst returns false and getBlob throws.
			cursor.moveToFirst();
			return cursor.getBlob(0);
		} finally {
			db.close();
		}
	}

	/** The solid colour of that picture. */
	public static int assetColour(int subwayId) {
		byte[] png = assetPicture(subwayId);
		// The picture has one colour, so pixel (0,0) stands for all of it.
		return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
	}

	/** One touch event at a point, as the screen hands it to the view. */
	public static void touch(View view, int action, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
