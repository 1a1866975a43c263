// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// what a "go to settings" button runs.
package com.yanzhenjie.permission;

public interface SettingService extends Cancelable {

    /** Opens this app's page in the system settings. */
    void execute();
}
