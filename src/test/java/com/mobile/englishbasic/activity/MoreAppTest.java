/*
 * Each test gets its own stub server and opens MoreAppActivity through home button btn4. The tests
 * check that the app list and its icons load and that the icons are saved so they are not fetched
 * again. They also check that a row opens the app's link, that a server failure ends in a toast
 * with the loading dialog closed, and that AsyncTaskBitmap scales a fetched icon to a requested
 * size.
 */
package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.englishbasic.R;
import com.mobile.englishbasic.models.AppObj;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskBitmap;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskBitmapDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

public class MoreAppTest extends AppTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = startServer(Files.createTempDirectory("uploads").toFile());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MoreAppActivity openMoreApps() throws InterruptedException {
		MainActivity home = home();
		click(home, R.id.btn4);
		final MoreAppActivity more = next(home, MoreAppActivity.class);
		// The list arrives before its icons, so the wait lasts until every entry has an icon, not
		// just until the list exists.
		waitFor(() -> more.arrApps != null && more.arrApps.stream().allMatch(app -> app.appIcon != null));
		return more;
	}

	@Test
	public void listsTheAppsWithIconsSavedForTheNextVisit() throws Exception {
		MoreAppActivity more = openMoreApps();
		assertEquals(Arrays.asList("English Grammar", "English Listening"), texts(more.findViewById(R.id.more_listView)));
		// The fetched icons are stored in the app's files folder under these names.
		assertTrue(new File(app.getFilesDir(), "appthumb1_1.png").exists());
		assertTrue(new File(app.getFilesDir(), "appthumb2_2.png").exists());
		assertTrue(server.requests.contains("/MoreApp/icons/1.png"));

		// After the requests are cleared, the second visit must fetch only the list, because the
		// icons come from the saved files.
		server.requests.clear();
		more = openMoreApps();
		assertEquals(2, more.arrApps.size());
		assertEquals(Arrays.asList("/MoreApp/moreapp.php"), server.requests);
	}

	@Test
	public void rowOpensTheAppsLink() throws Exception {
		MoreAppActivity more = openMoreApps();
		ListView list = (ListView) more.findViewById(R.id.more_listView);
		// Clicks the second row; the view, position 1 and id 2 are passed straight to the list's
		// item click handler.
		list.performItemClick(list.getChildAt(1), 1, 2);
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://store.example/apps/english-listening"), intent.getData());
	}

	@Test
	public void serverFailureShowsTheErrorInAToast() throws Exception {
		// Binding a socket and closing it again yields a free port where nothing listens, so the
		// proxy connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		}
		MainActivity home = home();
		click(home, R.id.btn4);
		MoreAppActivity more = next(home, MoreAppActivity.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
		assertTrue(text, text.startsWith("java.net.ConnectException"));
		// After the failure the loading dialog must be closed, not just covered by the toast.
		assertFalse(more.dialogProgress.isShowing());
	}

	@Test
	public void scaledFetchGivesAScaledBitmap() throws Exception {
		final Bitmap[] result = new Bitmap[1];
		AsyncTaskBitmap task = new AsyncTaskBitmap(new AsyncTaskBitmapDelegate() {
			public void onStart(int idRequest, int indexBm) { }

			public void onSuccess(int idRequest, int indexBm, Bitmap bmResult, String name) {
				result[0] = bmResult;
			}

			public void onFailure(int idRequest, int indexBm, String errorDescription) { }
		});
		// With a required size set, the bitmap delivered by onSuccess must be exactly 16 by 16,
		// whatever the size of the stored icon.
		task.setRequireSizeBitmapResult(16, 16);
		task.excuteBitmap(1, 0, "http://apps.example/MoreApp/icons/1.png", "", "icon");
		waitFor(() -> result[0] != null);
		assertEquals(16, result[0].getWidth());
		assertEquals(16, result[0].getHeight());
	}
}
