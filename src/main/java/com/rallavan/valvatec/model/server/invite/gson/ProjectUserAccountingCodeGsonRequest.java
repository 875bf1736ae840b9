/*
 * Request body assigning a project user one single accounting code and an ordered list of serial
 * codes.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonRequest;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ProjectUserAccountingCodeGsonRequest {

    @Expose
    private final Long project_user_id;
    @Expose
    private final String single_accounting_code;

    @Expose
    private final List<CodingGsonRequest> serial_accounting_codes;

    public ProjectUserAccountingCodeGsonRequest(Long projectUserId, Coding singleAccountingCode, List<Coding> serialAccountingCodes) {
        this.project_user_id = projectUserId;
        // Only the code string of the single Coding is sent, and a null Coding sends null.
        this.single_accounting_code = singleAccountingCode == null ? null : singleAccountingCode.getCode();
        this.serial_accounting_codes = new ArrayList<>();

        // serialAccountingCodes must be non-null because size() is called on it. An empty list
        // gives an empty array, and each Coding is wrapped in a CodingGsonRequest in order.
        for (int i = 0; i < serialAccountingCodes.size(); i++) {
            this.serial_accounting_codes.add(new CodingGsonRequest(serialAccountingCodes.get(i)));
        }
    }
}
