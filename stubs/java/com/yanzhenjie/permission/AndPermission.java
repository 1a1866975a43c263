// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// a small replacement over ContextCompat/ActivityCompat and the support Fragment. Requests are made on the
// Activity or Fragment itself, so its own onRequestPermissionsResult receives the answer and hands it to
// onRequestPermissionsResult(.., PermissionListener) below.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    private AndPermission() {
    }

    /** True below API 23, or when every permission is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Permission with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static Permission with(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /**
     * Splits the answer: onSucceed with the granted ones when none was refused, otherwise onFailed with the
     * refused ones. An empty answer (the request was interrupted) counts as refused.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /** True when one of the refused permissions was refused for good (no rationale may be shown any more). */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }

    public static SettingDialog defaultSettingDialog(Fragment fragment, int requestCode) {
        return new SettingDialog(new SettingExecutor(fragment, requestCode));
    }
}
