package com.fendefen.app.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.renlavex.widget.MyProcessDialog;

/**
 * Shows the loading dialog on an activity and returns it already shown; the caller dismisses it.
 */
public class ProcessUtils {

    public static MyProcessDialog show(Context context) {
        return show(context, null);
    }

    public static MyProcessDialog show(Context context, String msg) {
        MyProcessDialog dialog = new MyProcessDialog();
        dialog.setMsg(msg);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "process");
        return dialog;
    }
}
