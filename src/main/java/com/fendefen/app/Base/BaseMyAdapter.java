/*
 * Abstract list adapter base that keeps the given context and a layout inflater that subclasses
 * use in getView. It also has helpers for toasts, starting activities and placing phone calls.
 * Activities are started from the stored context with a new-task flag, because that context need
 * not be an activity. On API 23 and up, callPhone checks the call permission first. When the
 * permission is missing it only requests it, with request code 123, and no call is placed by that
 * tap. Below API 23 it dials at once.
 */
package com.fendefen.app.Base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Toast;

public abstract class BaseMyAdapter extends BaseAdapter {
    /**
     * Public so that subclasses inflate their item layouts from it.
     */
    public LayoutInflater inflater;
    private Context context;
    private Toast mToast;

    public BaseMyAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void overlay(Class<?> cls) {
        Intent it = new Intent(context,cls);
        //如果目标类是一个非activity类型的类的话，必须添加此标识
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    public void overlay(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(context, cls);
        it.putExtras(bundle);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    public void toast(String msg){
        mToast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void toast(int resId){
        String message = context.getResources().getString(resId);
        mToast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 拨打电话（直接呼叫，未授权时先申请权限）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // This cast throws ClassCastException when the adapter was built with a context
                // that is not an activity.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 123);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum ));
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum ));
            context.startActivity(intent);
        }
    }

}
