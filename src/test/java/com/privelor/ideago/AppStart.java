package com.privelor.ideago;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.privelor.subwaymetro.R;

/**
 * Starts the app: Robolectric is the Android host here, so this launches UserMain as the launcher
 * would and prints what the main screen holds. Not part of the test run; the README runs it by
 * name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		UserMain activity = Robolectric.buildActivity(UserMain.class).setup().get();
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		System.out.println("UserMain is open: " + activity.getTitle());
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// A view without an id is taken to be the ad slot; getResourceEntryName would throw
			// for NO_ID.
			String id = child.getId() == View.NO_ID ? "ad slot" : activity.getResources().getResourceEntryName(child.getId());
			System.out.println("  " + child.getClass().getSimpleName() + " " + id
					+ (child.getContentDescription() != null ? " \"" + child.getContentDescription() + "\"" : ""));
		}
	}
}
