package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerTransactionEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerTransactionsGsonResponse {

    @SerializedName("data")
    private List<ManagerTransactionGsonResponse> data;

    @SerializedName("meta")
    private MetaDataGetGsonResponse meta;

    /**
     * An item that fails to convert is skipped and the remaining ones are still converted. A
     * null data array gives an empty list.
     */
    public List<ManagerTransactionEntity> toTransactionList() {
        List<ManagerTransactionEntity> list = new ArrayList<>();
        try {
            for (ManagerTransactionGsonResponse response : data) {
                try {
                    list.add(response.toTransactionEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Has no fallback, so it throws if meta is absent.
     */
    public int getTotalCount() {
        return meta.getTotalPage();
    }
}
