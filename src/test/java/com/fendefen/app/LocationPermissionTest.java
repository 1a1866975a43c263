/*
 * Checks how the app reacts to the location permission. In the first test, fine location is
 * refused at the start prompt; the app then offers its own dialog, which sends the user to the
 * app's system settings page, and a grant made there followed by a return to the app leads to a
 * fix. In the second test, the map screen is paused while its prompt is open, and a grant
 * delivered then must not close it. Permission results are delivered by calling
 * onRequestPermissionsResult directly, with arrays built to match the recorded request.
 */
package com.fendefen.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's location prompt: a refusal leads to the settings page, and a grant given there locates the device. */
public class LocationPermissionTest extends AppTestBase {

    /**
     * Intents with this action come from permission prompts; they are skipped when looking for the
     * settings intent among the started activities.
     */
    private static final String PERMISSION_PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void refusedLocationOpensSettingsAndLocatesOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears the fix so that "located" can be seen as a non-empty latitude.
        MyApp.setCurLat(""); // a new process: no fix yet
        MainActivity main = startApp();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_CODE_LOCATION, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Refuses only fine location and grants everything else in the request, so the refusal
            // alone drives the outcome.
            results[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        assertTrue("not located while refused", MyApp.getCurLat().isEmpty());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位失败", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // The prompt itself is recorded as a started activity, so any such entries are dropped
        // until the next intent.
        while (settings != null && PERMISSION_PROMPT.equals(settings.intent.getAction())) {
            settings = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The settings page returns RESULT_CANCELED, so the app has to check the permission again
        // itself rather than rely on the result code.
        shadowOf(main).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        assertTrue("located after the grant", waitFor(() -> !MyApp.getCurLat().isEmpty()));
    }

    /** The map screen's prompt pauses it; the grant that comes back then does not crash it. */
    @Test
    public void mapScreenTakesTheGrantGivenAtItsPrompt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        // Pausing before the answer mirrors the real prompt, which covers the screen.
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back granted.
        int[] granted = new int[request.requestedPermissions.length];
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        controller.resume();
        assertFalse(map.isFinishing());
    }
}
