/*
 * Shows the help screen: an expandable list of help topics, all expanded at start, with five
 * contact buttons below. HelpListAdapter takes titles and bodies from two parallel arrays of
 * string resource ids, and each topic holds exactly one body. Both titles and bodies are rendered
 * from HTML, and any links in them are made clickable. The activity handles clicks on all five
 * buttons: it builds one intent per button and starts it, showing a toast if starting fails.
 */
package com.jalterex.dictionary.english2arabic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

public class HelpControl extends Activity implements View.OnClickListener
{
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// This request has to come before setContentView, because Android rejects window feature
		// requests once content has been set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.help);
		HelpListAdapter helpListAdapter = new HelpListAdapter ();
		ExpandableListView helpView = (ExpandableListView) findViewById (R.id.lvHelp);
		helpView.setAdapter (helpListAdapter);
		// Every group is expanded so all help text shows without tapping; the adapter is set first
		// so the group count and expandGroup have data to work on.
		int n = helpListAdapter.getGroupCount ();
		for (int i = 0; i < n; i++)
		{
			helpView.expandGroup (i);
		}
		
		findViewById (R.id.btnEmail).setOnClickListener (this);
		findViewById (R.id.btnTwitter).setOnClickListener (this);
		findViewById (R.id.btnWeb).setOnClickListener (this);
		findViewById (R.id.btnOtherApps).setOnClickListener (this);
		findViewById (R.id.btnShare).setOnClickListener (this);
	}

	public final class HelpListAdapter extends BaseExpandableListAdapter
	{
		@Override
		public final int getGroupCount ()
		{
			return groupTitleIds.length;
		}

		@Override
		public final int getChildrenCount (int groupPosition)
		{
			// Each topic has a single body text, and getChild ignores childPosition, so the one
			// child always maps to childTextIds[groupPosition].
			return 1;
		}

		@Override
		public final Object getGroup (int groupPosition)
		{
			return groupTitleIds[groupPosition];
		}

		@Override
		public final Object getChild (int groupPosition, int childPosition)
		{
			return childTextIds[groupPosition];
		}

		@Override
		public final long getGroupId (int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public final long getChildId (int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public final boolean hasStableIds ()
		{
			// Ids are plain positions and the arrays never change, which is what makes reporting
			// stable ids hold.
			return true;
		}

		@Override
		public final View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			// convertView is not reused; every call builds a fresh TextView and styles it from
			// scratch.
			TextView textView = createTextView ();
			textView.setTextAppearance (HelpControl.this, R.style.helptitle);
			textView.setBackgroundColor (Color.parseColor ("#3D3D3D"));		
			// dp values become pixels by multiplying by the screen density and truncating. At
			// density 1.5, 36 dp gives 54 px, 10 gives 15 and 6 gives 9, and these feed the left,
			// top/bottom and right padding.
			int dpi36 = (int) (36 * getResources ().getDisplayMetrics ().density);
			int dpi10 = (int) (10 * getResources ().getDisplayMetrics ().density);
			int dpi6 = (int) (6 * getResources ().getDisplayMetrics ().density);
			textView.setPadding (dpi36, dpi10, dpi6, dpi10);
			textView.setText (Html.fromHtml (getString (groupTitleIds[groupPosition])));
			Linkify.addLinks (textView, Linkify.ALL);
			return textView;
		}

		@Override
		public final View getChildView (int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			TextView textView = createTextView ();
			textView.setTextAppearance (HelpControl.this, R.style.helpcontent);
			textView.setBackgroundColor (Color.parseColor ("#161616"));		
			// Same conversion with a smaller indent: at density 1.5, 18 dp gives 27 px and 6 dp
			// gives 9 px.
			int dpi18 = (int) (18 * getResources ().getDisplayMetrics ().density);
			int dpi6 = (int) (6 * getResources ().getDisplayMetrics ().density);
			textView.setPadding (dpi18, dpi6, dpi6, dpi6);
			textView.setText (Html.fromHtml (getString (childTextIds[groupPosition])));
			Linkify.addLinks (textView, Linkify.ALL);
			return textView;
		}

		@Override
		public final boolean isChildSelectable (int groupPosition, int childPosition)
		{
			return true;
		}

		private TextView createTextView ()
		{
			TextView textView = new TextView (HelpControl.this);
			textView.setGravity (Gravity.CENTER_VERTICAL | Gravity.LEFT);
			return textView;
		}

		/**
		 * The two arrays are parallel: groupTitleIds[i] is the title whose body is
		 * childTextIds[i], so they must keep the same length and order. getGroupCount reads only
		 * the first array.
		 */
		private int[] groupTitleIds = {R.string.aboutfaq, R.string.vowel, R.string.scriptreference, R.string.snapshotsdcard, R.string.troubleshooting};
		private int[] childTextIds = {R.string.aboutfaq_text, R.string.vowel_text, R.string.scriptreference_text, R.string.snapshotsdcard_text, R.string.troubleshooting_text};
	}
	
	@Override
	public void onClick (View v)
	{
		Intent intent = new Intent ();
		// Each branch matches the clicked view by identity against a fresh findViewById lookup for
		// one of the five buttons.
		if (v == findViewById (R.id.btnEmail))
		{
			intent.setAction (Intent.ACTION_SENDTO);
			intent.putExtra (Intent.EXTRA_SUBJECT, "To EnAr Team (v4.8.7)");
			intent.setData (Uri.parse ("mailto:support@vendor.example"));
		} 
		else 
		if (v == findViewById (R.id.btnTwitter))
		{
			intent.setAction (Intent.ACTION_VIEW);
			intent.setData (Uri.parse ("http://twitter.com/example_vendor"));
		} 
		else 
		if (v == findViewById (R.id.btnWeb))
		{
			intent.setAction (Intent.ACTION_VIEW);
			intent.setData (Uri.parse ("http://www.vendor.example/"));
		} 
		else 
		if (v == findViewById (R.id.btnOtherApps))
		{
			intent.setAction (Intent.ACTION_VIEW);
			intent.setData (Uri.parse ("market://search?q=pub:Vendor"));
		} 
		else 
		if (v == findViewById (R.id.btnShare))
		{
			// Share goes through a chooser and returns early, so it skips both
			// FLAG_ACTIVITY_NEW_TASK and the common start call below.
			intent.setAction (Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Wow! Arabic on Android! Take a look at the English-Arabic Translator");
			intent.putExtra(Intent.EXTRA_TEXT, "A translator that supports Arabic perfectly. With unconnect, romanize and transcribe as well! http://link.vendor.example/app");
			try 
			{
				startActivity (Intent.createChooser (intent, getString (R.string.share)));
			}
			catch (Exception e)
			{
				Toast.makeText (this, R.string.activity_not_found, Toast.LENGTH_SHORT).show ();
			}
			return;
		}
		// The other four intents start in a new task. Any exception from startActivity, such as
		// having no app for the URI, shows the activity_not_found toast instead.
		intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);			
		try
		{
			startActivity (intent);
		}
		catch (Exception e)
		{
			Toast.makeText (this, R.string.activity_not_found, Toast.LENGTH_SHORT).show ();
		}
	}
}
