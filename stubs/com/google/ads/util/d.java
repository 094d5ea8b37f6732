// Stand-in for the ads SDK's log helper: writes to the Android log.
package com.google.ads.util;

import android.util.Log;

public final class d {
  public static void b(String message) {
    Log.d("Ads", message);
  }

  public static void e(String message) {
    Log.e("Ads", message);
  }
}
