/*
 * Base click handler. It reads the u URL and, if present, starts a new thread running j with the
 * URL and the application context, so this call does not wait for it.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public class as implements an {
  @Override
  public void a(com.google.ads.internal.o o, HashMap params, WebView webView)
  {
    String url = (String)params.get("u");
    if (url == null)
    {
      com.google.ads.util.d.e("Could not get URL from click gmsg.");
      return;
    }
    new Thread(new j(url, webView.getContext().getApplicationContext())).start();
  }
}
