/*
 * ButterKnife.bind uses this binder for the search adapter's holder. bind looks up each of the
 * three required text views by id in the source view and casts it into the matching holder field.
 * It fails, naming the quoted field, when a view is missing or has the wrong type. unbind sets the
 * same three fields back to null.
 */
package com.fendefen.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class AllSearchAdapter$ViewHolder$$ViewBinder<T extends AllSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_srchres, "field 'mTvSrchres'");
            target.mTvSrchres = (TextView)finder.castView(view, R.id.tv_srchres, "field 'mTvSrchres'");
        view = (View)finder.findRequiredView(source, R.id.tv_srchty, "field 'mTvSrchty'");
            target.mTvSrchty = (TextView)finder.castView(view, R.id.tv_srchty, "field 'mTvSrchty'");
        view = (View)finder.findRequiredView(source, R.id.xianlu, "field 'mTvXianLu'");
        target.mTvXianLu = (TextView)finder.castView(view, R.id.xianlu, "field 'mTvXianLu'");
    }

    @Override
    public void unbind(T target) {
        target.mTvSrchres = null;
        target.mTvSrchty = null;
        target.mTvXianLu = null;
    }
}
