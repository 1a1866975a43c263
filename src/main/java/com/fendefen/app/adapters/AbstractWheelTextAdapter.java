package com.fendefen.app.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose rows are text. Each row is the item layout (its root must be a
 * TextView), or a plain centred TextView when no layout is given.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	protected int itemResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this.context = context;
		this.itemResource = itemResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView textView;
		if (itemResource != 0) {
			textView = (TextView) LayoutInflater.from(context).inflate(itemResource, parent, false);
		} else {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setTextColor(0xFF333333);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
		}
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// Slots past either end stay blank.
		return null;
	}

	/** The rows never change once the adapter is set (a new adapter is set instead), so there is nothing to observe. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
