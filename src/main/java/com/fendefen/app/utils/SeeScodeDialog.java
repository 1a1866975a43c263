package com.fendefen.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fendefen.app.R;

/**
 * Shows the official QR code image; a tap on it, outside it or back closes it.
 */
public class SeeScodeDialog {
	private Dialog dialog;

	public SeeScodeDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_see_scode);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.see_scode_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
