// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses):
// opens this app's system settings page for a result. The app builds it by reflection through the
// declared (Object, int) constructor, with an Activity, a support Fragment or a Context.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

class SettingExecutor implements SettingService {

    private final Object target;
    private final int requestCode;

    SettingExecutor(Object target, int requestCode) {
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            fragment.startActivityForResult(settingsIntent(fragment.getActivity()), requestCode);
            return;
        }
        Context context = (Context) target;
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(settingsIntent(activity), requestCode);
        } else {
            context.startActivity(settingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void cancel() {
    }

    private static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
