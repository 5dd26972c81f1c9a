/*
 * Home screen: four buttons open the three lesson sessions or a more-apps screen, a help button
 * opens HelpActivity, and a menu button toggles a right-hand sliding menu. Each of the four
 * buttons stores its number in indexSelected and then calls callActivity, which turns that number
 * into the matching intent. The sliding menu is built by initMenu on the first menu tap and reused
 * afterwards; its rows either hand store URLs to the inherited openApp or open
 * VocabularyDetailActivity with a vocabulary key.
 */
package com.mobile.englishbasic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mobile.englishbasic.R;
import com.mobile.englishbasic.models.MenuAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
	private LinearLayout btnS1 = null;
	private LinearLayout btnS2 = null;
	private LinearLayout btnS3 = null;
	private LinearLayout btnS4 = null;
	/**
	 * Null until the first menu tap; after that the same instance is toggled.
	 */
	private SlidingMenu menu = null;
	/**
	 * Set by each button just before callActivity: 1 to 3 pick a session, 4 the more-apps screen.
	 */
	private int indexSelected = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		AdView mAdView = (AdView) findViewById(R.id.main_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		
		btnS1 = (LinearLayout) findViewById(R.id.btn1);
		btnS1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				indexSelected = 1;
				callActivity();							
			}
		});
		
		btnS2 = (LinearLayout) findViewById(R.id.btn2);
		btnS2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				indexSelected = 2;
				callActivity();												
			}
		});
		
		btnS3 = (LinearLayout) findViewById(R.id.btn3);
		btnS3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				indexSelected = 3;
				callActivity();							
			}
		});
		
		btnS4 = (LinearLayout) findViewById(R.id.btn4);
		btnS4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				indexSelected = 4;
				callActivity();									
			}
		});
		
		ImageButton btnHelp = (ImageButton) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				intent = new Intent(MainActivity.this, HelpActivity.class);			
				startActivity(intent);
				overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
			}
			
		});
		
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The sliding menu is created lazily on first use
				if(menu == null) {
					initMenu();
				}
				menu.setMode(SlidingMenu.RIGHT);
				menu.toggle();
			}
		});
	}
	
	private void callActivity() {
		// Sessions 1 to 3 all reuse ListSessionActivity, passing the session both as the extra and
		// as the request code; any value outside 1 to 4 opens nothing.
		switch (indexSelected) {
		case 1: {
			intent = new Intent(this, ListSessionActivity.class);
			intent.putExtra("session", 1);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
			break;
		}
		case 2: {
			intent = new Intent(this, ListSessionActivity.class);
			intent.putExtra("session", 2);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
			break;
		}
		case 3: {
			intent = new Intent(this, ListSessionActivity.class);
			intent.putExtra("session", 3);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
			break;
		}		
		case 4: {
			intent = new Intent(this, MoreAppActivity.class);			
			startActivityForResult(intent, 4);
			// The more-apps screen slides in vertically instead of the horizontal slide used for
			// sessions.
			overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
			break;
		}
		}
	}
	
	private void initMenu() {
		// SLIDING_WINDOW attaches the menu to the whole activity window rather than only to the
		// content view.
		menu = new SlidingMenu(this);
		
		menu.setMode(SlidingMenu.RIGHT);
		// getDimension returns pixels as a float; the cast drops any fraction.
		menu.setBehindOffset((int)getResources().getDimension(R.dimen.menu_offset));
		menu.setFadeDegree(0.50f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.menu_slide2);
		
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				
			}
		});
		
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {
				
			}
		});
		
		// Row order matters: click_play switches on the row index, so rows 0 and 1 open store
		// pages and rows 2 to 7 open vocabulary lists.
		ArrayList<String> items = new ArrayList<String>();
		items.add("6 Minute English from BBC");
		items.add("The English We Speak from BBC");
		items.add("Top 1500 Nouns");
		items.add("Top 1000 Verbs");
		items.add("Top 500 Adjectives");
		items.add("Top 250 Adverbs");
		items.add("Top 60 Pronouns");
		items.add("Top 50 Prepositions");
		
		// The menu list and its banner belong to the menu layout, so they are looked up under the
		// menu's root view rather than through the activity.
		View v = menu.getRootView();
		ListView listMenu = (ListView)v.findViewById(R.id.menu_list2);
		
		MenuAdapter menuadapter = new MenuAdapter(this,R.layout.item_menu, items, new MenuAdapter.MenuListener() {
			
			@Override
			public void click_play(String obj, int index) {
				// Vocabulary rows map to vkey = index minus 2, e.g. row 4 "Top 500 Adjectives"
				// sends vkey 2; every vocabulary row uses request code 1.
				switch (index) {
				case 0: {
					// Rows 0 and 1 hand a store URL to the inherited openApp instead of starting
					// an activity here.
					openApp("https://play.google.com/store/apps/details?id=com.mobilephl.english6mins");
					break;
				}
				case 1: {
					openApp("https://play.google.com/store/apps/details?id=com.mobilephl.wespeak");
					break;
				}
				case 2: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 0);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				case 3: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 1);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				case 4: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 2);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				case 5: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 3);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				case 6: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 4);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				case 7: {
					intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
					intent.putExtra("vkey", 5);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
					break;
				}
				// The list has eight rows, all covered by the cases above, so this branch is
				// reached only if rows are added without a matching case.
				default:
					break;
				}
			}
		});
		
		listMenu.setAdapter(menuadapter);
		
		// The menu's banner is requested when the menu is first built, not when MainActivity
		// starts.
		AdView mAdView = (AdView) v.findViewById(R.id.menu_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
	}
}
