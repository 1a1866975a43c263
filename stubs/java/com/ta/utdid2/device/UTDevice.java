// Stand-in for the UTDID device id SDK (com.ta.utdid2.device): a 24-character id made once at random for
// this install and kept in SharedPreferences, so every call returns the same value.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {

    private static final String PREFS = "utdid";
    private static final String KEY = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
