/*
 * Row views come from the adapter once per index and are cached until a new adapter is set. The
 * row height is measured once from the current row, with a 36dp floor. Motion is kept as
 * scrollOffset around currentItem: scrollBy folds each whole row of offset into the index. One
 * Runnable drives both flings and the short justify scroll that brings scrollOffset back to zero,
 * and touch, setCurrentItem and detaching remove it first, so at most one scroll animation is
 * posted at a time.
 */
package com.fendefen.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fendefen.app.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the adapter's rows are drawn one above the other with the current item in
 * the middle. A drag moves the rows and the current item follows the row nearest the middle; a
 * fling keeps them moving, and at rest the wheel settles on a whole row. Every change of the
 * current item is told to the changing listeners.
 */
public class WheelView extends View {
	/**
	 * Five rows go into the measured height, so two rows show above the current one and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int JUSTIFY_DURATION = 200;
	private static final int FRAME_DELAY = 16;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private boolean drawShadows = true;
	private Drawable foreground;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	/**
	 * Views are cached per adapter index. The adapter is asked with no cached view or parent, so
	 * each index gets its own view.
	 */
	private final SparseArray<View> itemViews = new SparseArray<>();
	private int itemHeight;

	/** How far the rows are moved down from their rest place, in pixels. */
	private int scrollOffset;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int lastScrollerY;
	private boolean justifying;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	/**
	 * Runs one frame of the scroller and passes scrollBy only the change since the last frame, not
	 * the total. When a fling ends or hits an end, it starts a justify. When a justify ends, it
	 * sets any pixel left over by rounding to 0.
	 */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			boolean clamped = scrollBy(y - lastScrollerY);
			lastScrollerY = y;
			if (clamped) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else if (justifying) {
				justifying = false;
				scrollOffset = 0;
				invalidate();
			} else {
				startJustify();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{0xDDFFFFFF, 0x00FFFFFF});
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
				new int[]{0xDDFFFFFF, 0x00FFFFFF});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		itemViews.clear();
		itemHeight = 0;
		// The current index is kept (clamped to the new rows, without telling the listeners):
		// callers set the item they want right after.
		int count = getItemsCount();
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		}
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the row at once. Out of range indexes are clamped, or wrapped on a cyclic wheel.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			// Example with 10 rows: -1 becomes 9 on a cyclic wheel and 0 otherwise; 12 becomes 2
			// or 9.
			index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		}
		// Returns early only when the wheel already rests on that row; a half-scrolled wheel on
		// the same index still snaps back.
		if (index == currentItem && scrollOffset == 0) {
			return;
		}
		stopScrolling();
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		foreground = ContextCompat.getDrawable(getContext(), resource);
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		if (old == index) {
			return;
		}
		currentItem = index;
		// Listeners are called on a copy of the list, so an onChanged that adds a listener does
		// not disturb the loop.
		for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null && viewAdapter != null) {
			view = viewAdapter.getItem(index, null, null);
			if (view != null) {
				itemViews.put(index, view);
			}
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		// The 36dp floor is also the fallback while there is no adapter or no view. That fallback
		// is not cached, so the next call measures again.
		int min = (int) (36 * getResources().getDisplayMetrics().density);
		int count = getItemsCount();
		View view = count > 0 ? getItemView(Math.min(currentItem, count - 1)) : null;
		if (view == null) {
			return min;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Kept until setViewAdapter resets it, so every row uses the height measured from one row.
		itemHeight = Math.max(min, view.getMeasuredHeight());
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 48 px rows with 10 px padding top and bottom give 48 × 5 + 20 = 260 px before
		// resolveSize applies the parent's spec.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		int width = getSuggestedMinimumWidth();
		int count = getItemsCount();
		if (count > 0) {
			View view = getItemView(Math.min(currentItem, count - 1));
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, view.getMeasuredWidth());
			}
		}
		width += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int count = getItemsCount();
		if (count > 0) {
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Enough rows on each side to cover the view. Example: a height of 240 with h = 48
			// gives 240 / 96 + 2 = 4, so rows k = -4..4 are drawn, which also covers a partly
			// scrolled wheel.
			int rows = getHeight() / (2 * h) + 2;
			int top = centerY - h / 2 + scrollOffset;
			for (int k = -rows; k <= rows; k++) {
				int index = currentItem + k;
				if (cyclic) {
					// Wraps both ways: with 10 rows, currentItem 1 and k = -3 give -2, which
					// becomes 8.
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				View view = getItemView(index);
				if (view == null) {
					continue;
				}
				// The views are never attached as children, so each one is measured and laid out
				// at the inner width and row height before it is drawn at the translated place.
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, h);
				canvas.save();
				canvas.translate(getPaddingLeft(), top + k * h);
				view.draw(canvas);
				canvas.restore();
			}
		}
		if (drawShadows) {
			int shadowHeight = Math.max(0, centerY - h / 2);
			topShadow.setBounds(0, 0, getWidth(), shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
		if (foreground != null) {
			foreground.setBounds(0, centerY - h / 2, getWidth(), centerY + h / 2);
			foreground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				stopScrolling();
				lastTouchY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = (int) (event.getY() - lastTouchY);
				if (dy != 0) {
					// Only whole pixels are taken off, so the fraction of each move carries over
					// to the next one.
					lastTouchY += dy;
					scrollBy(dy);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocityY = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				// A cancel never flings; a cancel or a slow release snaps to the nearest row
				// instead.
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.abs(velocityY) > minFlingVelocity) {
					startFling((int) velocityY);
				} else {
					startJustify();
				}
				break;
		}
		return true;
	}

	/**
	 * Moves the rows by dy pixels (down when positive), changing the current item each time a
	 * row passes the middle. Returns true when an end of a non-cyclic wheel stopped the move.
	 */
	private boolean scrollBy(int dy) {
		int count = getItemsCount();
		if (count == 0) {
			scrollOffset = 0;
			return true;
		}
		int h = getItemHeight();
		int offset = scrollOffset + dy;
		int item = currentItem;
		// The item changes once the offset passes half a row. Example: with h = 48 and an offset
		// of 30 after a downward drag, 30 > 24, so the item becomes item − 1 and the offset
		// becomes 30 − 48 = −18.
		while (offset > h / 2) {
			if (!cyclic && item <= 0) {
				break;
			}
			item--;
			offset -= h;
		}
		while (offset < -h / 2) {
			if (!cyclic && item >= count - 1) {
				break;
			}
			item++;
			offset += h;
		}
		boolean clamped = false;
		// At the first or last row a non-cyclic wheel may go at most half a row past its end. Any
		// movement beyond that is dropped and reported as clamped, so a fling stops.
		if (!cyclic && item == 0 && offset > h / 2) {
			offset = h / 2;
			clamped = true;
		}
		if (!cyclic && item == count - 1 && offset < -h / 2) {
			offset = -h / 2;
			clamped = true;
		}
		if (cyclic) {
			// On a cyclic wheel the loops can step past either end; this brings item back into
			// 0..count−1 before the listeners see it.
			item = ((item % count) + count) % count;
		}
		scrollOffset = offset;
		changeCurrentItem(item);
		invalidate();
		return clamped;
	}

	private void startFling(int velocityY) {
		removeCallbacks(scrollStep);
		justifying = false;
		lastScrollerY = 0;
		// The fling starts at 0 with practically unbounded limits, so the ends are enforced by
		// scrollBy's clamp and not by the scroller.
		scroller.fling(0, 0, 0, velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
		post(scrollStep);
	}

	private void startJustify() {
		removeCallbacks(scrollStep);
		if (scrollOffset == 0) {
			justifying = false;
			return;
		}
		justifying = true;
		lastScrollerY = 0;
		// Scrolls by −scrollOffset over 200 ms, so the rows come to rest on the current item. For
		// example, an offset of 18 gives a scroll of −18 px.
		scroller.startScroll(0, 0, 0, -scrollOffset, JUSTIFY_DURATION);
		post(scrollStep);
	}

	private void stopScrolling() {
		removeCallbacks(scrollStep);
		scroller.forceFinished(true);
		justifying = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the posted runnable, so no frame runs after the view has left its window.
		stopScrolling();
	}
}
