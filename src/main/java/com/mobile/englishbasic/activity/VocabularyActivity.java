/*
 * Shows a bundled HTML vocabulary index page in a WebView, with a spinner until it finishes
 * loading. Every link tap in that page is intercepted rather than followed. The tap may show an ad
 * and then opens VocabularyDetailActivity with a "vkey" number from 0 to 5 chosen by the link's
 * URL. The back button finishes the screen with a slide animation.
 */
package com.mobile.englishbasic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobile.englishbasic.R;

public class VocabularyActivity extends BaseActivity 
{
	ProgressBar loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocabulary);
		
		//adview
		AdView mAdView = (AdView) findViewById(R.id.vob_adView);
        AdRequest adRequest = new AdRequest.Builder().build();     
        mAdView.loadAd(adRequest);  
        mAdView.setAdListener(new AdListener(){
        	@Override
        	public void onAdLoaded() {
        		super.onAdLoaded();
        	}
        });
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.vob_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				finish();
				VocabularyActivity.this.overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
			}
		});
		
		loading = (ProgressBar)findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		
		WebView wv = (WebView)findViewById(R.id.vob_webview);
		wv.loadUrl("file:///android_asset/English_Vocabulary.html");
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				// Hides the spinner shown while the index page loads.
				loading.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// An ad is shown when numOpen is a multiple of 3, for example 0, 3 or 6. The
				// interstitial is used when it has loaded; otherwise startAppAd is shown.
				if(numOpen%3==0)
				{
					if (mInterstitialAd.isLoaded()) 
					{
						mInterstitialAd.show();
					} 
					else 
					{
						startAppAd.showAd();
					}
				}
				
				intent = new Intent(VocabularyActivity.this,VocabularyDetailActivity.class);
				
				// Links are compared case-insensitively. A URL that matches none of these gets no
				// "vkey" extra, so the detail screen falls back to key 0.
				if(url.equalsIgnoreCase("file:///android_asset/Top%20%1500%20%Nouns"))
				{
					intent.putExtra("vkey", 0);
				}
				else if(url.equalsIgnoreCase("file:///android_asset/Top%201000%20Verbs"))
				{
					intent.putExtra("vkey", 1);
				}
				else if(url.equalsIgnoreCase("file:///android_asset/Top%20500%20Adjectives"))
				{
					intent.putExtra("vkey", 2);
				}
				else if(url.equalsIgnoreCase("file:///android_asset/Top%20250%20Adverbs"))
				{
					intent.putExtra("vkey", 3);
				}
				else if(url.equalsIgnoreCase("file:///android_asset/Top%2060%20Pronouns"))
				{
					intent.putExtra("vkey", 4);
				}
				else if(url.equalsIgnoreCase("file:///android_asset/Top%2050%20Prepositions"))
				{
					intent.putExtra("vkey", 5);
				}
				// The intent uses request code 1.
				startActivityForResult(intent, 1);
				VocabularyActivity.this.overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
				// Returning true keeps this WebView from navigating, so the index page stays
				// loaded underneath.
				return true;
			};
		});
	}
}
