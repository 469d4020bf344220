package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.PreviewSplashActivity;

/**
 * The preview splash screen, opened by name through AppUtils.loadClass.
 */
public class PSplashActivity extends PreviewSplashActivity {
}
