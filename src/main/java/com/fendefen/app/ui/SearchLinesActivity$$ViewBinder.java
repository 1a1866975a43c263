/*
 * Wires the activity's layout into SearchLinesActivity: bind finds each required view by id, casts
 * it into the matching target field, and gives the three clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the four fields again.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class SearchLinesActivity$$ViewBinder<T extends SearchLinesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted description when the id is absent, so
    // each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.right1_txt, "field 'rightTxt' and method 'onClick'");
    target.rightTxt = finder.castView(view, R.id.right1_txt, "field 'rightTxt'");
    // The debouncing listener drops rapid repeat taps before passing one click on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.recommon_rel, "field 'recommonRel' and method 'onClick'");
    target.recommonRel = finder.castView(view, R.id.recommon_rel, "field 'recommonRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // return_lin gets a click handler but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headTitle = null;
    target.rightTxt = null;
    target.listView = null;
    target.recommonRel = null;
  }
}
