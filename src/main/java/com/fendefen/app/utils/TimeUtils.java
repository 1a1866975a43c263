/*
 * Formats epoch milliseconds as date-time text; getTime gives the same text as getFullTimeStr.
 */
package com.fendefen.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** e.g. "2024-05-01 09:30:00". */
    public static String getFullTimeStr(long millis) {
        // Uses the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String getTime(long millis) {
        return getFullTimeStr(millis);
    }
}
