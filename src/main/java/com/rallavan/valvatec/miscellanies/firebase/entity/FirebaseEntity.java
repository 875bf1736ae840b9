/*
 * Serializable model of one push message. MyFirebaseMessagingService.parseEntity fills it one
 * field at a time from the data payload, and the service then reads it to choose the notification
 * text, the images and the screen or link opened on tap. Because it is Serializable, the whole
 * object can be put in a Bundle and handed to the start page.
 */
package com.rallavan.valvatec.miscellanies.firebase.entity;

import java.io.Serializable;

public class FirebaseEntity implements Serializable {
    private String id;
    /**
     * Null means the message is shown to any user; otherwise it is shown only when this id equals
     * the signed-in user's id.
     */
    private Long userId;
    private Long projectUserId;
    /**
     * After parseEntity this is never null; a missing or unparsable code becomes
     * OPEN_NOTIFICATION.
     */
    private FirebaseType firebaseType;
    private Long modelId;
    private String title;
    private String message;
    /**
     * Set from the payload, but no getter is declared, so nothing shown reads it back.
     */
    private boolean hasDetail;
    /**
     * When non-null, an expanded view is built and this image is loaded into it as the cover.
     */
    private String pathImage;
    private String thumbnail;
    /**
     * When non-null, a tap opens this link instead of an in-app screen.
     */
    private String linkExternal;

    //region --getter--
    public String getId() {
        return id;
    }

    public String getLinkExternal() {
        return linkExternal;
    }

    public String getMessage() {
        return message;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getPathImage() {
        return pathImage;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public FirebaseType getFirebaseType() {
        return firebaseType;
    }

    public Long getUserId() {
        return userId;
    }
    //endregion

    //region --setter--
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkExternal(String linkExternal) {
        this.linkExternal = linkExternal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirebaseType(FirebaseType firebaseType) {
        this.firebaseType = firebaseType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    //endregion

}
