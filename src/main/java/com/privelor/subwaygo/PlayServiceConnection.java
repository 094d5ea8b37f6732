/*
 * Links PlayGoW3 to its bound remote service. On connect it stores the service interface in the
 * owner, registers the owner's callback, initializes the service and requests the picture for the
 * owner's subway id. On disconnect it clears that reference.
 */
package com.privelor.subwaygo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.privelor.toeflwords.service.ServiceStub;

final class PlayServiceConnection implements ServiceConnection {
	final PlayGoW3 owner;

	PlayServiceConnection(final PlayGoW3 playGoW3) {
		owner = playGoW3;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder binder) {
		Log.d("PlayGoW3", "onServiceConnected");
		owner.remoteService = ServiceStub.asInterface(binder);
		try {
			// If any of these calls throws a RemoteException, the later ones are skipped and the
			// exception is only logged.
			owner.remoteService.registerCallback(owner.serviceCallback);
			owner.remoteService.init(1);
			owner.remoteService.fetchPicture(1, owner.subwayId);
		} catch (RemoteException e) {
			Log.e("PlayGoW3", "", e);
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		Log.d("PlayGoW3", "onServiceDisconnected");
		owner.remoteService = null;
	}
}
