/*
 * Full-screen usage guide pushed by PointCardDetailFragment.showGuide. Two buttons pop it by
 * sending a back press: the layout's close button and an action bar button that uses the
 * btn_pointcard_guide id with the pointcard_cancel label. The action bar button is added in
 * onCreateView and in onResume, and removed in onPause.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;

public class PointCardGuideFragment extends PageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        // Without a container there is nothing to attach to, so no view is built and the action
        // bar is left unchanged.
        if (container == null) {
            return null;
        }

        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_pointcard_guide, container, false);
        Button button = (Button) rootView.findViewById(ViewIds.closeBtn);
        button.setOnClickListener(new CloseClickListener(this));

        this.setTitleFromSettings();

        this.showTitle("");

        // The button is added here and again in onResume. The id lookup in addGuideButton keeps
        // the second call from adding a duplicate.
        this.addGuideButton();

        return rootView;
    }

    public void addGuideButton() {
        RelativeLayout rightLL = (RelativeLayout) this.getActivity()
                .getActionBar()
                .getCustomView().findViewById(ViewIds.actionbarRightRl);
        Button button = (Button) rightLL.findViewById(ViewIds.btn_pointcard_guide);
        // If a button with this id is already present, whichever fragment added it, that button is
        // kept and this label and listener are not applied.
        if (button == null) {
            button = new Button(this.getActivity());
            button.setId(ViewIds.btn_pointcard_guide);
            button.setText(StringRes.pointcard_cancel);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.getActivity()
                    .getResources()
                    .getDimension(DimenResources.textsize14));
            button.setTextColor(AppUtils.parseColor(this.menuTextColor));

            int[] attrs = new int[] {
                android.R.attr.selectableItemBackground };
            TypedArray ta = this.getActivity()
                    .obtainStyledAttributes(attrs);
            Drawable selectableItemBackgroundDrawable = ta.getDrawable(0);
            ta.recycle();
            button.setBackgroundDrawable(selectableItemBackgroundDrawable);
            button.setOnClickListener(new BackClickListener(this));
            rightLL.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void removeGuideButton() {
        RelativeLayout rightLL = (RelativeLayout) this.getActivity()
                .getActionBar()
                .getCustomView().findViewById(ViewIds.actionbarRightRl);
        Button button = (Button) rightLL.findViewById(ViewIds.btn_pointcard_guide);
        if (button != null){
            rightLL.removeView(button);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The button is removed on pause so it does not stay in the shared action bar after the
        // guide is popped. onResume puts it back when the guide is in front again.
        this.removeGuideButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.addGuideButton();
    }
}
