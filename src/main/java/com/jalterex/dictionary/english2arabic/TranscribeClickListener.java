package com.jalterex.dictionary.english2arabic;

import android.view.View;
import android.widget.Toast;

final class TranscribeClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	TranscribeClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnTranscribe");
		// Acts only when a lookup is active and networkConnected is set. Otherwise it shows the
		// transliteration toast.
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{
			dictionary.onAction ("transcribe");
		} 
		else 
		{ 
			Toast.makeText (dictionary, dictionary.getString (R.string.no_transliteration_toast), Toast.LENGTH_SHORT).show (); 
		}		
	}
}
