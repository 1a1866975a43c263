/*
 * Keeps its own list of PoiItem rows. refresh empties the list and then reuses addAll, so both
 * paths end in one notifyDataSetChanged. getView shows each item's title in the shared text row
 * layout.
 */
package com.fendefen.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per POI found for a destination, showing its title.
 */
public class DestinationAdapter extends BaseMyAdapter {
	private List<PoiItem> list = new ArrayList<>();

	public DestinationAdapter(Context context) {
		super(context);
	}

	/** Replaces the rows. */
	public void refresh(ArrayList<PoiItem> items) {
		list.clear();
		addAll(items);
	}

	/** Appends a further page. */
	public void addAll(ArrayList<PoiItem> items) {
		// A null page is skipped, but the redraw below still runs, so refresh(null) leaves an
		// empty, redrawn list.
		if (items != null) {
			list.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view that is handed in is reused and only its text is set again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_views_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.views_row_text)).setText(list.get(position).getTitle());
		return convertView;
	}
}
