// Stand-in for the ads SDK's click tracker: keeps the path part it is given.
package com.google.ads.internal;

public final class t {
  /** The last path part given to b. */
  public String path;

  public void b(String pathPart) {
    this.path = pathPart;
  }
}
