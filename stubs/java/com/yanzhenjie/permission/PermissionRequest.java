// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// the request made on the target itself, so the target's own onRequestPermissionsResult runs.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.Arrays;

class PermissionRequest implements Permission {

    private final Object target;
    private String[] permissions = new String[0];
    private int requestCode;

    PermissionRequest(Object target) {
        this.target = target;
    }

    @Override
    public Permission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Permission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public void send() {
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Context) target;
        if (AndPermission.hasPermission(context, permissions)) {
            // Nothing to ask: the target hears "all granted" at once.
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            if (target instanceof Fragment) {
                ((Fragment) target).onRequestPermissionsResult(requestCode, permissions, results);
            } else {
                ((Activity) target).onRequestPermissionsResult(requestCode, permissions, results);
            }
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
        }
    }
}
