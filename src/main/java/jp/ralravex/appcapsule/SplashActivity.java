package jp.ralravex.appcapsule;

/**
 * The app's launcher, opened by name through AppUtils.loadClass: the SDK's splash screen.
 */
public class SplashActivity extends jp.ralravex.appcapsule.sdk.SplashActivity {
}
