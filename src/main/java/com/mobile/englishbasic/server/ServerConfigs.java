/*
 * Holds the network timeouts in milliseconds that AsyncTaskBitmap uses, and builds the banner
 * request URL by appending typeOs to the base address without encoding it.
 */
package com.mobile.englishbasic.server;

public class ServerConfigs {
	public static final int SESSION_TIMEOUT = 60 * 1000;
	public static final int CONNECT_TIMEOUT = 60 * 1000;

	// Public Server
	private static final String BASEURL = "http://apps.example/";

	public String loadapp(String typeOs) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(BASEURL);
		buffer.append("MoreApp/moreapp.php?action=get_banner");
		buffer.append("&type_os=").append(typeOs);
		return buffer.toString();
	}

}
