package com.mobile.englishbasic.server.asyntasks;

import android.os.AsyncTask;

import com.mobile.englishbasic.server.ServerConfigs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL's body as a String and reports to the delegate on the UI thread. Runs are
 * queued through AsyncTaskEntryManager.
 */
public class AsyncTaskEntry extends AsyncTask<Void, Void, String> {

	private String urlRequest = "";
	private int idRequest = 0;
	private String error = null;
	private AsyncTaskEntryDelegate asyncDelegate;

	public AsyncTaskEntry(AsyncTaskEntryDelegate delegate) {
		this.asyncDelegate = delegate;
	}

	/**
	 * Hands the task to the manager, which calls execute() when a slot is free. params is not
	 * sent: the URL carries the query.
	 */
	public void executeGet(int idReq, String url, String params) {
		this.urlRequest = url;
		this.idRequest = idReq;
		AsyncTaskEntryManager.getInstance().push(this);
	}

	@Override
	protected void onPreExecute() {
		if (asyncDelegate != null)
			asyncDelegate.onStart(idRequest);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlRequest).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(ServerConfigs.CONNECT_TIMEOUT);
			connection.setReadTimeout(ServerConfigs.SESSION_TIMEOUT);
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			is.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			error = e.toString();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (asyncDelegate != null) {
			if (result != null)
				asyncDelegate.onSuccess(idRequest, result);
			else
				asyncDelegate.onFailure(idRequest, error);
		}
		// Frees this task's slot so the next queued task starts.
		AsyncTaskEntryManager.getInstance().didComplete(this);
		super.onPostExecute(result);
	}
}
