/*
 * Serializable holder for the result of an update check: whether a newer version exists and must
 * be installed, its name and release date, a list of feature strings, and three download links.
 * Values go in through the setters and come out through the getters, with no checks or conversion.
 */
package com.rallavan.valvatec.miscellanies.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckNewVersionEntity implements Serializable {
    private boolean updateAvailable;
    private String releaseDate;
    /**
     * Starts as an empty list, so getFeatures returns a non-null list until setFeatures replaces
     * it.
     */
    private List<String> features = new ArrayList<>();
    private boolean forceUpdate;
    private String lastVersionName;
    private String googlePlayLink;
    private String cafeBazaarLink;
    private String mySiteLink;

    //region -- setter --
    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * The raw List is stored as given and replaces the initial empty list; getFeatures then
     * returns this same list object.
     */
    public void setFeatures(List _features_) {
        this.features = _features_;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLastVersionName(String lastVersionName) {
        this.lastVersionName = lastVersionName;
    }

    public void setGooglePlayLink(String googlePlayLink) { this.googlePlayLink = googlePlayLink;}

    public void setCafeBazaarLink(String cafeBazaarLink) {
        this.cafeBazaarLink = cafeBazaarLink;
    }

    public void setMySiteLink(String mySiteLink) { this.mySiteLink = mySiteLink;}

    //endregion

    //region -- getter --
    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public List<String> getFeatures() {
        return features;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getLastVersionName() {
        return lastVersionName;
    }

    public String getGooglePlayLink() { return googlePlayLink;}

    public String getCafeBazaarLink() {
        return cafeBazaarLink;
    }

    public String getMySiteLink() { return mySiteLink;}
    //endregion
}
