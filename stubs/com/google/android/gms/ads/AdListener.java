// Stand-in for the ad service's listener (no registry here serves it): every callback does nothing.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void a ()
	{
	}

	public void b ()
	{
	}

	public void c ()
	{
	}

	public void d ()
	{
	}

	public void onAdFailedToLoad (int errorCode)
	{
	}
}
