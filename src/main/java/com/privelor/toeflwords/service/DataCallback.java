/*
 * Binder interface with one method that delivers a byte array, which the service uses to push
 * loaded picture data.
 */
package com.privelor.toeflwords.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface DataCallback extends IInterface{
	public void onDataReceived(byte[] buffer) throws RemoteException;
}
