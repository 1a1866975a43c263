/*
 * Wires the views of MainActivity's layout into its fields and its tab click handler, and clears
 * those fields again. bind looks up each id in source through the finder, casts it into the
 * matching field of target, and gives each of the four tab containers a debouncing listener that
 * forwards to target.onClick. unbind nulls the same nine fields. Every id goes through
 * findRequiredView, so binding fails if the layout lacks any of them, and bind must run after the
 * layout has been set.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.renlavex.widget.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends com.fendefen.app.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is assigned to its field before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.sy_img, "field 'syImg'");
    target.syImg = finder.castView(view, R.id.sy_img, "field 'syImg'");
    // The message names both the field and the click method because this one lookup serves the
    // shouyeLin field and its listener. The same pattern repeats for faxianLin, rewanLin and
    // wodeLin.
    view = finder.findRequiredView(source, R.id.shouye_lin, "field 'shouyeLin' and method 'onClick'");
    target.shouyeLin = finder.castView(view, R.id.shouye_lin, "field 'shouyeLin'");
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fx_img, "field 'fxImg'");
    target.fxImg = finder.castView(view, R.id.fx_img, "field 'fxImg'");
    view = finder.findRequiredView(source, R.id.faxian_lin, "field 'faxianLin' and method 'onClick'");
    target.faxianLin = finder.castView(view, R.id.faxian_lin, "field 'faxianLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rw_img, "field 'rwImg'");
    target.rwImg = finder.castView(view, R.id.rw_img, "field 'rwImg'");
    view = finder.findRequiredView(source, R.id.rewan_lin, "field 'rewanLin' and method 'onClick'");
    target.rewanLin = finder.castView(view, R.id.rewan_lin, "field 'rewanLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wd_img, "field 'wdImg'");
    target.wdImg = finder.castView(view, R.id.wd_img, "field 'wdImg'");
    view = finder.findRequiredView(source, R.id.wode_lin, "field 'wodeLin' and method 'onClick'");
    target.wodeLin = finder.castView(view, R.id.wode_lin, "field 'wodeLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the nine fields set in bind. The click listeners stay attached to the views.
    target.viewpager = null;
    target.syImg = null;
    target.shouyeLin = null;
    target.fxImg = null;
    target.faxianLin = null;
    target.rwImg = null;
    target.rewanLin = null;
    target.wdImg = null;
    target.wodeLin = null;
  }
}
