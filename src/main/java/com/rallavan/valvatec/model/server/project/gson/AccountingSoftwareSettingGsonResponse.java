/*
 * Turns a project's accounting setting reply into one AccountingSettingEntity. It fills the
 * software and sub-software, then the accounting codes, which it tags as belonging to the given
 * project, and the VAT codes, which it converts without tagging. Missing lists become empty lists,
 * and any exception makes the whole result null.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonResponse;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountingSoftwareSettingGsonResponse {

    @SerializedName("accounting_software")
    private AccountingSoftwareGsonResponse accountingSoftwareGsonResponse;

    @SerializedName("accounting_codes")
    private List<CodingGsonResponse> serialCodingGsonRespons;

    @SerializedName("vat_accounting_codes")
    private List<CodingGsonResponse> vatSerialCodingGsonRespons;

    /**
     * projectId is required because the reply's accounting codes do not carry the project they
     * belong to.
     */
    public AccountingSettingEntity toEntity(long projectId) {
        try {
            AccountingSettingEntity accountingSettingEntity = new AccountingSettingEntity();
            // Without a software object both software and sub-software stay unset on the entity.
            if (accountingSoftwareGsonResponse != null) {
                accountingSettingEntity.setSoftware(accountingSoftwareGsonResponse.toEntity());
                // toSubEntity may return null when the reply has a software object but no
                // sub-software, so a null sub-software is possible here.
                accountingSettingEntity.setSubSoftware(accountingSoftwareGsonResponse.toSubEntity());
            }
            ArrayList<Coding> serialList = new ArrayList<>();
            if (serialCodingGsonRespons != null) {
                for (CodingGsonResponse serialGsonResponse : serialCodingGsonRespons) {
                    Coding serial = serialGsonResponse.toCoding();
                    // The PROJECT model tag plus the project id ties each accounting code to this
                    // project, for example code rows for project 15 get model PROJECT and model id
                    // 15.
                    serial.setModel(ModelCodingEnum.PROJECT);
                    serial.setModelId(projectId);
                    serialList.add(serial);
                }
            }
            accountingSettingEntity.setTemplate(serialList);
            ArrayList<Coding> vatSerialList = new ArrayList<>();
            if (vatSerialCodingGsonRespons != null) {
                for (CodingGsonResponse serialGsonResponse : vatSerialCodingGsonRespons) {
                    // VAT codes get no model tag or model id here; they keep whatever toCoding
                    // gave them.
                    Coding serial = serialGsonResponse.toCoding();
                    vatSerialList.add(serial);
                }
            }
            accountingSettingEntity.setVatCoding(vatSerialList);
            return accountingSettingEntity;
        } catch (Exception e) {
            // A failure in any code conversion discards the whole setting and returns null.
            e.printStackTrace();
            return null;
        }
    }
}
