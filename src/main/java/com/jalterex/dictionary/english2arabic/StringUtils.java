/*
 * Replaces every occurrence of a literal substring, scanning left to right with no overlapping
 * matches and no regex handling.
 */
package com.jalterex.dictionary.english2arabic;

public final class StringUtils 
{
	public static String replaceAll (String str, String fromStr, String toStr) 
	{
		// An empty pattern would match at every index without ever advancing, so it is rejected.
		if (fromStr.equals ("")) 
		{
			throw new IllegalArgumentException ("Old pattern must have content.");
		}
		StringBuffer result = new StringBuffer ();
		int startIndex = 0;
		for (int foundIndex = 0; (foundIndex = str.indexOf (fromStr, startIndex)) >= 0;)
		{
			result.append (str.substring (startIndex, foundIndex));
			result.append (toStr);
			// For replaceAll("aaa", "aa", "b"), a match is found at 0 and the scan resumes at 2,
			// which yields "ba".
			startIndex = foundIndex + fromStr.length ();
		}
		return result.append (str.substring (startIndex)).toString ();
	}
}
