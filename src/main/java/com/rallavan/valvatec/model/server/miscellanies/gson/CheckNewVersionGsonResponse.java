/*
 * Reads a version check reply: whether an update is available or forced, the download links, and
 * the newest version data. It flattens the nested link and data objects into one
 * CheckNewVersionEntity. The two flags are always copied, while the links and version details are
 * copied only when their objects are present.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;

import com.google.gson.annotations.SerializedName;

public class CheckNewVersionGsonResponse {

    @SerializedName("update_available")
    private boolean updateAvailable;

    @SerializedName("force_update")
    private boolean forceUpdate;

    @SerializedName("links")
    private LinkGsonResponse linkGsonResponse;

    @SerializedName("data")
    private CheckNewVersionDataGsonResponse checkNewVersionDataGsonResponse;

    /**
     * Returns null only if building the entity throws; a missing nested object on its own does not
     * cause a null result.
     */
    public CheckNewVersionEntity toCheckNewVersionEntity() {
        try {
            CheckNewVersionEntity checkNewVersionEntity = new CheckNewVersionEntity();
            checkNewVersionEntity.setForceUpdate(forceUpdate);
            checkNewVersionEntity.setUpdateAvailable(updateAvailable);
            // Without a links object the three link fields of the entity are left unset; the
            // generic link goes into the site link field.
            if (linkGsonResponse != null) {
                checkNewVersionEntity.setGooglePlayLink(linkGsonResponse.getGooglePlayLink());
                checkNewVersionEntity.setCafeBazaarLink(linkGsonResponse.getCafeBazaarLink());
                checkNewVersionEntity.setMySiteLink(linkGsonResponse.getLink());
            }
            if (checkNewVersionDataGsonResponse != null) {
                checkNewVersionEntity.setLastVersionName(checkNewVersionDataGsonResponse.getVersionName());
                checkNewVersionEntity.setReleaseDate(checkNewVersionDataGsonResponse.getReleaseDate());
                checkNewVersionEntity.setFeatures(checkNewVersionDataGsonResponse.getFeatures());
            }
            return checkNewVersionEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
