/*
 * Downloads a stored Image from the server's images route with a token, and names the saved file
 * after the image's own name rather than anything in the URL.
 */
package com.rallavan.valvatec.model.server.image_download;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;

public class ImageDownloadService extends DownloadImageHandler {

    private final Image image;

    public ImageDownloadService(Image image) {
        this.image = image;
    }

    @Override
    protected String getFileName() {
        return image.getName();
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getUrl() {
        // The address depends only on the image id: id 42 gives BASE_URL + "/images/42". The name
        // from getFileName plays no part in it.
        return RouteServer.BASE_URL + "/images/" + image.getId();
    }
}
