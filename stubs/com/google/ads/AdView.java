// Stand-in for the ads SDK's AdView, which is not rebuilt here: a plain, empty view that only
// keeps the request it was asked to load until a() releases it.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
  /** The request of the last loadAd, until a() releases it. */
  public AdRequest request;

  public AdView(Activity activity, AdSize adSize, String adUnitId) {
    super(activity);
  }

  public void loadAd(AdRequest adRequest) {
    // This stub only keeps the request; the SDK's AdView fetches and shows an ad.
    this.request = adRequest;
  }

  /** Releases the ad. */
  public void a() {
    this.request = null;
  }
}
