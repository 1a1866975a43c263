// Stand-in for the SwipeMenuLayout library (com.mcxtzhang.swipemenulib): a list row whose first child is the
// content (full width) and whose other children are menu buttons laid out to its right, out of view. Dragging
// the row to the left by more than the touch slop scrolls the menu in; on release it snaps open when at least
// half of the menu shows, else closed. The open row is kept in a static cache (getViewCache). In iOS mode,
// while another row is open, a touch on this row only closes that one. A tap on the content of an open row
// closes it.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Places the content child and the menu children side by side and reveals the menu by scrolling
 * the row itself, with the one open row shared through the static cache. Unlike the library, which
 * animates opening and closing and also weighs fling speed on release, this stub jumps straight to
 * the end position. It picks that position only from how far the row was dragged.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout viewCache;

    private boolean ios = true;
    private int menuWidth;
    private final int touchSlop;

    private float downX, downY, lastX;
    private boolean dragging;
    private boolean blocked;
    private boolean tapToClose;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        scrollTo(0, 0);
        if (viewCache == this) viewCache = null;
    }

    /**
     * Snaps fully open at once, where the library's release animates the menu open.
     */
    private void open() {
        if (viewCache != null && viewCache != this) viewCache.quickClose();
        scrollTo(menuWidth, 0);
        viewCache = this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int contentWidth = 0;
        int height = 0;
        if (count > 0) {
            View content = getChildAt(0);
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            if (lp.height != LayoutParams.MATCH_PARENT) {
                measureChildWithMargins(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        heightMeasureSpec, 0);
                height = Math.max(height, menu.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int measuredWidth = resolveSize(contentWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int innerHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin),
                    lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            menu.measure(widthSpec, heightSpec);
            menuWidth += menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            child.layout(childLeft, top + lp.topMargin, childLeft + child.getMeasuredWidth(),
                    top + lp.topMargin + child.getMeasuredHeight());
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
        }
        if (getScrollX() > menuWidth) scrollTo(menuWidth, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            if (ios && viewCache != null && viewCache != this) {
                // Another row is open: this touch only closes it.
                viewCache.quickClose();
                blocked = true;
            }
        }
        if (blocked) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // On an open row, a touch on the visible part of the content closes it instead of clicking.
                tapToClose = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                return tapToClose;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) return true;
                break;
        }
        return dragging;
    }

    private boolean startDrag(MotionEvent ev) {
        if (dragging) return true;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            if (viewCache != null && viewCache != this) viewCache.quickClose();
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (getScrollX() * 2 >= menuWidth && menuWidth > 0) open();
                    else quickClose();
                } else if (tapToClose) {
                    quickClose();
                }
                dragging = false;
                tapToClose = false;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewCache == this) viewCache = null;
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
