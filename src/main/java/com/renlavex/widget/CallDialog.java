package com.renlavex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fendefen.app.R;

/**
 * A confirm dialog that shows itself when built. Its action button ("确定", relabelled with
 * setOkText) runs the listener given to setNegativeButtonListener, or just closes the dialog when
 * none is given; the cancel button ("取消", relabelled with setCancelText) closes it.
 * Everything runs on the activity's UI thread, because callers build it from JavaScript bridges.
 */
public class CallDialog {
	private Activity activity;
	private Dialog dialog;
	private TextView cancelTxt;
	private TextView okTxt;
	private View.OnClickListener negativeListener;

	public CallDialog(Activity activity, final String message) {
		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				createAndShow(message);
			}
		});
	}

	private void createAndShow(String message) {
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_call);
		((TextView) dialog.findViewById(R.id.call_dialog_msg)).setText(message);
		cancelTxt = (TextView) dialog.findViewById(R.id.call_dialog_cancel);
		okTxt = (TextView) dialog.findViewById(R.id.call_dialog_ok);
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null) {
					negativeListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	public void setNegativeButtonListener(final View.OnClickListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				negativeListener = listener;
			}
		});
	}

	public void setCancelText(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelTxt.setText(text);
			}
		});
	}

	public void setOkText(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				okTxt.setText(text);
			}
		});
	}

	public void dismissDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
