// Stand-in for the ad service's banner view (no registry here serves it): an empty view whose
// loadAd answers as an ad service that can't be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private AdListener adListener;

	public AdView (Context context)
	{
		super (context);
	}

	public AdView (Context context, AttributeSet attrs)
	{
		super (context, attrs);
	}

	public void setAdListener (AdListener listener)
	{
		adListener = listener;
	}

	public void setAdSize (c size)
	{
	}

	public void setAdUnitId (String adUnitId)
	{
	}

	/**
	 * Here loadAd answers at once, inside the call; the real banner reports its outcome later.
	 */
	public void loadAd (AdRequest request)
	{
		if (adListener != null)
		{
			adListener.onAdFailedToLoad (ERROR_CODE_NETWORK_ERROR);
		}
	}
}
