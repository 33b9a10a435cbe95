package com.fenrerix.liaojian.net.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrerix.liaojian.R;

/**
 * Message dialogs on layout activity_two_operation_bt_dialog. Each create call shows its dialog
 * and keeps it in dialog. A button given a listener only calls it (the listener closes the dialog
 * itself); a button without one closes the dialog.
 */
public class Util {
	public static Dialog dialog;

	/** Message, a confirm button and 取消. */
	public static Dialog createBigDialog(String message, String okText, Context context) {
		return show(context, null, message, okText, null, true, null, true);
	}

	public static Dialog createBigDialog(String message, String okText, Context context, View.OnClickListener ok) {
		return show(context, null, message, okText, ok, true, null, true);
	}

	public static Dialog createBigDialog(String message, String okText, Context context, View.OnClickListener ok,
			View.OnClickListener cancel) {
		return show(context, null, message, okText, ok, true, cancel, true);
	}

	/** As createBigDialog, but only the buttons close it: not back, not a touch outside. */
	public static Dialog createBigDialog2(String message, String okText, Context context, View.OnClickListener ok) {
		return show(context, null, message, okText, ok, true, null, false);
	}

	/** Message and one button. */
	public static Dialog createOneBtnBigDialog(String message, String okText, Context context) {
		return show(context, null, message, okText, null, false, null, true);
	}

	public static Dialog createOneBtnBigDialog(String message, String okText, Context context, View.OnClickListener ok) {
		return show(context, null, message, okText, ok, false, null, true);
	}

	/** Title (left out when empty) on the line above the message, and one button. */
	public static Dialog createOneBtnBigDialog(String title, String message, String okText, Context context,
			View.OnClickListener ok) {
		return show(context, title, message, okText, ok, false, null, true);
	}

	/** Makes the dialog percent per cent of the screen width. */
	public static void setDialogWidth(Dialog d, Context context, int percent) {
		WindowManager.LayoutParams lp = d.getWindow().getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels * percent / 100;
		d.getWindow().setAttributes(lp);
	}

	private static Dialog show(Context context, String title, String message, String okText, View.OnClickListener ok,
			boolean twoButtons, View.OnClickListener cancel, boolean cancelable) {
		final Dialog d = new Dialog(context, R.style.custom_dialog);
		View view = View.inflate(context, R.layout.activity_two_operation_bt_dialog, null);
		TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
		TextView look_tv = (TextView) view.findViewById(R.id.look_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		View.OnClickListener close = new View.OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
			}
		};
		message_tv.setText(title == null || title.length() == 0 ? message : title + "\n" + message);
		look_tv.setText(okText);
		look_tv.setOnClickListener(ok != null ? ok : close);
		if (twoButtons) {
			cancel_tv.setOnClickListener(cancel != null ? cancel : close);
		} else {
			cancel_tv.setVisibility(View.GONE);
		}
		d.setContentView(view);
		d.setCancelable(cancelable);
		d.setCanceledOnTouchOutside(cancelable);
		setDialogWidth(d, context, 80);
		dialog = d;
		d.show();
		return d;
	}
}
