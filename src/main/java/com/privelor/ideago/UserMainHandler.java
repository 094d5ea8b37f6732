package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.privelor.subwaygo.PlayGoW3;
import com.privelor.subwaygo.UserManualW5;

final class UserMainHandler extends Handler {
	final UserMain activity;

	UserMainHandler(final UserMain activity) {
		super();
		this.activity = activity;
	}

	@Override public final void handleMessage(final Message message) {
		// Codes 8 and 9 start activities for result with UserMain's request code, so their results
		// come back to UserMain; 1 and 3 start by action with no result.
		switch (message.what) {
		case 8: {
			Intent intent = new Intent(activity, UserManualW5.class);
			intent.setData(Uri.parse("8"));
			this.activity.startActivityForResult(intent, this.activity.requestCode);
			break;
		}
		case 9: {
			Intent intent = new Intent(activity, PlayGoW3.class);
			intent.setData(Uri.parse("9"));
			this.activity.startActivityForResult(intent, this.activity.requestCode);
			break;
		}
		case 1: case 3:
			Intent intent = new Intent();
			intent.setAction("com.privelor.ideago.USERMANUAL");
			this.activity.startActivity(intent);
			break;
		}
	}
}
