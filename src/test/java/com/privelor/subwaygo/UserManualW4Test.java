package com.privelor.subwaygo;

import static com.privelor.Fixtures.touch;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserManualW4Test {
	private final Application app = RuntimeEnvironment.getApplication();

	private UserManualW4 open(String mode) {
		Intent intent = new Intent(app, UserManualW4.class).setData(Uri.parse(mode));
		return Robolectric.buildActivity(UserManualW4.class, intent).setup().get();
	}

	@Test
	public void sixAndSevenReadTheirLevelsKeptToOneToTen() {
		// 10 lies within 1..10 and is kept. 11 falls back to 1 rather than being cut down to 10.
		app.getSharedPreferences("leeego_cfg", 0).edit().putInt("deviceLevel", 10).putInt("wordsLevel", 11).commit();
		assertEquals(10, open("6").level);
		assertEquals(1, open("7").level);
	}

	@Test
	public void nineShowsTheSubwayViewWhoseCornerFlagsStepTheZoom() {
		// The SubwayView is the only child of the content frame.
		ViewGroup content = open("9").findViewById(android.R.id.content);
		SubwayView view = (SubwayView) content.getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The corner flags are drawn in 0xFFFFEB3B, and 15 px in from each corner lies inside
		// them.
		assertEquals(0xFFFFEB3B, screen.getPixel(15, 15));
		assertEquals(0xFFFFEB3B, screen.getPixel(view.getWidth() - 15, view.getHeight() - 15));

		int w = view.viewWidth;
		int h = view.viewHeight;
		assertEquals(100, view.viewState);
		// The top-left flag goes from fit to natural size. A press there leads to 300 and a
		// release back to 200; the bottom-right flag zooms to 2.
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(200, view.viewState);
		touch(view, MotionEvent.ACTION_DOWN, w / 2, h / 2);
		assertEquals(300, view.viewState);
		touch(view, MotionEvent.ACTION_UP, w / 2, h / 2);
		assertEquals(200, view.viewState);
		touch(view, MotionEvent.ACTION_DOWN, w - 5, h - 5);
		assertEquals(1000, view.viewState);
		assertEquals(2, view.zoomScale);
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(100, view.viewState);
	}
}
