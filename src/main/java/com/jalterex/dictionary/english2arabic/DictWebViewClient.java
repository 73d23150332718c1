/*
 * Sends every link the embedded dictionary page tries to open to a separate DmWebView activity
 * instead of loading it in place. The URL is first unescaped for ? and =, and a relative
 * /dictionary path is given an absolute host. A redirect wrapper is stripped down to its target,
 * and the result travels as an intent extra. When a page finishes loading during a lookup, the
 * result buttons are re-enabled.
 */
package com.jalterex.dictionary.english2arabic;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DictWebViewClient extends WebViewClient
{
	final EnglishArabicDict dictionary;

	DictWebViewClient (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final boolean shouldOverrideUrlLoading (WebView view, String urlString)
	{
		// Only %3F and %3D are decoded, so "q%3Dcat" becomes "q=cat"; every other escape is left
		// as it is.
		String realUrl = StringUtils.replaceAll (StringUtils.replaceAll (urlString, "%3F", "?"), "%3D", "=");
		if ((realUrl != null) && (realUrl.startsWith ("/dictionary")))
		{
			realUrl = "http://www.google.com" + realUrl;
		}
		if (realUrl != null && realUrl.startsWith ("http://www.google.com/url?q="))
		{
			realUrl = StringUtils.replaceAll (realUrl, "http://www.google.com/url?q=", "");
			// Cuts the escaped source suffix and everything after it, so
			// "T&amp;source=dictionary&x" becomes "T".
			int pos = realUrl.indexOf ("&amp;source=dictionary");
			if (pos >= 0)
			{
				realUrl = realUrl.substring (0, pos);
			}
		}
		Intent intent = new Intent (dictionary, DmWebView.class);
		intent.putExtra ("com.jalterex.enar.DmWebViewClient.url", realUrl);
		dictionary.startActivityForResult (intent, 0);
		// Returning true stops the WebView from loading the link itself, so navigation from this
		// page only ever happens in the DmWebView activity.
		return true;
	}
	
	@Override
	public final void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError (view, errorCode, description, failingUrl);
	}

	@Override
	public final void onPageFinished (WebView view, String url)
	{
		dictionary.setTitle (R.string.enar_title);
		dictionary.setControlsBasedOnConnectionStatus ();
		// These enables run after setControlsBasedOnConnectionStatus, so during a lookup they have
		// the last word on these eight buttons.
		if (dictionary.lookupInProgress)
		{
			dictionary.copyButton.setEnabled (true);
			dictionary.shareButton.setEnabled (true);
			dictionary.translateButton.setEnabled (true);
			dictionary.transcribeButton.setEnabled (true);
			dictionary.romanizeButton.setEnabled (true);
			dictionary.unconnectButton.setEnabled (true);
			dictionary.dictionaryButton.setEnabled (true);
			dictionary.fullScreenButton.setEnabled (true);
		}
	}
}
