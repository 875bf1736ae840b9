/*
 * Holds one page of transaction review items and the last page number, and converts the items into
 * a raw list of entities.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerTransactionsReviewDataGsonResponse {

    @SerializedName("data")
    private List<ManagerTransactionsReviewItemGsonResponse> managerTransactionsReviewItemGsonResponses;

    /**
     * Read from the last_page key and returned unchanged by getTotalPage.
     */
    @SerializedName("last_page")
    private int totalPage;

    /**
     * Unlike the petty cash list conversions, a failing item is skipped and the rest are kept. A
     * null data array gives an empty list.
     */
    public List toItemList() {
        List list = new ArrayList<>();
        if (managerTransactionsReviewItemGsonResponses != null) {
            for (ManagerTransactionsReviewItemGsonResponse managerTransactionsReviewItemGsonResponse : managerTransactionsReviewItemGsonResponses) {
                try {
                    list.add(managerTransactionsReviewItemGsonResponse.toEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
