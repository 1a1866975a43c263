/*
 * Binds ten view fields of a MyTasksActivity by id and attaches click listeners for six ids, each
 * forwarding to target.onClick. select_img is both a field and a click source. txt3 to txt6 and
 * isbind_txt1 to isbind_txt4 are fields only. return_lin and rel1 to rel4 receive only listeners.
 * Every lookup is required: a missing id fails the bind with the description string, which names
 * the field or method involved. unbind nulls the ten fields and leaves the listeners in place, so
 * a click after unbind still reaches onClick.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class MyTasksActivity$$ViewBinder<T extends MyTasksActivity> implements ViewBinder<T> {
  /**
   * view is a scratch local reused across lookups. target is final because each anonymous listener
   * captures it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.select_img, "field 'selectImg' and method 'onClick'");
    target.selectImg = finder.castView(view, R.id.select_img, "field 'selectImg'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the clicked view to target.onClick so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These eight text fields are only stored for the activity to use. No listener is set on them,
    // so they never reach onClick.
    view = finder.findRequiredView(source, R.id.txt3, "field 'txt3'");
    target.txt3 = finder.castView(view, R.id.txt3, "field 'txt3'");
    view = finder.findRequiredView(source, R.id.txt4, "field 'txt4'");
    target.txt4 = finder.castView(view, R.id.txt4, "field 'txt4'");
    view = finder.findRequiredView(source, R.id.txt5, "field 'txt5'");
    target.txt5 = finder.castView(view, R.id.txt5, "field 'txt5'");
    view = finder.findRequiredView(source, R.id.txt6, "field 'txt6'");
    target.txt6 = finder.castView(view, R.id.txt6, "field 'txt6'");
    view = finder.findRequiredView(source, R.id.isbind_txt1, "field 'isbindTxt1'");
    target.isbindTxt1 = finder.castView(view, R.id.isbind_txt1, "field 'isbindTxt1'");
    view = finder.findRequiredView(source, R.id.isbind_txt2, "field 'isbindTxt2'");
    target.isbindTxt2 = finder.castView(view, R.id.isbind_txt2, "field 'isbindTxt2'");
    view = finder.findRequiredView(source, R.id.isbind_txt3, "field 'isbindTxt3'");
    target.isbindTxt3 = finder.castView(view, R.id.isbind_txt3, "field 'isbindTxt3'");
    view = finder.findRequiredView(source, R.id.isbind_txt4, "field 'isbindTxt4'");
    target.isbindTxt4 = finder.castView(view, R.id.isbind_txt4, "field 'isbindTxt4'");
    // No field exists for return_lin or rel1 to rel4. Each lookup here serves only to attach its
    // listener, and the switch in onClick tells them apart.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are dropped. Listeners set in bind stay on the views, and because no
   * lookup happens here, source is not needed.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.selectImg = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
    target.isbindTxt1 = null;
    target.isbindTxt2 = null;
    target.isbindTxt3 = null;
    target.isbindTxt4 = null;
  }
}
