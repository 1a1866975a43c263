/*
 * Wraps an AlertDialog.Builder. Each setter forwards to the builder and returns this for chaining,
 * and show builds and displays the dialog, so the setters only take effect when called before
 * show. Both buttons answer the same SettingService: positive through execute, negative through
 * cancel.
 */
package com.fendefen.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Builds the "permission refused" alert: the positive button opens the app's settings page
 * through the SettingService, the negative button cancels it and then runs the caller's listener.
 */
public class LocationPermissionDialog {
	private AlertDialog.Builder builder;
	private SettingService settingService;

	public LocationPermissionDialog(Context context, SettingService settingService) {
		this.builder = new AlertDialog.Builder(context);
		this.settingService = settingService;
	}

	public LocationPermissionDialog setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	public LocationPermissionDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public LocationPermissionDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public LocationPermissionDialog setPositiveButton(String text) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The positive button takes no caller listener, so execute on the service is its
				// only action.
				settingService.execute();
			}
		});
		return this;
	}

	public LocationPermissionDialog setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel runs before the caller's listener, and it runs even when listener is
				// null.
				settingService.cancel();
				if (listener != null) {
					listener.onClick(dialog, which);
				}
			}
		});
		return this;
	}

	public void show() {
		builder.show();
	}
}
