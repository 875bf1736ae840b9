/*
 * Downloads a bank icon from the absolute address given as iconPath, without a token, by supplying
 * the overrides DownloadImageHandler asks for.
 */
package com.rallavan.valvatec.model.server.image_download;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;

public class ImageDownloadBankService extends DownloadImageHandler {

    private final String iconPath;

    public ImageDownloadBankService(String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    protected String getFileName() {
        // The saved file is named after the last path segment of iconPath, so two icons whose
        // addresses end in the same segment get the same file name.
        return BankAccountUtils.getLastPathSegment(iconPath);
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getUrl() {
        return iconPath;
    }
}
