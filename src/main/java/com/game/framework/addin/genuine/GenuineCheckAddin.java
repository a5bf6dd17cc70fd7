/*
 * Checks whether the running package's first signing certificate matches an expected string read
 * from a bundled XML resource, and records the result on the entry. When exitIfNotGenuine is set,
 * a mismatch finishes the entry and kills the process. delayLoad loads the list and then starts
 * run on a new thread, so the check happens off the caller's thread. onCreate must already have
 * set entry. The lifecycle overrides here do nothing.
 */
package com.game.framework.addin.genuine;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.game.framework.addin.Addin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenuineCheckAddin extends Addin implements Runnable {
    /**
     * Text of every PackageName element read by delayLoad; only index 0 is used, as the expected
     * certificate string. Stays null if loading throws before assignment.
     */
    private List<String> packageNames;

    public static boolean pushIfNotGenuine;
    /**
     * Static switch shared by all instances; when true, a failed check finishes the entry and
     * kills the process.
     */
    public static boolean exitIfNotGenuine;

    @Override
    public String getInterfaceKeyName() {
        return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void delayLoad() {
        try{
            // If opening or reading throws, packageNames is left unassigned and the error is
            // printed; the thread below still starts.
            InputStream is = ResourceMaster.getResourceAsStream(ResourceMaster.s_FolderNames[1], ResourceMaster.s_FileBinNames[14]);
            packageNames = loadCheatingPackageNames(is);
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The thread starts even when loading failed; run then fails on the null list and its
        // catch only prints the error.
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    @Override
    public void run() {
        try{
            // An empty list, from no PackageName elements or a parse failure, skips the check
            // entirely, so setGenuine is never called.
            if (packageNames.size() == 0) {
                return;
            }
            // The first entry holds the expected signing certificate
            String packageBase64 = packageNames.get(0);

            // GET_SIGNATURES fills signatures with the package's signing certificates; only the
            // first is compared.
            Signature[] packageSignature = entry.getPackageManager().getPackageInfo(entry.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // toCharsString gives the certificate bytes as a hex string; exact, case-sensitive
            // equality with the stored value decides the result.
            boolean genuine = packageSignature[0].toCharsString().equals(packageBase64);
            entry.setGenuine(genuine);
            if (exitIfNotGenuine && !genuine) {
                entry.finish();
                // Kills the app's own process right after the entry is finished, so nothing else
                // runs once the check has failed.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void display() {


    }



    /**
     * Same parsing scheme as Addin.loadClassnames, but for PackageName children of App elements.
     * Errors are printed and yield an empty or partial list, and the stream is left for the caller
     * to close.
     */
    private List<String> loadCheatingPackageNames(InputStream is) {
        List<String> list = new ArrayList<String>();
        try {
            DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory1.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName("App");
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Element e = (Element) nodeList.item(i);
                NodeList nl2 = e.getChildNodes();
                for (int j = 0; j < nl2.getLength(); ++j) {
                    Node n = nl2.item(j);
                    if (n.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    if ("PackageName".equalsIgnoreCase(n.getNodeName())) {
                        String packageName = n.getFirstChild().getNodeValue();
                        list.add(packageName);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackPressed() {

    }
}
