package com.jalterex.dictionary.english2arabic;

import android.view.View;
import android.widget.Toast;

final class CopyClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	CopyClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnCopy");
		// Needs both an active lookup and a connected network, otherwise it only shows a toast. The
		// script sends the HTML of the first copy element to the page's HTMLOUT bridge.
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{
			dictionary.webView.loadUrl ("javascript:window.HTMLOUT.showCopy(document.getElementsByTagName('copy')[0].innerHTML);"); 
		} 
		else 
		{ 
			Toast.makeText (dictionary, dictionary.getString (R.string.no_copy_toast), Toast.LENGTH_SHORT).show (); 
		}		
	}
}
