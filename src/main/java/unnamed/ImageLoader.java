/*
 * Loads PNG images as resources by name and returns null instead of throwing on any failure. The
 * instance method builds the path from the base given at construction and first checks a Hashtable
 * keyed by full path. The static method always reads from one fixed shared image folder.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader
{
    private String basePath;
    private Hashtable cache;

    public ImageLoader(String path)
    {
        basePath = path;
        cache = new Hashtable();
    }

    public final void clearCache()
    {
        cache = null;
    }

    public final Image loadImage(String name)
    {
        try
        {
            // The base path must end in a separator. For example, base "/a/" and name "sheet" give
            // "/a/sheet.png".
            String path = new StringBuffer()
                .append(basePath)
                .append(name)
                .append(".png")
                .toString();
            if (cache.get(path) != null)
            {
                return (Image) cache.get(path);
            }
            return Image.createImage(path);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static Image loadBundledImage(String name)
    {
        try
        {
            String path = new StringBuffer()
                .append("/acme/games/images/")
                .append(name)
                .append(".png")
                .toString();
            return Image.createImage(path);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
