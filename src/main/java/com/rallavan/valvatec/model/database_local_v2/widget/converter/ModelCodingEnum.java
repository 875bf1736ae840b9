package com.rallavan.valvatec.model.database_local_v2.widget.converter;

import java.io.Serializable;

/**
 * The kind of row a Coding belongs to; stored in Coding.model as the int below.
 */
public enum ModelCodingEnum implements Serializable {
    PROJECT(1), PROJECT_USER(2), ACCOUNT_TITLE(3), COST_CENTER(4), CONTACT(5), CUSTODIAN_TEAM(6);

    private final int model;

    ModelCodingEnum(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }

    /**
     * An unknown value gives null.
     */
    public static ModelCodingEnum fromModel(int model) {
        for (ModelCodingEnum value : values()) {
            if (value.model == model) return value;
        }
        return null;
    }
}
