/*
 * Maps the currency object of a project reply into a CurrencyEntity.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CurrencyEntity;

import com.google.gson.annotations.SerializedName;

public class CurrencyGsonResponse {

    @SerializedName("id")
    private Long id;

    /**
     * The entity's name comes from the reply's symbol_fa key, not from a name key.
     */
    @SerializedName("symbol_fa")
    private String name;

    /**
     * A missing id stays null since the field is boxed. Returns null if building the entity
     * throws.
     */
    public CurrencyEntity toEntity() {
        try {
            CurrencyEntity currency = new CurrencyEntity();
            currency.setId(id);
            currency.setName(name);
            return currency;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
