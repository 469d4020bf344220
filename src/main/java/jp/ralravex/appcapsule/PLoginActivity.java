package jp.ralravex.appcapsule;

import jp.ralravex.appcapsule.sdk.LoginActivity;

/**
 * The preview login, opened by name through AppUtils.loadClass.
 */
public class PLoginActivity extends LoginActivity {
}
