package com.fendefen.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;

import java.util.List;

/**
 * One text row per string. The caller's list is kept, not copied: the caller changes it and then
 * calls notifyDataSetChanged.
 */
public class MySiteAdapter extends BaseMyAdapter {
	private List<String> list;

	public MySiteAdapter(Context context, List<String> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_views_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.views_row_text)).setText(list.get(position));
		return convertView;
	}
}
