package com.fendefen.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

/**
 * ButterKnife.bind uses this binder for the station adapter's holder. bind finds the line, times
 * and next-stop text views by id in the source view and casts each into its holder field. It fails
 * with the quoted field name when a view is absent or has the wrong type. unbind clears all three
 * fields.
 */
public class AllStationAdapter$ViewHolder$$ViewBinder<T extends AllStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
            target.mTvLine = (TextView)finder.castView(view, R.id.tv_line, "field 'mTvLine'");
        view = (View)finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
            target.mTvTimes = (TextView)finder.castView(view, R.id.tv_times, "field 'mTvTimes'");
        view = (View)finder.findRequiredView(source, R.id.tv_nstop, "field 'mTvNstop'");
        target.mTvNstop = (TextView)finder.castView(view, R.id.tv_nstop, "field 'mTvNstop'");
    }

    @Override
    public void unbind(T target) {
        target.mTvLine = null;
        target.mTvTimes = null;
        target.mTvNstop = null;
    }
}
