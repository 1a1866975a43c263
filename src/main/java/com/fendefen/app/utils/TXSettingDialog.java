/*
 * A dialog fragment with one wheel that lists the lead times in MINUTES through a private adapter.
 * The wheel's position indexes MINUTES both when showing the current setting and when reporting
 * the choice. Cancel and OK both close the dialog; OK first calls the listener if one is set.
 */
package com.fendefen.app.utils;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fendefen.app.R;
import com.fendefen.app.adapters.AbstractWheelTextAdapter;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.common.WheelView;

/**
 * Dialog with one wheel of reminder lead times. OK passes the chosen minutes to
 * OnTimePickListener.
 */
public class TXSettingDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Wheel item i stands for MINUTES[i] minutes. The adapter's item count and texts come from
	 * this array.
	 */
	private static final int[] MINUTES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30};

	private WheelView min;
	private OnTimePickListener mOnTimePickListener;

	public interface OnTimePickListener {
		void onTimePick(int min);
	}

	public TXSettingDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.dialog_txsetting, container, false);
		min = (WheelView) view.findViewById(R.id.txsetting_min);
		view.findViewById(R.id.txsetting_cancel).setOnClickListener(this);
		view.findViewById(R.id.txsetting_ok).setOnClickListener(this);
		min.setDrawShadows(false);
		min.setWheelForeground(R.drawable.views_wheel_band);
		min.setViewAdapter(new MinuteWheelAdapter(getActivity()));
		// Starts on the lead time in use.
		int current = ((MyApp) getActivity().getApplication()).getNotifyPredictTime();
		// If the stored lead time is not in MINUTES, no item is set and the wheel keeps its
		// starting position.
		for (int i = 0; i < MINUTES.length; i++) {
			if (MINUTES[i] == current) {
				min.setCurrentItem(i);
			}
		}
		return view;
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
		if (v.getId() == R.id.txsetting_ok && mOnTimePickListener != null) {
			// The current item maps back through MINUTES; for example, item 10 gives 15.
			mOnTimePickListener.onTimePick(MINUTES[min.getCurrentItem()]);
		}
		// Cancel and OK both reach this line. dismissAllowingStateLoss does not throw after the
		// activity state is saved.
		dismissAllowingStateLoss();
	}

	public void setmOnTimePickListener(OnTimePickListener mOnTimePickListener) {
		this.mOnTimePickListener = mOnTimePickListener;
	}

	private static class MinuteWheelAdapter extends AbstractWheelTextAdapter {
		MinuteWheelAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public int getItemsCount() {
			return MINUTES.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Each row shows its minutes followed by 分钟; for example, index 12 shows 30分钟.
			return MINUTES[index] + "分钟";
		}
	}
}
