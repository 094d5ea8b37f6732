/*
 * Answers a canOpenURLs message. The urls parameter is split on commas, and each entry is checked
 * for whether the package manager resolves an activity for an intent built from it. The map from
 * each raw entry to true or false is then passed with the WebView to c.a. A missing urls parameter
 * only logs and returns.
 */
package com.google.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

public final class ao implements an {
  private static final com.google.ads.internal.c a = (com.google.ads.internal.c) com.google.ads.internal.c.a.a();
  
  @Override
  public final void a(com.google.ads.internal.o o, HashMap params, WebView webView)
  {
    String urls = (String)params.get("urls");
    if (urls == null)
    {
      com.google.ads.util.d.e("Could not get the urls param from canOpenURLs gmsg.");
      return;
    }
    String[] entries = urls.split(",");
    HashMap results = new HashMap();
    PackageManager packageManager = webView.getContext().getPackageManager();
    for (String entry : entries)
    {
      // each entry is "uri" or "uri;action"
      String[] parts = entry.split(";", 2);
      String uriString = parts[0];
      // An entry with no semicolon uses ACTION_VIEW. With a limit of 2,
      // "tel:5;android.intent.action.DIAL" gives uri "tel:5" and action DIAL, and any later
      // semicolons stay in the action.
      String action = parts.length >= 2 ? parts[1] : Intent.ACTION_VIEW;
      Uri uri = Uri.parse(uriString);
      // Keys are the whole raw entry, so repeated entries collapse into one result.
      results.put(entry, Boolean.valueOf(packageManager.resolveActivity(new Intent(action, uri), PackageManager.MATCH_DEFAULT_ONLY) != null));
    }
    com.google.ads.internal.c.a(webView, results);
  }
}
