/*
 * Declares one handler method that takes an o, a parameter map and the WebView.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public interface an {
  void a(com.google.ads.internal.o o, HashMap params, WebView webView);
}
