/*
 * Looks up ten views of a header layout by id inside the given source and stores them on the
 * header holder, and unbind sets the same ten fields back to null. Every lookup is required, so a
 * layout missing any id makes bind throw at that point. The fields assigned before it stay set,
 * and the ones after it stay unset.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MainFrm$HeaderViewHolder$$ViewBinder<T extends MainFrm.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_txt, "field 'headTxt'");
    target.headTxt = finder.castView(view, R.id.head_txt, "field 'headTxt'");
    // castView converts the found view to the field's declared type, so a type mismatch between
    // layout and field fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.public_pager, "field 'publicPager'");
    target.publicPager = finder.castView(view, R.id.public_pager, "field 'publicPager'");
    view = finder.findRequiredView(source, R.id.select_txt, "field 'selectTxt'");
    target.selectTxt = finder.castView(view, R.id.select_txt, "field 'selectTxt'");
    view = finder.findRequiredView(source, R.id.start_txt, "field 'startTxt'");
    target.startTxt = finder.castView(view, R.id.start_txt, "field 'startTxt'");
    view = finder.findRequiredView(source, R.id.end_txt, "field 'endTxt'");
    target.endTxt = finder.castView(view, R.id.end_txt, "field 'endTxt'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.txt2, "field 'txt2'");
    target.txt2 = finder.castView(view, R.id.txt2, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.txt3, "field 'txt3'");
    target.txt3 = finder.castView(view, R.id.txt3, "field 'txt3'");
    view = finder.findRequiredView(source, R.id.ll_layer, "field 'llLayer'");
    target.llLayer = finder.castView(view, R.id.ll_layer, "field 'llLayer'");
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    // bgView takes the found view without castView, because its field accepts a plain View.
    target.bgView = view;
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound. unbind does not check whether bind
    // ever ran.
    target.headTxt = null;
    target.publicPager = null;
    target.selectTxt = null;
    target.startTxt = null;
    target.endTxt = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.llLayer = null;
    target.bgView = null;
  }
}
