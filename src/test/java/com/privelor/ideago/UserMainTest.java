package com.privelor.ideago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.privelor.Fixtures;
import com.privelor.subwaygo.PlayGoW3;
import com.privelor.subwaygo.UserManualW5;
import com.privelor.subwaymetro.R;
import com.privelor.toeflwords.service.ContentDatabaseHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserMainTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("leeego_cfg", 0);

	private static void assertStarted(Class<?> screen, String data, int requestCode, ShadowActivity shadow) {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		// A start for result also appears as a plain start, with the same intent.
		assertSame(started.intent, shadow.getNextStartedActivity());
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(data, started.intent.getDataString());
		assertEquals(requestCode, started.requestCode);
	}

	@Test
	public void mainScreenShowsItsButtonsAndAdSlotAndTheButtonsOpenTheirScreens() throws Exception {
		ActivityController<UserMain> controller = Fixtures.launchUserMain();
		UserMain activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		RelativeLayout layout = activity.findViewById(R.id.mainLayout);
		AdView ad = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) ad = (AdView) layout.getChildAt(i);
		}
		assertNotNull("the ad slot is loaded", ad.request);
		for (int id : new int[] { R.id.bt101, R.id.bt102 }) {
			ImageButton button = activity.findViewById(id);
			assertTrue(button.isShown());
			button.performClick();
			// Both buttons open the city list with data "8" and request code 22.
			assertStarted(UserManualW5.class, "8", 22, shadow);
		}
		activity.findViewById(R.id.bt103).performClick();
		assertEquals(UserManualWnd.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		controller.destroy();
		assertNull("the ad is released on destroy", ad.request);
	}

	@Test
	public void firstLaunchCopiesTheBundledDatabaseAndSetsTheLevels() throws Exception {
		Fixtures.launchUserMain();
		assertEquals(9, prefs.getInt("sgfFileInsted", 0));
		assertEquals(1, prefs.getInt("deviceLevel", 0));
		assertEquals(1, prefs.getInt("wordsLevel", 0));
		// The picture from the copied database must equal the one in the bundled asset byte for
		// byte.
		assertArrayEquals(Fixtures.assetPicture(39440110), new ContentDatabaseHelper(app).loadPictureBlob(1, 39440110));
	}

	@Test
	public void existingDataIsLeftAloneUntilAnUpdateRaisesTheCopyVersion() throws Exception {
		ContentDatabaseHelper helper = new ContentDatabaseHelper(app);
		// The bundled database has no row 7, so this row shows whether the file was replaced.
		helper.getWritableDatabase().execSQL("insert into apicture100(pictureid, fzip) values (7, x'01')");
		helper.close();
		// Copy version 9 is already stored, so neither this launch nor the run below should copy.
		prefs.edit().putInt("sgfFileInsted", 9).commit();
		UserMain activity = Fixtures.launchUserMain().get();
		// Run on the test thread, so the copy is finished before the asserts.
		new CopyFilesTask(activity).run();
		assertArrayEquals(new byte[] { 1 }, helper.loadPictureBlob(1, 7));
		helper.close();

		// an older copy version puts the bundled database in place of the old one and resets the levels
		prefs.edit().putInt("sgfFileInsted", 8).putInt("deviceLevel", 5).commit();
		// Version 8 is below 9, so this run copies the file and resets deviceLevel from 5 to 1.
		new CopyFilesTask(activity).run();
		assertNull(helper.loadPictureBlob(1, 7));
		assertArrayEquals(Fixtures.assetPicture(39440110), helper.loadPictureBlob(1, 39440110));
		assertEquals(9, prefs.getInt("sgfFileInsted", 0));
		assertEquals(1, prefs.getInt("deviceLevel", 0));
	}

	@Test
	public void resultsAndMessagesStartTheirScreens() throws Exception {
		UserMain activity = Fixtures.launchUserMain().get();
		ShadowActivity shadow = shadowOf(activity);
		Intent city = new Intent().setData(Uri.parse("9"));

		activity.onActivityResult(22, Activity.RESULT_OK, city);
		// The result handling is posted to the main looper; idling runs it before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(PlayGoW3.class, "9", 22, shadow);

		// Request code 21 and a cancelled 22 must start nothing.
		activity.onActivityResult(21, Activity.RESULT_OK, city);
		activity.onActivityResult(22, Activity.RESULT_CANCELED, city);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadow.getNextStartedActivity());

		// Message 8 reopens the city list just as the buttons do.
		activity.handler.sendEmptyMessage(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(UserManualW5.class, "8", 22, shadow);

		for (int message : new int[] { 1, 3 }) {
			activity.handler.sendEmptyMessage(message);
			shadowOf(Looper.getMainLooper()).idle();
			Intent manual = shadow.getNextStartedActivity();
			// Messages 1 and 3 use the implicit USERMANUAL action, which the manifest resolves to
			// UserManualWnd.
			assertEquals("com.privelor.ideago.USERMANUAL", manual.getAction());
			assertEquals(UserManualWnd.class.getName(), app.getPackageManager().resolveActivity(manual, 0).activityInfo.name);
		}
	}

	@Test
	public void manualShowsTheEnglishTextForEnglishAndTheChineseOtherwise() throws Exception {
		Locale old = Locale.getDefault();
		try {
			// German stands for any locale that is not English.
			for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.GERMAN }) {
				Locale.setDefault(locale);
				TextView text = Robolectric.buildActivity(UserManualWnd.class).setup().get().findViewById(R.id.tvum);
				String file = locale == Locale.ENGLISH ? "leeego_usermanual_en.txt" : "leeego_usermanual_cn.txt";
				assertEquals(Files.readString(Path.of("src/main/res/raw", file)), text.getText().toString());
				assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
			}
		} finally {
			// Restored so that later tests run in the default locale.
			Locale.setDefault(old);
		}
	}
}
