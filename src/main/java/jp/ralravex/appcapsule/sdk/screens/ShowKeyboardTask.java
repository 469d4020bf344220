/*
 * Posted by EditTextFocusListener, it asks the activity's InputMethodManager to show the soft
 * keyboard for that listener's EditText; SHOW_IMPLICIT marks the request as not made directly by
 * the user, so the system may decline it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
	@NonNull final EditTextFocusListener focusListener;
	
	ShowKeyboardTask(@NonNull final EditTextFocusListener focusListener) {
		this.focusListener = focusListener;
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		@Nullable final InputMethodManager manager = (InputMethodManager)this.focusListener.fragment.getActivity()
				.getSystemService(this.focusListener.fragment.getActivity().INPUT_METHOD_SERVICE);
		manager.showSoftInput(this.focusListener.editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
