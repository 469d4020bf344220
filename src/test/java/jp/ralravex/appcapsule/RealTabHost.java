/*
 * An empty shadow for TabHost and its TabSpec, so Robolectric runs the framework's real tab code,
 * which FragmentTabHost needs.
 */
package jp.ralravex.appcapsule;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow only records tab specs (no tab views, no tab switching), while
 * the app's tab menus run on FragmentTabHost, which needs the real TabHost. This shadow, and the
 * TabSpec one, implement nothing, so the framework's own code runs (robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
