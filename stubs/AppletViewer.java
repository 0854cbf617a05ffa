/*
 * STAND-IN, not part of the product: it replaces the web browser's Java plug-in, the host that runs the
 * exported applets (t.class in t.zip, TooHotCrosswordApplet) and that no machine here has.
 * `java -cp <jar> AppletViewer page.html` reads the page's first <applet> tag (code, archive, codebase,
 * width, height and its <param>s), loads the class from the archive or the code base, and runs it in a
 * window. Document base: the page's folder; code base: the tag's codebase (default the same folder).
 * It gives the applets only what they call: parameters, images, the status line, and showDocument,
 * which prints the address instead of opening a browser.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

    private static final Pattern APPLET = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>");
    private static final Pattern PARAM = Pattern.compile("(?is)<param\\b([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    public final Applet applet;
    private final URL documentBase;
    private final URL codeBase;
    private final Map<String, String> params = new HashMap<String, String>();
    private final Label status = new Label();
    private boolean active;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java AppletViewer page.html");
            System.exit(2);
        }
        new AppletViewer(new File(args[0]).toURI().toURL()).setVisible(true);
    }

    /** Reads the page, loads and initialises its first applet and starts it; the window is packed, not shown. */
    public AppletViewer(URL page) throws Exception {
        super(page.toString());
        Scanner in = new Scanner(page.openStream(), "UTF-8").useDelimiter("\\A");
        String html = in.hasNext() ? in.next() : "";
        in.close();
        // Only the first <applet> tag is run; a browser starts every applet on the page.
        Matcher tag = APPLET.matcher(html);
        if (!tag.find()) {
            throw new IOException("no <applet> tag in " + page);
        }
        Map<String, String> attributes = attributes(tag.group(1));
        Matcher param = PARAM.matcher(tag.group(2));
        while (param.find()) {
            Map<String, String> p = attributes(param.group(1));
            if (p.containsKey("name")) {
                params.put(p.get("name").toLowerCase(), p.get("value"));
            }
        }
        documentBase = new URL(page, ".");
        String cb = attributes.get("codebase");
        codeBase = cb == null ? documentBase : new URL(page, cb.endsWith("/") ? cb : cb + "/");

        List<URL> path = new ArrayList<URL>();
        if (attributes.containsKey("archive")) {
            for (String archive : attributes.get("archive").split(",")) {
                path.add(new URL(codeBase, archive.trim()));
            }
        }
        path.add(codeBase);
        // The parent sees only the JDK, so the applet comes from the page's archive or code base, as in a browser.
        ClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
        String code = attributes.get("code").replaceFirst("\\.class$", "");
        applet = (Applet) loader.loadClass(code).getDeclaredConstructor().newInstance();

        Dimension size = new Dimension(Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height")));
        applet.setStub(this);
        applet.setSize(size);
        applet.setPreferredSize(size);
        add(applet, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        pack();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                active = false;
                applet.stop();
                applet.destroy();
                dispose();
            }
        });
        applet.init();
        applet.start();
        active = true;
    }

    private static Map<String, String> attributes(String s) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(s);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.put(m.group(1).toLowerCase(), value);
        }
        return map;
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        pack();
    }

    // AppletContext

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /**
     * Only prints the address and target; a browser's applet context opens the document in that
     * target.
     */
    public void showDocument(URL url, String target) {
        System.out.println("showDocument " + url + " " + target);
    }

    public void showStatus(String text) {
        status.setText(text);
    }

    /**
     * Throws, where a browser's applet context returns a clip for the address.
     */
    public AudioClip getAudioClip(URL url) {
        throw new UnsupportedOperationException("not used by the applets");
    }

    public Applet getApplet(String name) {
        throw new UnsupportedOperationException("not used by the applets");
    }

    public Enumeration<Applet> getApplets() {
        throw new UnsupportedOperationException("not used by the applets");
    }

    public void setStream(String key, InputStream stream) {
        throw new UnsupportedOperationException("not used by the applets");
    }

    public InputStream getStream(String key) {
        throw new UnsupportedOperationException("not used by the applets");
    }

    public Iterator<String> getStreamKeys() {
        throw new UnsupportedOperationException("not used by the applets");
    }
}
