// Stand-in for the ads SDK's AdRequest: a request with nothing in it.
package com.google.ads;

public class AdRequest {
}
