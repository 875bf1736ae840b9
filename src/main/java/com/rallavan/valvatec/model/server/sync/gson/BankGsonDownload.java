/*
 * Bank record as received from the sync server; toBank copies the id, name and image path (JSON
 * key image) into a new local Bank without checking any of them for null.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;

public class BankGsonDownload {
    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private Long id;

    @SerializedName("image")
    private String iconPath;

    public Bank toBank() {
        Bank bank = new Bank();
        bank.setId(id);
        bank.setName(name);
        bank.setIconPath(iconPath);
        return bank;
    }
}
