/*
 * Throttles bitmap tasks through one shared instance. push queues a task and starts it if fewer
 * than MAX_CONNECTIONS are active. didComplete frees a slot and starts the oldest waiting task, so
 * tasks start in push order.
 */
package com.mobile.englishbasic.server.asyntasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;

public class AsyncTaskBitmapManager {

	public final static int MAX_CONNECTIONS = 20;
	private static AsyncTaskBitmapManager instance;

	private ArrayList<AsyncTask<Void, Void, Bitmap>> active;
	private ArrayList<AsyncTask<Void, Void, Bitmap>> queue;

	public static AsyncTaskBitmapManager getInstance() {
		if (instance == null)
			instance = new AsyncTaskBitmapManager();
		return instance;
	}

	public AsyncTaskBitmapManager() {
		active = new ArrayList<AsyncTask<Void, Void, Bitmap>>();
		queue = new ArrayList<AsyncTask<Void, Void, Bitmap>>();
	}

	/**
	 * Both lists are shared without locking; didComplete runs from onPostExecute on the main
	 * thread.
	 */
	public void push(AsyncTask<Void, Void, Bitmap> httpConnection) {
		queue.add(httpConnection);
		if (active.size() < MAX_CONNECTIONS)
			startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			AsyncTask<Void, Void, Bitmap> httpConnection = queue.get(0);
			queue.remove(0);
			active.add(httpConnection);
			httpConnection.execute();
		}
	}

	public void didComplete(AsyncTask<Void, Void, Bitmap> httpConnection) {
		active.remove(httpConnection);
		startNext();
	}

}
