// Stand-in for the analytics service's hit builders (no registry here serves it).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders
{
	public static class a
	{
		public Map<String, String> a ()
		{
			return new HashMap<String, String> ();
		}
	}
}
