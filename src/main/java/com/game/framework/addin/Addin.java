/*
 * Base type for plug-in modules hosted by an Entry. Subclasses get Activity-style lifecycle calls
 * and act as both Observable and Observer, so they can publish and receive updates. They are also
 * disposable. onCreate must run first so that entry is set before any subclass logic uses it. The
 * static loadClassnames returns the text of each className child found under each AddIn element of
 * an XML stream.
 */
package com.game.framework.addin;

import android.app.Dialog;
import android.content.Intent;

import com.game.core.observer.Observable;
import com.game.core.observer.Observer;
import com.game.common.util.Disposable2;
import com.calrilia.framework.core.Entry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Addin extends Observable implements Observer, Disposable2 {
    /**
     * Host set by onCreate and null until then; subclass code such as GenuineCheckAddin.run calls
     * into it and relies on onCreate having run first.
     */
    public Entry entry;


    public abstract void display();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onBackPressed();
    public abstract String getInterfaceKeyName() ;

    public abstract void dispose() ;
    /**
     * Deferred loading step that every subclass must supply; GenuineCheckAddin uses it to read its
     * data file and start its background check.
     */
    public abstract void delayLoad();


    public void onCreate(Entry _entry) {
        entry = _entry;
    }






    /**
     * The base returns null for every type, so a caller gets null unless a subclass overrides
     * this.
     */
    public Object invokeThirdpartyInterface(Object type, Object... params) {
        return null;
    }


    /**
     * Returns null, so the host gets no dialog from an add-in that does not override this.
     */
    public Dialog onCreateDialog(int id) {
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Parses the stream as XML and collects, in document order, the first-child text of every
     * child element named className, matched case-insensitively, under any AddIn element. Any
     * error is printed and swallowed, so a bad or empty stream yields an empty or partial list
     * rather than an exception. The stream is not closed here.
     */
    public static List<String> loadClassnames(InputStream is) {
        List<String> list = new ArrayList<String>();
        try {
            DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory1.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName("AddIn");
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Element e = (Element) nodeList.item(i);
                NodeList nl2 = e.getChildNodes();
                for (int j = 0; j < nl2.getLength(); ++j) {
                    Node n = nl2.item(j);
                    // Skips the whitespace text and comment nodes that lie between the child
                    // elements.
                    if (n.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    if ("className".equalsIgnoreCase(n.getNodeName())) {
                        // On an empty className element getFirstChild is null and this throws; the
                        // catch then returns whatever was collected before that entry.
                        String className = n.getFirstChild().getNodeValue();
                        list.add(className);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }


}
