/*
 * A parsed page of payment history, exposing the converted records and the last page number for
 * paging.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;

import java.util.ArrayList;
import java.util.List;

public class HistoryTransactionsGsonResponse {
    @SerializedName("data")
    private List<HistoryTransactionGsonResponse> historyTransactionGsonResponses;
    @SerializedName("last_page")
    private int lastPage;

    public HistoryTransactionsGsonResponse() {
    }

    /**
     * Skips null items and items whose toEntity returns null. A kept item is converted a second
     * time for the value that is added, so the list holds that second result. A missing data array
     * gives an empty list.
     */
    public List toLogPayments() {
        List<LogPaymentPremium> list = new ArrayList<>();
        try {
            if (historyTransactionGsonResponses != null) {
                for (HistoryTransactionGsonResponse item : historyTransactionGsonResponses) {
                    if (item == null || item.toEntity() == null) {
                        continue;
                    }
                    list.add(item.toEntity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public int getLastPage() {
        return lastPage;
    }
}
