/*
 * The stand-in backend (not the real service): its data folder, read once at start.
 *   app.properties  the app's settings (app id, status, version, start switches, pass code ...)
 *   design.xml      the pages of the design document (<app><page id=..><content id=..>...)
 *   content.xml     the content, one section per kind, each a list of <item> with plain fields
 * "{base}" in design.xml and content.xml stands for the server's own http://127.0.0.1:<port>
 * (image URLs: DownloadTask does not go through the proxy); "{menu_type}" in design.xml for the
 * app setting menu_type (a run can switch the home menu), "{slide.show_tab}" for slide.show_tab
 * (the slide menu's home: its shop tabs or the slide home page).
 */
package backend;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Data {
    final Properties app = new Properties();
    private final Document design;
    private final Document content;
    private final String base;

    Data(File dir, String base) throws Exception {
        this.base = base;
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "app.properties").toPath()),
                StandardCharsets.UTF_8)) {
            app.load(r);
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        design = f.newDocumentBuilder().parse(new File(dir, "design.xml"));
        content = f.newDocumentBuilder().parse(new File(dir, "content.xml"));
    }

    /** An app setting, "" when missing. */
    public String get(String key) {
        return app.getProperty(key, "");
    }

    /** Changes an app setting for the run (e.g. a launch step switched on by a test). */
    public void set(String key, String value) {
        app.setProperty(key, value);
    }

    /** The <page> elements of design.xml as markup, {base}, {menu_type} and {slide.show_tab} filled in. */
    String designPages() throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        NodeList pages = design.getDocumentElement().getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            t.transform(new DOMSource(pages.item(i)), new StreamResult(w));
        }
        return w.toString().replace("{base}", base).replace("{menu_type}", get("menu_type"))
                .replace("{slide.show_tab}", get("slide.show_tab"));
    }

    /** The items of a content.xml section, each as its child elements' texts (name -> text). */
    public List<Map<String, String>> items(String section) {
        List<Map<String, String>> list = new ArrayList<>();
        NodeList sections = content.getDocumentElement().getElementsByTagName(section);
        if (sections.getLength() == 0) {
            return list;
        }
        for (Node n = sections.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("item")) {
                Map<String, String> item = new LinkedHashMap<>();
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c.getNodeType() == Node.ELEMENT_NODE) {
                        item.put(c.getNodeName(), ((Element) c).getTextContent().trim().replace("{base}", base));
                    }
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The first item of the section whose field equals value, or null. */
    public Map<String, String> find(String section, String field, String value) {
        for (Map<String, String> item : items(section)) {
            if (value.equals(item.get(field))) {
                return item;
            }
        }
        return null;
    }
}
