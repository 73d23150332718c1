/*
 * Returns a constant version code, 4; lookup URLs carry it as versionCode.
 */
package com.jalterex.dictionary.english2arabic;

/**
 * The app's version code, the same number as android:versionCode in the manifest.
 */
final class AppVersionProvider
{
	static int getVersionCode ()
	{
		return 4;
	}
}
