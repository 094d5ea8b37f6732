/*
 * Client-side proxy for the service interface. Each of the four methods writes the IService token
 * and its arguments into a parcel, then calls transact on the remote binder with the matching
 * ServiceStub code. It rethrows any exception the reply carries and recycles both parcels in
 * finally. The order arguments are written here must match the order ServiceStub.onTransact reads
 * them.
 */
package com.privelor.toeflwords.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceProxy implements ServiceRemoteApi{
	private IBinder remote;  
    
    ServiceProxy(IBinder remote)  
    {  
        this.remote = remote;  
    }  
    
    @Override  
    public IBinder asBinder()  
    {  
        return remote;  
    }  
    
    @Override
    public final int init(int src) throws RemoteException{
    	int result = 1;
    	Parcel data = Parcel.obtain();  
        Parcel reply = Parcel.obtain();  
        
        try
        {  
            data.writeInterfaceToken("com.privelor.toeflwords.service.IService");  
            data.writeInt(src);
            // transact with flags 0 is a blocking call that waits for the service's reply.
            remote.transact(ServiceStub.TRANSACTION_init, data, reply, 0);  
            
            reply.readException();  
            // The int is read after readException, matching ServiceStub, which writes
            // writeNoException before the result.
            result = reply.readInt();
        }  
        finally  
        {   
            reply.recycle();  
            data.recycle();  
        }
        
        return result;
    }
    
    @Override
    public final int fetchPicture(int bookid, int pictureid) throws RemoteException{
    	int result = 1;
    	Parcel data = Parcel.obtain();  
        Parcel reply = Parcel.obtain();  
        
        try
        {  
            data.writeInterfaceToken("com.privelor.toeflwords.service.IService");  
            data.writeInt(bookid);
            // pictureid is written after bookid, and ServiceStub reads the two ints in that same
            // order.
            data.writeInt(pictureid);
            // The picture bytes do not come back in this reply; the service pushes them to
            // registered DataCallbacks. MainServiceBinder returns 1 when init has not yet run and
            // 0 once it has tried the load.
            remote.transact(ServiceStub.TRANSACTION_fetchPicture, data, reply, 0);  
            
            reply.readException();  
            result = reply.readInt();
        }  
        finally  
        {   
            reply.recycle();  
            data.recycle();  
        }
        
        return result;
    }
    
    @Override
	public final void registerCallback(DataCallback cb) throws RemoteException{
    	Parcel data = Parcel.obtain();  
        Parcel reply = Parcel.obtain();  
        
        try
        {  
            data.writeInterfaceToken("com.privelor.toeflwords.service.IService");  
            // Only the callback's binder is sent, and the service rebuilds a DataCallback from it
            // with ServiceCallbackApi.asInterface. A null callback goes as a null binder, which
            // MainServiceBinder ignores.
            data.writeStrongBinder((cb != null) ? (cb.asBinder()) : null);  
            remote.transact(ServiceStub.TRANSACTION_registerCallback, data, reply, 0);  
            
            reply.readException();  
        }  
        finally  
        {   
            reply.recycle();  
            data.recycle();  
        }
	}
    
    @Override
	public final void unregisterCallback(DataCallback cb) throws RemoteException{
		Parcel data = Parcel.obtain();  
        Parcel reply = Parcel.obtain();  
        
        try
        {  
            data.writeInterfaceToken("com.privelor.toeflwords.service.IService");  
            // RemoteCallbackList matches entries by binder, so this must send the binder of the
            // same callback object that was registered.
            data.writeStrongBinder((cb != null) ? (cb.asBinder()) : null);  
            remote.transact(ServiceStub.TRANSACTION_unregisterCallback, data, reply, 0);  
            
            reply.readException();  
        }  
        finally  
        {   
            reply.recycle();  
            data.recycle();  
        }
	}
}
