package com.fendefen.app.common;

/**
 * Told by a WheelView each time its current item changes, by a drag, a fling or setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
