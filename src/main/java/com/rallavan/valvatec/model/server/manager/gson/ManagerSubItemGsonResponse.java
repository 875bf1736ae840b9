/*
 * Converts one sub item from the server into a ManagerSubItem. The amounts and description are
 * copied, and the nested account title, sub account title and cost center are converted through
 * their own response types.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerSubItem;

import com.google.gson.annotations.SerializedName;

public class ManagerSubItemGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("amount")
    private long amount;

    @SerializedName("vat_amount")
    private long vatAmount;

    @SerializedName("description")
    private String description;

    @SerializedName("account_title")
    private ManagerAccountTitleGsonResponse managerAccountTitleGsonResponse;

    /**
     * Uses the same response type as the account title and is converted with the same
     * toManagerAccountTitle call.
     */
    @SerializedName("sub_account_title")
    private ManagerAccountTitleGsonResponse managerSubAccountTitleGsonResponse;

    @SerializedName("cost_center")
    private ManagerCostCenterGsonResponse managerCostCenterGsonResponse;

    /**
     * Absent nested objects become null on the entity. Any exception is printed and null is
     * returned, and the receive conversion then wraps that result in a ManagerSubItemForm as it
     * is.
     */
    public ManagerSubItem toSubItem() {
        try {
            ManagerSubItem subItem = new ManagerSubItem();
            subItem.setId(id);
            subItem.setAmount(amount);
            subItem.setVatAmount(vatAmount);
            subItem.setDescription(description);

            subItem.setManagerAccountTitle(managerAccountTitleGsonResponse == null
                    ? null
                    : managerAccountTitleGsonResponse.toManagerAccountTitle());

            subItem.setManagerSubAccountTitle(managerSubAccountTitleGsonResponse == null
                    ? null
                    : managerSubAccountTitleGsonResponse.toManagerAccountTitle());

            subItem.setManagerCostCenter(managerCostCenterGsonResponse == null
                    ? null
                    : managerCostCenterGsonResponse.toManagerCostCenter());

            return subItem;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
