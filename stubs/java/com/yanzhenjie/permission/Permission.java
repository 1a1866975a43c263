// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// the request built by AndPermission.with(..).
package com.yanzhenjie.permission;

public interface Permission {

    Permission permission(String... permissions);

    Permission requestCode(int requestCode);

    /** Asks the system; the answer reaches the Activity's or Fragment's own onRequestPermissionsResult. */
    void send();
}
