/*
 * Shows a centred popup with year, month and day wheels for picking a date no later than today,
 * and dims the host activity while it is open. The constructor builds the popup and its wheels
 * once, and showPopu displays it. Any wheel change recalculates the month's day count and the
 * chosen year, month and day values. On OK the choice is checked against today: a valid date is
 * written into the given TextView as yyyy-MM-dd, passed to the listener, and the popup closes.
 */
package com.fendefen.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendefen.app.R;
import com.fendefen.app.adapters.NumericWheelAdapter;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.common.OnWheelChangedListener;
import com.fendefen.app.common.WheelView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Date_pick implements View.OnClickListener {
	private Activity context;
	private ViewGroup container;
	private PopupWindow popu;
	private TextView time;
	private WheelView year, month, day;
	private TextView cancel, ok;
	/**
	 * Chosen year, month (1-12) and day. Each is the wheel index plus that wheel adapter's
	 * minimum, and all three are recomputed whenever any wheel changes.
	 */
	private int value_Year, value_Month, value_Day;
	private ViewGroup parent;
	private DatepickListener listener;
	/**
	 * Midnight millis of the last date checked by isTime, set even when that date is rejected.
	 */
	private long newTime;


	public DatepickListener getListener() {
		return listener;
	}

	public void setListener(DatepickListener listener) {
		this.listener = listener;
	}

	public Date_pick(Activity context, TextView time,DatepickListener listener) {
		this.context = context;
		this.time = time;
		this.listener = listener;
		// The activity's content root is the anchor the popup is shown over.
		parent = (ViewGroup) context.findViewById(android.R.id.content);
		// Runs after the field initializers, so changedListener already exists when
		// getWheelDateView attaches it to the wheels.
		createPopu();
	}

	public void showPopu() {
		popu.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Dims the whole activity window to half opacity. The dismiss listener restores full
		// opacity, so every way of closing the popup undoes this.
		backgroundAlpha(0.5f);
	}

	public void dismissPopu() {
		popu.dismiss();
	}

	private void createPopu() {
		// The width is 80% of the screen, and the height follows the wheel layout.
		popu = new PopupWindow((int) (MyApp.getScreenWidth() * 0.8f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(false);
		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popu.setBackgroundDrawable(dw);
		popu.setContentView(getWheelDateView());
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Alpha on the activity window's attributes applies to everything that window draws, where
		// 1.0 is fully opaque.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 时间选择滚轮
	 *
	 */
	private View getWheelDateView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.wheel_date1, container, false);
		year = (WheelView) view.findViewById(R.id.date_year);
		month = (WheelView) view.findViewById(R.id.date_month);
		day = (WheelView) view.findViewById(R.id.date_day);
		cancel = (TextView) view.findViewById(R.id.date_cancel);
		ok = (TextView) view.findViewById(R.id.date_ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		// Years come from tomorrow's date, so on the last day of a year the range already ends at
		// the next year.
		c.add(Calendar.DATE, 1);
		int curYear = c.get(Calendar.YEAR);//获得当前年份
		int curMonth = c.get(Calendar.MONTH) + 1;//获得当前月份,0代表一月

		// Offers the 51 years from curYear-50 to curYear.
		NumericWheelAdapter adapter_year = new NumericWheelAdapter(context,
				curYear - 50, curYear);
		year.setViewAdapter(adapter_year);
		// Index 10 preselects year curYear-40.
		year.setCurrentItem(10);
		year.addChangingListener(changedListener);
		year.setDrawShadows(false);
		year.setWheelBackground(R.color.white);
		year.setWheelForeground(R.drawable.wheel_date_foreground);
		year.setCyclic(false);

		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		month.setCurrentItem(0);
		month.addChangingListener(changedListener);
		month.setDrawShadows(false);
		month.setWheelBackground(R.color.white);
		month.setWheelForeground(R.drawable.wheel_date_foreground);
		month.setCyclic(false);

		// Builds the day adapter for the preselected year and month before the day wheel is
		// configured; the next line then selects day 1.
		updateDay(year, month, day);
		day.setCurrentItem(0);
		day.setDrawShadows(false);
		day.addChangingListener(changedListener); // 设置日改变监听器
		day.setWheelBackground(R.color.white);
		day.setWheelForeground(R.drawable.wheel_date_foreground);
		day.setCyclic(false);

		int yearIndex = year.getCurrentItem();
		// The starting values match the preselected wheels (year curYear-40, month 1, day 1), so
		// pressing OK without touching a wheel still has a date.
		value_Year = yearIndex
				+ ((NumericWheelAdapter) year.getViewAdapter()).getMinValue();

		int monthIndex = month.getCurrentItem();
		value_Month = monthIndex
				+ ((NumericWheelAdapter) month.getViewAdapter()).getMinValue();

		int dayIndex = day.getCurrentItem();
		value_Day = dayIndex
				+ ((NumericWheelAdapter) day.getViewAdapter()).getMinValue();
		return view;
	}

	// 监听器对象
	OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		// Each change first rebuilds the day range, so a day beyond the new month's end is clamped
		// before the three values are read back.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDay(year, month, day);
			int yearMin = ((NumericWheelAdapter) year.getViewAdapter())
					.getMinValue();
			int yearIndex = year.getCurrentItem();
			value_Year = yearMin + yearIndex;
			int monthMin = ((NumericWheelAdapter) month.getViewAdapter())
					.getMinValue();
			int monthIndex = month.getCurrentItem();
			value_Month = monthMin + monthIndex;
			int dayMin = ((NumericWheelAdapter) day.getViewAdapter()).getMinValue();
			int dayIndex = day.getCurrentItem();
			value_Day = dayMin + dayIndex;
		}
	};

	/**
	 * 更新天的显示
	 *
	 */
	private void updateDay(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		int y_min = ((NumericWheelAdapter) yearWheel.getViewAdapter())
				.getMinValue();// 年份滚轮的起始年
		int y_cur = yearWheel.getCurrentItem();// 获取年份滚轮当前项
		int m_cur = monthWheel.getCurrentItem();// 获取月份滚轮当前项
		// The month is passed 0-based (January is 0), as getDay expects.
		int day_num = getDay(y_min + y_cur, ((NumericWheelAdapter) monthWheel
				.getViewAdapter()).getMinValue() + m_cur - 1);// 获取日的天数

		NumericWheelAdapter oldDay = (NumericWheelAdapter) dayWheel
				.getViewAdapter();
		// Holds the day value shown before the rebuild. On the first call the day wheel has no
		// adapter yet, so it stays 0.
		int cur_value = 0;
		if (oldDay != null) {
			cur_value = dayWheel.getCurrentItem() + oldDay.getMinValue();
		}
		// 更新天数
		dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, day_num));
		// Keeps the same day where possible and otherwise the month's last day. For example, day
		// 31 moved to a 28-day month gives index min(27, 30) = 27, which is day 28.
		dayWheel.setCurrentItem(Math.min(day_num - 1, cur_value - 1));
	}

	/**
	 * Returns the number of days in a 0-based month. Any year divisible by 4 counts as leap, so
	 * month 1 gives 29 in such a year and 28 otherwise. A month not listed keeps the default of
	 * 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean isLeapYear = false;
		switch (year % 4) {
			case 0:
				isLeapYear = true;
				break;
			default:
				isLeapYear = false;
				break;
		}
		switch (month) {
			case 0:
				day = 31;
				break;
			case 2:
				day = 31;
				break;
			case 4:
				day = 31;
				break;
			case 6:
				day = 31;
				break;
			case 7:
				day = 31;
				break;
			case 9:
				day = 31;
				break;
			case 11:
				day = 31;
				break;
			case 1:
				if (isLeapYear)
					day = 29;
				else {
					day = 28;
				}
				break;
			case 3:
				day = 30;
				break;
			case 5:
				day = 30;
				break;
			case 8:
				day = 30;
				break;
			case 10:
				day = 30;
				break;
		}
		return day;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.date_cancel:
				popu.dismiss();
				break;
			case R.id.date_ok:
				// Stays 0 when the date is rejected as a future date or cannot be parsed, and in
				// that case the popup stays open.
				long selectedMillis = 0L;

				try {
					selectedMillis = isTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(selectedMillis==0){

				}else{
					// The text is yyyy-MM-dd with month and day zero-padded; for example, year Y,
					// month 3, day 7 becomes Y-03-07. The listener receives the same string.
					time.setText(value_Year + "-"
							+ String.format("%02d", value_Month) + "-"
							+ String.format("%02d", value_Day));
					String time = value_Year + "-"
							+ String.format("%02d", value_Month) + "-"
							+ String.format("%02d", value_Day);
					if(listener!=null){
						listener.onDatePicked(time);
					}
					popu.dismiss();
				}
				break;
		}
	}

	/**
	 * Returns the chosen date's local-midnight millis, or 0 after a toast when it is later than
	 * today. Today is formatted and parsed back to get today's midnight, so today is accepted and
	 * tomorrow is rejected.
	 */
	private long isTime() throws ParseException {
		Date now = new Date();
		DateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
		String todayText = formats.format(now);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = value_Year + "-" + String.format("%02d", value_Month)
				+ "-" + String.format("%02d", value_Day);
		Date today = format.parse(todayText);
		Date selectedDate = format.parse(time);
		long todayMillis = today.getTime();
		newTime = selectedDate.getTime();
		if (newTime > todayMillis) {
			Toast.makeText(context, "您选择的生日不能大于当前时间", Toast.LENGTH_SHORT).show();
			return 0;
		} else {
			return newTime;
		}
	}

	/**
	 * The type parameter is open, but Date_pick always passes the formatted date String.
	 */
	public interface DatepickListener<T> {
		void onDatePicked(T date);
	}


}
