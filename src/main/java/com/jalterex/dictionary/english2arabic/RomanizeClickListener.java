package com.jalterex.dictionary.english2arabic;

import android.view.View;
import android.widget.Toast;

final class RomanizeClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	RomanizeClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnRomanize");
		// Acts only when a lookup is active and networkConnected is set. Otherwise it shows the
		// romanization toast.
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{
			dictionary.onAction ("romanize");
		} 
		else 
		{ 
			Toast.makeText (dictionary, dictionary.getString (R.string.no_romanization_toast), Toast.LENGTH_SHORT).show (); 
		}		
	}
}
