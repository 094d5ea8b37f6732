package com.google.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.ads.internal.AdWebView;
import com.google.ads.internal.o;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The pings go through a real local HTTP server, so each test starts and stops its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WebView webView = new WebView(app);
	private final o ad = new o();
	private final List<String> pinged = Collections.synchronizedList(new ArrayList<>());
	private HttpServer server;

	/** A local server takes the pings; as the HTTP proxy it also takes those to other hosts. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			pinged.add(exchange.getRequestURI().toString());
			// A length of -1 sends the reply with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		// Cleared so that later tests in the same JVM do not send requests to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private static HashMap<String, String> params(String key, String value) {
		HashMap<String, String> params = new HashMap<>();
		params.put(key, value);
		return params;
	}

	private void waitForPings(int count) throws InterruptedException {
		// Waits at most 200 × 50 ms = 10 s and never fails by itself; the asserts after it do.
		for (int i = 0; i < 200 && pinged.size() < count; i++) Thread.sleep(50);
	}

	@Test
	public void aoTellsThePageWhichUrlsCanBeOpened() throws Exception {
		ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		packageManager.addActivityIfNotPresent(dialer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
		// Activities match implicit intents only when their filter has the DEFAULT category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("tel");
		packageManager.addIntentFilterForActivity(dialer, filter);

		// The urls are separated by commas, and "uri;action" names the action to try. Only DIAL on
		// tel: is registered here.
		new ao().a(ad, params("urls", "tel:123;android.intent.action.DIAL,tel:456"), webView);
		String script = shadowOf(webView).getLastLoadedUrl();
		assertTrue(script.startsWith("javascript:"));
		// The JSON is what lies between the first '(' and the last ')' of the javascript: call.
		JSONObject sent = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
		assertEquals(2, sent.length());
		assertTrue(sent.getBoolean("tel:123;android.intent.action.DIAL"));
		assertFalse("a bare uri is tried with VIEW", sent.getBoolean("tel:456"));
	}

	@Test
	public void apTracksAdMobClicksAndPingsEveryUrl() throws Exception {
		new ap().a(ad, params("u", "http://x.admob.com/a/b/c"), webView);
		assertEquals("b/c", ad.l().path);
		o other = new o();
		// Java's default nonProxyHosts leaves 127.* unproxied, so this ping goes direct and the
		// server sees only "/other".
		String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/other";
		new ap().a(other, params("u", local), webView);
		assertNull(other.l().path);
		waitForPings(2);
		assertTrue(pinged.contains("http://x.admob.com/a/b/c"));
		assertTrue(pinged.contains("/other"));
	}

	@Test
	public void aqClosesAnAdWebViewAndLeavesAnyOtherWebView() {
		FrameLayout parent = new FrameLayout(app);
		AdWebView adWebView = new AdWebView(app);
		parent.addView(adWebView);
		parent.addView(webView);
		new aq().a(ad, new HashMap(), adWebView);
		new aq().a(ad, new HashMap(), webView);
		assertNull(adWebView.getParent());
		assertTrue(shadowOf(adWebView).wasDestroyCalled());
		assertSame(parent, webView.getParent());
		assertFalse(shadowOf(webView).wasDestroyCalled());
	}

	@Test
	public void aMissingParamIsLoggedAndNothingIsSent() throws Exception {
		new ao().a(ad, new HashMap(), webView);
		new ap().a(ad, new HashMap(), webView);
		new as().a(ad, new HashMap(), webView);
		assertNull(shadowOf(webView).getLastLoadedUrl());
		assertNull(ad.l().path);
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) logged.add(item.msg);
		assertEquals(List.of("Could not get the urls param from canOpenURLs gmsg.",
				"Could not get URL from click gmsg.", "Could not get URL from click gmsg."), logged);
		// Gives any stray ping 200 ms to arrive. This shows that none came in that time, not that
		// none ever will.
		Thread.sleep(200);
		assertTrue(pinged.isEmpty());
	}
}
