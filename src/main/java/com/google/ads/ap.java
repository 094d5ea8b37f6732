/*
 * Handles a click message the way its parent as does. First, when the u URL's host, lowercased in
 * US locale, ends in ".admob.com", it passes the third and fourth path segments, joined by a
 * slash, to the b method of o.l().
 */
package com.google.ads;

import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

public final class ap extends as
{
  @Override
  public final void a(com.google.ads.internal.o o, HashMap params, WebView webView)
  {
    String url = (String)params.get("u");
    if (url == null)
    {
      com.google.ads.util.d.e("Could not get URL from click gmsg.");
      return;
    }
    com.google.ads.internal.t tracker = o.l();
    if (tracker != null)
    {
      Uri uri = Uri.parse(url);
      String host = uri.getHost();
      if (host != null && host.toLowerCase(Locale.US).endsWith(".admob.com"))
      {
        String pathPart = null;
        String path = uri.getPath();
        if (path != null)
        {
          String[] segments = path.split("/");
          // The path "/x/y/z" splits to ["", "x", "y", "z"], so segments 2 and 3 give "y/z".
          // Shorter paths pass null.
          if (segments.length >= 4)
            pathPart = segments[2] + "/" + segments[3];
        }
        tracker.b(pathPart);
      }
    }
    super.a(o, params, webView);
  }
}
