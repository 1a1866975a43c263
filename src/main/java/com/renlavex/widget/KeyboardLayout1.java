package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The city screen's root layout. Only its keyboard-state interface is used by the code, which
 * implements it but registers it nowhere.
 */
public class KeyboardLayout1 extends RelativeLayout {

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	public KeyboardLayout1(Context context) {
		super(context);
	}

	public KeyboardLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
