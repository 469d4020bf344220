/*
 * Supplies the contents of a map marker's info window from the shop list held by ShopMapFragment.
 * One layout is inflated in the constructor and reused for every marker: getInfoContents refills
 * it on each call and returns it, while getInfoWindow returns null so the default window frame
 * surrounds these contents. Marker and shop are linked through the marker title, which showMarkers
 * sets to the item's list index.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

class ShopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    final ShopMapFragment owner;
    private final View infoView;

    ShopInfoWindowAdapter(ShopMapFragment fragment)
    {
        this.owner = fragment;
        this.infoView = fragment.activity.getLayoutInflater().inflate(LayoutIds.item_map_custom_info_window, null);
    }

    private void fillInfoWindow(Marker paramMarker, View paramView)
    {
        // The title is an index into owner.shopList, e.g. title "3" selects the fourth item; a
        // non-numeric title would throw here.
        int i = Integer.valueOf(paramMarker.getTitle()).intValue();
        ShopListItem localShopListItem = (ShopListItem)owner.shopList.getItems().get(i);
        TextView localTextView1 = (TextView)paramView.findViewById(ViewIds.title);
        // Null fields are written as empty text so values from a previously shown marker do not
        // stay in the reused view.
        if (localShopListItem.getName() != null)
            localTextView1.setText(localShopListItem.getName());
        else
            localTextView1.setText("");
        TextView localTextView2 = (TextView)paramView.findViewById(ViewIds.distance);
        if (localShopListItem.getDistance() != null)
            localTextView2.setText(localShopListItem.getDistance());
        else
            localTextView2.setText("");
        TextView localTextView3 = (TextView)paramView.findViewById(ViewIds.address);
        if (localShopListItem.getAddress() != null)
            localTextView3.setText(localShopListItem.getAddress());
        else
            localTextView3.setText("");
    }

    @Override
    public View getInfoContents(Marker paramMarker)
    {
        fillInfoWindow(paramMarker, this.infoView);
        return this.infoView;
    }

    @Override
    public View getInfoWindow(Marker paramMarker)
    {
        return null;
    }
}
