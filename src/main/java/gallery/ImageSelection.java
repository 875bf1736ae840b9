package gallery;

import java.util.ArrayList;

/**
 * Static selection state. selectedImages and selectedPaths are separate lists: selectImage and
 * clearSelectedImages touch only the items, and the path methods touch only the paths.
 */
public abstract class ImageSelection {
    public static final ArrayList selectedImages = new ArrayList();
    public static final ArrayList selectedPaths = new ArrayList();
    public static boolean selectionMode;
    /**
     * Placeholder item whose path satisfies ImageItem.isCameraPath.
     */
    public static final ImageItem cameraFolderItem = new ImageItem("", "/CAMERA/CAMERA", 0L);

    /**
     * add {@link ImageItem} to selection list
     *
     * @param imageItem image to add
     */
    public static void selectImage(ImageItem imageItem) {
        selectedImages.add(imageItem);
    }

    /**
     * clear all images from selection
     */
    public static void clearSelectedImages() {
        selectedImages.clear();
    }

    /**
     * checks if a specific path is selected
     *
     * @param path path of image you want to check is selected or not
     * @return true, if is selected, otherwise false
     */
    public static boolean isSelectedPath(String path) {
        return selectedPaths.contains(path);
    }

    /**
     * toggle selection state of a specific path
     *
     * @param path path to toggle selection state
     */
    public static void toggleSelectedPath(String path) {
        // Toggling the same path twice restores the earlier state. Removal drops only the first
        // matching entry.
        if (selectedPaths.contains(path))
            selectedPaths.remove(path);
        else
            selectedPaths.add(path);
    }
}
