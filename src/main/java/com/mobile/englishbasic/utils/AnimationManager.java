package com.mobile.englishbasic.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationManager {
	/**
	 * Loads the animation resource anim and starts it on view.
	 */
	public void runAnimations(Context context, View view, int anim) {
		view.startAnimation(AnimationUtils.loadAnimation(context, anim));
	}
}
