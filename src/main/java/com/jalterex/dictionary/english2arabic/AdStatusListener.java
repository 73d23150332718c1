/*
 * Keeps the banner ad in the dictionary activity out of the way of typing by changing adView
 * visibility from the ad callbacks: it hides the banner on load failure and in a, and in c shows
 * it only while the input box lacks focus.
 */
package com.jalterex.dictionary.english2arabic;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdStatusListener extends AdListener
{
	final EnglishArabicDict dictionary;

	AdStatusListener (EnglishArabicDict englishArabicDict)
	{
		dictionary = englishArabicDict;
	}

	@Override
	public final void c ()
	{
		super.c ();
		// Focus is read when c runs, so a banner that arrives while the user is typing stays
		// hidden until focus leaves the input.
		boolean focus = dictionary.englishInput.isFocused ();
		Log.d ("ENAR", "isFocused = " + focus);
		if (focus)
		{
			dictionary.adView.setVisibility (View.GONE);
		} 
		else
		{				
			dictionary.adView.setVisibility (View.VISIBLE);
		}
	}

	@Override
	public final void b ()
	{
		super.b ();
	}

	@Override
	public final void d ()
	{
		super.d ();
	}

	@Override
	public final void a ()
	{
		// Hides the view before calling super, while onAdFailedToLoad calls super first; either
		// way the banner ends GONE.
		dictionary.adView.setVisibility (View.GONE);
		super.a ();
	}

	@Override
	public final void onAdFailedToLoad (int errorCode)
	{
		super.onAdFailedToLoad (errorCode);
		dictionary.adView.setVisibility (View.GONE);
	}
}
