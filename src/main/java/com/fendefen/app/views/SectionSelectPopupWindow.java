package com.fendefen.app.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendefen.app.R;

import java.util.List;

/**
 * A drop-down list of choices; a tap on a row goes to the caller's listener with the row's
 * position. backgroundAlpha dims the activity window while it is open.
 */
public class SectionSelectPopupWindow extends PopupWindow {
	private Activity activity;

	public SectionSelectPopupWindow(Activity activity, List<String> items,
			AdapterView.OnItemClickListener listener) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_section_select, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		ListView listView = (ListView) getContentView().findViewById(R.id.section_select_list);
		listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_section_select,
				R.id.section_select_txt, items));
		listView.setOnItemClickListener(listener);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * Sets the activity window's alpha: 1 is fully opaque.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
}
