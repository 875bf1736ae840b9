/*
 * Holds the download links of a version check reply: a generic link plus the two store links named
 * in the reply. CheckNewVersionGsonResponse reads them through these getters.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.google.gson.annotations.SerializedName;

public class LinkGsonResponse {

    @SerializedName("link")
    private String link;

    @SerializedName("googleplay_link")
    private String googlePlayLink;

    @SerializedName("cafebazaar_link")
    private String cafeBazaarLink;

    public String getCafeBazaarLink() {
        return cafeBazaarLink;
    }

    public String getGooglePlayLink() {
        return googlePlayLink;
    }

    public String getLink() {
        return link;
    }
}
