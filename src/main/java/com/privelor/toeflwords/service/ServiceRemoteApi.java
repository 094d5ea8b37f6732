/*
 * Operations the service offers over Binder: set up its database helper, load and broadcast a
 * picture, and add or remove DataCallback listeners.
 */
package com.privelor.toeflwords.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceRemoteApi extends IInterface{
	public int init(int src) throws RemoteException;
	public int fetchPicture(int bookid, int pictureid) throws RemoteException; 
	public void registerCallback(DataCallback cb) throws RemoteException;
	public void unregisterCallback(DataCallback cb) throws RemoteException;
}
