/*
 * Opens UserManualWnd with the number 5666 as the intent's data string, which UserManualWnd's
 * onCreate never reads; no result is asked for, so UserMain's onActivityResult is not involved.
 */
package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HelpButtonListener implements View.OnClickListener {

	final UserMain activity;

	HelpButtonListener(final UserMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		
		Intent intent = new Intent(this.activity, UserManualWnd.class);
		intent.setData(Uri.parse(String.format("%d", 5666)));
		this.activity.startActivity(intent);
	}
}
