/*
 * Covers start-up and every lookup button. It checks the greeting load, URL building with
 * encoding, offline handling and Enter and newline lookups, as well as button enabling around page
 * loads. It also checks the result actions that reuse the looked-up word, the clipboard format of
 * copied and shared results, the full-screen viewer and StringUtils.replaceAll. Most tests show a
 * result for book, press a button and compare the last loaded URL.
 */
package com.jalterex.dictionary.english2arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndLookupTest extends AppTest {

	@Test
	public void startShowsGreetingAndSetsListeners() {
		EnglishArabicDict dict = start();
		// The greeting carries only the version name, 4.8.5, while lookups also add versionCode.
		assertEquals(string(R.string.mldict_enar_greeting_url) + "?version=4.8.5", lastUrl(dict));
		assertEquals(string(R.string.tital_initialize), dict.getTitle().toString());
		assertTrue(shadowOf((View) dict.findViewById(R.id.btnTranslate)).getOnClickListener() instanceof TranslateClickListener);
		assertTrue(shadowOf(dict.webView).getWebChromeClient() instanceof EnglishArabicDict.ProgressChromeClient);
		assertNotNull(shadowOf(dict.webView).getJavascriptInterface("HTMLOUT"));
		// The last steps of onCreate: the focus listener, and the banner request that failed and hid it.
		assertTrue(dict.englishInput.getOnFocusChangeListener() instanceof FocusChangeListener);
		assertEquals(View.GONE, dict.findViewById(R.id.gadView).getVisibility());
	}

	static final int[] BUTTONS = {R.id.btnTranslate, R.id.btnDictionary, R.id.btnRomanize, R.id.btnTranscribe,
	  R.id.btnUnconnect, R.id.btnCopy, R.id.btnShare, R.id.btnFullScreen};

	static void assertButtonsEnabled(EnglishArabicDict dict, boolean enabled) {
		for (int id : BUTTONS) {
			assertEquals(enabled, dict.findViewById(id).isEnabled());
		}
	}

	/**
	 * For example, word book gives the base URL plus
	 * ?from=en&to=ar&word=book&lang=en&versionName=4.8.5&versionCode=4; callers append the
	 * &action= part.
	 */
	static String lookupUrl(int base, String encodedWord) {
		return string(base) + "?from=en&to=ar&word=" + encodedWord + "&lang=en&versionName=4.8.5&versionCode="
		  + AppVersionProvider.getVersionCode();
	}

	static String clipboard(EnglishArabicDict dict) {
		CharSequence text = ((ClipboardManager) dict.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
		return text == null ? null : text.toString();
	}

	@Test
	public void translateLooksUpTheEncodedWord() {
		EnglishArabicDict dict = start();
		InputMethodManager imm = (InputMethodManager) dict.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so the test can prove that a lookup hides it.
		imm.showSoftInput(dict.englishInput, 0);
		translate(dict, "book");
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_tran, "book") + "&action=lookup", lastUrl(dict));
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals(string(R.string.tital_lookup), dict.getTitle().toString());
		assertButtonsEnabled(dict, false);
		assertEquals(Color.RED, dict.translateButton.getCurrentTextColor());
		pageFinished(dict);
		translate(dict, "café au lait");
		// The word is form-encoded as UTF-8: é becomes %C3%A9 and each space becomes +.
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_tran, "caf%C3%A9+au+lait") + "&action=lookup", lastUrl(dict));

		pageFinished(dict);
		String before = lastUrl(dict);
		// Input of only spaces counts as empty: no_more_toast is shown and nothing is loaded, so
		// the last URL stays the same.
		translate(dict, "  ");
		assertEquals(string(R.string.no_more_toast), toast());
		assertEquals(before, lastUrl(dict));
	}

	@Test
	public void offlineShowsNoNetworkAtStartAndOnLookup() {
		takeNetworkDown();
		EnglishArabicDict dict = start();
		// With no active network the start page is the no_network text loaded as data, not a URL,
		// and a lookup only toasts, so no URL is ever loaded.
		assertEquals(string(R.string.no_network), shadowOf(dict.webView).getLastLoadData().data);
		assertEquals(string(R.string.no_network), toast());
		ShadowToast.reset();
		translate(dict, "book");
		assertEquals(string(R.string.no_network), toast());
		assertEquals(null, lastUrl(dict));
	}

	@Test
	public void dictionaryLooksUpOnTheDictionaryUrl() {
		EnglishArabicDict dict = start();
		showResult(dict);
		dict.englishInput.setText("tree");
		click(dict, R.id.btnDictionary);
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_dict, "tree") + "&action=lookup", lastUrl(dict));
		// Red marks the button of the active mode; the other mode's button turns back to black.
		assertEquals(Color.RED, dict.dictionaryButton.getCurrentTextColor());
		assertEquals(Color.BLACK, dict.translateButton.getCurrentTextColor());
	}

	@Test
	public void enterAndTypedNewlineLookUpInTheCurrentMode() {
		EnglishArabicDict dict = start();
		dict.englishInput.setText("book");
		assertTrue(dict.englishInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_tran, "book") + "&action=lookup", lastUrl(dict));
		assertEquals(Color.RED, dict.translateButton.getCurrentTextColor());
		pageFinished(dict);
		dict.dictionaryMode = true;
		// Typing a newline triggers the lookup on its own (in dictionary mode here), and the
		// newline is removed from the input.
		dict.englishInput.setText("tree\n");
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_dict, "tree") + "&action=lookup", lastUrl(dict));
		assertEquals("tree", dict.englishInput.getText().toString());
		assertEquals(Color.RED, dict.dictionaryButton.getCurrentTextColor());
	}

	@Test
	public void pageFinishedEnablesButtonsOnlyDuringALookup() {
		EnglishArabicDict dict = start();
		dict.copyButton.setEnabled(false);
		// A finished page with no lookup running still sets the title but leaves the buttons as
		// they were; only a lookup's finish enables them all.
		pageFinished(dict);
		assertEquals(string(R.string.enar_title), dict.getTitle().toString());
		assertFalse(dict.copyButton.isEnabled());
		showResult(dict);
		assertEquals(string(R.string.enar_title), dict.getTitle().toString());
		assertTrue(dict.networkConnected);
		assertButtonsEnabled(dict, true);
	}

	@Test
	public void romanizeAndTranscribeKeepTheLookedUpWord() {
		EnglishArabicDict dict = start();
		click(dict, R.id.btnRomanize);
		assertEquals(string(R.string.no_romanization_toast), toast());
		click(dict, R.id.btnTranscribe);
		assertEquals(string(R.string.no_transliteration_toast), toast());
		showResult(dict);
		String lookup = lookupUrl(R.string.jalterex_enardict_url_tran, "book");
		// The edited input is ignored: romanize uses the word of the shown result and puts it back
		// into the input.
		dict.englishInput.setText("edited");
		click(dict, R.id.btnRomanize);
		assertEquals(lookup + "&action=romanize", lastUrl(dict));
		assertEquals("book", dict.englishInput.getText().toString());
		pageFinished(dict);
		click(dict, R.id.btnTranscribe);
		assertEquals(lookup + "&action=transcribe", lastUrl(dict));
	}

	@Test
	public void unconnectToggles() {
		// The helper presses once with no result (toast only) and once on book. Unconnect then
		// sends action=unconnect and its label flips to reconnected, and the next press sends
		// action=connect.
		EnglishArabicDict dict = pressWithoutAndWithResult(R.id.btnUnconnect, R.string.no_reconnected_toast);
		assertEquals(lookupUrl(R.string.jalterex_enardict_url_tran, "book") + "&action=unconnect", lastUrl(dict));
		assertEquals(string(R.string.reconnected), dict.unconnectButton.getText().toString());
		pageFinished(dict);
		click(dict, R.id.btnUnconnect);
		assertTrue(lastUrl(dict).endsWith("&action=connect"));
		assertEquals(string(R.string.unconnected), dict.unconnectButton.getText().toString());
	}

	@Test
	public void copyPutsTheFormattedResultOnTheClipboard() throws Exception {
		EnglishArabicDict dict = pressWithoutAndWithResult(R.id.btnCopy, R.string.no_copy_toast);
		// Copy loads a javascript: URL that makes the page call HTMLOUT.showCopy with the encoded
		// result.
		assertTrue(lastUrl(dict).startsWith("javascript:window.HTMLOUT.showCopy("));
		// Lines split on %0a and items on %3b~%2c: the first line gives 1. a and 2. b, and the
		// second line's items are numbered again and indented by two spaces.
		pageCalls(dict, "showCopy", "a%3b~%2cb%0ac%3b~%2cd");
		assertEquals("1. a\n2. b\n  1. c\n  2. d", clipboard(dict));
		assertEquals(string(R.string.copy_toast), toast());
		// Empty content leaves an empty clipboard and shows no_copy_toast instead of copy_toast.
		pageCalls(dict, "showCopy", "");
		assertEquals("", clipboard(dict));
		assertEquals(string(R.string.no_copy_toast), toast());
	}

	@Test
	public void copyFormatRules() throws Exception {
		EnglishArabicDict dict = start();
		// Several senses, each with a single, unnumbered heading.
		pageCalls(dict, "showCopy", "a%2c~%3bb%0ac");
		assertEquals("a\n\nb\n  1. c", clipboard(dict));
		// Only the block before =~=~= is used.
		pageCalls(dict, "showCopy", "a%3d~%3d~%3dz");
		assertEquals("a", clipboard(dict));
		// Escapes are decoded after the split, so decoded text adds no separators.
		pageCalls(dict, "showCopy", "x%253b~%252cy+z");
		assertEquals("x%3b~%2cy z", clipboard(dict));
	}

	@Test
	public void shareStoresASnapshotAndOffersIt() throws Exception {
		EnglishArabicDict dict = pressWithoutAndWithResult(R.id.btnShare, R.string.no_share_toast);
		assertTrue(lastUrl(dict).startsWith("javascript:window.HTMLOUT.showShare("));
		// The percent escapes are UTF-8 and decode to the four Arabic letters that the expected
		// text spells out.
		pageCalls(dict, "showShare", "book%3b~%2c%D9%83%D8%AA%D8%A7%D8%A8");
		assertEquals("1. book\n2. \u0643\u062a\u0627\u0628", clipboard(dict));
		// Sharing also stores a PNG snapshot in the media store and offers it through a chooser
		// that wraps ACTION_SEND, with the image as EXTRA_STREAM.
		Intent chooser = shadowOf(dict).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(image.toString().startsWith("content://media/"));
		assertEquals(string(R.string.share_toast), toast());
	}

	@Test
	public void fullScreenOpensTheViewerOnTheActionUrl() {
		EnglishArabicDict dict = pressWithoutAndWithResult(R.id.btnFullScreen, R.string.no_more_toast);
		// Full screen opens the viewer on the URL of the last lookup, action included.
		assertOpensViewer(shadowOf(dict), lookupUrl(R.string.jalterex_enardict_url_tran, "book") + "&action=lookup");
	}

	@Test
	public void replaceAllRules() {
		// Matches are replaced left to right without overlap: in aaa the first aa becomes b and
		// the last a is kept, giving ba.
		assertEquals("ba", StringUtils.replaceAll("aaa", "aa", "b"));
		try {
			// An empty target is refused with IllegalArgumentException.
			StringUtils.replaceAll("abc", "", "x");
			org.junit.Assert.fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
