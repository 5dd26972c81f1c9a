/*
 * Works like the bitmap manager but for tasks yielding a String. One shared instance queues tasks,
 * runs up to MAX_CONNECTIONS at once, and starts the oldest waiting one whenever didComplete frees
 * a slot.
 */
package com.mobile.englishbasic.server.asyntasks;

import android.os.AsyncTask;

import java.util.ArrayList;

public class AsyncTaskEntryManager {

	public final static int MAX_CONNECTIONS = 20;
	private static AsyncTaskEntryManager instance;

	private ArrayList<AsyncTask<Void, Void, String>> active;
	private ArrayList<AsyncTask<Void, Void, String>> queue;

	public static AsyncTaskEntryManager getInstance() {
		if (instance == null)
			instance = new AsyncTaskEntryManager();
		return instance;
	}

	public AsyncTaskEntryManager() {
		active = new ArrayList<AsyncTask<Void, Void, String>>();
		queue = new ArrayList<AsyncTask<Void, Void, String>>();
	}

	public void push(AsyncTask<Void, Void, String> httpConnection) {
		queue.add(httpConnection);
		if (active.size() < MAX_CONNECTIONS)
			startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			AsyncTask<Void, Void, String> httpConnection = queue.get(0);
			queue.remove(0);
			active.add(httpConnection);
			httpConnection.execute();
		}
	}

	/**
	 * Each finished task must report here, or its slot stays taken and queued tasks wait once
	 * MAX_CONNECTIONS slots are held.
	 */
	public void didComplete(AsyncTask<Void, Void, String> httpConnection) {
		active.remove(httpConnection);
		startNext();
	}

}
