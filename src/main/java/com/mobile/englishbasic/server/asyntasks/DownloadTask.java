package com.mobile.englishbasic.server.asyntasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads sUrl[0] into an iMusic folder. A null result means success; any other result is error
 * text passed to onFailure.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private PowerManager.WakeLock mWakeLock;
	private File f;
	public DownloadTaskDelegate downDelegate;
	private int song_id;
	private String song_name,extention;

	public DownloadTask(Context context, int songID, String name,String extention,
			DownloadTaskDelegate delegate) {
		this.context = context;
		this.downDelegate = delegate;
		this.song_id = songID;
		this.song_name = name;
		this.extention = extention;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();

			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();

			// download the file
			input = connection.getInputStream();
			// Example: "song", 12, ".mp3" gives "song12.mp3". The extension must include its dot.
			String fileName = song_name + song_id + extention;
			File sdPath = Environment.getExternalStorageDirectory();
			// Uses external storage when its root exists, otherwise the app's private files
			// directory.
			if (sdPath.exists()) {
				File folderUpdate = new File(Environment
						.getExternalStorageDirectory() + "/iMusic");
				if (!folderUpdate.exists()) {
					// mkdir creates only the last level. If it fails, FileOutputStream throws and
					// the error text is returned.
					folderUpdate.mkdir();
				}
				f = new File(Environment.getExternalStorageDirectory()
						+ "/iMusic/" + fileName);
				// An existing file of the same name is overwritten.
				output = new FileOutputStream(f);
			} else {
				File folderUpdate = new File(context.getFilesDir()
						.getAbsolutePath() + "/iMusic");
				if (!folderUpdate.exists()) {
					folderUpdate.mkdir();
				}

				f = new File(context.getFilesDir().getAbsolutePath()
						+ "/iMusic/" + fileName);
				output = new FileOutputStream(f);
			}
			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// allow canceling with back button
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;
				// publishing the progress....
				if (fileLength > 0) // only if total length is known
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			// The exception text becomes the failure description.
			return e.toString();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// take CPU lock to prevent CPU from going off if the user
		// presses the power button during download
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock is held until onPostExecute or onCancelled and needs the WAKE_LOCK
		// permission.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		mWakeLock.acquire();
		// requestType is always 0 for this task.
		downDelegate.onStart(0, song_id);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		downDelegate.onUpdate(0, song_id,
				progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Released before the callbacks so an exception in a delegate cannot keep the lock held.
		mWakeLock.release();
		if (result != null)
			downDelegate.onFailure(0, song_id,
					result);
		else
			downDelegate.onSuccess(0, song_id, f);
	}

	@Override
	protected void onCancelled(String result) {
		// A cancelled task gets this call instead of onPostExecute.
		mWakeLock.release();
	}
}
