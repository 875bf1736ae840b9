/*
 * Holds one page of contact report items plus the server's last page number.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerContactReportDataGsonResponse {

    @SerializedName("data")
    private List<ManagerContactReportsItemGsonResponse> managerContactReportsItemGsonResponses;

    /**
     * The JSON key "last_page" is read as the total page count.
     */
    @SerializedName("last_page")
    private int totalPage;

    /**
     * Converts each item with toContactReportEntity inside its own try, so a failing item is
     * skipped. A null data array gives an empty list.
     */
    public List toEntityList() {
        List list = new ArrayList<>();
        if (managerContactReportsItemGsonResponses != null) {
            for (ManagerContactReportsItemGsonResponse item : managerContactReportsItemGsonResponses) {
                try {
                    list.add(item.toContactReportEntity());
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
