/*
 * Finds the eight views of one myorder_item row by id and stores them on a myAdapter.ViewHolder:
 * the five txt fields, the shopLin container, payTxt and the payRel block. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails during bind with an error naming
 * the field. unbind nulls the same eight fields.
 */
package com.fendefen.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MyOrderFragment$myAdapter$ViewHolder$$ViewBinder<T extends MyOrderFragment.myAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.txt2, "field 'txt2'");
    target.txt2 = finder.castView(view, R.id.txt2, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.txt3, "field 'txt3'");
    target.txt3 = finder.castView(view, R.id.txt3, "field 'txt3'");
    // shopLin is the container that BindListData clears and refills with shop rows each time the
    // row is bound.
    view = finder.findRequiredView(source, R.id.shop_lin, "field 'shopLin'");
    target.shopLin = finder.castView(view, R.id.shop_lin, "field 'shopLin'");
    view = finder.findRequiredView(source, R.id.txt4, "field 'txt4'");
    target.txt4 = finder.castView(view, R.id.txt4, "field 'txt4'");
    view = finder.findRequiredView(source, R.id.txt5, "field 'txt5'");
    target.txt5 = finder.castView(view, R.id.txt5, "field 'txt5'");
    view = finder.findRequiredView(source, R.id.pay_txt, "field 'payTxt'");
    target.payTxt = finder.castView(view, R.id.pay_txt, "field 'payTxt'");
    // payRel is the block the adapter shows or hides according to the fragment's type.
    view = finder.findRequiredView(source, R.id.pay_rel, "field 'payRel'");
    target.payRel = finder.castView(view, R.id.pay_rel, "field 'payRel'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.shopLin = null;
    target.txt4 = null;
    target.txt5 = null;
    target.payTxt = null;
    target.payRel = null;
  }
}
