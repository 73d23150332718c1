/*
 * Opens the current lookup's actionUrl in the DmWebView viewer activity when the full-screen
 * button is tapped, after logging an analytics event. Without an active lookup and a network
 * connection it only shows a toast. It launches with request code 0, the same code
 * DictWebViewClient uses.
 */
package com.jalterex.dictionary.english2arabic;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FullScreenClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	FullScreenClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnFullScreen");
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{
			Intent intent = new Intent (dictionary, DmWebView.class);
			intent.putExtra ("com.jalterex.enar.DmWebViewClient.url", dictionary.actionUrl);
			dictionary.startActivityForResult (intent, 0);
		} 
		else
		{
			Toast.makeText (dictionary, dictionary.getString (R.string.no_more_toast), Toast.LENGTH_SHORT).show ();
		}
	}
}
