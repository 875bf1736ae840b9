package com.rallavan.valvatec.model.server.file_history.gson;

import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.report.entity.FileStatusEnum;
import com.rallavan.valvatec.report.entity.FileTypeEnum;

import d8.c_2;

/**
 * One file record as sent by the server; type and status become enums, while dates and the other
 * fields are copied as received.
 */
public class FileHistoryGsonResponse {

    @c_2("id")
    private long id;
    @c_2("path")
    private String path;
    @c_2("status")
    private int status;
    @c_2("type")
    private String type;
    @c_2("created_at")
    private String createAt;
    @c_2("expired_at")
    private String expireAt;
    @c_2("tag")
    private String tag;
    @c_2("filename")
    private String fileName;
    @c_2("size")
    private Long size;

    public FileHistoryEntity toFileHistoryEntity() {
        FileHistoryEntity entity = new FileHistoryEntity();
        entity.setId(id);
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

    /**
     * Returns the raw status code, for comparing with a FileStatusEnum value.
     */
    public int getStatus() {
        return status;
    }

}
