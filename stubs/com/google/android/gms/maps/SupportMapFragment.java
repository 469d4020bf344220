/*
 * Stand-in for Google Play services (the library is not served): the map fragment. It shows
 * nothing; its GoogleMap records what is put on it.
 */
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * Never null here, unlike Play services before onCreateView.
     */
    public GoogleMap getMap() {
        return map;
    }
}
