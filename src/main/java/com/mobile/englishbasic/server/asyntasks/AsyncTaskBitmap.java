/*
 * Downloads an image over HTTP and decodes it into a Bitmap off the main thread, then reports
 * onStart, onSuccess or onFailure to the delegate on the main thread. excuteBitmap stores the
 * request details and queues the task in AsyncTaskBitmapManager, which runs it once a slot is
 * free; onPostExecute hands the slot back. When a size is set with setRequireSizeBitmapResult, the
 * body is buffered and decoded twice: first for its dimensions, then downsampled.
 */
package com.mobile.englishbasic.server.asyntasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.mobile.englishbasic.server.ServerConfigs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncTaskBitmap extends AsyncTask<Void, Void, Bitmap> {

	HttpURLConnection connection = null;
	private String urlRequest = "";
	private String dataParametter = "";
	private int idRequest = 0;
	private int indexBm = 0;
	private String name = "";
	private AsyncTaskBitmapDelegate asyncDelegate;
	private int reqWidth = -1, reqHeight = -1;

	public AsyncTaskBitmap(AsyncTaskBitmapDelegate delegate) {
		this.asyncDelegate = delegate;
	}

	/**
	 * Queues the task rather than running it; the manager calls execute, so each instance may be
	 * passed here only once, and from the main thread.
	 */
	public void excuteBitmap(int idReq, int indexBm, String url, String parms,String name) {
		this.urlRequest = url;
		this.idRequest = idReq;
		this.indexBm = indexBm;
		this.dataParametter = parms;
		this.name = name;
		AsyncTaskBitmapManager.getInstance().push(this);
	}

	@Override
	protected void onPreExecute() {
		if (asyncDelegate != null)
			asyncDelegate.onStart(idRequest, indexBm);
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return doBitmapExcute();

	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		if (asyncDelegate != null) {
			if (bm != null)
				asyncDelegate.onSuccess(idRequest, indexBm, bm,name);
			else
				asyncDelegate.onFailure(idRequest, indexBm, isCancelled() ? "Request cancel" : "Get bitmap error");
		}
		// Frees this task's slot so the manager can start the next queued task.
		AsyncTaskBitmapManager.getInstance().didComplete(this);
		super.onPostExecute(bm);
	}

	private Bitmap doBitmapExcute() {
		Bitmap bmResult = null;
		try {
			URL url = new URL(urlRequest);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length", Integer.toString(dataParametter.getBytes().length));
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(ServerConfigs.CONNECT_TIMEOUT);
			connection.setReadTimeout(ServerConfigs.SESSION_TIMEOUT);
			// Send request
			DataOutputStream outS = new DataOutputStream(connection.getOutputStream());
			outS.writeBytes(dataParametter);
			outS.flush();
			outS.close();
			InputStream is = connection.getInputStream();
			// -1 in either field means no target size was set, so the stream is decoded at full
			// size.
			if (reqWidth!=-1 && reqHeight!=-1) {
				// The connection's stream reads only once, so both passes read the body from memory.
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int count; (count = is.read(buffer)) != -1;)
					body.write(buffer, 0, count);
				InputStream is2 = new ByteArrayInputStream(body.toByteArray());
				bmResult = decodeBitmapFromInputStream(new ByteArrayInputStream(body.toByteArray()), is2);
				is2.close();
			} else {
				bmResult = BitmapFactory.decodeStream(is);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		if(isCancelled()||bmResult ==null){
			//Don't use if data not complete and cancel
			bmResult = null;
		}
		return bmResult;
	}
	
	/**
	 * Call this before excuteBitmap, because the manager may start the task at once.
	 */
	public void setRequireSizeBitmapResult(int reqWidth, int reqHeight){
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}
	private Bitmap decodeBitmapFromInputStream(InputStream is, InputStream is2) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		// The sample size is the larger of the two ceiling ratios, used only when both exceed 1.
		// For a 1000x600 image and a 200x200 target, the ratios are 5 and 3, so inSampleSize is 5.
		// A 1000x150 image gives ratios 5 and 1, so it decodes at full size.
		int scaleWidth = (int) Math.ceil((double) options.outWidth / reqWidth);
		int scaleHeight = (int) Math.ceil((double) options.outHeight / reqHeight);
		if (scaleHeight > 1 && scaleWidth > 1) {
			if (scaleHeight > scaleWidth) {
				options.inSampleSize = scaleHeight;
			} else {
				options.inSampleSize = scaleWidth;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(is2, null, options);
	}

}
