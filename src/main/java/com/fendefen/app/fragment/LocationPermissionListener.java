/*
 * Handles the result of the location permission request made for MainFrm. When permission is
 * granted, it schedules MainFrm.startLocation on the list view. When AndPermission reports an
 * always-denied permission, it reflectively creates the library's SettingExecutor and hands it to
 * a LocationPermissionDialog that directs the user to the app's permission settings. Reflection
 * failures are only printed, and no dialog appears.
 */
package com.fendefen.app.fragment;

import com.fendefen.app.common.LocationPermissionDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

class LocationPermissionListener implements PermissionListener {
    final MainFrm mainFrm;

    LocationPermissionListener(MainFrm mainFrm) {
        this.mainFrm = mainFrm;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {

        // View.postDelayed runs the call on the UI thread after 60 ms, so location starts outside
        // the permission callback itself. This needs listView to be bound already.
        mainFrm.listView.postDelayed(() -> mainFrm.startLocation(), 60);
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // A denial the user can still be asked about again shows nothing here.
        if (AndPermission.hasAlwaysDeniedPermission(mainFrm, deniedPermissions)) {
            try {
                Class<?> settingExecutorClass = Class.forName("com.yanzhenjie.permission.SettingExecutor");
                // The constructor is looked up with exactly (Object, int), so the argument types
                // passed to newInstance below must match.
                Constructor<?> constructor = settingExecutorClass.getDeclaredConstructor(Object.class, int.class);
                //  暴力反射
                constructor.setAccessible(true);
               Object settingExecutor =  constructor.newInstance(mainFrm.mcontext, 203);

                // The dialog receives the executor typed as SettingService.
                LocationPermissionDialog dialog= new LocationPermissionDialog(mainFrm.mcontext, (SettingService)settingExecutor);
                dialog.setCancelable(true)
                        .setTitle("定位失败")
                        .setMessage("我们需要获得您当前的位置，以便能向您提供周边的公交站信息，去开启权限，应用详情->权限->位置信息")
                        .setPositiveButton("去开启定位").show();

            } catch (ClassNotFoundException e) {
                // For any of these reflective failures the stack trace is printed and the user
                // sees no dialog.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
