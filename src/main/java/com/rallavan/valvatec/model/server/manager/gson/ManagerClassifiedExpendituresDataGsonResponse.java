/*
 * Holds one page of classified expenditure items plus the server's last page number.
 * ManagerClassifiedExpendituresGsonResponse delegates to it for both items and paging.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassifiedExpendituresDataGsonResponse {
    @SerializedName("data")
    private List<ManagerClassifiedExpendituresItemGsonResponse> managerClassifiedExpendituresItemGsonResponses;

    /**
     * The JSON key "last_page" is exposed as the total page count.
     */
    @SerializedName("last_page")
    private int totalPage;

    /**
     * Each item is converted inside its own try, so one failing item is skipped and the rest are
     * kept. A null data array gives an empty list.
     */
    public List toEntityList() {
        List list = new ArrayList<>();
        if (managerClassifiedExpendituresItemGsonResponses != null) {
            for (ManagerClassifiedExpendituresItemGsonResponse item : managerClassifiedExpendituresItemGsonResponses) {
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
