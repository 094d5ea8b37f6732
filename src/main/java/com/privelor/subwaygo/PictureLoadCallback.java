package com.privelor.subwaygo;

import android.util.Log;

import com.privelor.toeflwords.service.ServiceCallbackApi;

import java.io.ByteArrayInputStream;

/**
 * Receives picture bytes for PlayGoW3's tile view.
 */
final class PictureLoadCallback extends ServiceCallbackApi {
	final PlayGoW3 owner;

	PictureLoadCallback(final PlayGoW3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onDataReceived(byte[] buffer) {
		// Clears the old bitmap before setting the new stream; the next decode in onDraw happens
		// only once sourceBitmap is cleared.
		owner.tileView.resetBitmap();

		// No bytes (no row for the id) leave no stream, so only the flags are drawn.
		owner.tileView.tileStream = buffer != null ? new ByteArrayInputStream(buffer) : null;
		Log.d("PlayGoW3", " result : after call quertyAPictureSvr");
	}
}
