/*
 * Handles the geopush reply. When at least one item arrives, the list is handed to the
 * application, and each item is saved to the geopush preferences file under its push id.
 * onGeoPushFinished is called afterwards whether or not items were present, so the flow goes on
 * either way.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import java.io.InputStream;
import java.util.List;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.GeoPushItem;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

class GeoPushListener implements Response.Listener<InputStream> {
    final SplashActivity2 activity;

    GeoPushListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream response) {
        List<GeoPushItem> announcements = ResponseParser.parseGeoPush(response).getItems();
        if (announcements != null && announcements.size()!=0) {
            ((CapsuleApplication) activity.getApplication()).setAnnouncements(announcements);

            SharedPreferences pushhist = activity.getSharedPreferences(PrefKeys.GEOPUSH_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pushhist.edit();
            for (int i = 0; i< announcements.size(); i++) {
                GeoPushItem pushitem = announcements.get(i);
                // The value joins eight fields with "--/--" in a fixed order: latitude, longitude,
                // radius, end date, title, message, landing URL, start date. Readers must split in
                // the same order, and a field that contains the separator would split into extra
                // parts. An item with a repeated push id overwrites the earlier entry.
                editor.putString(pushitem.getPushId(), pushitem.getLatitude()+"--/--"+pushitem.getLongitude()+"--/--"+pushitem.getRadius()+"--/--"+pushitem.getEndDate()
                        +"--/--"+pushitem.getTitle()+"--/--"+pushitem.getMessage()+"--/--"+pushitem.getLandingUrl()+"--/--"+pushitem.getStartDate());
            }
            // One commit after the loop writes all entries together instead of one commit per
            // item.
            editor.commit();
        }
        activity.onGeoPushFinished();
    }
}
