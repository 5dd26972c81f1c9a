package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.englishbasic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class SessionsTest extends AppTest {
	@Test
	public void sessionListsItsLessonsAndOpensOne() {
		MainActivity home = home();
		click(home, R.id.btn2);
		ListSessionActivity list = next(home, ListSessionActivity.class);
		assertEquals("SESSION II", ((TextView) list.findViewById(R.id.list_title)).getText().toString());
		ListView lessons = (ListView) list.findViewById(R.id.listView);
		// Each row gives two texts, the number and then the title, so two lessons give four
		// strings in the order "01. ", title, "02. ", title.
		assertEquals(Arrays.asList("01. ", "At the Restaurant", "02. ", "Shopping"), texts(lessons));

		// Child 1 is the second row, Shopping, so the lesson screen's title is expected to be
		// "LESSON 02".
		lessons.getChildAt(1).performClick();
		LessonActivity lesson = next(list, LessonActivity.class);
		assertEquals("LESSON 02", ((TextView) lesson.findViewById(R.id.lesson_title)).getText().toString());
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) lesson.findViewById(R.id.lesson_txtcontent))
				.getLastLoadDataWithBaseURL();
		// The asset base URL is what lets the page's relative href="style.css" load from the app's
		// assets folder.
		assertEquals("file:///android_asset/", page.baseUrl);
		assertTrue(page.data.startsWith("<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><h3>Shopping</h3>"));
		assertTrue(page.data.contains("How much is this?</a>  \ud83d\udd0a</li>"));
		assertTrue(page.data.contains("I will take it</a>  \ud83d\udd0a</li>"));
	}

	@Test
	public void fifthLessonOpenedGoesThroughTheInterstitial() {
		MainActivity home = home();
		click(home, R.id.btn1);
		ListSessionActivity list = next(home, ListSessionActivity.class);
		// After each click, idle() runs the pending work, so the assertion sees the activity that
		// this click started. Each check also takes that started activity off Robolectric's queue.
		for (int open = 1; open <= 5; open++) {
			((ListView) list.findViewById(R.id.listView)).getChildAt(0).performClick();
			idle();
			assertEquals(LessonActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
		// Five opens must leave the shared static counter at exactly 5, so nothing else may bump
		// it during this test.
		assertEquals(5, BaseActivity.numOpen);
		// closeAds loaded the next interstitial once the shown one closed.
		assertTrue(list.mInterstitialAd.isLoaded());
		// The queue was emptied by the checks in the loop, so null here means the interstitial's
		// close started no extra activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void sessionWithNoLessonsListsNone() {
		// Session 4 is built straight from an intent, without going through home, to reach a
		// session whose list must come back empty.
		Intent intent = new Intent(app, ListSessionActivity.class).putExtra("session", 4);
		ListSessionActivity list = Robolectric.buildActivity(ListSessionActivity.class, intent).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
