/*
 * A Dialog that stores its title and message and applies them in onCreate. Both buttons go through
 * close, which passes the dialog and the choice to the listener or, with no listener, dismisses
 * it. A touch outside does not close it.
 */
package com.fendefen.app.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendefen.app.R;

/**
 * A message dialog with "取消" and "确定". Either button calls the listener, with confirm true for
 * "确定"; the listener closes the dialog.
 */
public class CommomDialog extends Dialog {
	private String content;
	private String title;
	private OnCloseListener listener;

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
		super(context, themeResId);
		this.content = content;
		this.listener = listener;
	}

	/**
	 * Returns this for chaining. Call it before show, because the title is only read in onCreate;
	 * without it the layout's own title text stays.
	 */
	public CommomDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commom);
		setCanceledOnTouchOutside(false);
		TextView titleTxt = (TextView) findViewById(R.id.commom_dialog_title);
		if (title != null) {
			titleTxt.setText(title);
		}
		((TextView) findViewById(R.id.commom_dialog_content)).setText(content);
		findViewById(R.id.commom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close(false);
			}
		});
		findViewById(R.id.commom_dialog_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close(true);
			}
		});
	}

	/**
	 * When a listener is set, closing is left to it; if it never calls dismiss, the dialog stays
	 * open.
	 */
	private void close(boolean confirm) {
		if (listener != null) {
			listener.onClick(this, confirm);
		} else {
			dismiss();
		}
	}
}
