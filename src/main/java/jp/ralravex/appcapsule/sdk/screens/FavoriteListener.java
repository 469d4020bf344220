/*
 * Volley success callback for a favorite request. It parses the XML response with DOM and reports
 * the is_favorite text to the fragment through onMessage. That value is taken only when the first
 * status_code element's text is exactly "1". In every other case, including parse failures, an
 * empty string is sent. Loading is then hidden with a null layout on every path.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

class FavoriteListener implements Response.Listener<InputStream>
{
    final PageFragment fragment;

    FavoriteListener(PageFragment fragment)
    {
        this.fragment = fragment;
    }

    public void parseFavorite(InputStream stream)
    {
        // Default reported value, kept on every failing or non-matching path. For example,
        // status_code "0" sends it unchanged.
        String isFav = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations so the response cannot pull in external entities
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            Document doc = factory.newDocumentBuilder().parse(stream);
            Node statusCodeNode;
            // Only the first status_code in document order counts. When it is missing the status
            // is empty, and is_favorite is never looked up.
            if ((doc.getElementsByTagName("status_code") == null) || (doc.getElementsByTagName("status_code").getLength() == 0))
                statusCodeNode = null;
            else
                statusCodeNode = doc.getElementsByTagName("status_code").item(0);
            String statusCode;
            if (statusCodeNode == null)
                statusCode = "";
            else
                statusCode = statusCodeNode.getTextContent();
            if (statusCode.equals("1")) {
                Node isFavoriteNode;
                if ((doc.getElementsByTagName("is_favorite") == null) || (doc.getElementsByTagName("is_favorite").getLength() == 0))
                    isFavoriteNode = null;
                else
                    isFavoriteNode = doc.getElementsByTagName("is_favorite").item(0);
                if (isFavoriteNode != null)
                    isFav = isFavoriteNode.getTextContent();
            }
        } catch (ParserConfigurationException e) {
        } catch (SAXException e) {
        } catch (IOException e) {
        }

        fragment.onMessage(isFav);
        fragment.hideLoading((RelativeLayout) null);
    }

    @Override
    public void onResponse(InputStream response)
    {
        parseFavorite(response);
    }
}
