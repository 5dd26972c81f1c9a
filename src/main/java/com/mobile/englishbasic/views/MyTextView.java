/*
 * A TextView that sets the app-wide BaseActivity font in every constructor, so inflated and
 * code-built instances share one typeface. The font is read as each view is created, so
 * BaseActivity.font must be set before any inflation.
 */
package com.mobile.englishbasic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mobile.englishbasic.activity.BaseActivity;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    this.setTypeface(BaseActivity.font);
	}

	public MyTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.setTypeface(BaseActivity.font);
	}

	public MyTextView(Context context) {
	    super(context);
	    this.setTypeface(BaseActivity.font);
	}
}
