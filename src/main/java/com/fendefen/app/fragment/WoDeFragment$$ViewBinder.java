/*
 * Connects WoDeFragment's stored views and its single onClick handler to views found in the
 * inflated layout. bind looks up each id through the Finder, casts some of them into the matching
 * target fields, and gives the clickable ones a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the same eight fields. bind must run before the fragment reads any
 * bound field, and unbind clears those references once the view is torn down.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class WoDeFragment$$ViewBinder<T extends com.fendefen.app.fragment.WoDeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent, so every id here must
   * exist in the view passed as source. The description string names the field or method that
   * would be left unset in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It carries a single id at a time from the find step to
    // the cast and the listener.
    View view;
    // head_img is both stored and clickable, which is why its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = (com.renlavex.widget.RoundImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt' and method 'onClick'");
    target.nameTxt = (android.widget.TextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From score_txt to rl_parent the ids are only stored as fields and get no listener.
    view = finder.findRequiredView(source, R.id.score_txt, "field 'scoreTxt'");
    target.scoreTxt = (android.widget.TextView) finder.castView(view, R.id.score_txt, "field 'scoreTxt'");
    view = finder.findRequiredView(source, R.id.wendu_txt, "field 'wenduTxt'");
    target.wenduTxt = (android.widget.TextView) finder.castView(view, R.id.wendu_txt, "field 'wenduTxt'");
    view = finder.findRequiredView(source, R.id.tianqi_img, "field 'tianqiImg'");
    target.tianqiImg = (android.widget.ImageView) finder.castView(view, R.id.tianqi_img, "field 'tianqiImg'");
    view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
    target.bgImage = (android.widget.ImageView) finder.castView(view, R.id.bg_image, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.info_rel, "field 'relInfo'");
    target.relInfo = (android.widget.RelativeLayout) finder.castView(view, R.id.info_rel, "field 'relInfo'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = (android.widget.RelativeLayout) finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    // The remaining ids are click targets only. Each view is looked up to attach a listener and
    // never stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.qiandao_img, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt1, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt2, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt3, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zh_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zy_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xx_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hygl_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sc_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lxwm_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sz_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_lin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight stored fields are nulled. Listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTxt = null;
    target.scoreTxt = null;
    target.wenduTxt = null;
    target.tianqiImg = null;
    target.bgImage = null;
    target.relInfo = null;
    target.rlParent = null;
  }
}
