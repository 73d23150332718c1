package com.jalterex.dictionary.english2arabic;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio URL. prepare() blocks while the stream loads, so this must stay off the UI
 * thread. The player is released when the sound ends; any failure is logged and releases it.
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
		MediaPlayer mp = new MediaPlayer ();
		try
		{
			Uri myUri = Uri.parse (url.toString ());
			mp.setDataSource (owner.viewer, myUri);
			mp.prepare ();
			mp.setOnCompletionListener (MediaPlayer::release);
			mp.start ();
		}
		catch (Exception e)
		{
			mp.release ();
			e.printStackTrace ();
		}											
	}				
}
