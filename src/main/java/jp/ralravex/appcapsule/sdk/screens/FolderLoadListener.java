/*
 * Volley success listener for a group folder request: it treats the response as an InputStream,
 * parses it into a GroupFolder, and hands that to the fragment before hiding the loading indicator
 * in the given layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;

class FolderLoadListener implements Response.Listener {

    final PageFragment fragment;
    final RelativeLayout layout;

    FolderLoadListener(final PageFragment p, final RelativeLayout l)
    {
        fragment = p;
        layout = l;
    }

    @Override
    public void onResponse(Object stream)
    {
        // The request must deliver an InputStream; any other response type fails this cast.
        loadFolder((InputStream) stream);
    }


    public void loadFolder(InputStream stream)
    {
        GroupFolder folder = ResponseParser.parseGroupFolder(stream);
        fragment.onGroupFolder(folder);
        fragment.hideLoading(layout);
    }
}
