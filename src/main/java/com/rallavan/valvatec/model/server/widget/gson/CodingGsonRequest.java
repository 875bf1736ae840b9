/*
 * Holds the code, level and numeric type of a coding in the form the server expects.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import com.google.gson.annotations.Expose;

public class CodingGsonRequest {

    @Expose
    private final String code;
    @Expose
    private final int level;
    @Expose
    private final int type;

    public CodingGsonRequest(Coding coding) {
        this.code = coding.getCode();
        this.level = coding.getLevel();
        // The type enum is sent as its int value. A coding with no type throws here.
        this.type = coding.getType().getType();
    }
}
