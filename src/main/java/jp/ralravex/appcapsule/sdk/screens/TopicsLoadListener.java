/*
 * Receives a Volley response as an InputStream and parses it with ResponseParser.parseGroupFolder.
 * The resulting GroupFolder goes to the owning PageFragment, and then that fragment's loading
 * layout is hidden. The response must be an InputStream, or the cast in onResponse fails.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;

class TopicsLoadListener implements Response.Listener {
    final PageFragment owner;
    final RelativeLayout layout;

    TopicsLoadListener(PageFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    public void onStreamLoaded(InputStream inputstream) {
        GroupFolder group = ResponseParser.parseGroupFolder(inputstream);
        // The group is delivered to the fragment before the loading layout is hidden.
        owner.onGroupFolderUpdated(group);
        owner.hideLoading(layout);
    }

    @Override
    public void onResponse(Object response) {
        onStreamLoaded((InputStream) response);

    }
}
