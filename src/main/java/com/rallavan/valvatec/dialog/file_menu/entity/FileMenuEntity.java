/*
 * Holds one file menu entry: its file type, its isHidePremiumIc flag, whether the entry needs a
 * date, and a date string. The date is the only field that can be replaced after construction.
 */
package com.rallavan.valvatec.dialog.file_menu.entity;

public class FileMenuEntity {
    private final FileType fileType;
    private final boolean isHidePremiumIc;
    private final boolean isNeedDate;
    private String date;

    public FileMenuEntity(FileType fileType, boolean isHidePremiumIc, boolean isNeedDate, String date) {
        this.fileType = fileType;
        this.isHidePremiumIc = isHidePremiumIc;
        this.isNeedDate = isNeedDate;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public FileType getFileType() {
        return fileType;
    }

    public boolean isHidePremiumIc() {
        return isHidePremiumIc;
    }

    public boolean isNeedDate() {
        return isNeedDate;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
