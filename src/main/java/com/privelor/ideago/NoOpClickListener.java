/*
 * Click listener with no effect, which UserManualWnd sets on its text view; the window it holds is
 * not read here.
 */
package com.privelor.ideago;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	final UserManualWnd manualWnd;

	NoOpClickListener(final UserManualWnd manualWnd) {
		super();
		this.manualWnd = manualWnd;
	}

	@Override
	public final void onClick(final View view)
	{
		// NoOp
	}
}
