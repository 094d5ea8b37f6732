// Stand-in for the ads SDK's URL pinger: sends one HTTP GET to its URL and reads the answer.
package com.google.ads;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class j implements Runnable {
  private final String url;

  public j(String url, Context context) {
    this.url = url;
  }

  @Override
  public void run() {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try (InputStream in = connection.getInputStream()) {
        while (in.read() != -1) {
        }
      } finally {
        connection.disconnect();
      }
    } catch (IOException e) {
      com.google.ads.util.d.e("Could not ping URL: " + url);
    }
  }
}
