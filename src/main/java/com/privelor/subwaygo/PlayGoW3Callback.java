/*
 * Adapts TileVw3's listener calls to PlayGoW3: the first argument, an Integer action code, goes to
 * handleAction, and null is returned.
 */
package com.privelor.subwaygo;

import com.privelor.ideago.callback.VarargsCallback;

final class PlayGoW3Callback implements VarargsCallback {
	final PlayGoW3 owner;

	PlayGoW3Callback(final PlayGoW3 playGoW3) {
		owner = playGoW3;
	}

	@Override
	public final Object call(Object... args) {
		int action = (Integer) args[0];
		int viewState = (Integer) args[1];
		owner.handleAction(action);
		return null;
	}
}
