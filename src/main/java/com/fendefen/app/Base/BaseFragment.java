/*
 * Base fragment that caches the application object and a private preferences file when created,
 * records whether it has been destroyed, and offers shared helpers for short toasts and for
 * starting activities. onCreate must run before either toast helper, because both read the cached
 * app. The latest toast is kept so that onStop can cancel it. The first two overlay variants start
 * a view intent that clears the activities above the target. The others start a plain intent for a
 * result, so this fragment's onActivityResult gets the answer under the given request code.
 */
package com.fendefen.app.Base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.fendefen.app.common.MyApp;

public class BaseFragment extends Fragment{
    /**
     * Name of the preferences file that onCreate opens in private mode.
     */
    private final static String CONFIG = "config";
    protected MyApp app;
    protected SharedPreferences spUserInfo;
    private Toast mToast;
    /**
     * Set false in onCreate and true in onDestroy before the superclass call, so code that runs
     * late can check whether the fragment is gone.
     */
    protected boolean isDestory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application context to be a MyApp, and getActivity() must be
        // attached at this point.
        app = (MyApp) getActivity().getApplicationContext();
        spUserInfo = app.getSharedPreferences(CONFIG, MyApp.MODE_PRIVATE);
        isDestory = false;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        isDestory = true;
        super.onDestroy();
    }

    public void toast(int id) {
        String input = app.getResources().getString(id);
        mToast = Toast.makeText(app, input, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void toast(String msg) {
        mToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void overlay(Class<?> cls) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(getActivity(), cls);
        startActivity(it);
    }

    public void overlay(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(getActivity(), cls);
        it.putExtras(bundle);
        startActivity(it);
    }

    public void overlay(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }

    public void overlay(Class<?> cls, int requestCode, int type) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }


    public void showCustomLoadBar(String msg) {

    }

    public void hideCustomLoadBar() {

    }



    @Override
    public void onStop() {
        super.onStop();
        // Stays null until a toast is shown, and holds only the latest one, since each toast call
        // replaces it.
        if(mToast != null){
            mToast.cancel();
        }
    }
}
