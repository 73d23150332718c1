/*
 * Asks the loaded result page, through its HTMLOUT JavaScript bridge, to pass the HTML inside its
 * first copy element to showShare. This needs an active lookup and a network connection; otherwise
 * only a toast appears. The analytics event is logged first in every case.
 */
package com.jalterex.dictionary.english2arabic;

import android.view.View;
import android.widget.Toast;

final class ShareClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	ShareClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnShare");
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{ 
			dictionary.webView.loadUrl ("javascript:window.HTMLOUT.showShare(document.getElementsByTagName('copy')[0].innerHTML);"); 
		} 
		else 
		{ 
			Toast.makeText (dictionary, dictionary.getString (R.string.no_share_toast), Toast.LENGTH_SHORT).show (); 
		}		
	}
}
