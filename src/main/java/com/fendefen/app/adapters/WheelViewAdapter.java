package com.fendefen.app.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface. This interface should be implemented if you want to attach
 * the wheel view to your data.
 *
 */
public interface WheelViewAdapter {
	/**
	 * Returns count of items in wheel view
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Returns view for specified position
	 * 
	 * @param index the item index
	 * @param cachedView the old view for reusing if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel view
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Returns view that will be shown in wheel as an empty item
	 * 
	 * @param cachedView the old view for reusing if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
