/*
 * Supplies an empty page: its view is a new white FrameLayout built in code, with no layout
 * inflated and no use of the container or saved state.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A simple {@link Fragment} subclass showing an empty white page.
 */
public class BlankFragment extends Fragment{

    public BlankFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FrameLayout frameLayout = new FrameLayout(getActivity());

        frameLayout.setBackgroundColor(Color.WHITE);

        return frameLayout;
    }


}
