/*
 * Initializes ActiveAndroid once at process start, before any activity is created.
 */
package com.mobile.englishbasic.activity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		ActiveAndroid.initialize(this);
	}

}
