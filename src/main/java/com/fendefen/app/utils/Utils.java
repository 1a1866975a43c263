package com.fendefen.app.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {

    /** The device id, or "" when it cannot be read (no permission or no telephony). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
