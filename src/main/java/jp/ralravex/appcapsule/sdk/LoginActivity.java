/*
 * Runs the login screen. onCreate clears the stored token so the user starts logged out, prefills
 * the last account, and loads the login_logo drawable by name. onLoginBtn checks the fields, swaps
 * the form for a progress view, and posts the credentials over a queue built with an SSL socket
 * factory. LoginResponseListener and LoginErrorListener both decode the XML reply through
 * parseLoginResult; only the response listener stores a token, and both restore the form on
 * failure. onPause cancels pending requests and stops the queue.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.SslHelper;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class LoginActivity extends Activity {
    private EditText passwordField;
    private EditText mailField;
    /**
     * Package-visible so LoginResponseListener can write the token after a successful login.
     */
    SharedPreferences prefs;
    private RequestQueue requestQueue;
 
    /**
     * Returns {result, token} when result is "1" and {result, message} otherwise. Example: a body
     * of <result>1</result><login_token>abc</login_token> yields {"1", "abc"}. Parse and I/O
     * exceptions are logged to CrashReporter rather than thrown.
     */
    public String[] parseLoginResult(InputStream is){
    	String[] re = new String[2];
    	try {
    		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    		Document doc = docBuilder.parse(is);
    		re[0] = doc.getElementsByTagName("result").item(0).getTextContent();
    		
			// Any result other than "1" reads the message tag instead, so callers find the error
			// text in index 1.
			if(re[0].equals("1")){ // login ok
				re[1] = doc.getElementsByTagName("login_token").item(0).getTextContent();
			}else{ // login error
				re[1] = doc.getElementsByTagName("message").item(0).getTextContent();
			}
		} catch (ParserConfigurationException e) {
			CrashReporter.getInstance().logException(e);
		} catch (SAXException e) {
			CrashReporter.getInstance().logException(e);
		} catch (IOException e) {
			CrashReporter.getInstance().logException(e);
		}

    	// Entries not filled before a caught exception remain null.
    	return re;
    }
    
   /**
    * アクティビティ作成時に呼び出されるメソッド。
    * ログインに必要なViewのセットと、必要なパラメータの設定を行う。
    */
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_login);
        
        // The same LOGIN_PREFS file that AppListActivity reads the token from.
        prefs=this.getSharedPreferences(
		        PrefKeys.LOGIN_PREFS,
		        Context.MODE_PRIVATE);
        
        // ログアウトした状態をつくる。
		prefs.edit().putString("token", "").commit();
		// Prefills the mail field with the saved account, or leaves it blank when none is stored.
		String account = prefs.getString("account", "");
		
		// メアド
		mailField = (EditText)findViewById(ViewIds.mailET);
		mailField.setText(account);
		
		// パスワード
        passwordField = (EditText) findViewById(ViewIds.passWordET);
        // 画像
        ImageView loginLogo = (ImageView)findViewById(ViewIds.loginLogoIV);
        Resources r = getResources();
        // Looks the logo up by name in this package, so whatever drawable is named login_logo is
        // shown. getIdentifier returns 0 when no such resource exists.
        int rID = r.getIdentifier("login_logo", "drawable", getPackageName());
        loginLogo.setImageResource(rID);


    }
   /**
    * 
    * "ログイン"ボタンが押されたときのリスナー。
    * メアドとパスワードを渡してログインをパスする。
    */
   public void onLoginBtn(View v){
	   // Both fields are trimmed, so input of only spaces counts as empty and triggers the prompt
	   // below.
	   String password = passwordField.getText().toString().trim();
	   String email = mailField.getText().toString().trim();
	   if(password.equals("") || email.equals("")){
		   DialogHelper.showTextDialog(this, null, getString(StringRes.input_mailpass), null);
		   return;
       }else{
    	   // The form stays hidden and the progress view shown until a listener swaps them back,
    	   // which is why both layouts are handed to the listeners.
    	   RelativeLayout progressLayout=(RelativeLayout)findViewById(ViewIds.progressLayout);
   		   LinearLayout loginLayout=(LinearLayout)findViewById(ViewIds.loginLL);
   		   progressLayout.setVisibility(View.VISIBLE);
		   loginLayout.setVisibility(View.GONE);
		   
		   Map<String, String> postParams = new HashMap<String, String>();
		   postParams.put("email", email.toString());
		   postParams.put("password", password.toString());
		   postParams.put("api_version", "2");
		   
		    BodyRequest request = new BodyRequest(Request.Method.POST, "previewloginurl", postParams, new LoginResponseListener(this, progressLayout, loginLayout), new LoginErrorListener(this, progressLayout, loginLayout));
		    // Each press builds a new queue on a HurlStack whose socket factory SslHelper creates
		    // for the name previewlogin; this field is the queue that onPause later cancels and
		    // stops.
		    requestQueue = Volley.newRequestQueue(this, new HurlStack(null, SslHelper.createSocketFactory(this, "previewlogin")));
			requestQueue.add(request);
			requestQueue.start();
		   
       }
   }
   
   @Override
	public void onPause() {
		super.onPause();
		// requestQueue stays null until the first login press, hence the check.
		if(requestQueue != null){
			requestQueue.cancelAll(AppUtils.requestFilter);
			requestQueue.stop();
		}
	}  
}
