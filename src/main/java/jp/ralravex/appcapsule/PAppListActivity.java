package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.AppListActivity;

/**
 * The preview app list, opened by name through AppUtils.loadClass.
 */
public class PAppListActivity extends AppListActivity {
}
