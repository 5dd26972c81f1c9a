/*
 * Walks through the home menu, the vocabulary screens and help. The side menu toggles open and
 * shut, and its verbs row opens VocabularyDetailActivity with vkey 1. Inside that screen a link
 * opens an overlay that the back button closes before the screen itself finishes. The vocabulary
 * index shows the interstitial depending on BaseActivity.numOpen and opens the list picked by the
 * link.
 */
package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.mobile.englishbasic.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuVocabularyTest extends AppTest {
	@Test
	public void menuTogglesAndItsVerbsRowOpensTheList() {
		MainActivity home = home();
		click(home, R.id.btnMenu);
		// The menu list is found through the window's decor view rather than the activity's
		// findViewById.
		ListView rows = (ListView) home.getWindow().getDecorView().findViewById(R.id.menu_list2);
		assertTrue(rows.isShown());
		// A positive width on the menu's parent shows that the panel is laid out open, not just
		// visible.
		assertTrue(((View) rows.getParent()).getLayoutParams().width > 0);
		assertEquals(8, rows.getAdapter().getCount());
		click(home, R.id.btnMenu);
		assertFalse(rows.isShown());

		// Row 3 of the eight is the verbs row. Passing a null convertView builds a fresh row view
		// whose click is tested.
		rows.getAdapter().getView(3, null, rows).performClick();
		VocabularyDetailActivity detail = next(home, VocabularyDetailActivity.class);
		assertEquals(1, detail.getIntent().getIntExtra("vkey", -1));
		WebView list = (WebView) detail.findViewById(R.id.vob_detail_webview);
		assertEquals("file:///android_asset/Top_1000_Verbs.html", shadowOf(list).getLastLoadedUrl());

		WebView overlay = (WebView) detail.findViewById(R.id.vob_detail1_webview);
		// A link inside the list is shown in the overlay WebView instead of replacing the list.
		assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, "https://dictionary.example/word/go"));
		assertTrue(overlay.isShown());
		assertEquals("https://dictionary.example/word/go", shadowOf(overlay).getLastLoadedUrl());
		// The first back press only hides the overlay; the second one finishes the screen.
		click(detail, R.id.vob_detail_btn_back);
		assertEquals(View.GONE, overlay.getVisibility());
		assertFalse(detail.isFinishing());
		click(detail, R.id.vob_detail_btn_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void vocabularyIndexShowsAnAdThenOpensTheList() {
		final VocabularyActivity index = Robolectric.buildActivity(VocabularyActivity.class).setup().get();
		WebView page = (WebView) index.findViewById(R.id.vob_webview);
		assertEquals("file:///android_asset/English_Vocabulary.html", shadowOf(page).getLastLoadedUrl());
		final int[] shown = new int[1];
		// Replaces the ad with a subclass that counts show() calls instead of displaying anything.
		index.mInterstitialAd = new InterstitialAd(index) {
			@Override
			public void show() {
				shown[0]++;
			}
		};
		index.mInterstitialAd.loadAd(null);

		// AppTest resets numOpen to 0, and at that count the ad shows. The link to the adjectives
		// page opens the list with vkey 2.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/Top%20500%20Adjectives");
		assertEquals(1, shown[0]);
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(VocabularyDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("vkey", -1));

		// At count 1 no ad shows, but the adverbs list still opens, with vkey 3.
		BaseActivity.numOpen = 1;
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/Top%20250%20Adverbs");
		assertEquals(1, shown[0]);
		assertEquals(3, shadowOf(index).getNextStartedActivity().getIntExtra("vkey", -1));
	}

	@Test
	public void helpOpensTheHelpText() {
		MainActivity home = home();
		click(home, R.id.btnHelp);
		HelpActivity help = next(home, HelpActivity.class);
		// The second visible text on the help screen holds the explanation of the home buttons.
		assertTrue(texts(help.getWindow().getDecorView()).get(1).contains("MORE APPS lists our other apps"));
	}
}
