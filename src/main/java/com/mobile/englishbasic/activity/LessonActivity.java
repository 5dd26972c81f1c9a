/*
 * Shows one lesson: it reads the lesson text, audio data and lesson number from the launching
 * intent, renders the text as an HTML page in a WebView, and fills a slide-up list with audio
 * entries parsed from the audio string. The parsed list is given to the inherited auService, so
 * both list rows and taps on links inside the lesson play through that one service. The audio
 * panel starts hidden; the floating button shows it with a dimming background, and the close
 * button hides both.
 */
package com.mobile.englishbasic.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobile.englishbasic.R;
import com.mobile.englishbasic.models.AudioAdapter;
import com.mobile.englishbasic.models.AudioObj;
import com.mobile.englishbasic.models.Lesson;
import com.mobile.englishbasic.server.ParserJsonData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LessonActivity extends BaseActivity {
	/**
	 * Audio entries parsed from the "audio" extra; the adapter is built on the same list that is
	 * passed to auService.setList, so a row index is used directly as the service position.
	 */
	ArrayList<AudioObj> arrAudio = null;
	/**
	 * Lesson list passed along by the caller; the shown code only reads it from the extras.
	 */
	List<Lesson> arrLesson = null;
	private View bgDim = null;
	private WebView webview = null;
	private TextView title_list = null;
	private RelativeLayout layoutAudio = null;
	private AudioAdapter adapter = null;
	private ListView listAudio = null;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);
		
		dialogProgress = msgUtil.initCustomDialogProgress(this, null);
		
		String content = "";
		String audio = "";
		String lesson = "";
		// Becomes "LESSON " plus the number the caller already zero-padded, e.g. "LESSON 03";
		// without extras it stays "LESSON ".
		String title = "LESSON ";
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	arrLesson = extras.getParcelableArrayList("arrLession");
        	content = extras.getString("content");
        	audio = extras.getString("audio");
        	lesson = extras.getString("lesson");
        	
        	title += lesson;
        }
        
        // If parsing throws, arrAudio stays null, auService.setList is skipped, and the adapter
        // below is built with null.
        try {
			ParserJsonData parser = new ParserJsonData();
			arrAudio = new ArrayList<AudioObj>(parser.parserAudio(this, audio));
			auService.setList(arrAudio);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// Each of the two banners gets its own freshly built request; the listeners only call the
		// default onAdLoaded.
		AdView mAdView = (AdView) findViewById(R.id.lesson_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		
		mAdView = (AdView) findViewById(R.id.lesson_adView2);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		
		title_list = (TextView) findViewById(R.id.lesson_title);
		title_list.setText(title);
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.lesson_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
        		overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);				
			}
		});
		
		ImageButton btnClose = (ImageButton)findViewById(R.id.lesson_btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bgDim.setVisibility(View.GONE);
				animationManager.runAnimations(getApplicationContext(), layoutAudio, R.anim.slide_down);
				layoutAudio.setVisibility(View.GONE);
			}
		});
		
		// Must be looked up before loadContent, which shows this bar, and before any page finishes
		// loading, since onPageFinished hides it.
		progress = (ProgressBar) findViewById(R.id.progress);
		
		webview = (WebView) findViewById(R.id.lesson_txtcontent);
	    final WebSettings webSettings = webview.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    
		loadContent(content);
		
		// WebView loading runs asynchronously, so this client, set later in the same onCreate
		// call, still receives the callbacks for the page queued above.
		webview.setWebViewClient(new WebViewClient() {
            // Links in the lesson content are audio URLs; play them instead of navigating
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                auService.playUrlAudio(url);
                // Returning true cancels the WebView's own navigation, so the lesson page stays on
                // screen while the URL is played.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            	progress.setVisibility(View.GONE);
            }
    	});
		
		// The click listeners above read bgDim and layoutAudio only when tapped, so assigning them
		// here, after those listeners were set, is enough.
		bgDim = findViewById(R.id.bg_dim);
		
		ImageButton btnFloating = (ImageButton) findViewById(R.id.lesson_floating_audio);
		btnFloating.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgDim.setVisibility(View.VISIBLE);
				layoutAudio.setVisibility(View.VISIBLE);
				animationManager.runAnimations(getApplicationContext(), layoutAudio, R.anim.slide_up);
			}
		});
		
		layoutAudio = (RelativeLayout) findViewById(R.id.lesson_layout_audio);
		layoutAudio.setVisibility(View.GONE);
		
		listAudio= (ListView)findViewById(R.id.audio_list);
		
		// The tapped row index goes straight to auService.setPosition, so rows must stay in the
		// same order as the list handed to auService.
		adapter = new AudioAdapter(this, R.layout.item_audio, arrAudio, new AudioAdapter.AudioListener() {
			
			@Override
			public void click_play(AudioObj obj, int index) {
				auService.setPosition(index);
				auService.playSong();
				
			}
		});
		
		listAudio.setAdapter(adapter);
	}

	/**
	 * Wraps the lesson fragment in a full HTML page and shows the progress bar until
	 * onPageFinished hides it.
	 */
	private void loadContent(String content) {
		progress.setVisibility(View.VISIBLE);
		// Appends two spaces and a symbol after every closing anchor so each audio link gets a
		// visible marker; the regex "</a>" matches literally and is case-sensitive, so "</A>" is
		// left unchanged.
		content = content.replaceAll("</a>", "</a>  \ud83d\udd0a");
		String html = "<HTML>" 
			+ "<HEAD>"
			+ "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" 
			+ "</HEAD>" 
			+ "<body>" 
				+ content
			+ "</body>" 
			+ "</HTML>";

		// The asset base URL makes the relative style.css link resolve inside the app's assets
		// folder; the page is declared as UTF-8 text/html.
		webview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}
	
	
}
