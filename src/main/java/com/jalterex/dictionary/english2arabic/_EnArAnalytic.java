/*
 * Application class that lazily creates one analytics Tracker per TrackerId, caches it in a map
 * and returns the cached one on later calls. It also offers trackEvent, which wraps a
 * TrackEventTask and hands it to the activity's UI thread.
 */
package com.jalterex.dictionary.english2arabic;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class _EnArAnalytic extends Application
{
	public enum TrackerId 
	{ 
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER 
	};

	protected final synchronized Tracker getTracker (TrackerId id)
	{
		// Synchronized, so a tracker is created at most once per id even with concurrent callers.
		// APP_TRACKER and the other two ids take different creation calls.
		if (!trackers.containsKey (id))
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance (this);         
			analytics.f ().a (0);
			Tracker t = id == TrackerId.APP_TRACKER ? analytics.a ("UA-00000000-0") : analytics.d ();
			t.a (true);
			trackers.put (id, t);
		}
		return trackers.get (id);
	}

	public static void trackEvent (Activity activity, String category, String action)
	{
		Runnable r = new TrackEventTask (activity, category, action);
		// runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
		// it there.
		activity.runOnUiThread (r);
	}
	
	HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker> ();
	public static int counter = 0;
}
