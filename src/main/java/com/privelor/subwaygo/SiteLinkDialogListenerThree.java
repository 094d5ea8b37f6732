/*
 * Opens the same fixed web address as the other site-link listeners: any button of its dialog
 * starts an ACTION_VIEW intent from the owning activity.
 */
package com.privelor.subwaygo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SiteLinkDialogListenerThree implements DialogInterface.OnClickListener {
	final PlayGoW3 owner;

	SiteLinkDialogListenerThree(final PlayGoW3 playGo3) {
		owner = playGo3;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	    Uri uri = Uri.parse("http://www.vendor-site.example/");
		Intent viewintent = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(viewintent);
	}
}
