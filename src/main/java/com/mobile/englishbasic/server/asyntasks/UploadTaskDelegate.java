/*
 * Callbacks from UploadTask, which always passes 0 as requestType; onFailure gets "0" for a
 * missing file, or exception text.
 */
package com.mobile.englishbasic.server.asyntasks;

import java.io.File;

public interface UploadTaskDelegate {
	public void onStart(int requestType, int songID);

	public void onUpdate(int requestType, int songID, int process);

	public void onSuccess(int requestType, int songID, File f);

	public void onFailure(int requestType, int songID, String errorDescription);
}
