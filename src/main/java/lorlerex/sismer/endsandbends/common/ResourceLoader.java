/*
 * Resolves classpath resources relative to the class of a given object, or to ResourceLoader
 * itself when the object is null, and returns them as a stream, a URL or a Swing icon, with
 * getImage building on getURL.
 */
package lorlerex.sismer.endsandbends.common;

import java.io.InputStream;

public class ResourceLoader {

    /**
     * Load a resource from the JAR using the classloader of the specified class.
     * If the object is null, the classloader of this class is used.
     * 
     * @param o the object
     * @param path the path of the resource.  This should be absolute relative
     *             to the root of the classloader, but can be relative if
     *             the object is not null.
     */
    public static InputStream getStream(Object o, String path) {
        // The new instance is used only to reach ResourceLoader's class. getClass gives the
        // runtime class, so a subclass instance resolves relative paths against the subclass's
        // package.
        if (o == null) {
            o = new ResourceLoader();
        }

        // Class.getResourceAsStream returns null when no resource matches the path.
        return o.getClass().getResourceAsStream(path);
    }

    public static java.net.URL getURL(Object o, String path) {
        if (o == null) {
            o = new ResourceLoader();
        }

        return o.getClass().getResource(path);
    }

    public static javax.swing.ImageIcon getImage(Object o, String path) {
        java.net.URL url = getURL(o, path);
        return new javax.swing.ImageIcon(url);
    }
}
