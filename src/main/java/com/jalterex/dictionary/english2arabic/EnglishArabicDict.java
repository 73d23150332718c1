/*
 * Hosts an English-to-Arabic lookup screen: the typed word is URL-encoded into a query on a
 * dictionary or translate page, which loads in a JavaScript-enabled WebView while the action
 * buttons are disabled. The page calls back through the HTMLOUT bridge, whose showCopy and
 * showShare pass its encoded result through formatForCopy to build numbered plain text. That text
 * goes to the clipboard or, for sharing, is drawn into a bitmap saved to the media store and
 * offered to a share chooser. lookupUrl and lastWord hold the latest plain lookup so later actions
 * can reuse it. A banner ad is reloaded on each lookup and configuration change, and an
 * interstitial is rebuilt in onResume and shown when a menu page started for result returns.
 */
package com.jalterex.dictionary.english2arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

public class EnglishArabicDict extends Activity {

	/**
	 * Base query of the latest plain lookup; other actions append an action parameter to it, so it
	 * stays null until the first lookup with a null or "lookup" action.
	 */
	String lookupUrl;
	String actionUrl;
	/**
	 * Trimmed word of the latest plain lookup; lookup writes it back into the input box, so
	 * non-lookup actions redisplay it.
	 */
	String lastWord;
	Button copyButton;
	Button shareButton;
	Button unconnectButton;
	Button dictionaryButton;
	Button fullScreenButton;
	Button romanizeButton;
	Button transcribeButton;
	Button translateButton;
	WebView webView;
	AdView adView;
	EditText englishInput;
	private WebViewClient webViewClient;
	private ClipboardManager clipboard;
	private InterstitialAd interstitialAd;
	private Typeface arabicTypeface;
	private final String analyticsTag = "EnArDict";
	/**
	 * Static, so it is shared by every instance; advanceCycleCount keeps it within 4..7.
	 */
	static int cycleCount = 4;
	static int interstitialCount = 0;
	/**
	 * Sent with every lookup and greeting request; versionCode is replaced in onCreate.
	 */
	String versionName = "4.8.5";
	boolean unconnectedMode = false;
	boolean networkConnected = false;
	boolean lookupInProgress = false;
	boolean dictionaryMode = false;
	int versionCode = 4;
	int clickCount=0;
	/**
	 * Turns the page's encoded result into plain text. After replacement, only the first =~=~=
	 * block is used; it splits into senses on ",~;". In each sense, the first line holds headings
	 * split on ";~," and the second line holds features; each piece is URL-decoded and lines after
	 * the second are ignored. Example: a sense "a;~,b\nc" gives "1. a", "2. b", then "  1. c". The
	 * output always begins with a newline.
	 */
	private static String formatForCopy(String content) {
		StringBuffer outFlow=new StringBuffer("\n");
		// Separators are rewritten while the text is still encoded and %0a becomes a real newline
		// for the split below; each piece is decoded only afterwards, so decoded text can't create
		// new separators.
		String[] blockFlows=StringUtils.
		  replaceAll(StringUtils.replaceAll(
		  StringUtils.replaceAll(StringUtils.replaceAll(content,"%3d~%3d~%3d",
		  "=~=~="),"%3b~%2c",";~,"),"%2c~%3b",",~;"),"%0a","\n").split("=~=~=");
		try{
			String[] senseFlows=blockFlows[0].split(",~;");
			for(int i=0;i<senseFlows.length;i++){
				String senseFlow=senseFlows[i];
				// Skips empty senses, such as the one left after a trailing separator.
				if(senseFlow==null || senseFlow.trim().length()==0)continue;
				String[] meaningFlows=senseFlow.split("\n");
				if(meaningFlows.length>0){
					String[] headingFlows=meaningFlows[0].split(";~,");
					if(headingFlows.length>1){
						for(int j=0;j<headingFlows.length;j++){
							outFlow.append((j+1)+". "+URLDecoder.
							  decode(headingFlows[j],"utf-8")+"\n");
						}
					}else{
						outFlow.append(URLDecoder.decode(headingFlows[0],"utf-8")+"\n");
					}
				}
				if(meaningFlows.length>1){
					String sense=meaningFlows[1];
					String[] senseFeatures=sense.split(";~,");
					for(int j=0;j<senseFeatures.length;j++){
						outFlow.append("  "+(j+1)+". "+URLDecoder.
						  decode(senseFeatures[j],"utf-8")+"\n");
					}
				}
				outFlow.append("\n");
			}
		}catch(Exception e){}
		return outFlow.toString();
	}

