/*
 * Builds and shows the app's messages: a styled toast, a cancelable progress dialog handed back
 * unshown, and DialogMessage popups. Each method takes its own Context and keeps no state.
 */
package com.mobile.englishbasic.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.englishbasic.R;
import com.mobile.englishbasic.activity.BaseActivity;
import com.mobile.englishbasic.views.DialogMessage;

public class MessageUtil {
	public void showToast(Context context, String info){
		TextView textView = new TextView(context);
		// Alpha 204 of 255 gives a black background that is about 80% opaque behind the white
		// text.
		textView.setBackgroundColor(Color.argb(204, 000, 000, 000));
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(20, 20, 20, 20);
		textView.setText( info );
		textView.setTextSize(15);
		// Reuses the typeface shared through BaseActivity, so toast text matches MyTextView.
		textView.setTypeface(BaseActivity.font);
		Toast toastView = new Toast(context);
		// The custom view replaces the standard toast layout, so the styling set above is what
		// appears.
		toastView.setView(textView);
		toastView.setDuration(Toast.LENGTH_SHORT);
		toastView.setGravity(Gravity.BOTTOM, 0, 0);
		toastView.show();
	}
	
	/**
	 * Returns the dialog without showing it, so the caller must call show(). Because it is
	 * cancelable, the back key cancels it and fires the listener.
	 */
	public Dialog initCustomDialogProgress(Context context,
			DialogInterface.OnCancelListener listener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_progress);
		dialog.setCancelable(true);
		if (listener != null) {
			dialog.setOnCancelListener(listener);
		}
		// A transparent window background drops the default dialog frame, leaving only the
		// layout's own look.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		return dialog;
	}
	
	public void showDialogMessage(Context context, String title, String content, boolean isShowOk, boolean isShowCancel){
		DialogMessage dgMsg = new DialogMessage(context, title, content, isShowOk, isShowCancel);
		dgMsg.show();
	}
	
	public void showDialogMessage(Context context, String title, String content, boolean isShowOk, boolean isShowCancel, String okName, String cancelName, DialogMessage.ProcessDialogMessage process){
		DialogMessage dgMsg = new DialogMessage(context, title, content, isShowOk, isShowCancel, process);
		// Renames the buttons before show(), so the new labels are in place when the dialog first
		// appears.
		dgMsg.changeButtonName(okName, cancelName);
		dgMsg.show();
	}
}
