package com.renlavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendefen.app.R;
import com.fendefen.app.model.AddrModel;
import com.fendefen.app.ui.MyHomeActivity;
import com.fendefen.app.utils.HistorySearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The address history of the home (type 1) or company (type 2) picker, newest first, as saved by
 * HistorySearchUtils. maxMatch limits the rows; -1 shows them all. Rows are AddrModel; the caller
 * handles taps with the list's item click listener (the click listener and mode are not used).
 */
public class SearchAutoAdapter extends BaseAdapter {
	private Context context;
	private List<AddrModel> list = new ArrayList<>();

	public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener, int type, int mode) {
		this.context = context;
		String key = type == 2 ? MyHomeActivity.SEARCH_COMPANY_HISTORY : MyHomeActivity.SEARCH_HOME_HISTORY;
		ArrayList<AddrModel> history = HistorySearchUtils.<AddrModel>getHistorySearch(context, key);
		for (AddrModel model : history) {
			if (maxMatch >= 0 && list.size() >= maxMatch) {
				break;
			}
			list.add(model);
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_views_text, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.views_row_text);
		textView.setText(list.get(position).getAddr());
		return convertView;
	}
}
