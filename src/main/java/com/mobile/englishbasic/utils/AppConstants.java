/*
 * Fixed strings shared by the app: a store listing address, the app's display name, two key
 * strings and an AdMob id.
 */
package com.mobile.englishbasic.utils;

public class AppConstants {
	public static final String LINK_APP = "https://play.google.com/store/apps/details?id=com.mobile.englishbasic";
	public static final String APP_INFO = "English Basic";
	public static final String KEY = "ANDROID";
	public static final String KEY_DECODE = "REPLACE_WITH_32_CHAR_DECODE_KEY_";
	
	// id of ADMOB
	public static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
