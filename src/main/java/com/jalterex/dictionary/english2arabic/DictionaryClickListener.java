/*
 * Switches the main activity to dictionary mode when its button is tapped. It logs an analytics
 * event, sets dictionaryMode, marks the dictionary button red and the translate button black, then
 * runs a lookup.
 */
package com.jalterex.dictionary.english2arabic;

import android.graphics.Color;
import android.view.View;

final class DictionaryClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	DictionaryClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnDictionary");
		dictionary.dictionaryMode = true;
		dictionary.dictionaryButton.setTextColor (Color.RED);
		dictionary.translateButton.setTextColor (Color.BLACK);
		dictionary.onAction ("lookup");
	}
}
