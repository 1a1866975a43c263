// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// the value AndPermission.defaultSettingDialog returns. The app never shows it, so it only holds the
// settings action.
package com.yanzhenjie.permission;

public class SettingDialog {

    private final SettingService settingService;

    SettingDialog(SettingService settingService) {
        this.settingService = settingService;
    }
}
