package com.mobile.englishbasic.activity;

import android.os.Bundle;

import com.mobile.englishbasic.R;

/**
 * Shows a short text saying what each home button opens.
 */
public class HelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
