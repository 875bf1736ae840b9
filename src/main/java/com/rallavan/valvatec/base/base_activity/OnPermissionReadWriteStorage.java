package com.rallavan.valvatec.base.base_activity;

import java.util.ArrayList;

/**
 * Besides the permission outcome, this listener also receives gallery picks as a list of image
 * paths.
 */
public interface OnPermissionReadWriteStorage {

    /**
     * accept permission read write storage
     */
    void acceptPermissionReadWrite();

    /**
     * reject permission read write storage
     */
    void rejectPermissionReadWrite();

    /**
     * get list image from gallery
     *
     * @param imageList list image path
     */
    void selectImages(ArrayList<String> imageList);
}
