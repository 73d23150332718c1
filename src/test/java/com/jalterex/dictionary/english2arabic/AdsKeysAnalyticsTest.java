/*
 * Checks ads, keys and analytics on a started activity. Banner visibility follows ad callbacks and
 * focus, and input focus gains pace interstitials through static counters. Rotation swaps the
 * banner in place, Search and Back move focus or close, and clicks log labelled hits. The counters
 * are static and outlive a test, so tests set them or read them as baselines instead of assuming
 * zero.
 */
package com.jalterex.dictionary.english2arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class AdsKeysAnalyticsTest extends AppTest {

	@Test
	public void bannerShowsOnlyWhenAnAdArrivesAndTheInputIsNotFocused() {
		EnglishArabicDict dict = start();
		View banner = dict.findViewById(R.id.gadView);
		assertEquals(View.GONE, banner.getVisibility());
		// Made visible by hand so the test can see a lookup hide it again, because the stub
		// banner's failed load at start left it GONE.
		banner.setVisibility(View.VISIBLE);
		translate(dict, "book");
		assertEquals(View.GONE, banner.getVisibility());
		pageFinished(dict);
		// The ad service answers the listener that the app handed it.
		AdStatusListener listener = new AdStatusListener(dict);
		dict.translateButton.requestFocus();
		listener.c();
		assertEquals(View.VISIBLE, banner.getVisibility());
		dict.englishInput.requestFocus();
		listener.c();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void focusGainsPaceTheInterstitial() throws Exception {
		EnglishArabicDict dict = start();
		// Read by reflection because the field is private; after pause and resume it must hold a
		// new object, so resuming creates the interstitial again.
		Field interstitial = EnglishArabicDict.class.getDeclaredField("interstitialAd");
		interstitial.setAccessible(true);
		Object first = interstitial.get(dict);
		assertNotNull(first);
		controller.pause().resume();
		assertNotSame(first, interstitial.get(dict));

		View.OnFocusChangeListener focus = dict.englishInput.getOnFocusChangeListener();
		// With cycleCount 2 and clickCount 0, three gains leave interstitialCount alone, and the
		// fourth raises it by one, restarts clickCount at 1 and redraws cycleCount within 4 to 7.
		// The count rises even though the stub ad never loads.
		EnglishArabicDict.cycleCount = 2;
		int ads = EnglishArabicDict.interstitialCount;
		dict.clickCount = 0;
		for (int i = 0; i < 3; i++) {
			focus.onFocusChange(dict.englishInput, true);
		}
		assertEquals(View.GONE, dict.adView.getVisibility());
		assertEquals(ads, EnglishArabicDict.interstitialCount);
		focus.onFocusChange(dict.englishInput, true);
		assertEquals(ads + 1, EnglishArabicDict.interstitialCount);
		assertEquals(1, dict.clickCount);
		assertTrue(EnglishArabicDict.cycleCount >= 4 && EnglishArabicDict.cycleCount <= 7);
		focus.onFocusChange(dict.englishInput, false);
		assertEquals(View.VISIBLE, dict.adView.getVisibility());
	}

	@Test
	public void cycleCountStaysWithinFourToSevenAndWrapsPastSeven() {
		boolean wrapped = false;
		// Repeated 200 times because the result varies between calls; from 7 only 7 or a wrap to 4
		// may come, from 5 only 5 to 7, and at least one wrap must appear.
		for (int i = 0; i < 200; i++) {
			EnglishArabicDict.cycleCount = 7;
			EnglishArabicDict.advanceCycleCount();
			int next = EnglishArabicDict.cycleCount;
			assertTrue(next == 7 || next == 4);
			wrapped |= next == 4;
			EnglishArabicDict.cycleCount = 5;
			EnglishArabicDict.advanceCycleCount();
			assertTrue(EnglishArabicDict.cycleCount >= 5 && EnglishArabicDict.cycleCount <= 7);
		}
		assertTrue(wrapped);
	}

	@Test
	public void rotationReplacesTheBannerInPlace() {
		EnglishArabicDict dict = start();
		View old = dict.findViewById(R.id.gadView);
		ViewGroup parent = (ViewGroup) old.getParent();
		ViewGroup.LayoutParams params = old.getLayoutParams();
		int index = parent.indexOfChild(old);
		dict.translateButton.requestFocus();
		// The same activity object is used after the change, so it handles rotation without being
		// recreated; the new banner keeps the parent, the index and the very same LayoutParams
		// object.
		controller.configurationChange(new Configuration());
		View banner = dict.findViewById(R.id.gadView);
		assertNotSame(old, banner);
		assertTrue(banner instanceof AdView);
		assertSame(parent, banner.getParent());
		assertSame(params, banner.getLayoutParams());
		assertEquals(index, parent.indexOfChild(banner));
		assertEquals(View.VISIBLE, banner.getVisibility());
		dict.englishInput.requestFocus();
		controller.configurationChange(new Configuration());
		assertEquals(View.GONE, dict.findViewById(R.id.gadView).getVisibility());
	}

	@Test
	public void backClosesAndSearchFocusesTheInput() {
		EnglishArabicDict dict = start();
		dict.translateButton.requestFocus();
		dict.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		assertTrue(dict.englishInput.isFocused());
		assertFalse(dict.isFinishing());
		// Back is consumed (true), clears the WebView cache and finishes the activity, while
		// Search only moved focus to the input.
		assertTrue(dict.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(dict.webView).wasClearCacheCalled());
		assertTrue(dict.isFinishing());
	}

	@Test
	public void clicksSendLabelledHitsThroughOneTracker() {
		EnglishArabicDict dict = start();
		_EnArAnalytic app = (_EnArAnalytic) dict.getApplication();
		click(dict, R.id.btnCopy);
		boolean sent = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			sent |= item.msg.contains("EnArDict-4.8.5-35-free-btnCopy");
		}
		assertTrue(sent);
		// getTracker returns the tracker already stored in trackers, and a second click adds no
		// entry, so one tracker serves every hit; the stub Tracker writes each hit to the log
		// under tag Analytics, where the label is found.
		assertSame(app.getTracker(_EnArAnalytic.TrackerId.APP_TRACKER), app.trackers.get(_EnArAnalytic.TrackerId.APP_TRACKER));
		click(dict, R.id.btnShare);
		assertEquals(1, app.trackers.size());
	}
}
