// Stand-in for the ads SDK's AdSize: only the size constant that the app names.
package com.google.ads;

public final class AdSize {
  public static final AdSize b = new AdSize();
}
