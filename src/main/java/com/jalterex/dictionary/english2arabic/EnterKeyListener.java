/*
 * Starts a lookup when Enter is pressed in the input box, first recolouring the mode buttons so
 * the one matching dictionaryMode turns red.
 */
package com.jalterex.dictionary.english2arabic;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener
{		
	final EnglishArabicDict dictionary;

	EnterKeyListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final boolean onKey (View v, int keyCode, KeyEvent event)
	{
		// Only ACTION_DOWN counts, so one press (down then up) gives one lookup. Returning true
		// consumes the key, and any other key returns false for normal handling.
		if ((event.getAction () == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		{
			if (dictionary.dictionaryMode)
			{							
				dictionary.translateButton.setTextColor (Color.BLACK);
				dictionary.dictionaryButton.setTextColor (Color.RED);
			}
			else
			{
				dictionary.translateButton.setTextColor (Color.RED);
				dictionary.dictionaryButton.setTextColor (Color.BLACK);
			}			
			dictionary.onAction ("lookup");					
			return true;
		} 
		return false;
	}
}
