/*
 * Tests the helper classes on Robolectric through AppTest: the message dialog and toast, the
 * Topics query, StringUtil's split and time text, the two reminders, and the download and upload
 * tasks. The network tests call startServer, which points the JVM's HTTP proxy at a local stub
 * server, so the app's URLs reach files under stubs/stubserver. Background callbacks arrive on the
 * main looper, so the tests poll with waitFor or idle before they assert.
 */
package com.mobile.englishbasic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.mobile.englishbasic.activity.AppTest;
import com.mobile.englishbasic.models.Topics;
import com.mobile.englishbasic.server.asyntasks.DownloadTask;
import com.mobile.englishbasic.server.asyntasks.DownloadTaskDelegate;
import com.mobile.englishbasic.server.asyntasks.UploadTask;
import com.mobile.englishbasic.server.asyntasks.UploadTaskDelegate;
import com.mobile.englishbasic.utils.MessageUtil;
import com.mobile.englishbasic.utils.StringUtil;
import com.mobile.englishbasic.utils.reminder.RemindDelegate;
import com.mobile.englishbasic.utils.reminder.Reminder;
import com.mobile.englishbasic.utils.reminder.ReminderWaiting;
import com.mobile.englishbasic.views.DialogMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import stubserver.StubServer;

public class UtilsTest extends AppTest {
	@Test
	public void messageDialogRunsItsCallbackAndCloses() {
		// Records which callback ran, in order.
		final List<String> calls = new ArrayList<String>();
		// OK is shown and Cancel hidden, so texts() lists only the title, the content and the OK
		// button renamed "Yes". texts() skips views that are not shown, so the GONE "No" button is
		// left out.
		new MessageUtil().showDialogMessage(home(), "Lesson", "Saved.", true, false, "Yes", "No",
				new DialogMessage.ProcessDialogMessage() {
					public void processOk() {
						calls.add("ok");
					}

					public void processCancel() {
						calls.add("cancel");
					}
				});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("Lesson", "Saved.", "Yes"), texts(dialog.getWindow().getDecorView()));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_cancel).getVisibility());
		// A single click must run processOk once and leave the dialog dismissed.
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals(Arrays.asList("ok"), calls);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void toastShowsItsText() {
		new MessageUtil().showToast(app, "Saved");
		assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void topicsAreSortedByName() {
		List<String> names = new ArrayList<String>();
		// Expects the stored topics to come back ordered by name.
		for (Topics topic : Topics.getAll()) {
			names.add(topic.name);
		}
		assertEquals(Arrays.asList("Family", "Food", "Travel", "Work"), names);
	}

	@Test
	public void splitKeepsEmptyFields() {
		// Leading, inner and trailing empty fields are kept: ",a,,b," yields five fields, three of
		// them empty.
		assertEquals(Arrays.asList("", "a", "", "b", ""), StringUtil.split(",a,,b,", ","));
		// A multi-character separator is matched as a whole, so "a::b" splits into two fields
		// only.
		assertEquals(Arrays.asList("a", "b"), StringUtil.split("a::b", "::"));
		assertEquals(Arrays.asList("", "a", "", "b"), StringUtil.split("::a::::b", "::"));
	}

	@Test
	public void timeBlinksItsSeparators() {
		// 3724 seconds is 1 hour, 2 minutes and 4 seconds, which gives "01 : 02 : 04". At 5
		// seconds the colons are replaced by spaces; this is the blinking the test name refers to.
		assertEquals("01 : 02 : 04", StringUtil.getStringforTime(3724));
		assertEquals("00   00   05", StringUtil.getStringforTime(5));
	}

	@Test
	public void remindersTickDownAndWait() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// Each callback is recorded as text: tick values as numbers, plus "stop" and "wait".
		RemindDelegate delegate = new RemindDelegate() {
			public void runTask(int time) {
				calls.add("" + time);
			}

			public void stopTask() {
				calls.add("stop");
			}

			public void runTask() {
				calls.add("wait");
			}
		};
		// Counting down from 3 must give the ticks 2, 1 and 0, then stop, with nothing else in
		// between.
		new Reminder(delegate, 3).start(10);
		waitFor(() -> calls.contains("stop"));
		assertEquals(Arrays.asList("2", "1", "0", "stop"), calls);

		// Right after start there must be no callback yet, so the list stays at four entries. Then
		// exactly one "wait" must arrive, and no more after a further pause.
		new ReminderWaiting(delegate).start(1);
		Thread.sleep(300);
		// Drains the main looper so that any callback already posted is delivered before the size
		// check.
		idle();
		assertEquals(4, calls.size());
		waitFor(() -> calls.size() == 5);
		Thread.sleep(200);
		idle();
		assertEquals(Arrays.asList("2", "1", "0", "stop", "wait"), calls);
	}

	/** Records a task's callbacks: progress values, then "done" or the error. */
	private static class Record implements DownloadTaskDelegate, UploadTaskDelegate {
		/**
		 * Every callback in arrival order, so whole sequences can be compared.
		 */
		final List<String> calls = new ArrayList<String>();
		File file;

		public void onStart(int requestType, int songID) {
			calls.add("start " + songID);
		}

		public void onUpdate(int requestType, int songID, int process) {
			calls.add("" + process);
		}

		public void onSuccess(int requestType, int songID, File f) {
			file = f;
			calls.add("done");
		}

		public void onFailure(int requestType, int songID, String errorDescription) {
			calls.add(errorDescription);
		}

		/**
		 * Returns "" while nothing has arrived, so waitFor conditions can call equals before the
		 * first callback.
		 */
		String last() {
			return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
		}
	}

	@Test
	public void downloadSavesTheFileOrReportsTheError() throws Exception {
		// Uploads go to a fresh temporary folder, so runs do not see each other's files.
		StubServer server = startServer(Files.createTempDirectory("uploads").toFile());
		try {
			final Record record = new Record();
			new DownloadTask(app, 7, "icon", ".png", record).execute("http://apps.example/MoreApp/icons/1.png");
			waitFor(() -> record.last().equals("done"));
			// The saved path is the external storage folder iMusic plus name, id and extension:
			// "icon" + 7 + ".png" gives icon7.png.
			assertEquals(new File(Environment.getExternalStorageDirectory(), "iMusic/icon7.png"), record.file);
			assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/icons/1.png").toPath()),
					Files.readAllBytes(record.file.toPath()));
			// The small icon is expected to report progress only once, at 100.
			assertEquals(Arrays.asList("start 7", "100", "done"), record.calls);

			final Record missing = new Record();
			new DownloadTask(app, 8, "icon", ".png", missing).execute("http://apps.example/MoreApp/icons/9.png");
			waitFor(() -> missing.calls.size() == 2);
			// A missing icon gives a 404, and its message is the failure text. The two entries are
			// the start and the error.
			assertEquals("Server returned HTTP 404 Not Found", missing.last());

			DownloadTask cancelled = new DownloadTask(app, 9, "icon", ".png", new Record());
			cancelled.execute("http://apps.example/MoreApp/icons/2.png");
			// While it runs, the task holds a wake lock; cancelling it must release the lock.
			PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
			assertTrue(lock.isHeld());
			cancelled.cancel(true);
			waitFor(() -> !lock.isHeld());
		} finally {
			server.stop();
		}
	}

	@Test
	public void uploadPostsTheFileWithItsMetadataOrReportsTheError() throws Exception {
		File uploads = Files.createTempDirectory("uploads").toFile();
		StubServer server = startServer(uploads);
		// 3000 bytes of content, each byte being its index cut to 8 bits.
		byte[] song = new byte[3000];
		for (int i = 0; i < song.length; i++) {
			song[i] = (byte) i;
		}
		File source = File.createTempFile("song", ".mp3");
		Files.write(source.toPath(), song);
		try {
			final Record record = new Record();
			new UploadTask(app, 7, "VN", "hello.mp3", source.getPath(), record).execute();
			waitFor(() -> record.last().equals("done"));
			// containsAll accepts extra progress values and does not check their order.
			assertTrue(record.calls.containsAll(Arrays.asList("start 7", "34", "68", "100")));
			assertArrayEquals(song, Files.readAllBytes(new File(uploads, "hello.mp3").toPath()));
			Properties metadata = new Properties();
			// The stub server stores the upload's metadata next to the file as a properties file.
			try (FileInputStream in = new FileInputStream(new File(uploads, "hello.mp3.properties"))) {
				metadata.load(in);
			}
			assertEquals("7", metadata.getProperty("songID"));
			assertEquals("hello.mp3", metadata.getProperty("songName"));
			assertEquals("VN", metadata.getProperty("cCode"));
			// cName is not passed to the task, yet "NA" is expected.
			assertEquals("NA", metadata.getProperty("cName"));
		} finally {
			server.stop();
		}

		// The server has stopped, so nothing answers on the proxy port and the upload must fail
		// with a ConnectException. The two entries are the start and the error.
		final Record failed = new Record();
		new UploadTask(app, 8, "VN", "hello.mp3", source.getPath(), failed).execute();
		waitFor(() -> failed.calls.size() == 2);
		assertTrue(failed.last(), failed.last().startsWith("java.net.ConnectException"));
	}
}
