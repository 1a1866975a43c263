package com.fendefen.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize does not shrink the content when the soft keyboard opens,
 * so the input box is covered. This resizes the content view to the visible part of the window
 * on every layout pass.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usedHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom;
        if (visible <= 0 || visible == usedHeight) return;
        int full = content.getRootView().getHeight();
        // The keyboard takes more than a quarter of the screen: shrink to the visible part.
        params.height = full - visible > full / 4 ? visible : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usedHeight = visible;
    }
}
