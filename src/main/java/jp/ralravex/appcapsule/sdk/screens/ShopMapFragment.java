/*
 * Shows nearby shops as markers on a Google map and opens a shop's detail screen from a marker's
 * info window. onResume takes the map from the child SupportMapFragment, builds or reuses a
 * location client and connects it; onConnected and onLocationChanged store the position and, when
 * needed, request nearby shops, whose reply in onShopList draws the markers and moves the camera.
 * A circle around the position uses a radius read from the shop list's note, and the camera zoom
 * follows that radius. pendingNearbySearch carries a search over to the next location fix. Without
 * a map key only a notice dialog appears.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

public class ShopMapFragment extends PageFragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Updates every 5000 ms, accepted as often as every 16 ms; onLocationChanged removes them
     * after the first fix, so each connection delivers one update through this request.
     */
    private final static LocationRequest LOCATION_REQUEST = LocationRequest.create().setInterval(5000L).setFastestInterval(16L).setPriority(100);
    private GoogleApiClient locationClient;
    private GoogleMap map;
    private Circle radiusCircle;
    /**
     * Holds the map's UiSettings, obtained in setupMap; null until a map exists.
     */
    private UiSettings googleMap;
    /**
     * Circle radius in metres, read from the shop list note; 0 means not yet known.
     */
    private double radius;
    /**
     * Last known position; latitude and longitude are both null until the first fix.
     */
    private Double latitude;
    private Double longitude;
    private SupportMapFragment mapFragment;
    /**
     * Package-visible so ShopInfoWindowAdapter can turn a marker's index title into an item.
     */
    ShopList shopList;
    private int selectedIndex;
    /**
     * Set when a search was wanted but no position was known; the next onLocationChanged runs
     * loadNearbyShops and clears it.
     */
    Boolean pendingNearbySearch;
    /**
     * True until onConnected has moved the camera to the first last-known location.
     */
    private Boolean firstLocation = true;
    /**
     * Built once and reused; onPause dismisses it.
     */
    Dialog mapKeyDialog;

    public ShopMapFragment() {
        radius = 0.0D;
        pendingNearbySearch = Boolean.valueOf(false);
    }

    @Override
    public void onShopDetail(ShopDetail paramShopDetail)
    {
        if (paramShopDetail != null)
        {
            // selectedIndex was set by onInfoWindowClick before the detail request.
            ShopListItem localShopListItem = (ShopListItem)this.shopList.getItems().get(this.selectedIndex);
            Bundle localBundle = new Bundle();
            localBundle.putString("pageTitle", localShopListItem.getName());
            localBundle.putParcelable("item", paramShopDetail);
            localBundle.putString("shopId", localShopListItem.getShopId());
            localBundle.putString("pageId", PageType.SHOP_DETAIL.getCode());
            Intent localIntent = new Intent();
            localIntent.putExtras(localBundle);
            localIntent.setClass(getActivity(), AppUtils.loadClass(getActivity(), "ContentActivity"));
            startActivity(localIntent);
        }
    }

    @Override
    public void onShopList(ShopList paramShopList)
    {
        if (paramShopList != null)
        {
            this.shopList = paramShopList;
            showMarkers();
            // With no position yet, moveCamera falls back to its fixed default centre.
            moveCamera(this.latitude, this.longitude);
        }
    }


    /**
     * Maps the fixed radius choices to zoom levels by exact comparison; any other value, including
     * 0 before the note is read, gets 11, e.g. 1500 gives 13.5 but 2000 gives 11.
     */
    private float zoomForRadius(double radius) {
        float zoom = 11.0F;
        if (radius == 500.0D) {
            zoom = 15.0F;
        } else if (radius == 1500.0D) {
            zoom = 13.5F;
        } else if (radius == 2500.0D) {
            zoom = 13.0F;
        } else if (radius == 5000.0D) {
            zoom = 12.0F;
        } else if (radius == 10000.0D) {
            zoom = 11.0F;
        } else if (radius == 25000.0D) {
            zoom = 9.5F;
        }
        return zoom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(container == null){
            return null;
        }
        ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.fragment_shop_map, container, false);

        // After recreation the child map fragment is found again by its tag; a new one is added
        // only when none exists and a map key is set, so an empty key leaves mapFragment null.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("map");
        if ((getChildFragmentManager().findFragmentByTag("map") == null) &&
                (!getConfig().getMapKey().equals("")))
        {
            FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            localFragmentTransaction.add(ViewIds.fl, mapFragment, "map");
            localFragmentTransaction.commit();
        }

        showTitle(getArguments().getString("pageTitle"));
        setTitleFromSettings();

        return layout;
    }

    @Override
    public void onStart(){
        super.onStart();
        // A missing TAB key reads as false, so a map opened outside a tab gets a back button.
        Boolean tabFlag = arguments.getBoolean("TAB");
        if(tabFlag == null){
            ((HomeActivity) getActivity()).addBackButton();
        }else{
            if(!tabFlag.booleanValue()){
                ((HomeActivity) getActivity()).addBackButton();
            }
        }

        // An empty map key shows the notice and skips all map work; onResume checks the same key
        // before touching mapFragment.
        if (getConfig().getMapKey().equals(""))
        {
            if (mapKeyDialog == null)
            {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
                localBuilder.setMessage(getString(StringRes.no_found_mapkey));
                localBuilder.setPositiveButton(android.R.string.ok, new CancelClickListener2(this));
                this.mapKeyDialog = localBuilder.create();
            }
            this.mapKeyDialog.show();
        }
        else
        {
            // A list already held only gets its markers redrawn; otherwise a known position starts
            // a nearby request, and with neither the search waits for onConnected.
            if ((this.shopList != null) && (this.shopList.getItems() != null) && (this.shopList.getItems().size() != 0))
            {
                showMarkers();
                return;
            }
            if ((this.latitude != null) && (this.longitude != null))
            {
                loadNearbyShops();
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if (!getConfig().getMapKey().equals(""))
        {
            // The map has to be fetched and set up before its UI settings below are used, and
            // connectLocation has to create the client before connect is called.
            loadNearbyShopsOrInit();
            connectLocation();
            if (this.map != null) {
                // googleMap is assigned whenever map is, because setupMap runs right after the map
                // is first obtained.
                this.googleMap.setCompassEnabled(false);
                this.googleMap.setMyLocationButtonEnabled(true);
                this.googleMap.setZoomControlsEnabled(true);
                this.map.setMyLocationEnabled(true);
                this.map.setOnMarkerClickListener(this);
                this.map.setOnInfoWindowClickListener(this);
                this.map.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
            }

            // Reconnects on every resume, paired with the disconnect in onPause.
            this.locationClient.connect();
        }
    }

    @Override
    public void onPause()
    {
        if (this.locationClient != null)
            this.locationClient.disconnect();
        if (this.mapKeyDialog != null)
            this.mapKeyDialog.dismiss();
        super.onPause();
    }

    private void loadNearbyShopsOrInit(){
        if (this.map == null)
        {
            // getMap can return null while the map is not ready; map stays null and the next
            // resume tries again.
            this.map = this.mapFragment.getMap();
            if (this.map != null)
            {
                setupMap();
                // Shops that arrived while there was no map get their markers now.
                if (this.shopList != null)
                    showMarkers();
            }
        }
        // The radius circle is removed on each resume; connectLocation, showMarkers or the next
        // location fix draws it again.
        if(this.radiusCircle != null){
            this.radiusCircle.remove();
            this.radiusCircle = null;
        }
    }

    public void loadNearbyShops(){
        Map localHashMap = new HashMap();
        // A missing coordinate is sent as an empty string, so the request goes out even before the
        // first fix; the reply arrives in onShopList.
        localHashMap.put(RequestParam.lat.toString(), this.latitude == null ? "" : String.valueOf(this.latitude));
        localHashMap.put(RequestParam.lon.toString(), this.longitude == null ? "" : String.valueOf(this.longitude));
        requestShopList(ApiEndpoint.shop__get_nearly_shop, localHashMap, null);
    }

    private void connectLocation(){
        // The client is built only once; on later resumes with a known position the circle removed
        // in loadNearbyShopsOrInit is drawn again straight away.
        if (this.locationClient == null)
        {
            this.locationClient = new GoogleApiClient.Builder(this.context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
        else if ((this.latitude != null) && (this.longitude != null))
        {
            drawRadius(new LatLng(this.latitude.doubleValue(), this.longitude.doubleValue()));
        }
    }

    @Override
    public void onConnectionSuspended(int paramInt)
    {
    }

    private void setupMap(){
        this.map.setMyLocationEnabled(true);
        this.googleMap = this.map.getUiSettings();
        this.map.setInfoWindowAdapter(new ShopInfoWindowAdapter(this));
    }

    public void moveCamera(Double latitude, Double longitude){
        if (this.map == null)
        {
            return;
        }
        if ((latitude == null) || (longitude == null))
        {
            // Fixed fallback centre used while no position is known.
            latitude = Double.valueOf(35.681382000000001D);
            longitude = 139.766084D;
        }
        LatLng localLatLng = new LatLng(latitude.doubleValue(), longitude.doubleValue());
        // Zoom follows the radius, e.g. 500 m gives 15; tilt and bearing 0 give a flat, north-up
        // view.
        CameraPosition localPosition = new CameraPosition.Builder().target(localLatLng).zoom(zoomForRadius(this.radius)).tilt(0.0F).bearing(0.0F).build();
        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(localPosition), null);
    }

    public void drawRadius(LatLng point){
        if ((this.shopList == null) || (this.map == null))
        {
            return;
        }
        // The radius comes from the note only while it is 0; an empty note keeps it 0 so it is
        // read again on the next call, and a note of "1500" gives a 1500 m circle and zoom 13.5.
        if (this.radius == 0.0D)
        {
            double d1 = 0.0D;
            if (!this.shopList.getNote().equals(""))
                d1 = Double.parseDouble(this.shopList.getNote());
            this.radius = d1;
        }
        // Circles are not moved: a new one is added at the point, then the old one is removed and
        // replaced.
        if (this.radiusCircle != null)
        {
            Circle localCircle = this.map.addCircle(new CircleOptions().center(point).radius(this.radius).strokeWidth(1.0F).strokeColor(getResources().getColor(ColorResources.blue_color_trans40)).fillColor(getResources().getColor(ColorResources.blue_color_trans40)));
            this.radiusCircle.remove();
            this.radiusCircle = localCircle;
        }
        else
        {
            this.radiusCircle = this.map.addCircle(new CircleOptions().center(point).radius(this.radius).strokeWidth(1.0F).strokeColor(getResources().getColor(ColorResources.blue_color_trans40)).fillColor(getResources().getColor(ColorResources.blue_color_trans40)));
        }
    }

    @Override
    public void onLocationChanged(Location paramLocation)
    {
        this.latitude = Double.valueOf(paramLocation.getLatitude());
        this.longitude = Double.valueOf(paramLocation.getLongitude());
        // Each fix redraws the circle around the new position.
        drawRadius(new LatLng(this.latitude.doubleValue(), this.longitude.doubleValue()));
        if (this.pendingNearbySearch.booleanValue())
        {
            loadNearbyShops();
            this.pendingNearbySearch = Boolean.valueOf(false);
        }
        // Updates are removed after the first fix, so later fixes arrive only after onConnected
        // requests them again.
        LocationServices.FusedLocationApi.removeLocationUpdates(this.locationClient, this);
    }

    @Override
    public void onConnected(Bundle paramBundle)
    {
        // Updates are requested before the last location is read so a fix still reaches
        // onLocationChanged when getLastLocation returns null.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.locationClient, LOCATION_REQUEST, this);
        Location localLocation = LocationServices.FusedLocationApi.getLastLocation(this.locationClient);
        if ((this.locationClient == null) || (localLocation == null))
        {
            // With no last location and no shops yet, checkLocationEnabled warns or reports that
            // detection is running, and the search is left to the next fix.
            if ((this.shopList == null) || (this.shopList.getItems() == null) || (this.shopList.getItems().size() == 0))
            {
                checkLocationEnabled();
                this.pendingNearbySearch = Boolean.valueOf(true);
            }
            return;
        }
        this.latitude = Double.valueOf(localLocation.getLatitude());
        this.longitude = Double.valueOf(localLocation.getLongitude());
        // The camera jumps to a known location only once; later connections leave it where the
        // user moved it.
        if (this.firstLocation.booleanValue() && (this.map != null))
        {
            moveCamera(this.latitude, this.longitude);
            this.firstLocation = Boolean.valueOf(false);
        }
        // Shops are requested only while none have ever been received; a list already held is not
        // refreshed here.
        if (this.shopList == null)
            loadNearbyShops();
    }

    public void checkLocationEnabled(){
        // If either the network or the GPS provider is on, only a short toast appears; with both
        // off a dialog offers the location settings or a retry.
        LocationManager localLocationManager = (LocationManager)getActivity().getSystemService("location");
        boolean networkEnabled = localLocationManager.isProviderEnabled("network");
        boolean gpsEnabled = localLocationManager.isProviderEnabled("gps");
        String title = "位置情報サービスが無効です";
        String message = "位置情報へのアクセスをオンにしてください。";

        if ((networkEnabled) || (gpsEnabled))
        {
            Toast.makeText(getActivity(), "現在地を検出中...", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogHelper.showCustomDialog(getActivity(),
        title,
        message,
        "設定",
        new LocationSettingsClickListener(this),
        "無視",
        new RetryLocationClickListener(this)
        );
    }

    public void showMarkers()
    {
        if (this.map == null)
            return;
        // clear also removes the radius circle, which is drawn again at the end.
        this.map.clear();
        for (int i = 0; i < this.shopList.getItems().size(); i++)
        {
            ShopListItem localShopListItem = (ShopListItem)this.shopList.getItems().get(i);
            // Empty coordinates are skipped, yet i still counts them, so a title is always the
            // index in the full list, e.g. item 4 keeps title "4" even when item 2 is skipped.
            if (!localShopListItem.getLatitude().equals("") && !localShopListItem.getLongitude().equals(""))
            {
                try
                {
                    // the marker carries the item's index, read back when it is clicked
                    this.map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(localShopListItem.getLatitude()), Double.parseDouble(localShopListItem.getLongitude()))).title(String.valueOf(i)));
                }
                catch (Exception e)
                {
                    // shops with unparsable coordinates get no marker
                }
            }
        }
        if ((this.latitude != null) && (this.longitude != null))
            drawRadius(new LatLng(this.latitude.doubleValue(), this.longitude.doubleValue()));
    }

    @Override
    public void onConnectionFailed(ConnectionResult paramConnectionResult)
    {
    }

    @Override
    public void onInfoWindowClick(Marker paramMarker)
    {
        // The title holds the item's index, set in showMarkers; onShopDetail reads selectedIndex
        // when the detail reply arrives.
        this.selectedIndex = Integer.valueOf(paramMarker.getTitle()).intValue();
        ShopListItem localShopListItem = (ShopListItem)this.shopList.getItems().get(this.selectedIndex);
        Map localHashMap = new HashMap();
        localHashMap.put(RequestParam.shop_id.toString(), localShopListItem.getShopId());
        requestShopDetailById(ApiEndpoint.shop__get_detail, localHashMap, null);
    }

    @Override
    public boolean onMarkerClick(Marker paramMarker)
    {
        // False keeps the map's default of centring the marker and opening its info window.
        return false;
    }

}
