/*
 * Shows a text message in a popup window inflated from the explain_wnd layout and sized to its
 * content. The window is built once in the constructor. setExplanation swaps the text, and show
 * places the window at the bottom of the window that holds the given view. A click on the text
 * closes it.
 */
package com.privelor.ideago;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privelor.subwaymetro.R;

public final class ExplainPopup
{
	Activity activity;
	PopupWindow popupWindow;
	TextView textView;

	public ExplainPopup(final Activity activity)
	{
		super();
		this.activity = activity;

		final LayoutInflater layoutInflater =
				(LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View contentView =
				layoutInflater.inflate(R.layout.explain_wnd, null);
		this.popupWindow =
				new PopupWindow(contentView,
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

		this.textView = contentView.findViewById(R.id.textViewExplain);
		this.textView.setOnClickListener(new DismissClickListener(this));
	}

	public final void show(final View view)
	{
		this.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public final void setExplanation(final String text)
	{
		this.textView.setText(text);
	}
}
