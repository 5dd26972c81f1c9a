/*
 * Callbacks for string-result requests, keyed by request id: start, response data, or error text.
 */
package com.mobile.englishbasic.server.asyntasks;

public interface AsyncTaskEntryDelegate {
	
	public void onStart(int idRequest);
	
	public void onSuccess(int idRequest, String data);
	
	public void onFailure(int idRequest, String errorDescription);

}
