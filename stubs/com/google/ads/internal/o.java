// Stand-in for the ads SDK's ad state: only hands out the ad's click tracker.
package com.google.ads.internal;

public final class o {
  private final t tracker = new t();

  public t l() {
    return tracker;
  }
}
