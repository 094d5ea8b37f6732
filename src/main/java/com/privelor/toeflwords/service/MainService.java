/*
 * Bound service that hands every client the same MainServiceBinder. That binder keeps a reference
 * back to this service and works on its callbacks list and dbHelper field. dbHelper stays null
 * until the binder's init runs. onDestroy kills the callback list, which unregisters every
 * callback, and closes the helper if one exists.
 */
package com.privelor.toeflwords.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.util.Log;

public class MainService extends Service{
	RemoteCallbackList<DataCallback> callbacks = new RemoteCallbackList<DataCallback>();
	// sql database
	ContentDatabaseHelper dbHelper;
	private ServiceStub binder =  new MainServiceBinder(this);
	
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MainService", "onBind");
        return binder;
    }
    
    @Override
    public void onCreate(){
    	Log.d("MainService", "onCreate");
    	super.onCreate();
    }
    
    @Override
    public void onDestroy(){
    	callbacks.kill();
    	if (dbHelper != null) {
    		dbHelper.close();
    	}
    	super.onDestroy();
    }
}
