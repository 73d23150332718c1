// Stand-in for the analytics service (no registry here serves it, and no analytics server is
// reached): it hands out trackers that write their hits to android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger ();

	public static synchronized GoogleAnalytics getInstance (Context context)
	{
		if (instance == null)
		{
			instance = new GoogleAnalytics ();
		}
		return instance;
	}

	public Logger f ()
	{
		return logger;
	}

	public Tracker a (String trackingId)
	{
		return new Tracker (trackingId);
	}

	public Tracker d ()
	{
		return new Tracker (null);
	}
}
