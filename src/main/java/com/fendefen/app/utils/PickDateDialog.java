/*
 * A dialog fragment with three numeric wheels. onCreateView fills the year wheel with the hundred
 * years up to the current one and the month wheel with 1 to 12. It then builds the day wheel
 * through updateDay, which runs again on each change of the year or month wheel so the day range
 * fits the chosen month. value turns a wheel's position into its number. Cancel closes the dialog,
 * and so does OK once the date passes the check against now.
 */
package com.fendefen.app.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fendefen.app.R;
import com.fendefen.app.adapters.NumericWheelAdapter;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.common.OnWheelChangedListener;
import com.fendefen.app.common.WheelView;

import java.util.Calendar;

/**
 * Birthday picker: year, month and day wheels. OK reports (year, month 1-12, day) to the
 * listener and closes; a date after today is refused with a toast.
 */
public class PickDateDialog extends DialogFragment implements View.OnClickListener {
	private WheelView year, month, day;
	private OnDatePickListener mOnDatePickListener;

	public interface OnDatePickListener {
		void onDatePick(int year, int month, int date);
	}

	public PickDateDialog() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.dialog_pick_date, container, false);
		year = (WheelView) view.findViewById(R.id.pick_date_year);
		month = (WheelView) view.findViewById(R.id.pick_date_month);
		day = (WheelView) view.findViewById(R.id.pick_date_day);
		view.findViewById(R.id.pick_date_cancel).setOnClickListener(this);
		view.findViewById(R.id.pick_date_ok).setOnClickListener(this);

		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		// curYear - 100 to curYear gives 101 items, so item 70 is curYear - 30.
		year.setViewAdapter(new NumericWheelAdapter(getActivity(), curYear - 100, curYear));
		// Starts thirty years back.
		year.setCurrentItem(70);
		month.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 12));
		month.setCurrentItem(0);
		// At this point the day wheel has no adapter yet, so updateDay takes item 0. The wheel
		// starts at day 1 of January, thirty years back.
		updateDay();
		day.setCurrentItem(0);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the year and month change how many days a month has, so a change on the day
				// wheel skips the rebuild.
				if (wheel != day) {
					updateDay();
				}
			}
		};
		for (WheelView wheel : new WheelView[]{year, month, day}) {
			wheel.setDrawShadows(false);
			wheel.setCyclic(false);
			wheel.setWheelForeground(R.drawable.views_wheel_band);
			wheel.addChangingListener(listener);
		}
		return view;
	}

	private int value(WheelView wheel) {
		// The adapter's minimum plus the item index. For example, item 70 of the year wheel, whose
		// minimum is curYear - 100, gives curYear - 30.
		return ((NumericWheelAdapter) wheel.getViewAdapter()).getMinValue() + wheel.getCurrentItem();
	}

	/**
	 * Gives the day wheel as many days as the chosen month has, keeping the chosen day if it fits.
	 */
	private void updateDay() {
		Calendar c = Calendar.getInstance();
		// clear() resets every field, so the calendar holds only the date set next.
		c.clear();
		// Calendar months count from 0, hence value(month) - 1.
		c.set(value(year), value(month) - 1, 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int cur = day.getViewAdapter() == null ? 0 : day.getCurrentItem();
		day.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, days));
		// If day 31 (item 30) is chosen and the month then changes to February of a non-leap year,
		// days is 28. The item is clamped to 27, which is day 28.
		day.setCurrentItem(Math.min(cur, days - 1));
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The dialog width is 80% of the screen width reported by MyApp.
		attributes.width = (int) (MyApp.getScreenWidth() * 0.8f);
		window.setAttributes(attributes);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pick_date_ok) {
			int y = value(year);
			int m = value(month);
			int d = value(day);
			Calendar picked = Calendar.getInstance();
			// clear() puts the time at midnight, so picking today is not after now and is
			// accepted.
			picked.clear();
			picked.set(y, m - 1, d);
			if (picked.getTimeInMillis() > System.currentTimeMillis()) {
				Toast.makeText(getActivity(), "您选择的生日不能大于当前时间", Toast.LENGTH_SHORT).show();
				// A refused date returns before the dismiss below, so the dialog stays open for
				// another choice.
				return;
			}
			if (mOnDatePickListener != null) {
				mOnDatePickListener.onDatePick(y, m, d);
			}
		}
		// Reached by cancel and by an accepted OK. dismissAllowingStateLoss does not throw when
		// the activity state has already been saved.
		dismissAllowingStateLoss();
	}

	/**
	 * Without a listener, an accepted OK only closes the dialog.
	 */
	public void setmOnTimePickListener(OnDatePickListener mOnDatePickListener) {
		this.mOnDatePickListener = mOnDatePickListener;
	}
}
