/*
 * Handles a close message by calling a() on the WebView when it is an AdWebView. For any other
 * WebView it only logs through d.b.
 */
package com.google.ads;

import android.webkit.WebView;

import com.google.ads.internal.AdWebView;

import java.util.HashMap;

public final class aq implements an {
  @Override
  public final void a(com.google.ads.internal.o o, HashMap params, WebView webView)
  {
    if (webView instanceof AdWebView) {
      ((AdWebView)webView).a();
    }
    else {
      com.google.ads.util.d.b("Trying to close WebView that isn't an AdWebView");
    }
  }
}
