/*
 * OK handler of the post confirmation dialog. It submits the form by calling postUserElements on
 * the fragment held by the originating PostButtonListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class PostConfirmListener implements DialogInterface.OnClickListener {
    final PostButtonListener postListener;

    PostConfirmListener(PostButtonListener postListener) {
        this.postListener = postListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        postListener.fragment.postUserElements();
    }
}
