/*
 * Two ways to show a toast: show hands off to the library's ToastUtil, and showT builds a short
 * Toast directly.
 */
package com.fendefen.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.renlavex.utils.ToastUtil;

public class ToastUtils {

    /** A long toast. */
    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    /** A short toast. */
    public static void showT(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
