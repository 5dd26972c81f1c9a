/*
 * Uploads a local file to a fixed server as a multipart POST off the main thread, holding a
 * partial wake lock from onPreExecute until the task ends. doInBackground builds a first part
 * listing the song fields, then a file part header, the file bytes and a closing boundary. It
 * streams them with a fixed length and publishes percent progress. The delegate gets onStart and
 * progress, then onSuccess with the file when doInBackground returns null, or onFailure with its
 * returned text.
 */
package com.mobile.englishbasic.server.asyntasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private PowerManager.WakeLock mWakeLock;
	private File f;
	public UploadTaskDelegate delegate;
	private int _sid;
	private String cCode, cName, _sName, filePath;

	public UploadTask(Context context, int ID, String cCode, String sName,
			String filePath, UploadTaskDelegate delegate) {
		this.context = context;
		this.delegate = delegate;
		this._sid = ID;
		this.filePath = filePath;
		this.cCode = cCode;
		// cName has no constructor parameter and is always sent as "NA".
		this.cName = "NA";
		this._sName = sName;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		File sourceFile = new File(filePath);
		f = sourceFile;
		if (!sourceFile.exists()) {
			// A missing file skips the network and reaches onFailure with the text "0".
			return "0";
		}
		long totalSize = sourceFile.length();
		HttpURLConnection conn = null;
		try {
			String urlString = "http://upload.example/Music4U/upload_file.php";
			StringBuilder sbpostData = new StringBuilder();
			// Fields are joined as ";key:value" pairs, so ID 7, name song and code VN give
			// ";songID:7;songName:song;cCode:VN;cName:NA".
			sbpostData.append(";songID:").append(_sid);
			sbpostData.append(";songName:").append(_sName);
			sbpostData.append(";cCode:").append(cCode);
			sbpostData.append(";cName:").append(cName);
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			// Turns off redirects for this connection only.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			String lineEnd = "\r\n";
			String twoHyphens = "--";
			String boundary = "---------------------------boundary";
			String tail = lineEnd + twoHyphens + boundary + twoHyphens
					+ lineEnd;
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			conn.setDoOutput(true);
			String extraDatas = twoHyphens + boundary + lineEnd
					+ "Content-Disposition:form-data;"
					+ sbpostData.toString() + lineEnd + lineEnd + "" + lineEnd;

			String extraString = twoHyphens + boundary + lineEnd
					+ "Content-Disposition: form-data; name=\"file_up\"; filename=\""
					+ _sName + "\"" + lineEnd
					+ "Content-Type: application/x-www-form-urlencoded"
					+ lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

			long bodyLen = sourceFile.length() + tail.length();

			String extraStringHead = "Content-length: " + bodyLen + lineEnd;

			extraString += extraStringHead + lineEnd;

			String sendString = extraDatas + extraString;

			// writeBytes sends one byte per char, so the string lengths equal the bytes written.
			// requestLength must exactly match the header text plus the file plus the tail,
			// because fixed-length streaming mode rejects any other byte count.
			long requestLength = sendString.length() + bodyLen;
			// File send
			conn.setRequestProperty("Content-length", "" + requestLength);
			conn.setFixedLengthStreamingMode((int) requestLength);
			conn.connect();
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(sendString);
			out.flush();
			int uploadedSize = 0;
			byte[] buffer = new byte[1024];
			int bytes = 0;
			BufferedInputStream bufferInputStream = new BufferedInputStream(
					new FileInputStream(sourceFile));
			while (true) {
				bytes = bufferInputStream.read(buffer);
				if (bytes != -1) {
					out.write(buffer, 0, bytes);
					out.flush();
					uploadedSize += bytes;
					// Percentage of file bytes sent so far: 1024 of 4096 gives 25. An empty file
					// never reaches this line, so totalSize is never zero here.
					publishProgress((int) ((uploadedSize * 100L) / totalSize));
				} else {
					break;
				}
			}
			bufferInputStream.close();
			// send multipart form data necesssary after file data...
			out.writeBytes(tail);
			out.flush();
			out.close();
			// read the server response
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line = "";
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
			rd.close();
		} catch (Exception e) {
			// Any exception, including an HTTP error status met when reading the response, comes
			// back as text and reaches onFailure.
			return e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// take CPU lock to prevent CPU from going off if the user
		// presses the power button during upload
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Holds a partial wake lock until onPostExecute or onCancelled; this needs the WAKE_LOCK
		// permission.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		mWakeLock.acquire();
		delegate.onStart(0, _sid);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		delegate.onUpdate(0, _sid, progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// The lock is released before either delegate callback, so it is freed whichever branch
		// follows.
		mWakeLock.release();
		if (result != null)
			delegate.onFailure(0, _sid, result);
		else
			delegate.onSuccess(0, _sid, f);
	}

	@Override
	protected void onCancelled(String result) {
		// A cancelled task gets this call instead of onPostExecute.
		mWakeLock.release();
	}
}
