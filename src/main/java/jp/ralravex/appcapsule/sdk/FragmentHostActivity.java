/*
 * Activity that shows one page inside a fragment tagged "CONTENT", built from the launching
 * intent's extras, and lets that fragment's own stack handle the back key before the activity
 * closes. onCreate adds the container fragment and, unless the intent marks a launcher step, puts
 * a close button handled by BackClickListener2 into the action bar. The same pageId and
 * isShowInLauncher extras decide, both here and in that listener, whether leaving is allowed or
 * announced.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.beacon.BeaconActivity;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.screens.FragmentStackFragment;
import jp.ralravex.appcapsule.sdk.screens.GroupTabFragment;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;

public class FragmentHostActivity extends BeaconActivity
{
    final String fragmentTag;
    
    public FragmentHostActivity() {
        super();
        this.fragmentTag = "CONTENT";
    }
    
    @Override
    public void onBackPressed() {
        final String string = this.getIntent().getExtras().getString("pageId", "");
        // Back is ignored on pages shown from the launcher that must be completed, and on the favorite shop page
        if (Boolean.valueOf(this.getIntent().getExtras().getBoolean("isShowInLauncher", false)) && (string.equals(PageType.USER_ELEMENTS.getCode()) || string.equals(PageType.PASS_CODE.getCode()))) {
            return;
        }
        if (string.equals(PageType.FAVORITE_SHOP.getCode())) {
            return;
        }
        // b records whether the fragment consumed the back press; when it stays false, the default
        // back handling runs.
        boolean b;
        // Group folder tab pages have a pageId longer than five characters whose first five equal
        // the tab code. The full id is the tag of the tab fragment in the container's child
        // fragment manager.
        if (string.length() > 5 && string.substring(0, 5).equals(PageType.GROUP_FOLDER_TAB.getCode())) {
            try {
                b = ((GroupTabFragment)((FragmentStackFragment)this.getSupportFragmentManager().findFragmentByTag("CONTENT")).getChildFragmentManager().findFragmentByTag(string)).popBackStackIfNeeded();
            }
            catch (ClassCastException ex) {
                // If the tagged fragment is not a GroupTabFragment, nothing is popped and the
                // press falls through to the default handling.
                b = false;
            }
        }
        else {
            b = ((FragmentStackFragment)this.getSupportFragmentManager().findFragmentByTag("CONTENT")).popLastFragment();
        }
        if (!b) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // 16908290 is android.R.id.content
        if (this.getSupportFragmentManager().findFragmentById(16908290) == null) {
            // The content area is empty only when no fragment was restored, so the container is
            // added once and not again on recreation. An instance already registered under the tag
            // is reused before a new one is created.
            PageContainerFragment poController = (PageContainerFragment)this.getSupportFragmentManager().findFragmentByTag("CONTENT");
            if (poController == null) {
                poController = new PageContainerFragment();
            }
            poController.setArguments(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().add(16908290, poController, "CONTENT").commit();
        }
        // A launch step (isShowInLauncher) must be completed: its page adds the close button itself
        // when skipping is allowed.
        if (!this.getIntent().getBooleanExtra("isShowInLauncher", false)) {
            this.processGeofenceList();
        }
    }
    
    public void processGeofenceList() {
        final ImageButton imageButton = new ImageButton(this);
        imageButton.setId(ViewIds.btn_back);
        // The close icon is tinted with the colour the page config's index map holds under the key
        // made from "101" and text_color.
        imageButton.setImageDrawable(DrawableUtils.tintBitmapResource(this, DrawableResources.ic_close, (String)this.pageConfig.getIndexMap().get(AppUtils.makeKey("101", ViewAttribute.text_color))));
        imageButton.setAdjustViewBounds(true);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // android.R.attr.selectableItemBackground
        final TypedArray obtainStyledAttributes = this.obtainStyledAttributes(new int[] { 16843534 });
        final Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        imageButton.setBackgroundDrawable(drawable);
        imageButton.setOnClickListener(new BackClickListener2(this));
        // The button takes wrap width and full height, is aligned to the parent's right edge (rule
        // 11) and is centred vertically (rule 15) in the custom action bar view.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.addRule(11);
        layoutParams.addRule(15);
        ((RelativeLayout)this.getActionBar().getCustomView()).addView(imageButton, layoutParams);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Beacon ranging is started again every time the activity becomes visible, not only when it
        // is first created.
        this.startBeaconWatcher(true);
    }
}
