/*
 * Shows a dialog with a single wheel of two fixed text options and reports the option selected
 * when OK is pressed. onAttach keeps the activity as the context, and the wheel adapter in
 * onCreateView depends on it. onCreateView inflates the layout, binds the fields and fills the
 * wheel, and onStart sizes the window. OK reads the selected string from the adapter, passes it to
 * the listener set through setmOnTimePickListener, and dismisses; cancel only dismisses.
 */
package com.fendefen.app.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;

import com.fendefen.app.common.WheelView;
import com.fendefen.app.adapters.AbstractWheelTextAdapter;

public class MSSettingDialog extends DialogFragment {

    @Bind(R.id.date_cancel)
    TextView dateCancel;
    @Bind(R.id.date_ok)
    TextView dateOk;
    @Bind(R.id.min)
    WheelView min;

    private Context mContext;
    private OnTimePickListener mOnTimePickListener;

    public interface OnTimePickListener {
        void onTimePick(String time);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be set before onCreateView, because initializeWheel builds the adapter with this
        // context.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mssetting_dialog, container, false);
        // Fills dateCancel, dateOk and min and wires both buttons to onClick; this must happen
        // before initializeWheel touches min.
        ButterKnife.bind(this, view);
        initializeWheel();
        return view;
    }

    private void initializeWheel() {
        min.setDrawShadows(false);
        min.setWheelBackground(R.color.transparent);
        min.setWheelForeground(R.color.transparent);
        min.setViewAdapter(new NotifyStyleWheelAdapter(mContext, R.layout.item_layout_time_pick));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets the window to 80% of the screen width once the dialog's window exists.
        attributes.width = (int) (MyApp.getScreenWidth() * 0.8f);
        window.setAttributes(attributes);
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
    }


    @OnClick({R.id.date_cancel, R.id.date_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.date_ok:
                NotifyStyleWheelAdapter minViewAdapter = (NotifyStyleWheelAdapter) min.getViewAdapter();
                int minCurrentItem = min.getCurrentItem();
                // The wheel index goes straight into the adapter's two-entry array, so it is
                // expected to be 0 or 1.
                String currentValue = minViewAdapter.getCurrentValue(minCurrentItem);
                // If no listener has been set, the choice is dropped and the dialog still closes.
                if (mOnTimePickListener != null) {
                    mOnTimePickListener.onTimePick(currentValue);
                }
                dismissAllowingStateLoss();

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    public void setmOnTimePickListener(OnTimePickListener mOnTimePickListener) {
        this.mOnTimePickListener = mOnTimePickListener;
    }


    /**
     * Supplies the wheel's item text and the value reported on OK from the same array, so what is
     * shown is exactly what is sent.
     */
    private class NotifyStyleWheelAdapter extends AbstractWheelTextAdapter {
        private String[] array = new String[]{"振动", "响铃"};

        protected NotifyStyleWheelAdapter(Context context, int itemResource) {
            super(context, itemResource);
        }

        @Override
        public int getItemsCount() {
            return array.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return array[index];
        }

        public String getCurrentValue(int position) {
            return array[position];
        }
    }
}
