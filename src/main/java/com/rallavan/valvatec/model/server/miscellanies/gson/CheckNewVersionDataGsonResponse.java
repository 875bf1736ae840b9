/*
 * Holds the data block of a version check reply: the newest version name, its release date and the
 * feature list, which CheckNewVersionGsonResponse copies into a CheckNewVersionEntity.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckNewVersionDataGsonResponse {

    @SerializedName("version_number")
    private String lastVersionName;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("features")
    private List<String> features;

    /**
     * Returns the list as a raw List; it is null if the reply has no features field.
     */
    public List getFeatures() {
        return features;
    }

    public String getVersionName() {
        return lastVersionName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
