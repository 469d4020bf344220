package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.HomeActivity2;

/**
 * The home menu, opened by name through AppUtils.loadClass.
 */
public class HomeActivity extends HomeActivity2 {
}
