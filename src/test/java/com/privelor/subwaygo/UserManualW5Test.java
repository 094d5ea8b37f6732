package com.privelor.subwaygo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.privelor.subwaymetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserManualW5Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("leeego_cfg", 0);

	private UserManualW5 open() {
		Intent intent = new Intent(app, UserManualW5.class).setData(Uri.parse("8"));
		return Robolectric.buildActivity(UserManualW5.class, intent).setup().get();
	}

	private static void click(UserManualW5 list, int position) {
		list.getListView().performItemClick(null, position, position);
	}

	private void assertCityChosen(UserManualW5 list, int subwayId) {
		assertEquals(subwayId, prefs.getInt("subwayid", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("9", shadowOf(list).getResultIntent().getDataString());
		assertTrue(list.isFinishing());
	}

	@Test
	public void aHomeRowSavesItsCityAndReturnsNine() {
		UserManualW5 list = open();
		// The home page has 9 rows: cities 0 to 6, "more" at 7, and "about" at 8. Row 6 gives
		// 39440106.
		assertEquals(9, list.getListAdapter().getCount());
		click(list, 6);
		assertCityChosen(list, 39440106);
	}

	@Test
	public void moreShowsTheSecondPageWhoseReturnRowGoesBack() {
		UserManualW5 list = open();
		click(list, 7);
		// The second page has 25 rows, and the last one, row 24, goes back. Row r chooses 39440107
		// + r, so row 23 gives 39440130.
		assertEquals(25, list.getListAdapter().getCount());
		click(list, 24);
		assertEquals(9, list.getListAdapter().getCount());
		assertFalse(list.isFinishing());
		click(list, 7);
		click(list, 23);
		assertCityChosen(list, 39440130);
	}

	@Test
	public void aboutShowsItsToastAndOpensTheVendorPage() {
		UserManualW5 list = open();
		click(list, 8);
		assertEquals(app.getString(R.string.aboutInfo), ShadowToast.getTextOfLatestToast());
		Intent site = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor-site.example/", site.getDataString());
		// "About" opens the page but leaves the list open.
		assertFalse(list.isFinishing());
	}
}
