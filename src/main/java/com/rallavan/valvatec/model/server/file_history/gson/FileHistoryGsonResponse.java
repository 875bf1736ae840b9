/*
 * Holds one file record as the server sends it and converts it to a FileHistoryEntity, turning the
 * type string and status number into FileTypeEnum and FileStatusEnum values. getStatus exposes the
 * raw number so callers can compare it without converting.
 */
package com.rallavan.valvatec.model.server.file_history.gson;

import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.report.entity.FileStatusEnum;
import com.rallavan.valvatec.report.entity.FileTypeEnum;

import com.google.gson.annotations.SerializedName;

public class FileHistoryGsonResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("path")
    private String path;
    @SerializedName("status")
    private int status;
    @SerializedName("type")
    private String type;
    @SerializedName("created_at")
    private String createAt;
    @SerializedName("expired_at")
    private String expireAt;
    @SerializedName("tag")
    private String tag;
    @SerializedName("filename")
    private String fileName;
    /**
     * Boxed so an absent size stays null instead of becoming 0.
     */
    @SerializedName("size")
    private Long size;

    public FileHistoryEntity toFileHistoryEntity() {
        FileHistoryEntity entity = new FileHistoryEntity();
        entity.setId(id);
        // Unknown type strings or status numbers are left to fromString and fromValue; an
        // exception from either is caught per entry by FilesHistoryGsonResponse.
        entity.setTypeFile(FileTypeEnum.fromString(type));
        entity.setPath(path);
        entity.setStatus(FileStatusEnum.fromValue(status));
        entity.setCreateAt(createAt);
        entity.setExpireAt(expireAt);
        entity.setTag(tag);
        entity.setFileName(fileName);
        entity.setSize(size);
        return entity;
    }

    public int getStatus() {
        return status;
    }

}
