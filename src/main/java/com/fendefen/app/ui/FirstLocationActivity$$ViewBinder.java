/*
 * Binds the location screen's image and hint text, and routes clicks on the select-city button to
 * the activity's handler. `unbind` clears both fields.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class FirstLocationActivity$$ViewBinder<T extends FirstLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `target` is final because the click listener calls its `onViewClicked`.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or wrong view type makes the lookup fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_hint, "field 'textHint'");
    target.textHint = finder.castView(view, R.id.text_hint, "field 'textHint'");
    // The button gets only a debounced click listener, not a field.
    view = finder.findRequiredView(source, R.id.btn_select_city, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two bound fields are cleared; the button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.textHint = null;
  }
}
