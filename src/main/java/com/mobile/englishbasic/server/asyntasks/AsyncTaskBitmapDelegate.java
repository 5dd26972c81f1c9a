/*
 * Callbacks that AsyncTaskBitmap invokes on the main thread, each carrying the request id and
 * bitmap index given to excuteBitmap.
 */
package com.mobile.englishbasic.server.asyntasks;

import android.graphics.Bitmap;

public interface AsyncTaskBitmapDelegate {
	
	public void onStart(int idRequest, int indexBm);
	
	public void onSuccess(int idRequest, int indexBm, Bitmap bmResult, String name);
	
	public void onFailure(int idRequest, int indexBm, String errorDescription);

}
