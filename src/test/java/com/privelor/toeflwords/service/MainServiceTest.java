package com.privelor.toeflwords.service;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;

import com.privelor.Fixtures;
import com.privelor.database.SubwayDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Keeps what the service hands it. */
	private static class Received extends ServiceCallbackApi {
		byte[] picture;
		int count;

		/** As seen from another process: the binder is not known locally. */
		Received remote() {
			// With a null owner, queryLocalInterface returns null, so asInterface builds a proxy
			// as it would for another process.
			attachInterface(null, "com.privelor.toeflwords.service.ICallback");
			return this;
		}

		@Override
		public void onDataReceived(byte[] buffer) {
			picture = buffer;
			count++;
		}
	}

	private Binder serviceBinder() throws Exception {
		new SubwayDbHelper(app).copyDatabaseFromAssets();
		return (Binder) Robolectric.setupService(MainService.class).onBind(null);
	}

	/** Runs the service's whole contract: fetch before init, fetch to each callback, unregister. */
	private static void assertFetchesReachTheCallbacks(ServiceRemoteApi service, Received... callbacks) throws Exception {
		for (Received callback : callbacks) service.registerCallback(callback);
		// Before init, the fetch answers 1 and no callback is called.
		assertEquals(1, service.fetchPicture(1, 39440101));
		assertEquals(0, callbacks[0].count);
		assertEquals(0, service.init(1));
		assertEquals(0, service.fetchPicture(1, 39440101));
		for (Received callback : callbacks) assertArrayEquals(Fixtures.assetPicture(39440101), callback.picture);
		// Once unregistered, callbacks[0] keeps the count of 1 it had from the earlier fetch.
		service.unregisterCallback(callbacks[0]);
		service.fetchPicture(1, 39440102);
		assertEquals(1, callbacks[0].count);
	}

	@Test
	public void fetchPictureAnswersOneBeforeInitThenHandsTheBytesToEveryCallback() throws Exception {
		ServiceRemoteApi service = ServiceStub.asInterface(serviceBinder());
		Received other = new Received();
		assertFetchesReachTheCallbacks(service, new Received(), other);
		assertArrayEquals(Fixtures.assetPicture(39440102), other.picture);
	}

	@Test
	public void aBinderFromAnotherProcessGoesThroughTheProxies() throws Exception {
		Binder binder = serviceBinder();
		// As in remote(), this makes asInterface hand out a ServiceProxy.
		binder.attachInterface(null, "com.privelor.toeflwords.service.IService");
		ServiceRemoteApi service = ServiceStub.asInterface(binder);
		assertTrue(service instanceof ServiceProxy);
		assertTrue(ServiceCallbackApi.asInterface(new Received().remote()) instanceof CallbackProxy);
		assertFetchesReachTheCallbacks(service, new Received().remote());
	}

	@Test
	public void twoClientsFetchingAtOnceBothHandOutTheirPicture() throws Exception {
		ServiceRemoteApi service = ServiceStub.asInterface(serviceBinder());
		service.init(1);
		Throwable[] failure = new Throwable[1];
		Thread other = new Thread(() -> {
			try {
				service.fetchPicture(1, 39440102);
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		Received received = new Received() {
			@Override
			public void onDataReceived(byte[] buffer) {
				super.onDataReceived(buffer);
				// The second fetch starts from another thread while the first is still calling
				// back. join waits at most 500 ms, so a fetch that has to wait for the first one
				// cannot hang the test.
				if (count == 1) {
					other.start();
					try {
						other.join(500);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
			}
		};
		service.registerCallback(received);
		assertEquals(0, service.fetchPicture(1, 39440101));
		// Waits for the second fetch to end, however long it takes.
		other.join();
		assertNull(failure[0]);
		assertEquals(2, received.count);
		assertArrayEquals(Fixtures.assetPicture(39440102), received.picture);
	}

	@Test
	public void aNewDatabaseGetsBothTablesAndAnUpgradeRecreatesThem() {
		ContentDatabaseHelper helper = new ContentDatabaseHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("insert into apicture100(pictureid, picturename, fzip) values (5, 'x', x'0102')");
		db.execSQL("insert into sexbook100(contentid) values (1)");
		assertArrayEquals(new byte[] { 1, 2 }, helper.loadPictureBlob(1, 5));
		// The upgrade drops and recreates both tables, so they come back empty.
		helper.onUpgrade(db, 1, 2);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "apicture100"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "sexbook100"));
	}
}
