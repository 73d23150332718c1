package com.jalterex.dictionary.english2arabic;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio URL. prepare() blocks while the stream loads, so this must stay off the UI
 * thread. Any failure is only logged.
 */
final class SoundPlayer extends Thread
{
	final DmWebViewClient owner;
	private final StringBuffer url;

	SoundPlayer (DmWebViewClient client, StringBuffer buffer)
	{
		owner = client;
		url = buffer;
	}

	@Override
	public final void run ()
	{
		try
		{
			MediaPlayer mp = new MediaPlayer ();
			Uri myUri = Uri.parse (url.toString ());
			mp.setDataSource (owner.webView, myUri);
			mp.prepare ();
			mp.start ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}											
	}				
}
