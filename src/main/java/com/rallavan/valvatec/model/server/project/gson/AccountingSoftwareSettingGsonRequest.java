/*
 * Builds the request body for a project's accounting software setting from an
 * AccountingSettingEntity. It sends the chosen sub-software id and two lists of codes, each Coding
 * wrapped in a CodingGsonRequest.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonRequest;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AccountingSoftwareSettingGsonRequest {

    @Expose
    private final List<CodingGsonRequest> accounting_codes;

    @Expose
    private final Long sub_accounting_software_id;

    @Expose
    private final List<CodingGsonRequest> vat_accounting_codes;

    public AccountingSoftwareSettingGsonRequest(AccountingSettingEntity accountingSettingEntity) {
        // No sub-software selected sends a null id rather than failing.
        sub_accounting_software_id = accountingSettingEntity.getSubSoftware() != null ? accountingSettingEntity.getSubSoftware().getId() : null;
        accounting_codes = new ArrayList<>();
        // The template is cast unchecked to a Coding list; codes keep their order, and an empty
        // template sends an empty list.
        for (Coding serial : (List<Coding>) accountingSettingEntity.getTemplate()) {
            accounting_codes.add(new CodingGsonRequest(serial));
        }
        vat_accounting_codes = new ArrayList<>();
        // VAT codes are wrapped the same way as the accounting codes, into their own list.
        for (Coding serial : (List<Coding>) accountingSettingEntity.getVatCoding()) {
            vat_accounting_codes.add(new CodingGsonRequest(serial));
        }
    }
}
