/*
 * Holds one request parameter as a key and value string pair.
 */
package com.mobile.englishbasic.server.asyntasks;

public class AsyncParamObjects {
	public String paramKey = "";
	public String paramValue = "";
	
	public AsyncParamObjects(String key,String value){
		paramKey = key;
		paramValue = value;
	}
}
