/*
 * Stores the context's application object, cast to MyApp, in a static field, then casts the
 * context itself to an Activity and passes it with the message to a new CallDialog.
 */
package com.renlavex.ui;

import android.app.Activity;
import android.content.Context;

import com.fendefen.app.common.MyApp;
import com.renlavex.widget.CallDialog;

public class OtherLoginActivity {
	private static MyApp myApp;

	@SuppressWarnings("static-access")
	public static void OtherLogin(Context context,String msg) {
		myApp = (MyApp) context.getApplicationContext();
		CallDialog callDialog = new CallDialog((Activity) context, msg);
	}
}
