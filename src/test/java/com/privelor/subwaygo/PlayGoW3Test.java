package com.privelor.subwaygo;

import static com.privelor.Fixtures.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privelor.Fixtures;
import com.privelor.database.SubwayDbHelper;
import com.privelor.ideago.UserMain;
import com.privelor.subwaymetro.R;
import com.privelor.toeflwords.service.MainService;
import com.privelor.toeflwords.service.ServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGoW3Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("leeego_cfg", 0);
	private final IBinder binder = Robolectric.setupService(MainService.class).onBind(null);

	@Before
	public void registerTheServiceWithTheHost() {
		// With this, the activity's bindService gets the binder of the service set up above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), binder);
	}

	private ActivityController<PlayGoW3> openMap(int storedSubwayId) throws Exception {
		// The database file must be in place before the map opens.
		new SubwayDbHelper(app).copyDatabaseFromAssets();
		prefs.edit().putInt("subwayid", storedSubwayId).commit();
		// Data "9" is what the city list returns for a chosen city.
		Intent intent = new Intent(app, PlayGoW3.class).setData(Uri.parse("9"));
		return Robolectric.buildActivity(PlayGoW3.class, intent).setup();
	}

	/** Draws the tile view as the screen would and gives the colour at its centre. */
	private static int drawnCentre(TileVw3 view) {
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	public void aCityRowOnTheListOpensThatCitysMap() throws Exception {
		UserMain main = Fixtures.launchUserMain().get();
		ShadowActivity shadowMain = shadowOf(main);
		main.findViewById(R.id.bt101).performClick();
		Intent listIntent = shadowMain.getNextStartedActivity();
		UserManualW5 list = Robolectric.buildActivity(UserManualW5.class, new Intent(listIntent)).setup().get();
		// Home row p chooses city 39440100 + p, so row 3 gives 39440103.
		list.getListView().performItemClick(null, 3, 3);
		// Hands the list's result back to UserMain as the system would.
		shadowMain.receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		PlayGoW3 map = Robolectric.buildActivity(PlayGoW3.class, shadowMain.getNextStartedActivity()).setup().get();
		assertEquals(39440103, map.subwayId);
		assertNotNull(map.tileView.tileStream);
		assertEquals(Fixtures.assetColour(39440103), drawnCentre(map.tileView));
	}

	@Test
	public void anOutOfRangeCityOpensTheFirstMapAndDestroyStopsTheCallbacks() throws Exception {
		// The ids run from 39440100 to 39440130, so 39440131 falls back to the first map.
		ActivityController<PlayGoW3> controller = openMap(39440131);
		TileVw3 view = controller.get().tileView;
		assertEquals(Fixtures.assetColour(39440100), drawnCentre(view));

		controller.destroy();
		// After destroy, a fetch must no longer reach the view, so tileStream stays null.
		view.tileStream = null;
		assertEquals(0, ServiceStub.asInterface(binder).fetchPicture(1, 39440101));
		assertNull(view.tileStream);
	}

	@Test
	public void aCityMissingFromTheDatabaseShowsNoPicture() {
		// No database is copied here, so the city has no picture.
		prefs.edit().putInt("subwayid", 39440100).commit();
		PlayGoW3 map = Robolectric.buildActivity(PlayGoW3.class).setup().get();
		assertNull(map.tileView.tileStream);
	}

	@Test
	public void cornerFlagsStepTheZoomAndTapsAndDragsMoveThePicture() throws Exception {
		TileVw3 view = openMap(39440100).get().tileView;
		drawnCentre(view);
		int w = view.viewWidth;
		int h = view.viewHeight;
		assertEquals(100, view.viewState);

		// The states seen here are 100 fit, 200 natural size, 300 pressed, 1000 zoomed, and 1100
		// pressed while zoomed. The top-left flag steps back and the bottom-right flag steps
		// forward.
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(200, view.viewState);
		assertEquals(0, view.offsetX);
		touch(view, MotionEvent.ACTION_DOWN, w - 5, h - 5);
		assertEquals(1000, view.viewState);
		assertEquals(2, view.zoom);
		touch(view, MotionEvent.ACTION_DOWN, w - 5, 5);
		assertEquals("only the two corners step the zoom", 1100, view.viewState);
		touch(view, MotionEvent.ACTION_UP, w - 5, 5);
		assertEquals(1000, view.viewState);
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(100, view.viewState);

		// a tap off the corners shows natural size round the tapped point
		touch(view, MotionEvent.ACTION_DOWN, w / 2, h / 2);
		assertEquals(200, view.viewState);
		// The picture is 480 × 640. The tapped fraction of the view is put under the finger: for w
		// = 320, offsetX = -(240 - 160) = -80.
		assertEquals(-(int) (0.5 * 480 - w / 2), view.offsetX);
		assertEquals(-(int) ((h / 2) / (double) h * 640 - h / 2), view.offsetY);

		touch(view, MotionEvent.ACTION_DOWN, w / 2, h / 2);
		assertEquals(300, view.viewState);
		int offsetY = view.offsetY;
		// A move of 19 px stays under the 20 px tap threshold.
		touch(view, MotionEvent.ACTION_MOVE, w / 2 + 19, h / 2 + 19);
		assertEquals("a move under 20 pixels is a tap", -(int) (0.5 * 480 - w / 2), view.offsetX);
		// The offset moves against the finger and stays between (view size - picture size) and 0.
		touch(view, MotionEvent.ACTION_MOVE, w / 2 + 400, h / 2 - 30);
		// Here it stops at w - 480, where the picture's right edge meets the view's.
		assertEquals(w - 480, view.offsetX);
		assertEquals(Math.min(0, offsetY + 30), view.offsetY);
		touch(view, MotionEvent.ACTION_UP, w / 2 + 400, h / 2 - 30);
		assertEquals(200, view.viewState);
	}

	@Test
	public void keysShowThePopupAndStepTheCity() throws Exception {
		PlayGoW3 map = openMap(39440100).get();
		TileVw3 view = map.tileView;
		// Key 0 shows the upgrade text in a popup; a tap on the text closes it.
		view.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		TextView text = (TextView) popup.getContentView();
		assertTrue(popup.isShowing());
		assertEquals(app.getString(R.string.upgraInfo), text.getText().toString());
		text.performClick();
		assertFalse(popup.isShowing());
		view.onKeyDown(KeyEvent.KEYCODE_D, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D));
		assertEquals(app.getString(R.string.friendsinfo), text.getText().toString());

		map.subwayId = 39440131;
		shadowOf(view).clearWasInvalidated();
		// Key 2 steps forward and wraps from past 39440130 to 39440100; key 6 steps back and wraps
		// the other way.
		view.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
		assertEquals(39440100, map.subwayId);
		assertTrue(shadowOf(view).wasInvalidated());
		map.subwayId = 39440099;
		view.onKeyDown(KeyEvent.KEYCODE_6, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
		assertEquals(39440130, map.subwayId);
	}

	@Test
	public void menuStepsTheCityAndItsDialogsOpenTheVendorPage() throws Exception {
		PlayGoW3 map = openMap(39440105).get();
		ShadowActivity shadow = shadowOf(map);
		assertEquals(Fixtures.assetColour(39440105), drawnCentre(map.tileView));
		shadowOf(map.tileView).clearWasInvalidated();
		// Menu.FIRST steps back one city and FIRST + 1 steps forward; the next three items open
		// dialogs.
		shadow.clickMenuItem(Menu.FIRST);
		assertEquals(39440104, map.subwayId);
		assertTrue(shadowOf(map.tileView).wasInvalidated());
		assertEquals(Fixtures.assetColour(39440104), drawnCentre(map.tileView));
		shadow.clickMenuItem(Menu.FIRST + 1);
		assertEquals(39440105, map.subwayId);
		assertEquals(Fixtures.assetColour(39440105), drawnCentre(map.tileView));

		int[] messages = { R.string.friendsinfo, R.string.aboutInfo, R.string.upgraInfo };
		for (int i = 0; i < 3; i++) {
			shadow.clickMenuItem(Menu.FIRST + 2 + i);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(app.getString(messages[i]), shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The start of the vendor page is posted to the main looper, so idling runs it first.
			shadowOf(Looper.getMainLooper()).idle();
			Intent site = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, site.getAction());
			assertEquals("http://www.vendor-site.example/", site.getDataString());
		}
	}
}
