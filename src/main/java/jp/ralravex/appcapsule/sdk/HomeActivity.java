/*
 * Home screen activity that installs a custom action bar layout and lets callers add or remove a
 * settings button in its right-hand area. The button opens the settings page through
 * SettingClickListener. Scanner results for two request codes become app-specific broadcasts, and
 * all other results go to the superclass.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.view.SquareImageButton;

public class HomeActivity extends CustomActionBarActivity
{
    public void addSettingButton() {
        final RelativeLayout relativeLayout = (RelativeLayout)this.getActionBar().getCustomView().findViewById(ViewIds.actionbarRightRl);
        // The id lookup means repeated calls add at most one settings button.
        if (((SquareImageButton)relativeLayout.findViewById(ViewIds.btn_setting)) == null) {
            final SquareImageButton squareImageButton = new SquareImageButton(this);
            squareImageButton.setId(ViewIds.btn_setting);
            // naviTextColor comes from the superclass and tints the ic_set icon to match the bar.
            squareImageButton.setImageDrawable(DrawableUtils.tintBitmapResource(this, DrawableResources.ic_set, naviTextColor));
            squareImageButton.setAdjustViewBounds(true);
            squareImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // android.R.attr.selectableItemBackground
            final TypedArray obtainStyledAttributes = this.obtainStyledAttributes(new int[] { 16843534 });
            final Drawable drawable = obtainStyledAttributes.getDrawable(0);
            // The TypedArray is recycled as soon as the background drawable has been read from it.
            obtainStyledAttributes.recycle();
            squareImageButton.setBackgroundDrawable(drawable);
            squareImageButton.setOnClickListener(new SettingClickListener(this));
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so the button fills the
            // height of the right-hand area.
            relativeLayout.addView(squareImageButton, -2, -1);
        }
    }
    
    public void removeSettingButton() {
        final RelativeLayout relativeLayout = (RelativeLayout)this.getActionBar().getCustomView().findViewById(ViewIds.actionbarRightRl);
        final SquareImageButton squareImageButton = (SquareImageButton)relativeLayout.findViewById(ViewIds.btn_setting);
        // When no button was added, the lookup returns null and the layout is left unchanged.
        if (squareImageButton != null) {
            relativeLayout.removeView(squareImageButton);
        }
    }
    
    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        // Scan results are forwarded to the stamp and point card screens as broadcasts
        if (n2 == -1 && n == 12007) {
            // -1 is RESULT_OK, so cancelled scans, and any other codes, go to the superclass. The
            // scanned text is forwarded under the same CODE_TEXT key it arrived with.
            final String string = intent.getExtras().getString("CODE_TEXT");
            final Intent intent2 = new Intent(this.getPackageName() + ".STAMP_QRCODE");
            intent2.putExtra("CODE_TEXT", string);
            this.sendBroadcast(intent2);
        }
        else if (n2 == -1 && n == 12013) {
            final String string2 = intent.getExtras().getString("CODE_TEXT");
            // The point card branch also forwards CODE_FORMAT, so the receiver gets the barcode
            // format along with the text.
            final String string3 = intent.getExtras().getString("CODE_FORMAT");
            final Intent intent3 = new Intent(this.getPackageName() + ".POINTCARD_BARCODE");
            intent3.putExtra("CODE_TEXT", string2);
            intent3.putExtra("CODE_FORMAT", string3);
            this.sendBroadcast(intent3);
        }
        else {
            super.onActivityResult(n, n2, intent);
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final RelativeLayout linearLayout = (RelativeLayout)((LayoutInflater)this.getSystemService("layout_inflater")).inflate(LayoutIds.ac_actionbar, null);
        final ActionBar actionBar = this.getActionBar();
        actionBar.setNavigationMode(0);
        actionBar.setCustomView(linearLayout, new ActionBar.LayoutParams(-1, -1));
        // Display option 16 (DISPLAY_SHOW_CUSTOM) shows only the inflated view, stretched to
        // MATCH_PARENT both ways. addSettingButton and removeSettingButton rely on this view
        // containing actionbarRightRl.
        actionBar.setDisplayOptions(16);
    }
}
