/*
 * Runs a screen that shows one picture from a numbered range, requested from a bound MainService
 * by subwayId. onCreate restores the id from shared preferences, gives the tile view its listener
 * and binds the service. Two menu items step the id through handleAction, which wraps at both
 * ends; for other codes it shows text in a lazily built ExplainPopup. Three more menu items open
 * dialogs from onCreateDialog. onDestroy stops the tile view, unregisters the service callback and
 * unbinds, in that order.
 */
package com.privelor.subwaygo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.privelor.ideago.ExplainPopup;
import com.privelor.ideago.callback.VarargsCallback;
import com.privelor.subwaymetro.R;
import com.privelor.toeflwords.service.MainService;
import com.privelor.toeflwords.service.ServiceCallbackApi;
import com.privelor.toeflwords.service.ServiceRemoteApi;

public class PlayGoW3 extends Activity {

	private static SharedPreferences prefs = null;

	public int currentPage = 0;

	TileVw3 tileView = null;

	/**
	 * Menu.FIRST is 1, so the five item ids are 1 to 5; onOptionsItemSelected switches on them.
	 */
	final int nextPageId = Menu.FIRST;
	final int lastPageId = Menu.FIRST + 1;
	final int friendsId = Menu.FIRST + 2;
	final int aboutId = Menu.FIRST + 3;
	final int setId = Menu.FIRST + 4;

	/**
	 * Kept between 39440100 and 39440130 inclusive by onCreate and handleAction.
	 */
	int subwayId = 39440100;
	private VarargsCallback callback = new PlayGoW3Callback(this);

	private ExplainPopup explainPopup = null;

	/**
	 * Maps action codes to work. 100 steps subwayId up and 600 steps it down, wrapping at the ends,
	 * and both ask the service for that picture; 800 and 900 show text in the popup.
	 */
	void handleAction(int action)
	{
		switch (action) {
		// Example: 39440130 steps to 39440131, which is past the top, so it wraps to 39440100.
		case 100:
			subwayId++;
			if (subwayId > 39440100 + 30) {
				subwayId = 39440100;
			}
			fetchPicture();
			break;
		// Example: 39440100 steps to 39440099, below the bottom, so it wraps to 39440130.
		case 600:
			subwayId--;
			if (subwayId < 39440100) {
				subwayId = 39440100 + 30;
			}
			fetchPicture();
			break;
		case 2500: {
			Uri uri = Uri
					.parse("http://www.lenovomm.com/appstore/viewProduct.do?appId=APP_ID&tage=tig1");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));

			break;
		}
		case 800: {
			String upgradeReminder = getResources().getString(R.string.upgraInfo);
			showExplanation(upgradeReminder);
			break;
		}
		case 900: {
			String friends = getResources().getString(R.string.friendsinfo);
			showExplanation(friends);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * The picture arrives through serviceCallback; nothing is asked before the service connects.
	 */
	private void fetchPicture() {
		if (remoteService != null) {
			try {
				remoteService.fetchPicture(1, subwayId);
			} catch (RemoteException e) {
				Log.e("PlayGoW3", "", e);
			}
		}
	}

	/**
	 * Null text shows nothing. The popup is built on first use and then reused, so each call only
	 * replaces its text and shows it over the tile view.
	 */
	private void showExplanation(String text) {

		if(text != null){
			if( explainPopup == null){
				explainPopup = new ExplainPopup(this);
			}
			explainPopup.setExplanation(text);
			explainPopup.show(findViewById(R.id.tileView));
		}
	}

	/**
	 * Starts null; fetchPicture and onDestroy skip the remote calls while it is null.
	 */
	ServiceRemoteApi remoteService = null;

	ServiceCallbackApi serviceCallback = new PictureLoadCallback(this);

	private ServiceConnection connection = new PlayServiceConnection(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		currentPage = 101;
		tileView = findViewById(R.id.tileView);
		prefs = getSharedPreferences("leeego_cfg",
				Context.MODE_PRIVATE);
		// A missing key gives 0, which is outside the range, so the check below resets it to
		// 39440100; any stored value in range is kept.
		subwayId = prefs.getInt("subwayid", 0);
		if (subwayId < 39440100 || subwayId > 39440130) {
			subwayId = 39440100;
		}  // get back to the record subway
		tileView.setListener(callback);
		Log.d("PlayGoW3", "init PlayGO MainView Finished");



		Intent intent = new Intent(this, MainService.class);

		// BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
		// unbindService in onDestroy.
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
		Log.d("PlayGoW3", "init PlayGoW3 Finished");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids 0, 1 and 2 come from the friends, about and set menu items; any other id returns
		// null.
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_input_add)
					.setTitle(R.string.app_name)
					.setMessage(R.string.friendsinfo)
					.setPositiveButton("OK", new SiteLinkDialogListener(this))
					.create();
			break;
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_input_add)
					.setTitle(R.string.app_name)
					.setMessage(R.string.aboutInfo)
					.setPositiveButton("OK", new SiteLinkDialogListenerTwo(this))
					.create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_input_add)
					.setTitle(R.string.app_name)
					.setMessage(R.string.upgraInfo)
					.setPositiveButton("OK",
							new SiteLinkDialogListenerThree(this)).create();
			break;
		default:
			break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, nextPageId, 0, R.string.nextpage).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, lastPageId, 0, R.string.lastpage).setIcon(
				android.R.drawable.ic_menu_save);
		menu.add(0, friendsId, 0, R.string.friends).setIcon(
				android.R.drawable.ic_menu_search);
		menu.add(0, setId, 0, R.string.set).setIcon(
				android.R.drawable.ic_menu_sort_by_size);
		menu.add(0, aboutId, 0, R.string.about).setIcon(
				android.R.drawable.ic_dialog_info);
		return true;
	}

	@Override
	public void onDestroy() {
		if (tileView != null) {
			tileView.logStopLooping();
		}
		
		// Unregistering comes before unbindService so the remote call still has a bound service to
		// reach.
		if (remoteService != null) 
		{

			try {
				remoteService.unregisterCallback(serviceCallback);
			} catch (RemoteException e) {
				Log.e("PlayGoW3", "", e);
			}
		}

		unbindService(connection);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// nextPageId sends 600, stepping subwayId down, and lastPageId sends 100, stepping it up;
		// the tile view is redrawn right after, and every item returns true.
		switch (item.getItemId()) {
		case nextPageId:
			this.handleAction(600);
			this.tileView.redraw();
			break;
		case lastPageId:
			this.handleAction(100);
			this.tileView.redraw();
			break;
		case friendsId:
			showDialog(0);
			break;
		case aboutId:
			showDialog(1);
			break;
		case setId:
			showDialog(2);
			break;
		}
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	}

}
