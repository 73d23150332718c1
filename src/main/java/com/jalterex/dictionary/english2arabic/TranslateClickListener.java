/*
 * Switches to translate mode when its button is tapped. It logs an analytics event, clears
 * dictionaryMode, makes the translate button red and the dictionary button black, then runs a
 * lookup, mirroring DictionaryClickListener.
 */
package com.jalterex.dictionary.english2arabic;

import android.graphics.Color;
import android.view.View;

final class TranslateClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	TranslateClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnTranslate");
		dictionary.dictionaryMode = false;
		dictionary.translateButton.setTextColor (Color.RED);
		dictionary.dictionaryButton.setTextColor (Color.BLACK);
		dictionary.onAction ("lookup");
	}
}
