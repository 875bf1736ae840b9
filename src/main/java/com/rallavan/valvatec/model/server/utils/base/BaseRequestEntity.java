/*
 * Holds what BaseRequest needs for one call: type, method, URL, uuid, token need, the payload for
 * that type and the listener that type reports to. It adds the app version into the URL for GET
 * and DELETE, or when forced for uploads, and into the JSON body for other methods. stateRequest
 * starts PENDING and BaseRequest sets it to SENDING on dispatch.
 */
package com.rallavan.valvatec.model.server.utils.base;

import android.graphics.Bitmap;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.download_file.OnDownloadFile;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.utils.VersionUtils;

import org.json.JSONObject;

public class BaseRequestEntity {

    //ONLY IF TYPE REQUEST IS SEND_DATA
    private JSONObject jsonRequest;
    //ONLY IF TYPE REQUEST IS SEND_IMAGE
    private Bitmap bitmap;
    /**
     * Set before an upload for its file path and name, then replaced after success by the Image
     * filled from the server response.
     */
    private Image image;
    //ONLY IF TYPE REQUEST IS DOWNLOAD_IMAGE
    private String imageNameDownload;
    //ONLY IF TYPE REQUEST IS SEND_IMAGE
    private boolean saveImageToDB;
    private TypeRequest typeRequest;
    private StateRequest stateRequest = StateRequest.PENDING;
    private OnResultBaseSendDataAndImage onResultBaseSendDataAndImage;
    private OnDownloadFile onDownloadFile;
    private OnResultImageDownload onResultImageDownload;
    private String urlRequest;
    /**
     * Key BaseRequest uses to dedupe and remove entities; uploads also send it as a uuid query
     * parameter.
     */
    private String uuid;
    private MethodRequest methodRequest;
    private OauthType oauthType;
    private FileHistoryEntity fileHistoryEntity;

    public void setStateRequest(StateRequest stateRequest) {
        this.stateRequest = stateRequest;
    }

    public void setTypeRequest(TypeRequest typeRequest) {
        this.typeRequest = typeRequest;
    }

    public void setUrlRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TypeRequest getTypeRequest() {
        return typeRequest;
    }

    public OnResultBaseSendDataAndImage getOnResultBaseSendDataAndImage() {
        return onResultBaseSendDataAndImage;
    }

    public StateRequest getStateRequest() {
        return stateRequest;
    }

    /**
     * Applies the version rule without forcing, so POST and PUT URLs come back as set.
     */
    public String getUrlRequest() {
        return getUrlWithAppVersion(false);
    }

    /**
     * Example: for GET, a URL with no query becomes URL?app_version=V, and one with a query
     * becomes URL&app_version=V. Without forcing, a null method returns the URL unchanged. An
     * empty version name or any exception also returns the URL unchanged.
     */
    public String getUrlWithAppVersion(boolean forceAdd) {
        String baseUrl = urlRequest;

        try {
            if (!forceAdd &&
                    methodRequest != MethodRequest.GET &&
                    methodRequest != MethodRequest.DELETE) {
                return baseUrl;
            }

            String version = VersionUtils.getVersionName(MyApplication.getContext());

            if (!version.isEmpty()) {
                baseUrl = baseUrl.contains("?")
                        ? baseUrl + "&app_version=" + version
                        : baseUrl + "?app_version=" + version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseUrl;

    }


    /**
     * When jsonRequest was set, app_version is written into that same object; when it is null,
     * each call returns a new object. GET and DELETE get no version, while a null method does,
     * since null is neither.
     */
    public JSONObject getJsonRequest() {
        JSONObject jsonObject = jsonRequest;

        try {
            if (jsonObject == null)
                jsonObject = new JSONObject();
            if (getMethodRequest() != MethodRequest.GET &&
                    getMethodRequest() != MethodRequest.DELETE)
                jsonObject.put("app_version", VersionUtils.getVersionName(MyApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Image getImage() {
        return image;
    }

    public String getImageNameDownload() {
        return imageNameDownload;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSaveImageToDB() {
        return saveImageToDB;
    }

    public void setSaveImageToDB(boolean saveImageToDB) {
        this.saveImageToDB = saveImageToDB;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setImageNameDownload(String imageNameDownload) {
        this.imageNameDownload = imageNameDownload;
    }

    public void setJsonRequest(JSONObject jsonRequest) {
        this.jsonRequest = jsonRequest;
    }

    public MethodRequest getMethodRequest() {
        return methodRequest;
    }

    public OauthType getOauthType() {
        return oauthType;
    }

    public void setMethodRequest(MethodRequest methodRequest) {
        this.methodRequest = methodRequest;
    }

    public void setOauthType(OauthType oauthType) {
        this.oauthType = oauthType;
    }

    public void setOnResultBaseSendDataAndImage(OnResultBaseSendDataAndImage onResultBaseSendDataAndImage) {
        this.onResultBaseSendDataAndImage = onResultBaseSendDataAndImage;
    }

    public void setOnResultImageDownload(OnResultImageDownload onResultImageDownload) {
        this.onResultImageDownload = onResultImageDownload;
    }

    public OnResultImageDownload getOnResultImageDownload() {
        return onResultImageDownload;
    }

    public FileHistoryEntity getFileHistoryEntity() {
        return fileHistoryEntity;
    }

    public OnDownloadFile getOnDownloadFile() {
        return onDownloadFile;
    }

    public void setOnDownloadFile(OnDownloadFile onDownloadFile) {
        this.onDownloadFile = onDownloadFile;
    }

    public void setFileHistoryEntity(FileHistoryEntity fileHistoryEntity) {
        this.fileHistoryEntity = fileHistoryEntity;
    }
}
