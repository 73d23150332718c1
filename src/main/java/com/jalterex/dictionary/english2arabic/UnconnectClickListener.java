package com.jalterex.dictionary.english2arabic;

import android.view.View;
import android.widget.Toast;

final class UnconnectClickListener implements View.OnClickListener
{
	final EnglishArabicDict dictionary;

	UnconnectClickListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void onClick (View v)
	{
		_EnArAnalytic.trackEvent (dictionary, "EnArDict", "btnUnconnect");
		if (dictionary.lookupInProgress && dictionary.networkConnected)
		{
			// unconnectedMode holds the toggle state. When it is false, "unconnect" is sent and the
			// button reads reconnected; when true, the reverse. It flips only after an action is
			// sent.
			if (!dictionary.unconnectedMode)
			{
				dictionary.onAction ("unconnect");
				dictionary.unconnectButton.setText (R.string.reconnected);							
			}
			else
			{
				dictionary.onAction ("connect");
				dictionary.unconnectButton.setText (R.string.unconnected);
			}
			dictionary.unconnectedMode = !dictionary.unconnectedMode;
		}
		else
		{
			// Without an active lookup, the toast shown depends on the current toggle state.
			if (dictionary.unconnectedMode)
			{
				Toast.makeText (dictionary, dictionary.getString (R.string.no_unconnected_toast), Toast.LENGTH_LONG).show ();								
			}
			else
			{
				Toast.makeText (dictionary, dictionary.getString (R.string.no_reconnected_toast), Toast.LENGTH_LONG).show ();
			}
		}
	}
}
