/*
 * Click handler for a free-text option row. It opens the fragment's edit dialog on that row's text
 * view, and the dialog's OK writes the edit back.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.TextView;

class FreeTextClickListener implements View.OnClickListener {
	final ReserveFragment fragment;
	final TextView view;

	FreeTextClickListener(ReserveFragment fragment, TextView view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View v) {
		this.fragment.showEditDialog(this.view);
	}
}
