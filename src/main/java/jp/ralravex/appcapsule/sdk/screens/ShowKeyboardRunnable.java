/*
 * Shows the soft keyboard for the listener's edit field; "input_method" is the input method
 * service name and flag 1 is SHOW_IMPLICIT.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final EditFocusChangeListener listener;

	ShowKeyboardRunnable(EditFocusChangeListener listener) {
		this.listener = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		((InputMethodManager) this.listener.fragment.getActivity().getSystemService("input_method")).showSoftInput(this.listener.text, 1);
	}
}
