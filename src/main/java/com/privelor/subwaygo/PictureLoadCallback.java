package com.privelor.subwaygo;

import android.util.Log;

import com.privelor.toeflwords.service.ServiceCallbackApi;

import java.io.ByteArrayInputStream;

/**
 * Receives picture bytes for PlayGoW3's tile view.
 */
final class PictureLoadCallback extends ServiceCallbackApi {
	final PlayGoW3 owner;

	PictureLoadCallback(final PlayGoW3 o) {
		owner = o;
	}

	@Override
	public final void onDataReceived(byte[] b) {
		// Clears the old bitmap before setting the new stream; the next decode in onDraw happens
		// only once sourceBitmap is cleared.
		owner.tileView.resetBitmap();

		// No bytes (no row for the id) leave no stream, so only the flags are drawn.
		owner.tileView.tileStream = b != null ? new ByteArrayInputStream(b) : null;
		Log.d("PlayGoW3", " result : after call quertyAPictureSvr");
	}
}
