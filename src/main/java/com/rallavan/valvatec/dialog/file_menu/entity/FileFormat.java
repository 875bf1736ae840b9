/*
 * Pairs each export format constant with a fixed type string, readable through getType().
 */
package com.rallavan.valvatec.dialog.file_menu.entity;

public enum FileFormat {
    PDF("pdf"),
    EXCEL("normal_excel"),
    ACCOUNTANT("excel");

    private final String type;

    FileFormat(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
