/*
 * Carries one notification row: a string id, title, message, read flag, its FirebaseType, the
 * related model and project-user ids, and date and time strings. It is a plain bean with no checks
 * in any accessor, and unlike AnnouncementEntity it does not implement Serializable.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseType;

public class NotificationEntity {
    private String id;
    private boolean isRead;
    private String title;
    private String message;
    /**
     * Both ids are boxed Long, so they can be null; unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long modelId;
    private Long projectUserId;
    private FirebaseType firebaseType;
    /**
     * Date and time are kept as separate strings, exactly as set, with no parsing.
     */
    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public FirebaseType getFirebaseType() {
        return firebaseType;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Long getModelId() {
        return modelId;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirebaseType(FirebaseType firebaseType) {
        this.firebaseType = firebaseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
