package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class SquareNetworkImageView extends NetworkImageView {

    public SquareNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Make the image's height same as width, so the image is like a square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
