/*
 * Opens the first lesson the way a user would: home button btn1, then the session list, its first
 * row, and LessonActivity. It then checks that the audio panel's PLAY buttons and the links in the
 * lesson text both feed the shared AudioService player. The loading dialog follows the player
 * through the listener that BaseActivity installs on the service: it opens while a clip prepares
 * and closes once the clip plays or fails.
 */
package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.mobile.englishbasic.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

public class AudioTest extends AppTest {
	private static final String CLIP = "http://audio.example/lesson1/good_morning.mp3";
	private static final String UNREACHABLE = "http://audio.example/lesson1/hello.mp3";
	private LessonActivity lesson;

	@Before
	public void openFirstLesson() {
		// ShadowMediaPlayer's MediaInfo takes a duration and a preparation delay in milliseconds,
		// so CLIP lasts 3000 ms and becomes prepared 500 ms after it is asked to.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(3000, 500));
		MainActivity home = home();
		click(home, R.id.btn1);
		ListSessionActivity list = next(home, ListSessionActivity.class);
		((ListView) list.findViewById(R.id.listView)).getChildAt(0).performClick();
		lesson = next(list, LessonActivity.class);
	}

	@Test
	public void audioPanelPlaysAClipWithTheProgressDialog() {
		View panel = lesson.findViewById(R.id.lesson_layout_audio);
		assertFalse(panel.isShown());
		click(lesson, R.id.lesson_floating_audio);
		assertTrue(panel.isShown());
		ListView clips = (ListView) lesson.findViewById(R.id.audio_list);
		// Each clip row shows its name followed by a PLAY button.
		assertEquals(Arrays.asList("Hello", "PLAY", "Good morning", "PLAY", "How are you?", "PLAY"), texts(clips));

		// Child 1 is the "Good morning" row, whose clip is CLIP.
		clips.getChildAt(1).performClick();
		ShadowMediaPlayer player = shadowOf(BaseActivity.auService.player);
		assertEquals(DataSource.toDataSource(CLIP), player.getDataSource());
		// The most recent dialog is the screen's dialogProgress, opened through the service's
		// showloading.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Idling for one second passes the 500 ms preparation delay, so the clip is playing and
		// hideloading has closed the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(BaseActivity.auService.player.isPlaying());
		assertFalse(loading.isShowing());

		click(lesson, R.id.lesson_btnClose);
		assertFalse(panel.isShown());
	}

	@Test
	public void linkInTheLessonTextPlaysItsUrl() {
		WebView text = (WebView) lesson.findViewById(R.id.lesson_txtcontent);
		// Returning true means the lesson text does not navigate; instead the link's URL is handed
		// to the same player.
		assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, CLIP));
		assertEquals(DataSource.toDataSource(CLIP), shadowOf(BaseActivity.auService.player).getDataSource());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aClipThatFailsHidesTheProgressDialog() {
		// Registering an exception makes setDataSource throw for that URL.
		ShadowMediaPlayer.addException(DataSource.toDataSource(UNREACHABLE), new IOException("unreachable"));
		click(lesson, R.id.lesson_floating_audio);
		ListView clips = (ListView) lesson.findViewById(R.id.audio_list);
		clips.getChildAt(1).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Fires the player's error listener, which must close the dialog.
		shadowOf(BaseActivity.auService.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertFalse(loading.isShowing());

		// After the error, tapping the first row must leave the dialog closed.
		clips.getChildAt(0).performClick();
		assertFalse(loading.isShowing());

		WebView text = (WebView) lesson.findViewById(R.id.lesson_txtcontent);
		shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, UNREACHABLE);
		assertFalse(loading.isShowing());
	}
}
