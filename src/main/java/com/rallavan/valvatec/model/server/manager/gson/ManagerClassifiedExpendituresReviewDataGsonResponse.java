/*
 * Holds one page of transaction review items plus the last page number.
 * ManagerClassifiedExpendituresReviewGsonResponse delegates to it for both.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassifiedExpendituresReviewDataGsonResponse {

    @SerializedName("data")
    private List<ManagerClassifiedExpendituresReviewItemGsonResponse> managerClassifiedExpendituresReviewItemGsonResponses;

    @SerializedName("last_page")
    private int totalPage;

    /**
     * The per-item try keeps the rest of the page when one item's conversion throws. A null data
     * array gives an empty list.
     */
    public List toEntityList() {
        List list = new ArrayList<>();
        if (managerClassifiedExpendituresReviewItemGsonResponses != null) {
            for (ManagerClassifiedExpendituresReviewItemGsonResponse item : managerClassifiedExpendituresReviewItemGsonResponses) {
                try {
                    list.add(item.toEntity());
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
