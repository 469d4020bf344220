/*
 * Handles the XML reply to the acid signup request. When the reply's result is "1" and it carries
 * a non-empty acid, the acid is saved to the activity's prefs and loading continues through
 * loadAppData. A parse failure, a missing element, any other result or an empty acid all lead to
 * showApiError instead.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;

import org.w3c.dom.Document;

class AcidListener implements Response.Listener<InputStream> {
    final SplashActivity2 activity;

    AcidListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream source) {
        // acid stays null unless a non-empty value was read, and the final check relies on that.
        // qa_message keeps the server's message for the dialog; when it is empty, showApiError
        // uses its default text.
        String acid = null;
        String qa_message = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // The feature makes the parser reject any document that contains a DOCTYPE
                // declaration. It must be set on the factory before newDocumentBuilder, because
                // the builder takes its settings when it is created.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException e) {
                // not every parser supports this feature; parse with its defaults then
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(source);
            // If there is no result element, item(0) returns null and getTextContent throws. The
            // catch below handles that, so the reply ends in the error dialog.
            if (document.getElementsByTagName("result").item(0).getTextContent()
                    .equals("1")) {
                acid = document.getElementsByTagName("acid").item(0).getTextContent();
                if (acid != null && !acid.equals("")) {
                    // commit writes synchronously, so the acid is already stored when loadAppData
                    // and its requests read "acid" from the same preferences file.
                    activity.prefs.edit().putString("acid", acid).commit();
                    AppUtils.logVerbose("BaseSplashActivity acid:" + acid);
                    activity.loadAppData();
                }
            }
            else {
                qa_message = document.getElementsByTagName("message").item(0).getTextContent();
            }
        }
        catch (Exception e) {
            CrashReporter.getInstance().logException(e);
        }
        // This check also runs after a caught exception. A bad document, a non-"1" result and an
        // empty acid therefore all produce exactly one error dialog.
        if (acid == null || acid.equals("")) {
            activity.showApiError(qa_message);
        }
    }
}
