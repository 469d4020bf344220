/*
 * Handles the backend's reply to a device-token post by parsing it as XML. A status_code element
 * equal to "1" records regId as the ID the backend holds, which makes later register() calls skip
 * the send. Any other code logs the message element instead. onResponse casts whatever response it
 * receives to an InputStream.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response.Listener;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

import org.w3c.dom.Document;

class RegistrationResponseListener implements Listener {

    final GcmRegistrar owner;
    final String regId;

    RegistrationResponseListener(GcmRegistrar owner, String regId) {
        this.owner = owner;
        this.regId = regId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((InputStream) response);
    };

    public void handleResponse(InputStream xml) {

        AppUtils.logVerbose("sendRegistrationIdToBackend ok");

        // XMLを解析
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DTDを拒否し、外部エンティティを読み込まない
            try {
                // If the parser does not support this feature, the code falls back to not
                // expanding entity references.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(xml);
            // レスポンスが問題ない場合
            if (doc.getElementsByTagName("status_code").item(0).getTextContent().equals("1")) {
                SharedPreferences.Editor editor = owner.context.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("GCM_BACKEND_STOCKED_REG_ID", regId);
                editor.commit();

            } else {
                String msg = doc.getElementsByTagName("message").item(0).getTextContent();
                AppUtils.logVerbose(msg);
            }
        } catch (Exception e) {
        }
    }
}
