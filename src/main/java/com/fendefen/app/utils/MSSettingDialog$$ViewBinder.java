/*
 * Connects MSSettingDialog's cancel button, OK button and wheel fields to views in the inflated
 * layout, and clears them again on unbind. Both buttons send clicks to the dialog's single
 * onClick, which tells them apart by view id.
 */
package com.fendefen.app.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

import com.fendefen.app.common.WheelView;

public class MSSettingDialog$$ViewBinder<T extends MSSettingDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each view is looked up as required, and the description string names the field and
        // method used when reporting a missing view.
        View view = (View) finder.findRequiredView(source, R.id.date_cancel, "field 'dateCancel' and method 'onClick'");
        target.dateCancel = (TextView) finder.castView(view, R.id.date_cancel, "field 'dateCancel'");
        // The debouncing wrapper passes rapid repeat taps on to onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View view1 = (View) finder.findRequiredView(source, R.id.date_ok, "field 'dateOk' and method 'onClick'");
        target.dateOk = (TextView) finder.castView(view1, R.id.date_ok, "field 'dateOk'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.min, "field 'min'");
        target.min = (WheelView) finder.castView(view2, R.id.min, "field 'min'");
    }

    @Override
    public void unbind(T target) {

        // Drops the view references so the dialog does not hold on to destroyed views.
        target.dateCancel = null;
        target.dateOk = null;
        target.min = null;
    }
}
