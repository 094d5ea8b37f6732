/*
 * Server-side base for DataCallback over Binder. A subclass implements onDataReceived, and
 * onTransact unpacks each TRANSACTION_onDataReceived parcel into that call. asInterface returns
 * the local object itself when the binder is in the same process, and a CallbackProxy otherwise.
 * The ICallback descriptor must match the one CallbackProxy writes, or enforceInterface throws
 * SecurityException.
 */
package com.privelor.toeflwords.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceCallbackApi extends Binder implements DataCallback{
	public ServiceCallbackApi()  
    {
        // attachInterface registers this object under the descriptor, so queryLocalInterface finds
        // it within the same process.
        this.attachInterface(this, "com.privelor.toeflwords.service.ICallback");  
    }
    
    public static DataCallback asInterface(IBinder obj)  
    {  
        if ((obj == null)) {  
            return null;  
        }  
        android.os.IInterface iin = obj.queryLocalInterface("com.privelor.toeflwords.service.ICallback");  
        if (((iin != null) && (iin instanceof DataCallback))) {  
            return ((DataCallback) iin);  
        }  
        return new CallbackProxy(obj);  
    }  
    
    @Override  
    public IBinder asBinder()  
    {  
        return this;  
    }  
    
    @Override  
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException  
    {  
        switch (code)  
        {  
            case INTERFACE_TRANSACTION:  
            {  
                reply.writeString("com.privelor.toeflwords.service.ICallback");  
                return true;  
            }  
            case TRANSACTION_onDataReceived:  
            {  
                data.enforceInterface("com.privelor.toeflwords.service.ICallback");
                // createByteArray reads what writeByteArray wrote, so a null array sent by the
                // proxy arrives here as null.
                onDataReceived(data.createByteArray());
                reply.writeNoException();  
                return true;  
            }  
        }
        
        // Codes other than these two go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);  
    }
    
    static final int TRANSACTION_onDataReceived = (IBinder.FIRST_CALL_TRANSACTION);
}
