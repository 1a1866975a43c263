/*
 * A DialogFragment that shows a borderless, see-through progress layout with an optional wait
 * text. setMsg must run before the dialog is created, because onCreateDialog reads msg only at
 * that point. dismiss routes to dismissAllowingStateLoss, so closing does not throw after the
 * host's state has been saved.
 */
package com.renlavex.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendefen.app.R;

public class MyProcessDialog extends DialogFragment {
    private String msg;
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // fully transparent background
        ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.progress_dialog);
        TextView txt_info = (TextView) dialog.findViewById(R.id.txt_wait);
        // Whitespace-only text counts as empty, so the text view is hidden rather than shown
        // blank.
        if (!TextUtils.isEmpty(msg)&&msg.trim().length()!=0){
            txt_info.setVisibility(View.VISIBLE);
            txt_info.setText(msg);
        }else{
            txt_info.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }
}
