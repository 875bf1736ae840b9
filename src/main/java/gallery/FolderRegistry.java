package gallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static state for the whole process, with no instances. folders keeps insertion order for
 * positional access, and foldersByPath gives lookup by path.
 */
public abstract class FolderRegistry {

    public static final List folders = new ArrayList();
    public static final Map foldersByPath = new HashMap();
    public static int currentPosition;
    public static FolderItem currentFolder;

    /**
     * @param folderItem add a {@link FolderItem} to registry
     */
    public static void addFolder(FolderItem folderItem) {
        folders.add(folderItem);
        // Adding a second folder with the same path appends it to the list again but replaces the
        // map entry, so lookups return the latest one.
        foldersByPath.put(folderItem.path, folderItem);
    }

    /**
     * clears all data
     */
    public static void clear() {
        // The list and the map are cleared together so they stay consistent. The current folder
        // and position are left as they were.
        folders.clear();
        foldersByPath.clear();
    }

    /**
     * gets folder from path
     * offers a fast fetching from registry
     *
     * @param path path of a folder in storage
     * @return {@link FolderItem} if the folder exists otherwise null
     */
    public static FolderItem getFolderByPath(String path) {
        if (foldersByPath.containsKey(path))
            return (FolderItem) foldersByPath.get(path);
        return null;
    }

    /**
     * @return current folder user selected in gallery
     */
    public static FolderItem getCurrentFolder() {
        return currentFolder;
    }

    /**
     * sets current folder and its position
     *
     * @param folderItem selected folder
     * @param position   position of the folder
     */
    public static void setCurrentFolder(FolderItem folderItem, int position) {
        currentFolder = folderItem;
        currentPosition = position;
    }
}
