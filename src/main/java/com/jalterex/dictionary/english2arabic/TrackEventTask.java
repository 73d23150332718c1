/*
 * Builds one analytics label from the category, a fixed tag, the device SDK level, "pro" or "free"
 * and the action. It then hands that label, followed by a built hit, to the application's
 * APP_TRACKER. _EnArAnalytic.trackEvent posts this task to the UI thread.
 */
package com.jalterex.dictionary.english2arabic;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

final class TrackEventTask implements Runnable
{						
	TrackEventTask (Activity activity, String category, String action)
	{
		this.activity = activity;
		this.category = category;
		this.isPro = false;
		this.action = action;
	}

	@Override
	public final void run ()
	{
		_EnArAnalytic application = (_EnArAnalytic) activity.getApplication ();
		Tracker tracker = application.getTracker (_EnArAnalytic.TrackerId.APP_TRACKER);
		// isPro is always false, so on SDK 19 a share tap gives "EnArDict-4.8.5-19-free-btnShare".
		tracker.a (category + "-4.8.5-" + Build.VERSION.SDK_INT + "-" + (isPro ? "pro" : "free") + "-" + action);                
		tracker.a (new HitBuilders.a ().a ());
	}

	private final boolean isPro;
	private final String category;
	private final String action;
	private final Activity activity;
}
