package com.fendefen.app.adapters;

import android.content.Context;

import java.util.List;

/**
 * One text row per string, as MyCompanyAdapter shows them.
 */
public class MySiteAdapter extends MyCompanyAdapter {

	public MySiteAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
