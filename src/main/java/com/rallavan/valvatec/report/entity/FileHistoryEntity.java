/*
 * Mutable record describing one generated report file: its name, path, tag, creation and expiry
 * times, id, size, build status and file type. Each field has a plain getter and setter with no
 * checks, so every field except the primitive id stays null until it is set.
 */
package com.rallavan.valvatec.report.entity;

public class FileHistoryEntity {

    /**
     * createAt and expireAt are held as raw Strings; nothing in this class parses them or checks
     * their format.
     */
    private String fileName, path, createAt, expireAt, tag;
    private long id;
    /**
     * Boxed, so a size that is not known can be stored as null.
     */
    private Long size;
    /**
     * FileStatusEnum.fromValue and FileTypeEnum.fromString never return null, but the setters for
     * these fields accept null directly.
     */
    private FileStatusEnum status;
    private FileTypeEnum typeFile;

    ///// getter setter

    public String getCreateAt() {
        return createAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public FileStatusEnum getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public FileTypeEnum getTypeFile() {
        return typeFile;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setStatus(FileStatusEnum status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTypeFile(FileTypeEnum typeFile) {
        this.typeFile = typeFile;
    }
}
