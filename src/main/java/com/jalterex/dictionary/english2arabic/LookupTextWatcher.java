/*
 * Treats a newline typed at the end of the input as a submit. It trims surrounding whitespace from
 * the text, recolours the mode buttons to match dictionaryMode and runs a lookup.
 * beforeTextChanged only logs and afterTextChanged does nothing.
 */
package com.jalterex.dictionary.english2arabic;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class LookupTextWatcher implements TextWatcher
{
	final EnglishArabicDict dictionary;

	LookupTextWatcher (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void afterTextChanged (Editable s)
	{
	}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after)
	{
		Log.d ("EnArDict", "beforeTextChanged s = " + s);
	}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count)
	{			
		// At least two characters are needed, so a lone newline is ignored. For "cat\n" the length
		// is 4 and the last char is '\n', so the text becomes "cat". setText calls this watcher
		// again, but the trimmed text no longer ends in a newline, so it does not loop.
		if ((s.length () - 1 > 0) && (s.charAt (s.length () - 1) == '\n'))
		{
			dictionary.englishInput.setText (s.toString ().trim ());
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
		}
	}
}
