package com.fendefen.app.Base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.ProcessUtils;
import com.renlavex.widget.MyProcessDialog;

/**
 * Base for the app's activities: the MyApp instance, a flag that late callbacks read after the
 * screen is gone, one loading dialog and activity-launch helpers.
 */
public class BaseActivityCompat extends AppCompatActivity {
    protected MyApp myApp;
    public boolean isDestory;
    private MyProcessDialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = (MyApp) getApplication();
        isDestory = false;
    }

    @Override
    protected void onDestroy() {
        isDestory = true;
        super.onDestroy();
    }

    /** Shows the loading dialog with msg, replacing one that is still showing. */
    protected void showDialog(String msg) {
        dismissDialog();
        processDialog = ProcessUtils.show(this, msg);
    }

    protected void dismissDialog() {
        if (processDialog != null) {
            processDialog.dismissAllowingStateLoss();
            processDialog = null;
        }
    }

    protected void overlay(Class<?> cls) {
        overlay(cls, null);
    }

    protected void overlay(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(this, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }
}
