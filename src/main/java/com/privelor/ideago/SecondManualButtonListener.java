/*
 * Does for UserMain's second button what ManualButtonListener does for the first: an OK result
 * from UserManualW5 whose data string is a number returns through UserMain.onActivityResult as a
 * handler message with that code.
 */
package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privelor.subwaygo.UserManualW5;

final class SecondManualButtonListener implements View.OnClickListener {

	final UserMain activity;

	SecondManualButtonListener(final UserMain activity) {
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
