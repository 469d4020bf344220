/*
 * Positive-button handler of the edit dialog. It copies the dialog's text into the view that
 * opened it, the note or a free-text view, and submit later reads that view.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class EditDialogOkListener implements DialogInterface.OnClickListener {
	final ReserveFragment fragment;
	final EditText text;
    final TextView view;

	EditDialogOkListener(ReserveFragment fragment, TextView view, EditText text) {
		this.fragment = fragment;
		this.view = view;
		this.text = text;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int which) {
		this.view.setText(this.text.getText().toString());
	}
}
