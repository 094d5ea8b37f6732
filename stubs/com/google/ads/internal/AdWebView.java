// Stand-in for the ads SDK's AdWebView: a WebView whose a() closes it.
package com.google.ads.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AdWebView extends WebView {
  public AdWebView(Context context) {
    super(context);
  }

  /** Closes the view: takes it off its parent and destroys it. */
  public void a() {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
    destroy();
  }
}
