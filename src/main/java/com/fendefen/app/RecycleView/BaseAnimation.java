/*
 * Supplies the animators to play on a given item view, as an array.
 */
package com.fendefen.app.RecycleView;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);

}
