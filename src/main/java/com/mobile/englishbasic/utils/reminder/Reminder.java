package com.mobile.englishbasic.utils.reminder;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each tick decrements time and passes the remaining count to runTask; at zero it calls stopTask
 * instead.
 */
public class Reminder {
	Timer mTimer;
	TimerTask mTimerTask;

	RemindDelegate mDelegate;
	int maxSecond = 24*60*60;
	int time = 24*60*60;

	final Handler mHandler;

	public Reminder(RemindDelegate delegate, int second) {
		mDelegate = delegate;
		mTimer = new Timer();
		// Handler binds to the constructing thread's Looper, so construct this on such a thread;
		// callbacks run there.
		mHandler = new Handler();
		resetTime(second);
	}

	public void resetTime(int maxtime) {
		maxSecond = maxtime;
		time = maxtime;
	}

	public void close() {
		// Call only after start(), which sets mTimerTask. The Timer's thread ends too, so a closed
		// Reminder cannot start again, and a tick already posted is dropped.
		mTimerTask.cancel();
		mTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
	}

	public void start(final int seconds) {

		// seconds is used directly as a millisecond delay: start(1000) ticks once a second.
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// post a runnable to the handler
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (time > 0) {
							time--;
							mDelegate.runTask(time);
							mTimerTask.cancel();
							// A TimerTask cannot be scheduled twice, so each tick creates a new
							// one.
							start(seconds);
						} else {
							mTimerTask.cancel();
							mDelegate.stopTask();
						}
					}
				});

			}
		};
		// delay is taken in milliseconds
		mTimer.schedule(mTimerTask, seconds);
	}
}
