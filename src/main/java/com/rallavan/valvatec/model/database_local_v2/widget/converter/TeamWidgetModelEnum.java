package com.rallavan.valvatec.model.database_local_v2.widget.converter;

import java.io.Serializable;

/**
 * The kind of widget a CustodianTeamWidget row links to a team; stored in its model column.
 */
public enum TeamWidgetModelEnum implements Serializable {
    ACCOUNT_TITLE(1), COST_CENTER(2), CONTACT(3), HASHTAG(4);

    private final int model;

    TeamWidgetModelEnum(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }

    /**
     * An unknown value, such as the 0 of a missing extra, gives null.
     */
    public static TeamWidgetModelEnum fromModel(int model) {
        for (TeamWidgetModelEnum value : values()) {
            if (value.model == model) return value;
        }
        return null;
    }
}
