/*
 * Volley success listener that parses a group folder from the response stream. It passes the
 * folder, with the tag and extras captured at construction, to HomeActivity2.openGroupFolderPage.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;

class GroupFolderListener implements Response.Listener {
    final HomeActivity2 activity;
    final String tag;
    final Map extras;

    GroupFolderListener(HomeActivity2 activity, String tag, Map extras) {
        this.activity = activity;
        this.tag = tag;
        this.extras = extras;
    }

    public void handleStream(InputStream stream) {
        GroupFolder groupFolder = ResponseParser.parseGroupFolder(stream);
        activity.openGroupFolderPage(tag, extras, groupFolder);
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver an InputStream; any other response type fails this cast with a
        // ClassCastException.
        handleStream((InputStream) response);
    }
}
