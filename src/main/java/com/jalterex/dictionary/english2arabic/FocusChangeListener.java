package com.jalterex.dictionary.english2arabic;

import android.util.Log;
import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener
{
	final EnglishArabicDict dictionary;

	FocusChangeListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onFocusChange (View view, boolean hasFocus)
	{
		Log.d ("ENAR", "editTextEnglish.setOnFocusChangeListener: hasFocus = " + hasFocus);
		if (hasFocus)
		{
			dictionary.adView.setVisibility (View.GONE);
			// Every focus gain is counted. Once the count exceeds cycleCount, it resets, an
			// interstitial is shown and cycleCount moves. The banner stays hidden while the user
			// types.
			if (dictionary.clickCount > EnglishArabicDict.cycleCount)
			{
				dictionary.clickCount = 0;
				EnglishArabicDict.interstitialCount ++;
				dictionary.showInterstitial ();
				EnglishArabicDict.advanceCycleCount ();
			}
			dictionary.clickCount++;
		} 
		else
		{				
			dictionary.adView.setVisibility (View.VISIBLE);
		}			
	}
}
