/*
 * Shows one page full screen: a WebView becomes the content view, gets JavaScript and its link
 * client, then loads the URL from the extra.
 */
package com.jalterex.dictionary.english2arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Full-screen viewer for the URL in extra "com.jalterex.enar.DmWebViewClient.url". Its links are
 * handled by DmWebViewClient.
 */
public class DmWebView extends Activity
{
	WebView webView;

	@SuppressLint ("SetJavaScriptEnabled")
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		webView = new WebView (this);
		setContentView (webView);
		webView.getSettings ().setJavaScriptEnabled (true);
		// Installed before loadUrl so that links on the very first page already go through this
		// client.
		webView.setWebViewClient (new DmWebViewClient (this));
		webView.loadUrl (getIntent ().getStringExtra ("com.jalterex.enar.DmWebViewClient.url"));
	}
}
