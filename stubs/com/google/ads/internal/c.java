// Stand-in for the ads SDK's page messenger: sends a result map to the ad's page as JavaScript.
package com.google.ads.internal;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;

public final class c {
  private static final c INSTANCE = new c();

  /** Gives the one c. */
  public static final class a {
    public static Object a() {
      return INSTANCE;
    }
  }

  public static void a(WebView webView, HashMap results) {
    webView.loadUrl("javascript:receiveAdMessage(" + new JSONObject(results) + ");");
  }
}
