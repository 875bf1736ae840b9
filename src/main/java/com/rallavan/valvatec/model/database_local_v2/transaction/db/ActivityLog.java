/*
 * Holds one activity log entry: a description with an optional reason title and text, a type, the
 * kind and id of the model it concerns, the id of the user who caused it, a targetUserIds string
 * and a createAt string. It is a mutable holder with a no-argument constructor and plain getters
 * and setters. No method validates or links the fields, so any field, the two enums included, may
 * be null.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogTypeEnum;

public class ActivityLog {
    private Long id;
    private String description;
    private String reasonTitle;
    private String reasonText;
    private ActivityLogTypeEnum type;
    /**
     * modelType and modelId are set independently, and nothing here requires both to be present
     * together.
     */
    private ActivityLogModelTypeEnum modelType;
    private Long modelId;
    private Long causerId;
    /**
     * Kept as one String; nothing in this class parses or splits it.
     */
    private String targetUserIds;
    /**
     * Stored as text rather than as a date type, and no format is enforced here.
     */
    private String createAt;
    public ActivityLog() {
    }

    public Long getCauserId() {
        return causerId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Long getModelId() {
        return modelId;
    }

    public ActivityLogModelTypeEnum getModelType() {
        return modelType;
    }

    public String getReasonText() {
        return reasonText;
    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public String getTargetUserIds() {
        return targetUserIds;
    }

    public ActivityLogTypeEnum getType() {
        return type;
    }

    public void setCauserId(Long causerId) {
        this.causerId = causerId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setModelType(ActivityLogModelTypeEnum modelType) {
        this.modelType = modelType;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public void setTargetUserIds(String targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    public void setType(ActivityLogTypeEnum type) {
        this.type = type;
    }
}
