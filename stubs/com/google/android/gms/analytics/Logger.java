// Stand-in for the analytics service's logger (no registry here serves it): hits are always
// written to android.util.Log, so the level changes nothing.
package com.google.android.gms.analytics;

public final class Logger
{
	public void a (int level)
	{
	}
}