	/**
	 * The action string is passed through to lookup, which sends it as the action query value.
	 */
	final void onAction(String action) {
		lookup(this, action);
	}

	// networkConnected gates the result buttons.
	final void setControlsBasedOnConnectionStatus() {
		// isNetworkAvailable also shows the no-network toast when offline.
		networkConnected=isNetworkAvailable(this);
	}

	// Hides the keyboard, disables the buttons and loads the lookup page for the given action
	static void lookup(EnglishArabicDict dict, String action) {
		((InputMethodManager)dict.getSystemService(Context.INPUT_METHOD_SERVICE))
		  .hideSoftInputFromWindow(dict.englishInput.getWindowToken(), 0);
		// The banner reload happens before the input is checked, so even an empty entry requests
		// an ad.
		dict.loadAd();
		String word=dict.englishInput.getText().toString().trim();
		// An empty entry is cleared. For a plain lookup it stops with a toast. Any other action
		// carries on and reuses the previous lookupUrl and lastWord.
		if(word==null || word.trim().length()==0){
			dict.englishInput.setText("");
			if(action==null || "lookup".equalsIgnoreCase(action)){
				Toast.makeText(dict, dict.getString(R.string.no_more_toast),
				  Toast.LENGTH_SHORT).show();
				return;
			}
		}
		dict.setTitle(R.string.tital_lookup);
		// This flag and the disabled buttons are not reset anywhere in this method.
		dict.lookupInProgress=true;
		dict.copyButton.setEnabled(false);
		dict.shareButton.setEnabled(false);
		dict.translateButton.setEnabled(false);
		dict.transcribeButton.setEnabled(false);
		dict.romanizeButton.setEnabled(false);
		dict.unconnectButton.setEnabled(false);
		dict.dictionaryButton.setEnabled(false);
		dict.fullScreenButton.setEnabled(false);
		if(action==null || "lookup".equalsIgnoreCase(action)){
			String encodedWord;
			try{
				// If encoding fails, the raw word is used unencoded.
				encodedWord=URLEncoder.encode(word,"utf-8");
			}catch(Exception e){
				encodedWord=word;
			}
			String translateUrl=dict.getString(R.string.jalterex_enardict_url_tran);
			String baseUrl=dict.dictionaryMode
			  ? dict.getString(R.string.jalterex_enardict_url_dict) : translateUrl;
			// Example: for "red car" with dictionaryMode false, the query is the translate base
			// plus ?from=en&to=ar&word=red+car&lang=en&versionName=4.8.5&versionCode=4, since
			// URLEncoder turns spaces into '+'.
			dict.lookupUrl=baseUrl+"?from=en&to=ar&word="+encodedWord
			  +"&lang=en&versionName="+dict.versionName+"&versionCode="+dict.versionCode;
			dict.lastWord=word;
		}
		// Appended even for a plain lookup, so the action value is "lookup", or the text "null"
		// when action is null.
		dict.actionUrl=dict.lookupUrl+"&action="+action;
		// Replaces what was typed with the trimmed word of the latest plain lookup.
		dict.englishInput.setText(dict.lastWord);
		dict.webView.requestFocus();
		dict.webView.scrollTo(0, 0);
		if(isNetworkAvailable(dict)){
			dict.webView.loadUrl(dict.actionUrl);
		}else{
			// When offline, the message string is shown as plain text in the WebView instead of a
			// page.
			dict.webView.loadData(dict.getString(R.string.no_network),
			  "text/plain","utf-8");
		}
	}

