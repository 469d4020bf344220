/*
 * On every focus change of the watched view, gained or lost, posts ShowKeyboardTask to the
 * EditText's message queue so the soft keyboard is requested after the current focus event has
 * been handled.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnFocusChangeListener {
	@NonNull final StampFragment fragment;
	@NonNull final EditText editText;
	
	EditTextFocusListener(@NonNull final StampFragment fragment,
			@NonNull final EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(@Nullable final View v, final boolean hasFocus) {
		this.editText.post(new ShowKeyboardTask(this));
	}
}
