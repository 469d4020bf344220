package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.FragmentHostActivity;

/**
 * A content page opened from the menu, opened by name through AppUtils.loadClass.
 */
public class ContentActivity extends FragmentHostActivity {
}