	/**
	 * Returns true when any entry from getAllNetworkInfo is CONNECTED. Otherwise it shows the
	 * no-network toast and returns false, including when the service or the info array is null, so
	 * each offline check toasts.
	 */
	static boolean isNetworkAvailable(Context context) {
		boolean netWorkAvailable=false;
        ConnectivityManager connectivity = 
        	(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (connectivity == null) { 
        	showNoNetworkToast(context);
        }else{ 
	        NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
	        if (info != null) { 
	        	for (int i = 0; i < info.length; i++) { 
	        		if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
	        			netWorkAvailable=true; 
	        		} 
	        	} 
	        	if(netWorkAvailable)return netWorkAvailable;
	        }
        	showNoNetworkToast(context);
	    } 
        return netWorkAvailable;
    }
	
	private static final void showNoNetworkToast(Context context){
		Toast.makeText(context, 
		  context.getResources().getText(R.string.no_network), 
		  Toast.LENGTH_LONG).show();
	}

	// Moves the counter to a random value in 4..7, or steps it up and wraps back to 4 past 7
	static void advanceCycleCount(){
		// Worked cases: with cycleCount 6, a draw of 7 sets it to 7, and a draw of 5 steps it to
		// 7. With cycleCount 7, a draw of 5 steps it to 8, which wraps to 4.
		int next=new Random().nextInt(4)+4;
		if(next>=cycleCount){
			cycleCount=next;
		}else if(++cycleCount>7){
			cycleCount=4;
		}
	}
	
	final void loadAd(){
		// The banner is looked up by id on each call so it finds the view that
		// onConfigurationChanged swaps in; a new AdStatusListener is attached each time.
		adView = (AdView) findViewById(R.id.gadView);
		adView.setAdListener(new AdStatusListener(this));
		AdRequest adRequest = new AdRequest
		  .Builder().build();
		adView.loadAd(adRequest);
	}
	
