package com.privelor.toeflwords.service;

import android.os.RemoteException;
import android.util.Log;

final class MainServiceBinder extends ServiceStub{
    final MainService service;
	
	MainServiceBinder(MainService service){
		this.service = service;
	}
	
    // Synchronized with fetchPicture, so a helper is not closed under a running fetch.
    @Override
	public final synchronized int init(int src){
    	// Each call makes a new helper, closing and replacing any earlier one.
    	if ( service.dbHelper != null ){
    		service.dbHelper.close();
    	}
    	service.dbHelper = new ContentDatabaseHelper(service);
    	return 0;
	}
    
	// Synchronized: a second broadcast may not begin while one runs, and the helper's cursor is shared.
	@Override 
	public final synchronized int fetchPicture(int bookid, int pictureid){
    	int result = 1;
		// Returns 1 until init has been called.
		if ( service.dbHelper == null ){
			return result;
		}
        // The picture goes to the callbacks, not back to the caller. The return value only reports
        // whether the helper existed.
        byte[] picture = service.dbHelper.loadPictureBlob(bookid, pictureid);
    	result = 0;
    	// hand the picture data to every registered callback
    	int N = service.callbacks.beginBroadcast();
        // Callbacks are two-way calls, so this loop waits on each receiver in turn.
        for (int i=0; i<N; i++) {  
            try {  
                service.callbacks.getBroadcastItem(i).onDataReceived(picture);
            } catch (RemoteException e) {  
                Log.e("MainService", "", e);
                // A failure skips only this callback; later ones still get the picture.
                continue;
            }
        }
        // Must pair with beginBroadcast, otherwise the next beginBroadcast throws.
        service.callbacks.finishBroadcast();  
        return result;
	}
	
	@Override
	public final void registerCallback(DataCallback cb) {  
        if (cb != null)
        {
        	// Entries are keyed by the callback's binder, so registering twice keeps one entry.
        	service.callbacks.register(cb);
        }
    }
    
	@Override
    public final void unregisterCallback(DataCallback cb) {  
        if (cb != null)
        {
        	service.callbacks.unregister(cb);  
        }
    }  
}
