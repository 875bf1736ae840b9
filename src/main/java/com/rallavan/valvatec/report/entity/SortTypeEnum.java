/*
 * Two sort directions, with integer codes 0 and 1; getTextSortType returns their text form, "asc"
 * or "desc".
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public enum SortTypeEnum implements Serializable, Cloneable {

    ASCENDING(0, "asc"),
    DESCENDING(1, "desc");

    private final int type;
    private final String textSortType;

    /// constructor

    SortTypeEnum(int type, String textSortType) {
        this.type = type;
        this.textSortType = textSortType;
    }

    /// getter setter

    public String getTextSortType() {
        return textSortType;
    }
}
