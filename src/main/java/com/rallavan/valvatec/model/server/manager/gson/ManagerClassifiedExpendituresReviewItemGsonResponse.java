/*
 * Converts one transaction review row into a ManagerTransactionReviewEntity. The integer type is
 * mapped through TransactionReviewTypeEnum and the nested user becomes the custodian. The team
 * arrives only as a name string.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;

import com.google.gson.annotations.SerializedName;

public class ManagerClassifiedExpendituresReviewItemGsonResponse {

    @SerializedName("type")
    private int type;

    @SerializedName("id")
    private long id;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("description")
    private String description;

    /**
     * amount and imprest_number are boxed, so missing values pass on as null; image_count defaults
     * to 0.
     */
    @SerializedName("amount")
    private Long amount;

    @SerializedName("image_count")
    private int imageCount;

    @SerializedName("imprest_number")
    private Long pettyCashNumber;

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    @SerializedName("team_name")
    private String custodianTeamName;

    /**
     * Has no try/catch; ManagerClassifiedExpendituresReviewDataGsonResponse catches failures item
     * by item.
     */
    public ManagerTransactionReviewEntity toEntity() {
        ManagerTransactionReviewEntity managerTransactionReviewEntity = new ManagerTransactionReviewEntity();
        managerTransactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.fromType(type));
        managerTransactionReviewEntity.setId(id);
        managerTransactionReviewEntity.setDate(date);
        managerTransactionReviewEntity.setTime(time);
        managerTransactionReviewEntity.setDescription(description);
        managerTransactionReviewEntity.setAmount(amount);
        managerTransactionReviewEntity.setImageCount(imageCount);
        managerTransactionReviewEntity.setPettyCashNumber(pettyCashNumber);
        // The custodian is left unset when the row has no user.
        if (userGsonResponse != null) {
            managerTransactionReviewEntity.setCustodian(userGsonResponse.toUser());
        }
        managerTransactionReviewEntity.setCustodianTeamName(custodianTeamName);

        return managerTransactionReviewEntity;
    }
}
