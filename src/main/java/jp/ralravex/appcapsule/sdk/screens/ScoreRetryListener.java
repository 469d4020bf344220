/*
 * Retry button of ScoreErrorListener's dialog. Any click repeats the sorted search with the
 * keyword that error listener recorded.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class ScoreRetryListener implements DialogInterface.OnClickListener {

    final ScoreErrorListener errorListener;

    ScoreRetryListener(ScoreErrorListener errorListener) {

        this.errorListener = errorListener;

    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        errorListener.fragment.searchSorted(errorListener.keyword);

    }

}
