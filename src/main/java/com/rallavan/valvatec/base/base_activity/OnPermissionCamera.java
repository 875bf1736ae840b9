package com.rallavan.valvatec.base.base_activity;

/**
 * Callbacks for a camera request. On acceptance, the captured image arrives as a path string.
 */
public interface OnPermissionCamera {

    /**
     * @param image accept camera permission and get file name path
     */
    void receiveImageCamera(String image);

    /**
     * reject permission
     */
    void rejectPermissionCamera();
}
