package com.renlavex.widget;

/**
 * The keyboard-state interface of the city screen, which implements it but registers it nowhere.
 */
public class KeyboardLayout1 {

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}
