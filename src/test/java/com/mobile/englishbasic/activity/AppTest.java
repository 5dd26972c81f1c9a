package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.englishbasic.models.AudioService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the app as Android does: the manifest's application, AudioService's binder registered
 * for bindService, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void bindAudioService() {
		BaseActivity.auService = null;
		BaseActivity.numOpen = 0;
		app = RuntimeEnvironment.getApplication();
		AudioService service = Robolectric.setupService(AudioService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, AudioService.class), service.onBind(null));
	}

	protected static MainActivity home() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return home;
	}

	/** Starts the activity that from asked for, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}

	/** The texts shown under view, in order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The stub server, reached through the JVM's proxy settings as the app's hosts. */
	protected static StubServer startServer(File uploads) throws IOException {
		StubServer server = new StubServer(0, new File("stubs/stubserver"), uploads);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		return server;
	}
}
