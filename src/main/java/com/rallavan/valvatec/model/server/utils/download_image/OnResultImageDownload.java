/*
 * Listener for an image download: the local path on success, or an invalid-user or server error
 * code.
 */
package com.rallavan.valvatec.model.server.utils.download_image;

import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

public interface OnResultImageDownload {
    void onSuccess(String imagePath);

    void onInvalidUser();

    void onErrorCode(ErrorCodeServer code);
}
