/*
 * Shows the user manual as scrollable text, read line by line from a raw resource picked by the
 * device language.
 */
package com.privelor.ideago;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.privelor.subwaymetro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class UserManualWnd extends Activity {
	@Override public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.usermanualwnd);
		TextView tvm = this.findViewById(R.id.tvum);
		tvm.setMovementMethod(ScrollingMovementMethod.getInstance());
		String language = Locale.getDefault().getLanguage();
		// Only a default language of "en" picks the English file; every other language gets the
		// other file.
		int resId = (language.compareTo("en") == 0) ? R.raw.leeego_usermanual_en : R.raw.leeego_usermanual_cn;
		StringBuilder text = new StringBuilder();

		try {
			final InputStreamReader isr = new InputStreamReader(getResources().openRawResource(resId));
			final BufferedReader br = new BufferedReader(isr);
			String line;

			// readLine strips line ends, so each line gets a newline back to keep the layout.
			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}

			br.close();
		} catch (IOException e) {
		}

		// On a read error the text read so far is still shown.
		tvm.setText(text);
		tvm.setOnClickListener(new NoOpClickListener(this));
	}

}
