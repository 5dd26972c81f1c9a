/*
 * Shows one of six bundled word-list pages, chosen by the "vkey" extra, in the first WebView.
 * Links tapped in that page open in a second WebView, wv1, which is hidden until then. The back
 * button hides wv1 when it is showing and otherwise closes the screen, so after a link was opened
 * two presses are needed. wv1 blocks any further navigation from its own page, and a shared
 * spinner hides when either view finishes loading.
 */
package com.mobile.englishbasic.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobile.englishbasic.R;

public class VocabularyDetailActivity extends BaseActivity 
{
	private WebView wv,wv1;
	ProgressBar loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocabulary_detail);
		
		// A missing extra reads as 0. The switch has no default, so any key outside 0 to 5 also
		// keeps the Nouns page set just below.
		int key = getIntent().getIntExtra("vkey", 0);
		
		String file = "file:///android_asset/Top_1500_Nouns.html";
		switch (key)
		{
			case 0:
			{
				file = "file:///android_asset/Top_1500_Nouns.html";
			}
			break;
			case 1:
			{
				file = "file:///android_asset/Top_1000_Verbs.html";
			}
			break;
			case 2:
			{
				file = "file:///android_asset/Top_500_Adjectives.html";
			}
			break;
			case 3:
			{
				file = "file:///android_asset/Top_250_Adverbs.html";
			}
			break;
			case 4:
			{
				file = "file:///android_asset/Top_60_Pronouns.html";
			}
			break;
			case 5:
			{
				file = "file:///android_asset/Top_50_Prepositions.html";
			}
			break;
		}
		
		TextView txtMenu = (TextView)findViewById(R.id.vob_detail_title);
		txtMenu.setText("VOCABULARY");
		
		//adview
		AdView mAdView = (AdView) findViewById(R.id.vob_detail_adView);
        AdRequest adRequest = new AdRequest.Builder().build();     
        mAdView.loadAd(adRequest);  
        mAdView.setAdListener(new AdListener(){
        	@Override
        	public void onAdLoaded() {
        		super.onAdLoaded();
        	}
        });
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.vob_detail_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// wv1 is visible only after a link in wv was tapped, so the first back press then
				// closes that page and a later press finishes the activity.
				if(wv1.getVisibility()==View.GONE)
				{
					finish();
					VocabularyDetailActivity.this.overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				}
				else
				{
					// Visibility is set to GONE before the slide-out animation runs.
					wv1.setVisibility(View.GONE);
					animationManager.runAnimations(VocabularyDetailActivity.this, wv1, R.anim.slide_hide_right);
				}
			}
		});
		
		wv = (WebView)findViewById(R.id.vob_detail_webview);
		loading = (ProgressBar)findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		
        // The word-list file is loaded before JavaScript is enabled and the client is attached.
        wv.loadUrl(file);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() 
        {
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// wv1 is assigned further down in onCreate. This callback only fires on a link
				// tap, after onCreate has set it.
				wv1.loadUrl(url);
				wv1.setVisibility(View.VISIBLE);
				// Returning true keeps wv on the list page while the linked page shows in wv1.
				return true;
			};
		});
        
        wv1 = (WebView)findViewById(R.id.vob_detail1_webview);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setWebViewClient(new WebViewClient() 
        {
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				// Both clients hide the same spinner, which is not shown again when wv1 loads a
				// page.
				loading.setVisibility(View.GONE);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Blocks all link navigation inside wv1, so the page it opened stays until the
				// back button hides it.
				return true;
			};
		});
        // Starts hidden, so back closes the activity until a link is tapped.
        wv1.setVisibility(View.GONE);
	}
}
