/*
 * Click handler for the note field; opens the edit dialog on the fragment's noteView, read when
 * the click arrives.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class NoteClickListener implements View.OnClickListener {
	final ReserveFragment fragment;

    NoteClickListener(ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View v) {
		this.fragment.showEditDialog(this.fragment.noteView);
	}
}
