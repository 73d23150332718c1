/*
 * Tests link handling in the main result WebView and in the DmWebView viewer, plus the options
 * menu and the HelpControl screen. The main page's links never load in place; they open the viewer
 * for a result. Inside the viewer, sound links play through MediaPlayer and dictionary links
 * reload in the same view. Mailto links start a mail intent, and other vendor links close the
 * viewer.
 */
package com.jalterex.dictionary.english2arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

public class ViewerMenuHelpTest extends AppTest {
	@Test
	public void linksInResultsOpenInTheViewer() {
		EnglishArabicDict dict = start();
		String shown = lastUrl(dict);
		WebViewClient client = shadowOf(dict.webView).getWebViewClient();
		// A relative /dictionary link is percent-decoded and moved onto the Google host, so
		// q%3Dcat arrives as q=cat.
		assertTrue(client.shouldOverrideUrlLoading(dict.webView, "/dictionary?q%3Dcat"));
		assertOpensViewer(shadowOf(dict), "http://www.google.com/dictionary?q=cat");
		// For a Google url redirect, the q value up to &amp; is decoded and becomes the viewer's
		// URL.
		assertTrue(client.shouldOverrideUrlLoading(dict.webView,
		  "http://www.google.com/url?q=http://x.example/a%3Fb%3D1&amp;source=dictionary&x"));
		assertOpensViewer(shadowOf(dict), "http://x.example/a?b=1");
		// Both links return true and the main WebView keeps its page.
		assertEquals(shown, lastUrl(dict));
	}

	@Test
	public void viewerLoadsPlaysClosesAndMails() throws Exception {
		DmWebView viewer = Robolectric.buildActivity(DmWebView.class,
		  new Intent().putExtra("com.jalterex.enar.DmWebViewClient.url", "http://www.vendor.example/enar/page.html")).setup().get();
		assertEquals("http://www.vendor.example/enar/page.html", shadowOf(viewer.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(viewer.webView).getWebViewClient();

		String sound = "http://www.vendor.example/sound/book.mp3";
		// The registered 1000 ms duration lets the shadow player run to completion after one
		// second of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(viewer, Uri.parse(sound)),
		  new ShadowMediaPlayer.MediaInfo(1000, 0));
		AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
		// The listener records each new player's shadow so the test can follow its state.
		ShadowMediaPlayer.setCreateListener((MediaPlayer mp, ShadowMediaPlayer shadow) -> player.set(shadow));
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, sound));
		awaitState(player, ShadowMediaPlayer.State.STARTED);
		shadowOf(player.get().getHandler().getLooper()).idleFor(Duration.ofSeconds(1));
		// After completion the player reaches END, so it has been released.
		assertEquals(ShadowMediaPlayer.State.END, player.get().getState());
		String missing = "http://www.vendor.example/sound/none.mp3";
		// A data source that throws IOException must still leave the player released (END) rather
		// than waiting.
		ShadowMediaPlayer.addException(DataSource.toDataSource(viewer, Uri.parse(missing)), new IOException());
		player.set(null);
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, missing));
		awaitState(player, ShadowMediaPlayer.State.END);

		// Inside the viewer a dictionary link loads in the same WebView on the Google host, with
		// its escapes decoded.
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, "http://www.vendor.example/dictionary%3Fq%3Dx"));
		assertEquals("http://www.google.com/dictionary?q=x", shadowOf(viewer.webView).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, "mailto:someone@vendor.example"));
		Intent mail = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:someone@vendor.example", mail.getDataString());
		// A blank link returns false, so the WebView handles it itself.
		assertFalse(client.shouldOverrideUrlLoading(viewer.webView, " "));

		// Any other link on the vendor host finishes the viewer with result code 0.
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, "http://www.vendor.example/xxxxxxxxx"));
		assertTrue(viewer.isFinishing());
		assertEquals(0, shadowOf(viewer).getResultCode());
	}

	private static void awaitState(AtomicReference<ShadowMediaPlayer> player, ShadowMediaPlayer.State state)
	  throws InterruptedException {
		// Polls up to 100 times with 50 ms sleeps, about five seconds, until the player exists and
		// has the wanted state.
		for (int i = 0; i < 100 && (player.get() == null || player.get().getState() != state); i++) {
			Thread.sleep(50);
		}
		assertEquals(state, player.get().getState());
	}

	@Test
	public void optionsMenuOpensHelpAndScriptPages() {
		EnglishArabicDict dict = start();
		ShadowActivity shadow = shadowOf(dict);
		assertTrue(shadow.clickMenuItem(R.id.aboutfaq));
		// The menu holds four items: the help entry and three script pages.
		assertEquals(4, shadow.getOptionsMenu().size());
		// Help starts HelpControl as a plain activity, while the script pages open the viewer for
		// a result.
		assertEquals(HelpControl.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadow.clickMenuItem(R.id.menu_arabic_trans));
		assertOpensViewer(shadow, string(R.string.mldict_enar_arabic_transli_url));
		assertTrue(shadow.clickMenuItem(R.id.menu_arabic_latin));
		assertOpensViewer(shadow, string(R.string.mldict_enar_arabic_latin_url));
		assertTrue(shadow.clickMenuItem(R.id.menu_arabic_shapes));
		assertOpensViewer(shadow, string(R.string.mldict_enar_arabic_forms_url));
	}

	@Test
	public void helpShowsTopicsAndSendsIntents() {
		HelpControl help = Robolectric.buildActivity(HelpControl.class).setup().get();
		ExpandableListView list = help.findViewById(R.id.lvHelp);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(5, adapter.getGroupCount());
		int[] titles = {R.string.aboutfaq, R.string.vowel, R.string.scriptreference, R.string.snapshotsdcard, R.string.troubleshooting};
		int[] texts = {R.string.aboutfaq_text, R.string.vowel_text, R.string.scriptreference_text,
		  R.string.snapshotsdcard_text, R.string.troubleshooting_text};
		for (int i = 0; i < 5; i++) {
			// All five topics start expanded; titles and texts are HTML resources, compared after
			// Html.fromHtml.
			assertTrue(list.isGroupExpanded(i));
			assertEquals(Html.fromHtml(help.getString(titles[i])).toString(),
			  ((TextView) adapter.getGroupView(i, true, null, list)).getText().toString());
			assertEquals(Html.fromHtml(help.getString(texts[i])).toString(),
			  ((TextView) adapter.getChildView(i, 0, true, null, list)).getText().toString());
		}

		help.findViewById(R.id.btnEmail).performClick();
		Intent email = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertTrue(email.getDataString().startsWith("mailto:"));
		int[] views = {R.id.btnTwitter, R.id.btnWeb, R.id.btnOtherApps};
		String[] uris = {"http://twitter.com/", "http://www.vendor.example/", "market://search"};
		for (int i = 0; i < views.length; i++) {
			help.findViewById(views[i]).performClick();
			Intent intent = shadowOf(help).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().startsWith(uris[i]));
			assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		help.findViewById(R.id.btnShare).performClick();
		// Share starts a chooser whose wrapped intent is a text/plain ACTION_SEND.
		Intent send = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());

		// checkActivities(true) makes starting an unresolvable intent throw
		// ActivityNotFoundException; the help screen catches it and shows activity_not_found.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		help.findViewById(R.id.btnWeb).performClick();
		assertEquals(string(R.string.activity_not_found), toast());
	}
}
