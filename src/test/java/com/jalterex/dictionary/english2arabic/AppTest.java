/*
 * Base for the Robolectric tests. start builds the activity and keeps its controller for later
 * lifecycle and configuration steps. Static helpers act as the user (typing, clicks) or as the
 * page (finished loads, bridge calls), or read back results (last URL, toasts, strings, started
 * intents). Helpers that take the activity need start to have run first.
 */
package com.jalterex.dictionary.english2arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.JavascriptInterface;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as the host does and drives it as a user and the page would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<EnglishArabicDict> controller;

	EnglishArabicDict start() {
		// setup runs create, start and resume and makes the window visible, so onCreate's first
		// page load and its listeners are already in place.
		controller = Robolectric.buildActivity(EnglishArabicDict.class).setup();
		return controller.get();
	}

	static void click(EnglishArabicDict dict, int id) {
		// checkedPerformClick fails on a view that is not shown or not enabled, and a true result
		// means a click listener took the click.
		assertTrue(shadowOf((View) dict.findViewById(id)).checkedPerformClick());
	}

	/** Types the word and presses Translate. */
	static void translate(EnglishArabicDict dict, String word) {
		dict.englishInput.setText(word);
		click(dict, R.id.btnTranslate);
	}

	/** A lookup of "book" whose page has finished: a result is shown. */
	static void showResult(EnglishArabicDict dict) {
		translate(dict, "book");
		pageFinished(dict);
	}

	/** Starts and presses a result button twice: first with no result, which its toast refuses,
	 * then on a shown result. */
	EnglishArabicDict pressWithoutAndWithResult(int buttonId, int noResultToastId) {
		EnglishArabicDict dict = start();
		click(dict, buttonId);
		assertEquals(string(noResultToastId), toast());
		showResult(dict);
		click(dict, buttonId);
		return dict;
	}

	/** The page has loaded: the WebView calls its client. */
	static void pageFinished(EnglishArabicDict dict) {
		// Robolectric's WebView loads no page, so the client's onPageFinished is called by hand
		// with the last loaded URL.
		shadowOf(dict.webView).getWebViewClient().onPageFinished(dict.webView, lastUrl(dict));
	}

	/** The viewer was started for a result with request code 0 on the given URL. */
	static void assertOpensViewer(ShadowActivity shadow, String url) {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		assertEquals(DmWebView.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(url, started.intent.getStringExtra("com.jalterex.enar.DmWebViewClient.url"));
	}

	static String lastUrl(EnglishArabicDict dict) {
		return shadowOf(dict.webView).getLastLoadedUrl();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void takeNetworkDown() {
		// The offline test calls this before start, so that the first load already sees no active
		// network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
		  .getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	/** The page script calls a bridge method, which it reaches only when annotated. */
	static void pageCalls(EnglishArabicDict dict, String method, String content) throws Exception {
		Object bridge = shadowOf(dict.webView).getJavascriptInterface("HTMLOUT");
		// getMethod finds only a public method that takes one String.
		java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
		assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
		m.invoke(bridge, content);
	}
}
