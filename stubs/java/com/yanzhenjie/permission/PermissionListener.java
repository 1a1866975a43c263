// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// the callback that AndPermission.onRequestPermissionsResult reports to.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    /** Every requested permission was granted; the list holds them. */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** At least one permission was refused; the list holds the refused ones. */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
