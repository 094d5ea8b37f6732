package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privelor.subwaygo.UserManualW5;

/**
 * Opens UserManualW5 for a result with data "8" and UserMain's request code, the same as message
 * code 8.
 */
final class ManualButtonListener implements View.OnClickListener {

	final UserMain activity;

	ManualButtonListener(final UserMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.activity, UserManualW5.class);
		intent.setData(Uri.parse("8"));
		this.activity.startActivityForResult(intent, this.activity.requestCode);
	}
}
