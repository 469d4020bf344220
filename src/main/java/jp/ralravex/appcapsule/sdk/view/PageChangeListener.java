package jp.ralravex.appcapsule.sdk.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener that adds nothing to ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
