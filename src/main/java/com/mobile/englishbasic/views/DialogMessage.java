/*
 * Builds a dialog without a title bar from the dialog_message layout. The constructors only store
 * the title, text, button flags and callback. onCreate then fills the views and wires both buttons
 * through initButton. onCreate runs when the dialog is first shown, and that is the only place the
 * stored button names are applied, so changeButtonName has to be called before the first show.
 */
package com.mobile.englishbasic.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mobile.englishbasic.R;

/**
 * A message dialog with a title, a text, and OK and Cancel buttons shown as asked. Each button
 * calls its ProcessDialogMessage callback, if any, then closes the dialog.
 */
public class DialogMessage extends Dialog {
	private String title, content;
	private String okName = null, cancelName = null;
	private boolean isShowOk, isShowCancel;
	private ProcessDialogMessage process;

	/**
	 * Passes a null callback, so either button only closes the dialog.
	 */
	public DialogMessage(Context context, String title, String content, boolean isShowOk, boolean isShowCancel) {
		this(context, title, content, isShowOk, isShowCancel, null);
	}

	public DialogMessage(Context context, String title, String content, boolean isShowOk, boolean isShowCancel, ProcessDialogMessage process) {
		super(context);
		this.title = title;
		this.content = content;
		this.isShowOk = isShowOk;
		this.isShowCancel = isShowCancel;
		this.process = process;
	}

	/**
	 * Renames the buttons; a null name keeps the button's own.
	 */
	public void changeButtonName(String ok, String cancel) {
		okName = ok;
		cancelName = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_content)).setText(content);
		initButton(R.id.dialog_btn_ok, isShowOk, okName, true);
		initButton(R.id.dialog_btn_cancel, isShowCancel, cancelName, false);
	}

	/**
	 * isOk is final so the click listener can read it and choose processOk or processCancel. A
	 * button hidden with GONE still gets its listener, but it cannot be tapped.
	 */
	private void initButton(int id, boolean isShow, String name, final boolean isOk) {
		TextView button = (TextView) findViewById(id);
		button.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (name != null) {
			button.setText(name);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (process != null) {
					if (isOk)
						process.processOk();
					else
						process.processCancel();
				}
				// Runs after the callback, and also when there is no callback, so every click
				// closes the dialog.
				dismiss();
			}
		});
	}

	public interface ProcessDialogMessage {
		public void processOk();

		public void processCancel();
	}
}
