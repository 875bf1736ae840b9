/*
 * Failure kinds BaseRequest reports to listeners, each mapped to a localized message string.
 */
package com.rallavan.valvatec.model.server.utils.base;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum ErrorCodeServer {
    NO_INTERNET_CONNECTION,
    TIME_OUT,
    CONNECTION_SERVER_ERROR,
    DOWNLOAD_IMAGE_ERROR;

    /**
     * Resolves the text through the given context's resources; all four values have a case, so the
     * empty default is only a fallback.
     */
    public String getDisplayMessage(Context context) {
        switch (this) {
            case NO_INTERNET_CONNECTION:
                return context.getString(R.string.no_internet_connection);
            case TIME_OUT:
                return context.getString(R.string.connection_time_out);
            case CONNECTION_SERVER_ERROR:
                return context.getString(R.string.internet_connection_error);
            case DOWNLOAD_IMAGE_ERROR:
                return context.getString(R.string.downloading_image_error);
            default:
                return "";
        }
    }
}
