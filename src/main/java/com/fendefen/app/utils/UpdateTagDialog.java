package com.fendefen.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fendefen.app.R;

/**
 * A menu of "删除" and "编辑标签" that shows itself; each row runs the listener set for it, which
 * closes the dialog.
 */
public class UpdateTagDialog {
	private Dialog dialog;

	public UpdateTagDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_update_tag);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void setdeleteButtonListener(View.OnClickListener listener) {
		dialog.findViewById(R.id.update_tag_delete).setOnClickListener(listener);
	}

	public void setupdateButtonListener(View.OnClickListener listener) {
		dialog.findViewById(R.id.update_tag_edit).setOnClickListener(listener);
	}

	public void dismissDialog() {
		dialog.dismiss();
	}
}
