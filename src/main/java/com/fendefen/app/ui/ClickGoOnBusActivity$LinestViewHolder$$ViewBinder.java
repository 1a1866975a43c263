/*
 * Fills the five station-row fields of a LinestViewHolder from its row view, casting each one to
 * the holder's field type, and clears them again in unbind. The holder's constructor calls this
 * through ButterKnife.bind(this, itemView), so source is the inflated row.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.fendefen.app.views.LineView;

public class ClickGoOnBusActivity$LinestViewHolder$$ViewBinder<T extends ClickGoOnBusActivity
        .LinestViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
        view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
        view = finder.findRequiredView(source, R.id.spaceLine, "field 'spaceLine'");
        target.spaceLine = finder.castView(view, R.id.spaceLine, "field 'spaceLine'");
        view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
        target.lineView = finder.castView(view, R.id.lineView, "field 'lineView'");
        view = finder.findRequiredView(source, R.id.imageIndicater, "field 'imageIndicater'");
        target.imageIndicater = finder.castView(view, R.id.imageIndicater, "field 'imageIndicater'");
    }

    /**
     * Only the holder's references are cleared; the row views themselves are left alone.
     */
    @Override
    public void unbind(T target) {
        target.tvIndex = null;
        target.tvStationName = null;
        target.spaceLine = null;
        target.lineView = null;
        target.imageIndicater = null;
    }
}
