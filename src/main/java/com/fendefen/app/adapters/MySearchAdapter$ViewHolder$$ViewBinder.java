/*
 * ButterKnife.bind uses this binder for the recent-search holder. bind finds the icon, both text
 * rows, the second-row container and the date text by id in the source view and casts each into
 * its holder field. It fails with the quoted field name when a view is missing or has the wrong
 * type. unbind nulls all five fields.
 */
package com.fendefen.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MySearchAdapter$ViewHolder$$ViewBinder<T extends MySearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.img, "field 'img'");
            target.img = (ImageView)finder.castView(view, R.id.img, "field 'img'");
        view = (View)finder.findRequiredView(source, R.id.txt, "field 'txt'");
            target.txt = (TextView)finder.castView(view, R.id.txt, "field 'txt'");
        view = (View)finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
            target.txt1 = (TextView)finder.castView(view, R.id.txt1, "field 'txt1'");
        // This id is cast to LinearLayout, so the layout must declare it on a LinearLayout or one
        // of its subclasses.
        view = (View)finder.findRequiredView(source, R.id.lin, "field 'lin'");
            target.lin = (LinearLayout)finder.castView(view, R.id.lin, "field 'lin'");
        view = (View)finder.findRequiredView(source, R.id.data_txt, "field 'dataTxt'");
        target.dataTxt = (TextView)finder.castView(view, R.id.data_txt, "field 'dataTxt'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.txt = null;
        target.txt1 = null;
        target.lin = null;
        target.dataTxt = null;
    }
}
