/*
 * Describes one image by name, path and time value, with identity defined by path alone. equals
 * compares paths ignoring case, and isCameraPath marks the item whose path is the fixed camera
 * marker literal.
 */
package gallery;

import android.util.Log;

public class ImageItem {

    public String name;
    public String path;
    public long time;

    public ImageItem(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public boolean isCameraPath() {
        return this.path.equals("/CAMERA/CAMERA");
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }


    @Override
    public boolean equals(Object obj) {
        try {
            ImageItem imageItem = (ImageItem) obj;
            // Paths that differ only in letter case count as equal, so "/a/B.jpg" equals
            // "/A/b.jpg".
            return path.equalsIgnoreCase(imageItem.path);
        } catch (ClassCastException ex) {
            // An argument that is not an ImageItem is logged, then compared by Object identity,
            // which gives false for it.
            Log.e("ImageItem", "equals: " + Log.getStackTraceString(ex));
            return super.equals(obj);
        }
    }
}
