/*
 * Classifies a file-type string as PDF, EXCEL or OTHER by comparing its lower-cased form with each
 * constant's text.
 */
package com.rallavan.valvatec.report.entity;

public enum FileTypeEnum {

    PDF("pdf"),
    EXCEL("excel"),
    OTHER("");

    private final String type;

    /// constructor

    FileTypeEnum(String type) {
        this.type = type;
    }

    /// method

    public static FileTypeEnum fromString(String type) {

        try {
            // Lower-casing lets "PDF" match PDF. A null argument throws here, is caught and falls
            // through to OTHER, as does any unmatched text such as "docx".
            type = type.toLowerCase();

            if (type.equals(PDF.type)) {
                return PDF;
            }
            if (type.equals(EXCEL.type)) {
                return EXCEL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return OTHER;
    }
}
