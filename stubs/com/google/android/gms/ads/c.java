// Stand-in for the ad service's banner size (no registry here serves it); g is the banner size.
package com.google.android.gms.ads;

public final class c
{
	public static final c g = new c ();
}
