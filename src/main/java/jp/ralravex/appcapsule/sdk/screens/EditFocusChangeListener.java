/*
 * On any focus change, gained or lost, asks for the soft keyboard for the dialog field, posting
 * the request so it runs after the current event.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.EditText;

class EditFocusChangeListener implements View.OnFocusChangeListener {
	final ReserveFragment fragment;
	final EditText text;

	EditFocusChangeListener(ReserveFragment fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override // android.view.View.OnFocusChangeListener
	public void onFocusChange(View view, boolean isFocused) {
		this.text.post(new ShowKeyboardRunnable(this));
	}
}
