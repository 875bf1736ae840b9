/*
 * Callback for a file download, reporting its transaction id on success or error.
 */
package com.rallavan.valvatec.model.server.utils.download_file;

public interface OnDownloadFile {
    void onSuccess(long idTransaction);

    void onError(long idTransaction);

    void onInvalidUser();
}
