package com.mobile.englishbasic.utils.reminder;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ReminderWaiting {
	Timer mTimer;
	TimerTask mTimerTask;

	RemindDelegate mDelegate;

	final Handler mHandler;

	/**
	 * Construct on a Looper thread; the Handler posts runTask back to it.
	 */
	public ReminderWaiting(RemindDelegate delegate) {
		mDelegate = delegate;
		mTimer = new Timer();
		mHandler = new Handler();
	}

	/**
	 * One-shot: calls runTask() once after seconds * 1000 ms, so start(3) waits 3000 ms. The Timer
	 * then ends, so start runs once per instance.
	 */
	public void start(final int seconds) {
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// post a runnable to the handler
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDelegate.runTask();
						mTimerTask.cancel();
						mTimer.cancel();
					}
				});

			}
		};
		mTimer.schedule(mTimerTask, seconds * 1000);
	}
}
