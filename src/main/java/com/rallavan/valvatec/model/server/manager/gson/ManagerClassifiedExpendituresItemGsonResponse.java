/*
 * Converts one classified expenditure row, made of id, name and amount, into a
 * ClassifiedExpendituresEntity.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;

import com.google.gson.annotations.SerializedName;

public class ManagerClassifiedExpendituresItemGsonResponse {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("amount")
    private long amount;

    /**
     * Has no try/catch of its own. The paged data class skips a failing item, while the dashboard
     * class returns an empty list instead.
     */
    public ClassifiedExpendituresEntity toEntity() {
        ClassifiedExpendituresEntity classifiedExpendituresEntity = new ClassifiedExpendituresEntity();
        classifiedExpendituresEntity.setId(id);
        classifiedExpendituresEntity.setName(name);
        classifiedExpendituresEntity.setAmount(amount);
        return classifiedExpendituresEntity;
    }
}