	public final void showInterstitial() {
		// interstitialAd is created in onResume, so this needs onResume to have run first.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

	@Override
	public void finish(){
		super.finish();
	}
	
	@Override
	public void finishActivity(int requestCode){
		super.finishActivity(requestCode);
	}
	
	@Override
	public boolean isFinishing(){
		return super.isFinishing();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// All three menu pages are started with request code 0, so returning from any of them
		// shows the interstitial; resultCode and data are ignored.
		if( requestCode == 0 ){
			showInterstitial();
		}
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // The banner is replaced rather than reloaded: the old view is removed and a new AdView is
        // added with the same layout params. addView appends it at the end of the LinearLayout.
        AdView oldAdView = (AdView)findViewById(R.id.gadView);
        LinearLayout layout = (LinearLayout)oldAdView.getParent();
        ViewGroup.LayoutParams params = oldAdView.getLayoutParams();
        layout.removeView(oldAdView);
        adView = new AdView(this);
        adView.setAdSize(com.google.android.gms.ads.c.g);
        adView.setAdUnitId(getString(R.string.ad_unit_id_banner));
        // Reusing the id keeps findViewById in loadAd and onDestroy pointing at the new banner.
        adView.setId(R.id.gadView);
        layout.addView(adView,params);
	    adView.loadAd(new AdRequest.Builder()
					.build());
        boolean isFocused=englishInput.isFocused();
        Log.d("ENAR","isFocused = "+isFocused);
        // Visibility follows whether the input box has focus at the moment of the change.
        if(isFocused){
        	adView.setVisibility(View.GONE);    	        	
        }else{                            
			adView.setVisibility(View.VISIBLE);    	        	
        }	   
    }
	
	@SuppressLint({
	  "JavascriptInterface", "SetJavaScriptEnabled"
	})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any setup exception is printed and swallowed; fields assigned after the failing step
		// stay null.
		try{
			super.onCreate(savedInstanceState);
			// The framework needs window features requested before setContentView;
			// ProgressChromeClient feeds this progress bar.
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setContentView(R.layout.english_arabic);
			clipboard=(ClipboardManager)this.
			  getSystemService(CLIPBOARD_SERVICE);
			
			_EnArAnalytic.trackEvent(this, analyticsTag, "onCreate");
			
			try{
				versionCode=AppVersionProvider.getVersionCode();
			}catch(Throwable e){
				versionCode=3;
			}

			copyButton=(Button)findViewById(R.id.btnCopy);
			shareButton=(Button)findViewById(R.id.btnShare);
			unconnectButton=(Button)findViewById(R.id.btnUnconnect);
			romanizeButton=(Button)findViewById(R.id.btnRomanize);
			transcribeButton=(Button)findViewById(R.id.btnTranscribe);
			translateButton=(Button)findViewById(R.id.btnTranslate);
			englishInput=(EditText)findViewById(R.id.etEnglish);
			dictionaryButton=(Button)findViewById(R.id.btnDictionary);
			fullScreenButton=(Button)findViewById(R.id.btnFullScreen);
			webView=(WebView)findViewById(R.id.wvArabic);
			webViewClient = new DictWebViewClient(this);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(new ProgressChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Exposes HtmlOutInterface to page scripts as HTMLOUT; only its methods marked
			// JavascriptInterface can be called.
			webView.addJavascriptInterface(new HtmlOutInterface(), "HTMLOUT");
			
			setTitle(R.string.tital_initialize);
			if(isNetworkAvailable(EnglishArabicDict.this)){
				// The first page is a greeting that carries versionName; offline, the message text
				// is shown instead.
				webView.loadUrl(getString(R.string.mldict_enar_greeting_url)+
				  "?version="+versionName);			
			}else{
				webView.loadData(getString(R.string.no_network),
				  "text/plain","utf-8");
			}
			
			translateButton.setOnClickListener(new TranslateClickListener(
			  this
			));
			copyButton.setOnClickListener(new CopyClickListener(this));
			shareButton.setOnClickListener(new ShareClickListener(this));
			unconnectButton.setOnClickListener(new UnconnectClickListener(this));
			dictionaryButton.setOnClickListener(new DictionaryClickListener(this));
	        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
	        romanizeButton.setOnClickListener(new RomanizeClickListener(this));
	        transcribeButton.setOnClickListener(new TranscribeClickListener(this));
	        englishInput.setOnKeyListener(new EnterKeyListener(this));
	        englishInput.addTextChangedListener(new LookupTextWatcher(this));

			// showShare's Paint reuses this typeface, so sharing relies on it having loaded here.
			arabicTypeface = Typeface.createFromAsset(getAssets(), "font/tahoma.ttf");
	        englishInput.setTypeface(arabicTypeface);
		    englishInput.setOnFocusChangeListener(new FocusChangeListener(this));
		    
			loadAd();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// The result of this first call is discarded; the value returned comes from the second
		// call, made after inflation.
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_activity_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy(){
		_EnArAnalytic.trackEvent(this, analyticsTag, "onDestroy");
        // Removes the banner from its parent before the framework teardown; this relies on gadView
        // still being the id of the current banner.
        AdView adView = (AdView)findViewById(R.id.gadView);
        LinearLayout layout = (LinearLayout)adView.getParent();
        layout.removeView(adView);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean isProcessed=false;
		// Back clears the WebView cache, including disk files, finishes the screen and consumes
		// the event. Search only moves focus to the input and still lets super handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.clearCache(true);
			finish();
			isProcessed=true;
		}else {
			if(keyCode==KeyEvent.KEYCODE_SEARCH){
				englishInput.requestFocus();
			}
			return super.onKeyDown(keyCode, event);
		}
		return isProcessed;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case R.id.aboutfaq:
			_EnArAnalytic.trackEvent(this, analyticsTag, "FAQ_ID");
			// Help is started without a result, so returning from it shows no interstitial.
			Intent helpIntent=new Intent(this,HelpControl.class);
			startActivity(helpIntent);
			result = true;
            break;
        case R.id.menu_arabic_trans:
			_EnArAnalytic.trackEvent(this, analyticsTag, "ARABICTRANSLI_ID");
			String transliterationUrl=getString(
			  R.string.mldict_enar_arabic_transli_url);
			Intent transliterationIntent=new Intent(this,DmWebView.class);
			transliterationIntent.
			  putExtra("com.jalterex.enar.DmWebViewClient.url",transliterationUrl);
			startActivityForResult(transliterationIntent,0);
        	result = true;
        	break;
        case R.id.menu_arabic_latin:
			_EnArAnalytic.trackEvent(this, analyticsTag, "ARABICLATIN_ID");
			String latinUrl=getString(
			  R.string.mldict_enar_arabic_latin_url);
			Intent latinIntent=new Intent(this,DmWebView.class);
			latinIntent.
			  putExtra("com.jalterex.enar.DmWebViewClient.url",latinUrl);
			startActivityForResult(latinIntent,0);
        	result = true;
        	break;
        case R.id.menu_arabic_shapes:
			_EnArAnalytic.trackEvent(this, analyticsTag, "ARABICSHAPES_ID");
			String shapesUrl=getString(
			  R.string.mldict_enar_arabic_forms_url);
			Intent shapesIntent=new Intent(this,DmWebView.class);
			shapesIntent.
			  putExtra("com.jalterex.enar.DmWebViewClient.url",shapesUrl);
			startActivityForResult(shapesIntent,0);
        	result = true;
        	break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
    }
    return result;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh interstitial is built on every resume, replacing any earlier one that was never
		// shown.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
		AdRequest interstitialRequest = new AdRequest
		  .Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	final class ProgressChromeClient extends WebChromeClient{
		@Override
		public final void onProgressChanged(WebView view, int progress) {
			// WebView progress runs 0..100, while the window progress bar runs 0..10000; for
			// example, 42 becomes 4200.
			setProgress(progress * 100);
		}
	}
	
	class HtmlOutInterface {
		@JavascriptInterface
		public void showCopy(String content){
			_EnArAnalytic.trackEvent(EnglishArabicDict.this, analyticsTag, "showCopy");
			// Blank content clears the clipboard and shows the no-copy toast instead.
			if(content!=null && content.trim().length()>0){
				clipboard.setText(EnglishArabicDict.formatForCopy(content).trim());
				Toast.makeText(EnglishArabicDict.this, 
				  getString(R.string.copy_toast), Toast.LENGTH_SHORT).show();
			}else{
				clipboard.setText("");
				Toast.makeText(EnglishArabicDict.this, 
				  getString(R.string.no_copy_toast), Toast.LENGTH_SHORT).show();
			}
	   }

		@JavascriptInterface
		public void showShare(String content) {
			_EnArAnalytic.trackEvent(EnglishArabicDict.this, analyticsTag, "showShare");
			if (content != null && content.trim().length()>0) {
				// Sharing also puts the formatted text on the clipboard before drawing the image.
				clipboard.setText(EnglishArabicDict.
				  formatForCopy(content).trim());
				try {
					String formatedResult = EnglishArabicDict.
					  formatForCopy(content);
					String[] senseToks = null;
					int[] size = new int[] { 0, 0 };
					Paint p = new TextPaint();
					p.setTypeface(arabicTypeface);
					p.setTextSize(20);
					p.setColor(Color.BLACK);
					int totalWidth = 0;
					int totalHeight = 0;
					// Width is the largest summed glyph width at size 20, rounded up after adding
					// 0.5, plus 35; height is 35 per line. Example: three lines with the widest at
					// 100.2 give ceil(100.7)=101+35=136 by 105. Because formatForCopy output
					// starts with a newline, the leading empty line counts toward height.
					if (formatedResult != null && 
					  formatedResult.trim().length() != 0) {
						senseToks = formatedResult.
						  split("\n");
						float width = 0;
						totalHeight = 0;
						for (int i = 0; i < senseToks.length; i++) {
							float[] widths = new float[senseToks[i]
							  .length()];
							p.getTextWidths(senseToks[i], widths);
							width = 0;
							for (int j = 0; j < widths.length; j++) {
								width += widths[j];
							}
							if (totalWidth < width) {
								totalWidth = (int) Math.ceil(width + 0.5);
							}
							totalHeight += 35;
						}
						totalWidth += 35;
						size[0] = totalWidth;
						size[1] = totalHeight;
					}
					// If the formatted text is blank, the size stays 0 by 0, createBitmap throws,
					// and the catch shows the storage message.
					Bitmap bitmap = Bitmap.createBitmap(size[0], size[1],
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					canvas.drawColor(Color.WHITE);
					if (formatedResult != null && 
					  formatedResult.trim().length() != 0) {
						senseToks = formatedResult.split("\n");
						int height = 35;
						for (int i = 0; i < senseToks.length; i++) {
							StringBuffer moreBuffer=new StringBuffer();
							StringBuffer arabicRun = new StringBuffer("");
							char[] lineChars=senseToks[i].toCharArray();
							boolean appended=false;
							// Runs of Arabic characters (U+0600..U+06FF and U+FE70..U+FEFF) are
							// collected and reversed before drawing, along with any single space
							// between two such characters. Other characters pass through in order.
							// Example: A1 A2 space A3 then '.' becomes A3 space A2 A1 then '.'.
							for (int j = 0, len=lineChars.length; j < len; j++) {
								if ((lineChars[j] >= 1536 
								  && lineChars[j] <= 1791)
								    || (lineChars[j] >= 65136 
								      && lineChars[j] <= 65279)) {
									arabicRun.append(lineChars[j]);
									appended=false;
								} else if(lineChars[j]==' ' 
								  && j<len-1 
								    && ((lineChars[j+1] >= 1536 
								      && lineChars[j+1] <= 1791)
									    || (lineChars[j+1] >= 65136 
									      && lineChars[j+1] <= 65279))
									    && j>0
									      && ((lineChars[j-1] >= 1536 
									        && lineChars[j-1] <= 1791)
										       || (lineChars[j-1] >= 65136 
										         && lineChars[j-1] <= 65279))
								){
									arabicRun.append(lineChars[j]);
									appended=false;
								}else {
									// appended marks that the current run has already been
									// flushed; the next Arabic character clears it, so each run is
									// written exactly once.
									if(!appended
									  && arabicRun.length()>0){
										moreBuffer.
										  append(arabicRun.reverse());
										arabicRun = new StringBuffer(
												"");
										appended=true;
									}
									moreBuffer.append(lineChars[j]);
								}
							}
							// Flushes a run that reaches the end of the line; an empty run adds
							// nothing.
							if(!appended){
								moreBuffer.append(arabicRun.reverse());
							}
							// Each line is drawn at x 10 with baseline 35 times its index.
							canvas.drawText(moreBuffer.toString(), 10, height * i, p);
						}
					}
					// insertImage returns the new image's content URI as a string, or null when
					// the image can't be stored.
					String imageurl = MediaStore.Images.Media.insertImage(
							EnglishArabicDict.this.getContentResolver(),
							bitmap, "title", null);
					// The literal text "null" is treated the same as a null result.
					if (imageurl==null || "null".equals(imageurl)) {
						Toast.makeText(EnglishArabicDict.this, 
						  getString(R.string.sdcard_msg), 
						    Toast.LENGTH_LONG).show();
						return;
					} else {
						// The chooser receives the stored image as the stream, typed image/png.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
						intent.putExtra(Intent.EXTRA_STREAM, Uri
								.parse(imageurl));
						intent.setType("image/png");
						EnglishArabicDict.this.startActivity(Intent
								.createChooser(intent, "Share Snapshot:"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(EnglishArabicDict.this, getString(R.string.sdcard_msg), Toast.LENGTH_LONG).show();
					return;
				}
				// Shown only after the chooser has been started; both failure paths return before
				// this line.
				Toast.makeText(EnglishArabicDict.this, getString(R.string.share_toast), Toast.LENGTH_LONG).show();
			}else{
				clipboard.setText("");
				Toast.makeText(EnglishArabicDict.this, 
				  getString(R.string.no_copy_toast), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
