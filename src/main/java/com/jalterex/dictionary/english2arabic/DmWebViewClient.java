/*
 * Handles link taps inside the full-screen viewer activity. An .mp3 link plays on a background
 * SoundPlayer thread, and a marker substring closes the viewer with a cancel result. A mailto link
 * opens an email app. Every other URL is normalised and loaded back into the same WebView:
 * relative /dictionary paths and several alternate dictionary hosts are rewritten to one fixed
 * host, and %3F and %3D are unescaped.
 */
package com.jalterex.dictionary.english2arabic;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DmWebViewClient extends WebViewClient
{
	final DmWebView viewer;

	DmWebViewClient (DmWebView view)
	{
		viewer = view;
	}

	@Override
	public final boolean shouldOverrideUrlLoading (WebView view, String urlString)
	{
		boolean handled = false;
		// A null or blank URL returns false so the WebView handles it itself; every other branch
		// below ends with handled set to true.
		if ((urlString == null) || (urlString.trim ().length () == 0))
		{
			return false;
		}
		// The buffer holds a copy of the URL, which SoundPlayer reads when its thread runs.
		StringBuffer realUrl = new StringBuffer (urlString);
		if (urlString.endsWith (".mp3"))
		{
			new SoundPlayer (this, realUrl).start ();
			handled = true;
		} 
		else 
		if (urlString.indexOf ("xxxxxxxxx") >= 0)
		{
			// marker URL closes the viewer
			viewer.webView.clearCache (true);
			// The cache, including its disk files, is cleared before finishing with
			// RESULT_CANCELED, so the launching activity's result callback sees a cancel.
			viewer.setResult (DmWebView.RESULT_CANCELED);
			viewer.finish ();
			handled = true;
		} 
		else 
		{
			if ((urlString != null) && (urlString.startsWith ("/dictionary")))
			{
				urlString = "http://www.google.com" + urlString;
			}
			// These rewrite checks run in sequence and are not exclusive, so a URL unwrapped here
			// can still match a host check further down.
			if (urlString != null && urlString.startsWith ("http://www.google.com/url?q="))
			{
				urlString = StringUtils.replaceAll (urlString, "http://www.google.com/url?q=", "");
				urlString = StringUtils.replaceAll (urlString, "%3F", "?");
				urlString = StringUtils.replaceAll (urlString, "%3D", "=");
			}
			if (urlString != null && urlString.startsWith ("http://192.168.0.65/dictionary"))
			{
				urlString = StringUtils.replaceAll (urlString, "http://192.168.0.65/dictionary", "http://www.google.com/dictionary");
				urlString = StringUtils.replaceAll (urlString, "%3F", "?");
				urlString = StringUtils.replaceAll (urlString, "%3D", "=");
			}
			if (urlString != null && urlString.startsWith ("http://www.vendor.example/dictionary"))
			{
				urlString = StringUtils.replaceAll (urlString, "http://www.vendor.example/dictionary", "http://www.google.com/dictionary");
				urlString = StringUtils.replaceAll (urlString, "%3F", "?");
				urlString = StringUtils.replaceAll (urlString, "%3D", "=");
			}
			if (urlString != null && urlString.startsWith ("http://www.vendormobile.example/dictionary"))
			{
				urlString = StringUtils.replaceAll (urlString, "http://www.vendormobile.example/dictionary", "http://www.google.com/dictionary");
				urlString = StringUtils.replaceAll (urlString, "%3F", "?");
				urlString = StringUtils.replaceAll (urlString, "%3D", "=");
			}
			if ((urlString != null) && (urlString.startsWith ("mailto:")))
			{
				Intent email = new Intent(Intent.ACTION_SENDTO);
				email.setData (Uri.parse (urlString));
				viewer.startActivity( email );
				handled = true;
			} 
			else
			{
				// The URL is loaded into this viewer's own WebView rather than returning false, so
				// the rewritten URL is used instead of the one that was tapped.
				viewer.webView.loadUrl (urlString);
				handled = true;
			}
		}
		return handled;
	}
}
