// Small working replacement for SlidingMenu (not served by a registry reached here): it takes the
// window's content inside it and, on toggle(), shows the menu on one side, shifting and dimming
// the content while the menu is open.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int SLIDING_WINDOW = 0;

	private int mode = RIGHT;
	private int behindOffset = 0;
	private float fadeDegree = 0;
	private View content;
	private View menu;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The width of content left showing while the menu is open. */
	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
	}

	/** How far the content dims while the menu is open, from 0 to 1. */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		this.openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.closeListener = listener;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	public void setMenu(int layout) {
		menu = LayoutInflater.from(getContext()).inflate(layout, this, false);
		menu.setVisibility(View.GONE);
		addView(menu);
	}

	public void toggle() {
		boolean open = menu.getVisibility() != View.VISIBLE;
		int width = Math.max(0, content.getWidth() - behindOffset);
		menu.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT,
				mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		content.setTranslationX(open ? (mode == RIGHT ? -width : width) : 0);
		content.setAlpha(open ? 1 - fadeDegree : 1);
		if (open && openListener != null) {
			openListener.onOpen();
		} else if (!open && closeListener != null) {
			closeListener.onClose();
		}
	}
}
