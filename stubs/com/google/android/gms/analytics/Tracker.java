// Stand-in for the analytics service's tracker (no registry here serves it): with no analytics
// server, each hit is written with its screen name to android.util.Log under the tag "Analytics".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker
{
	private final String trackingId;
	private String screenName;

	Tracker (String trackingId)
	{
		this.trackingId = trackingId;
	}

	public void a (boolean enabled)
	{
	}

	public void a (String screenName)
	{
		this.screenName = screenName;
	}

	public void a (Map<String, String> hit)
	{
		Log.i ("Analytics", trackingId + " " + screenName + " " + hit);
	}
}
