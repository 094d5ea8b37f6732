/*
 * Server-side base for the service interface, which MainServiceBinder extends. onTransact decodes
 * each transaction code, checks the IService token, calls the matching method and writes any
 * result. asInterface gives a caller the stub itself when it is in their process, so no parceling
 * happens, and a ServiceProxy over the binder otherwise. ServiceProxy uses the same transaction
 * codes, so renumbering them here breaks its calls.
 */
package com.privelor.toeflwords.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements ServiceRemoteApi{
	public ServiceStub()  
    {
        this.attachInterface(this, "com.privelor.toeflwords.service.IService");  
    }
    
    public static ServiceRemoteApi asInterface(IBinder obj)  
    {  
        if ((obj == null)) {  
            return null;  
        }  
        android.os.IInterface iin = obj.queryLocalInterface("com.privelor.toeflwords.service.IService");  
        if (((iin != null) && (iin instanceof ServiceRemoteApi))) {  
            return ((ServiceRemoteApi) iin);  
        }  
        return new ServiceProxy(obj);  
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
                reply.writeString("com.privelor.toeflwords.service.IService");  
                return true;  
            }  
            case TRANSACTION_registerCallback:  
            {  
                data.enforceInterface("com.privelor.toeflwords.service.IService");
                // The callback arrives as a binder and is wrapped back into a DataCallback. A null
                // binder gives null, which MainServiceBinder's registerCallback ignores.
                registerCallback(ServiceCallbackApi.asInterface(data.readStrongBinder()));
                reply.writeNoException();  
                return true;  
            }
            case TRANSACTION_unregisterCallback:  
            {  
                data.enforceInterface("com.privelor.toeflwords.service.IService");
                unregisterCallback(ServiceCallbackApi.asInterface(data.readStrongBinder()));
                reply.writeNoException();  
                return true;  
            }
            case TRANSACTION_init:  
            {  
                data.enforceInterface("com.privelor.toeflwords.service.IService");
                // writeNoException is written before the int, so ServiceProxy's readException
                // followed by readInt lines up.
                int result = init(data.readInt());
                reply.writeNoException();  
                reply.writeInt(result);
                return true;  
            }
            case TRANSACTION_fetchPicture:  
            {  
                data.enforceInterface("com.privelor.toeflwords.service.IService");
                // Java evaluates arguments left to right, so the first int read is bookid and the
                // second is pictureid, the order ServiceProxy writes them.
                int result = fetchPicture(data.readInt(), data.readInt());
                reply.writeNoException();  
                reply.writeInt(result);
                return true;  
            }
        }  
        // Codes not handled above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);  
    }
    
    /**
     * The codes count up from FIRST_CALL_TRANSACTION, offsets 0 to 3. ServiceCallbackApi also uses
     * FIRST_CALL_TRANSACTION, but on a different binder, which decodes its own codes.
     */
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_fetchPicture = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
