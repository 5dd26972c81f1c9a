/*
 * Lists the lessons of one session and opens the chosen one in LessonActivity. The session number
 * from the intent picks the Roman-numeral title and the lessons loaded through Lesson.getAll, each
 * decoded before display. A tap records the lesson and its 1-based number, then either shows the
 * inherited interstitial or opens the lesson at once; when the interstitial closes, closeAds opens
 * the lesson, so both paths end in callActivity.
 */
package com.mobile.englishbasic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobile.englishbasic.R;
import com.mobile.englishbasic.models.Lesson;
import com.mobile.englishbasic.models.LessonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListSessionActivity extends BaseActivity {
	List<Lesson> arrLession = null;
	LessonAdapter adapter = null;
	/**
	 * 1-based number of the tapped lesson, set before callActivity reads it.
	 */
	int indexSelect = 0;
	Lesson objSelect = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsession);
		
		// Only sessions 1 to 3 get a numeral; any other value leaves the title as "SESSION ".
		// Without extras no lessons are loaded.
		String title = "SESSION ";
		int session = 1;
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	session = extras.getInt("session");
        	
        	switch(session) {
        	case 1: {
        		title += "I";
        		break;
        	}
        	case 2: {
        		title += "II";
        		break;
        	}
        	case 3: {
        		title += "III";
        		break;
        	}
        	}
        	
        	arrLession = Lesson.getAll(session);
			// A null result from getAll becomes an empty list so the loop below and the adapter
			// have something to iterate.
			if(arrLession == null) {
				arrLession = new ArrayList<Lesson>();
			}
			
			// Each lesson is decoded once here, before its content and audio are passed on to
			// LessonActivity.
			for(Lesson obj : arrLession) {
				obj.decodeContent();
			}
        }
        
		AdView mAdView = (AdView) findViewById(R.id.list_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		
		TextView title_list = (TextView) findViewById(R.id.list_title);
		title_list.setText(title);
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.list_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
        		overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);				
			}
		});
		
		adapter = new LessonAdapter(getApplicationContext(), R.layout.item_lesson, arrLession, new LessonAdapter.LessonListener() {
			
			@Override
			public void click_play(Lesson obj, int index) {
				// The row index is 0-based; adding 1 gives the lesson number, so the first row
				// becomes lesson 1.
				indexSelect = index+1;
				objSelect = obj;
				numOpen++;
				// Show an interstitial on every fifth lesson opened; closeAds() then opens the lesson
				if(numOpen % 5 == 0 && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					callActivity();
				}				
			}
		});
		
		ListView listview = (ListView)findViewById(R.id.listView);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs when the interstitial is dismissed; opening the lesson here finishes the tap that
	 * triggered the ad.
	 */
	@Override
	protected void closeAds() {
		super.closeAds();
		callActivity();
	}

	private void callActivity(){
		intent = new Intent(this, LessonActivity.class);
		// Numbers below 10 get a leading zero: 3 becomes "03", while 12 stays "12".
		intent.putExtra("lesson", indexSelect < 10 ? "0"+indexSelect : ""+indexSelect);
		intent.putExtra("content", objSelect.content);
		intent.putExtra("audio", objSelect.audio);
		// A new ArrayList is built because putParcelableArrayListExtra needs an ArrayList, while
		// arrLession is declared as a List.
		intent.putParcelableArrayListExtra("arrLession", new ArrayList<Lesson>(arrLession));
		startActivityForResult(intent, 5);
		overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
	}
}
