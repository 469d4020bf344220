/*
 * Shows a list of shops under a search header, lets the user mark each shop as a favorite, and
 * sends the chosen set to the server. onStart calls loadFavoriteShops, which picks an endpoint
 * from searchMode. The response comes back through onFavoriteShopList, which stores the list in
 * arguments and redraws it through updateShopList. Toggle state lives in the adapter's
 * favoriteMap, keyed by shop id; it is filled from server flags, changed by taps, and turned into
 * add and delete lists by submitSelection. The listener classes in this package read and write the
 * package-private fields, and the Google API client supplies latitude and longitude for nearby
 * searches.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;
import jp.ralravex.appcapsule.sdk.view.FavoriteShopAdapter;

public class FavoriteShopSelectFragment extends PageFragment implements AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private FavoriteShopList favoriteShopList;
    private FavoriteShopAdapter shopAdapter;
    private TextView descriptionText;
    private ListView listView;
    private RelativeLayout splashLayout;

    private GoogleApiClient apiClient;

    /**
     * All instances share this request. It asks for updates every 5000 ms and accepts them as
     * often as every 16 ms; onLocationChanged removes updates after the first fix.
     */
    private static final LocationRequest LOCATION_REQUEST = LocationRequest.create().setInterval(5000L).setFastestInterval(16L).setPriority(100);

    Switch aroundShopSwitch;
    /**
     * Mirrors the switch; when true, searches include latitude and longitude.
     */
    Boolean aroundShopEnabled = false;
    EditText keywordEditText;

    String searchWord = "";
    private String title;
    ShopSearchMode searchMode;
    /**
     * These stay null until onConnected or onLocationChanged stores a fix. While they are null,
     * nearby searches send empty strings for lat and lon.
     */
    Double latitude, longitude;
    /**
     * Spinner shown while waiting for a first location. If no fix has arrived when it is
     * cancelled, its cancel listener turns the switch off.
     */
    ProgressDialog progressDialog3;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Without a parent container no view is built, and the fragment shows nothing.
        if(container == null)
        {
            return null;
        }
        // Each new view starts with the unfiltered list, an empty keyword and the switch off.
        aroundShopEnabled = false;
        searchWord = "";
        searchMode = ShopSearchMode.ALL_SHOP;
        
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_shop_favorite_select,
        		container,
                false);

        // Header view
        View listHeader = inflater.inflate(LayoutIds.list_header_favorite_shop, null);

        descriptionText = (TextView) listHeader.findViewById(ViewIds.descriptionTV);

        aroundShopSwitch = (Switch) listHeader.findViewById(ViewIds.around_shop_switch);
        aroundShopSwitch.setOnCheckedChangeListener(new AroundShopSwitchListener(this));
        aroundShopSwitch.setChecked(aroundShopEnabled);
        // Pref shared
        SharedPreferences preferenceReader = getActivity().getSharedPreferences(PrefKeys.PREFERENCES_NAME, 0);
        // The setting defaults to true, so the location search row stays visible unless false was
        // stored.
        boolean isGeopushEnable = preferenceReader.getBoolean("IS_GEOPUSH_ENABLE", true);

        if(isGeopushEnable == false)
        {
        	listHeader.findViewById(ViewIds.locationSearchRL).setVisibility(View.GONE);
        }

        keywordEditText = (EditText) listHeader.findViewById(ViewIds.keywordET);
        keywordEditText.setText(searchWord);

        Button searchBtn = (Button) listHeader.findViewById(ViewIds.search_btn);
        searchBtn.setOnClickListener(new SearchButtonListener(this));

        // List view
        listView = (ListView) root.findViewById(ViewIds.listview);

        listView.setBackgroundColor(Color.WHITE);
        // The header is added before the adapter is set, so it takes list position 0 and every
        // shop position shifts by one; onItemClick depends on this.
        listView.addHeaderView(listHeader);
        shopAdapter = new FavoriteShopAdapter(context, favoriteShopList, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));

        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        Button submitButton = (Button) root.findViewById(ViewIds.submit_button);
        submitButton.setOnClickListener(new SubmitButtonListener(this));

        Button skipButton = (Button) root.findViewById(ViewIds.skip_button);

        skipButton.setOnClickListener(new SkipButtonListener(this));

        splashLayout = (RelativeLayout) root.findViewById(ViewIds.splash);
        showTitle(getString(StringRes.favorite_shop_title));
        // The fixed title string is shown before setTitleFromSettings runs; updateShopList can
        // later replace it with the list's own title.
        setTitleFromSettings();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen requests the list again for the
        // current search mode.
        loadFavoriteShops();
    }

    void loadFavoriteShops() {
        // A list stored in arguments by an earlier response is read back here, so the field
        // survives a rebuilt view and the search branch below runs instead of the first load.
        if(arguments.getParcelable("favorite_shop_list")!=null)
        { favoriteShopList = (FavoriteShopList) arguments.getParcelable("favorite_shop_list"); }
        Map args = new HashMap();
        // With no list yet, the full list is fetched with the splash layout; later searches pass
        // no layout (an empty search result is a list too).
        if(favoriteShopList == null)
        {
        	requestNearbyShopList(ApiEndpoint.favorite_shop__get_list,null, splashLayout);
        }
        else
        {
            if(searchMode == ShopSearchMode.AROUND_AND_KEYWORD_SHOP)
            {
                // Missing coordinates are sent as empty strings rather than left out, so a search
                // made before any fix sends lat "" and lon "".
                args.put(RequestParam.lat.toString(), latitude == null ? "" : String.valueOf(latitude));
                args.put(RequestParam.lon.toString(), longitude == null ? "" : String.valueOf(longitude));
                args.put("search_word", searchWord);
                requestNearbyShopList(ApiEndpoint.favorite_shop__search_nearly_shop,args,null);
            }
            else if (searchMode == ShopSearchMode.AROUND_SHOP)
            {
                args.put(RequestParam.lat.toString(), latitude == null ? "" : String.valueOf(latitude));
                args.put(RequestParam.lon.toString(), longitude == null ? "" : String.valueOf(longitude));
                requestNearbyShopList(ApiEndpoint.favorite_shop__search_nearly_shop,args,null);
            }
            else if(searchMode == ShopSearchMode.KEYWORD_SHOP)
            {
                args.put("search_word", searchWord);
                requestNearbyShopList(ApiEndpoint.favorite_shop__search,args,null);
            }
            else
            {
                // In ALL_SHOP mode after a search, the full list is loaded again without the
                // splash.
                requestNearbyShopList(ApiEndpoint.favorite_shop__get_list,null, null);
            }
        }
    }

    private void updateShopList() {
        // The map is created once and kept across loads, so toggles made before a search are not
        // lost.
        if(shopAdapter.favoriteMap == null)
        { shopAdapter.favoriteMap = new HashMap<String,String>(); }

        // Title and description come only from the unfiltered list, so search results leave the
        // header text as it was.
        if(favoriteShopList.getTitle() != null && searchMode == ShopSearchMode.ALL_SHOP)
        {
            title = favoriteShopList.getTitle();
            showTitle(title);
        }

        if(descriptionText != null && favoriteShopList.getDescription() != null && searchMode == ShopSearchMode.ALL_SHOP){
            descriptionText.setText(favoriteShopList.getDescription());
        }

        // This must run before setItems so that every shown shop has an entry in favoriteMap;
        // onItemClick reads that entry without a null check.
        fillSelectionMap();

        shopAdapter.setItems(favoriteShopList);
        shopAdapter.notifyDataSetChanged();

        listView.invalidate();

        // Hides the splash shown during the first load. Later loads pass no layout, so for them
        // this only repeats GONE.
        splashLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the server's favorite flag only for shops not yet in the map and leaves existing
     * entries alone. For example, if shop A was toggled to "1" and a later search returns A with
     * flag "0", A stays "1".
     */
    private void fillSelectionMap() {
        List<ShopListItem> items = favoriteShopList.getShopList();

        for(int i = 0; i < items.size(); i++){
            ShopListItem item = items.get(i);
            if(!shopAdapter.favoriteMap.containsKey(item.getShopId())){
                shopAdapter.favoriteMap.put(item.getShopId(), item.getFavoriteFlag());
            }
        }
    }

    /**
     * Splits favoriteMap into shops marked "1" and all others, and joins each group with commas
     * under the keys add and delete. For example, {A=1, B=0, C=1} gives add "A,C" and delete "B",
     * in the map's iteration order. An empty map gives two empty strings.
     */
    private Map buildSelectionParams() {
        List<String> addIds = new ArrayList<String>();
        List<String> deleteIds = new ArrayList<String>();

        for(String shopId: ((Map<String,String>) shopAdapter.favoriteMap).keySet()){
            if(shopAdapter.favoriteMap.get(shopId).equals("1")){
                addIds.add(shopId);
            } else {
                deleteIds.add(shopId);
            }
        }

        StringBuilder addBuilder = new StringBuilder();
        for(String shopId: addIds){
            if(addBuilder.length() > 0){
                addBuilder.append(",");
            }
            addBuilder.append(shopId);
        }

        StringBuilder deleteBuilder = new StringBuilder();
        for(String shopId: deleteIds){
            if(deleteBuilder.length() > 0){
                deleteBuilder.append(",");
            }
            deleteBuilder.append(shopId);
        }

        HashMap hashMap = new HashMap();
        hashMap.put("add", addBuilder.toString());
        hashMap.put("delete", deleteBuilder.toString());
        return hashMap;
    }

    @Override
    public void onFavoriteShopList(ApiEndpoint requestType, FavoriteShopList favoriteShopList) {
        // A save request that returns a list ends the flow: it sends the same finish broadcast as
        // the skip button and closes the activity.
        if(requestType == ApiEndpoint.favorite_shop__set_list && favoriteShopList != null)
        {
            Intent intent = new Intent(getActivity().getPackageName() + ".SHOW_SELECT_FAVORITE_SHOP_FINISH");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }
        else if(favoriteShopList != null && favoriteShopList.getShopList() != null)
        {
            this.favoriteShopList = favoriteShopList;
            arguments.putParcelable("favorite_shop_list", favoriteShopList);
            updateShopList();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        // Position 0 is the list header, which has no shop
        if(index < 1) {
            return;
        }
        // Because of the header, tapping position 3 maps to shop index 2.
        ShopListItem shopListItem = favoriteShopList.getShopList().get(index - 1);

        String checked = (String) shopAdapter.favoriteMap.get(shopListItem.getShopId());
        String setTo;

        // Only "0" turns a shop on; any other value, including "1", turns it off.
        if(checked.equals("0")) {
            setTo = "1";
        } else {
            setTo = "0";
        }

        shopAdapter.favoriteMap.put(shopListItem.getShopId(), setTo);

        // Redraws the rows so the item shows its new state; nothing is sent until submit.
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Called when the switch turns on. If network or GPS location is on, it connects the client
     * and shows the spinner when no fix is stored yet. Otherwise it turns the switch back off and
     * offers the location settings.
     */
    public void checkLocationEnabled()
    {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if( network_enabled || gps_enabled)
        {
            connectLocationClient();
            // Once connected, onConnected requests updates and reads the last known location.
            apiClient.connect();
            if (latitude == null || longitude == null) {
                showLocationProgress();
            }
        }
        else
        {
            aroundShopEnabled = false;

            // Turning the switch off calls AroundShopSwitchListener again. That call only stores
            // false and does not re-enter this method.
            aroundShopSwitch.setChecked(aroundShopEnabled);

            DialogHelper.showCustomDialog(getActivity(),
                                    "位置情報サービスが無効です",
                                    "位置情報へのアクセスをオンにしてください。",
                                    "設定",
                                    new LocationSettingsListener(this),
                                    "キャンセル",
                                    new LocationDialogCancelListener(this));
        }
    }

    /**
     * Sends the add and delete lists to the save endpoint; onFavoriteShopList closes the activity
     * when a list comes back.
     */
    public void submitSelection() {
        Map params = buildSelectionParams();

        requestNearbyShopList(ApiEndpoint.favorite_shop__set_list, params, null);
    }

    private void connectLocationClient(){
        // The client is built once and reused across resume, pause and switch toggles.
        if(apiClient == null)
        {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    private void showLocationProgress(){
        progressDialog3 = new ProgressDialog(getActivity());
        progressDialog3.setMessage(getString(StringRes.loading));
        progressDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A cancel, whether from the user or from a fix arriving, goes to LocationCancelListener.
        progressDialog3.setOnCancelListener(new LocationCancelListener(this));
        progressDialog3.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Location connects on resume only when the configured map key is not empty.
        if(!getConfig().getMapKey().equals("")){
            connectLocationClient();
            apiClient.connect();
        }
    }

    @Override
    public void onPause(){
        // The client disconnects on pause, and onResume connects it again.
        if(apiClient != null){ apiClient.disconnect(); }
        super.onPause();
    }

    // Location client connected: request updates and use the last known location
    @Override
    public void onConnected(Bundle bundle) {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, LOCATION_REQUEST, this);
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

        // The last known location may be null. In that case the spinner stays until
        // onLocationChanged supplies a fix.
        if(apiClient != null && location!=null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (progressDialog3 != null && progressDialog3.isShowing()) {
                progressDialog3.cancel();
            }
        }
    }

    // New location received: store it and stop further updates
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // One fix is enough, so updates stop after the first; a later connect requests them again.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.cancel();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
