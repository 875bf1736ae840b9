/*
 * Holds one gallery folder: its display name, storage path, cover image path and the list of
 * ImageItem entries added through addImage. The size of that list feeds both the image count text
 * and toString.
 */
package gallery;

import java.util.ArrayList;

public class FolderItem {
    public String name;
    public String coverImagePath;
    public String path;
    public ArrayList images;

    public FolderItem(String name, String path, String coverImagePath) {
        this.name = name;
        this.path = path;
        this.coverImagePath = coverImagePath;
        // Starts empty, so a new folder reports a count of "0" until images are added.
        images = new ArrayList();
    }

    /**
     * Add Image to folder
     *
     * @param image {@link ImageItem}
     */
    public void addImage(ImageItem image) {
        images.add(image);
    }

    /**
     * @return number of images in folder
     */
    public String getNumOfImages() {
        // Formats the size as a decimal string, so three images give "3".
        return String.format("%d", images.size());
    }

    @Override
    public String toString() {
        return "FolderItem{" +
                "coverImagePath='" + coverImagePath + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", numOfImages=" + images.size() +
                '}';
    }
}
