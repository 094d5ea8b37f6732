/*
 * Client-side binder proxy for DataCallback. onDataReceived writes the ICallback token and the
 * byte array into a parcel and sends it to the remote binder as TRANSACTION_onDataReceived. It
 * then rethrows any exception the reply reports.
 */
package com.privelor.toeflwords.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class CallbackProxy implements DataCallback{
	private IBinder remote;
    
    CallbackProxy(IBinder remote)  
    {  
        this.remote = remote;  
    }  
    
    @Override  
    public IBinder asBinder()  
    {  
        return remote;  
    }  
    
    @Override
	public final void onDataReceived(byte[] buffer) throws RemoteException{
    	Parcel data = Parcel.obtain();  
        Parcel reply = Parcel.obtain();  
        
        try
        {  
            data.writeInterfaceToken("com.privelor.toeflwords.service.ICallback");  
            data.writeByteArray(buffer);  
            remote.transact(ServiceCallbackApi.TRANSACTION_onDataReceived, data, reply, 0);  
            
            reply.readException();  
        }  
        finally  
        {   
            // Both parcels are recycled in finally, so they return to the pool even when transact
            // or readException throws.
            reply.recycle();  
            data.recycle();  
        }
	}
}
