/*
 * Sends a sub account title as its name plus the code string of its optional coding.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import com.google.gson.annotations.Expose;

public class SubAccountTitleGsonRequest {

    @Expose
    private final String name;
    @Expose
    private final String single_accounting_code;

    public SubAccountTitleGsonRequest(AccountTitle accountTitle, Coding coding) {
        this.name = accountTitle.getName();
        // A null coding sends null for single_accounting_code.
        this.single_accounting_code = coding != null ? coding.getCode() : null;
    }
}
