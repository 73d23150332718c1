package com.jalterex.dictionary.english2arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

public class StartAndLookupTest extends AppTest {

	@Test
	public void startShowsGreetingAndSetsListeners() {
		EnglishArabicDict dict = start();
		assertEquals(string(R.string.mldict_enar_greeting_url) + "?version=4.8.5", lastUrl(dict));
		assertEquals(string(R.string.tital_initialize), dict.getTitle().toString());
		assertTrue(shadowOf((View) dict.findViewById(R.id.btnTranslate)).getOnClickListener() instanceof TranslateClickListener);
		assertTrue(shadowOf(dict.webView).getWebChromeClient() instanceof EnglishArabicDict.ProgressChromeClient);
		assertNotNull(shadowOf(dict.webView).getJavascriptInterface("HTMLOUT"));
		// The last steps of onCreate: the focus listener, and the banner request that failed and hid it.
		assertTrue(dict.englishInput.getOnFocusChangeListener() instanceof FocusChangeListener);
		assertEquals(View.GONE, dict.findViewById(R.id.gadView).getVisibility());
	}
}
