/*
 * Resolves the header's start and end address labels and its two tab labels from the inflated
 * header view into a HeaderViewHolder; this runs when the holder's constructor calls
 * ButterKnife.bind. The activity reads these four fields right afterwards in initView and
 * headerClick, so a missing id fails here with the field named rather than later as a null. unbind
 * clears them.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class RoutePlanActivity$HeaderViewHolder$$ViewBinder<T extends RoutePlanActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.start_txt, "field 'startTxt'");
        target.startTxt = finder.castView(view, R.id.start_txt, "field 'startTxt'");
        view = finder.findRequiredView(source, R.id.end_txt, "field 'endTxt'");
        target.endTxt = finder.castView(view, R.id.end_txt, "field 'endTxt'");
        view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
        target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
        view = finder.findRequiredView(source, R.id.txt3, "field 'txt3'");
        target.txt3 = finder.castView(view, R.id.txt3, "field 'txt3'");
    }

    @Override
    public void unbind(T target) {
        target.startTxt = null;
        target.endTxt = null;
        target.txt1 = null;
        target.txt3 = null;
    }
}
