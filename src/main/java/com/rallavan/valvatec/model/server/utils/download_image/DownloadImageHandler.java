/*
 * Loads an image by file name, reusing a copy already in internal storage and otherwise queueing a
 * GET download through the shared BaseRequest. Subclasses supply the URL, the auth type and the
 * file name. setOnResultImageDownload must be called before load, because both the cached path and
 * the download hand their result to that listener.
 */
package com.rallavan.valvatec.model.server.utils.download_image;

import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.io.File;

public abstract class DownloadImageHandler {

    private OnResultImageDownload onResultImageDownload;

    protected abstract OauthType getOauthType();

    protected abstract String getUrl();

    protected abstract String getFileName();

    /**
     * Each download gets a fresh uuid, and the same file name that load looks up is passed as the
     * download name.
     */
    private void requestDownload() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setTypeRequest(TypeRequest.DOWNLOAD_IMAGE);
        baseRequestEntity.setMethodRequest(MethodRequest.GET);
        baseRequestEntity.setUrlRequest(getUrl());
        baseRequestEntity.setOauthType(getOauthType());
        baseRequestEntity.setImageNameDownload(getFileName());
        baseRequestEntity.setOnResultImageDownload(onResultImageDownload);
        BaseRequest.getInstance().submit(baseRequestEntity);
    }

    public void load() {
        try {
            File file = new File(MyFileUtils.getInternalFilePath(getFileName()));
            if (file.exists()) {
                // On a cache hit, onSuccess runs synchronously inside load and no network request
                // is made.
                onResultImageDownload.onSuccess(file.getAbsolutePath());
            } else {
                requestDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestDownload();
        }
    }

    public void setOnResultImageDownload(OnResultImageDownload onResultImageDownload) {
        this.onResultImageDownload = onResultImageDownload;
    }
}
