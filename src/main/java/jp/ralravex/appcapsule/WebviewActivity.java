package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.PageActivity;

/**
 * A web page, opened by name through AppUtils.loadClass.
 */
public class WebviewActivity extends PageActivity {
}
