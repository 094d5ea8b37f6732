package com.privelor.ideago;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.privelor.subwaymetro.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class UserMain extends Activity {

	/**
	 * Messages sent here start activities by their what code; see UserMainHandler.
	 */
	public final Handler handler = new UserMainHandler(this);

	/**
	 * The listeners and the handler start their activities with this request code; results under
	 * any other code are ignored.
	 */
	final int requestCode = 22;
	private ImageButton firstButton;
	private ImageButton secondButton;
	private ImageButton helpButton;
	private AdView adView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Check if the result belongs to an activity started from here
		if (requestCode == this.requestCode) {
			//Check if the result was OK
			if (resultCode == RESULT_OK) {
				// Expects the result data string to be an integer message code; a null intent or
				// non-numeric data throws.
				this.handler.sendEmptyMessage(Integer.parseInt(data.getDataString()));
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		firstButton = this.findViewById(R.id.bt101);
		secondButton = this.findViewById(R.id.bt102);
		helpButton = this.findViewById(R.id.bt103);
		firstButton.setOnClickListener(new ManualButtonListener(this));
		secondButton.setOnClickListener(new SecondManualButtonListener(this));
		helpButton.setOnClickListener(new HelpButtonListener(this));

		// Ad view is added into mainLayout from code, not the layout XML.
		this.adView = new AdView(this, AdSize.b, "YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout layout = this.findViewById(R.id.mainLayout);
		layout.addView(this.adView);
		this.adView.loadAd(new AdRequest());
		// The database copy runs on a background thread so onCreate does not block on file I/O.
		new Thread(new CopyFilesTask(this)).start();
	}

	@Override
	public void onDestroy() {
		if (this.adView != null) {
			// Releases the ad view when the activity is destroyed.
			this.adView.a();
		}
		super.onDestroy();
	}
}
