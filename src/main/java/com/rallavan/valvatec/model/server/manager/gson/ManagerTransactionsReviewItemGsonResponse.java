/*
 * Holds one transaction-review row as Gson reads it from JSON, and toEntity copies it into a
 * ManagerTransactionReviewEntity. Each JSON key is bound to a field by its SerializedName
 * annotation, so a renamed key only needs its annotation changed. Most of the work is in choosing
 * a transaction type and a single amount from the id and the two nullable amount fields.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ManagerTransactionsReviewItemGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("description")
    private String description;

    @SerializedName("payment_amount")
    private Long paymentAmount;

    @SerializedName("receive_amount")
    private Long receiveAmount;

    @SerializedName("image_count")
    private int imageCount;

    @SerializedName("imprest_number")
    private Long pettyCashNumber;

    @SerializedName("team_name")
    private String custodianTeamName;

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    @SerializedName("type")
    private int type;

    public ManagerTransactionReviewEntity toEntity() {
        ManagerTransactionReviewEntity transactionReviewEntity = new ManagerTransactionReviewEntity();
        transactionReviewEntity.setId(id);
        transactionReviewEntity.setDate(date);
        transactionReviewEntity.setTime(time);
        transactionReviewEntity.setDescription(description);

        // The amount starts at zero, so a row with neither amount present ends up with amount 0.
        long amount = 0;
        // Rows with an id of zero or less get their type from the amounts. When both amounts are
        // present, the larger side wins and the amount is the difference. For example, payment 500
        // and receive 200 give PAYMENT with 300, while equal amounts fall to RECEIVE with 0. When
        // both are null, no type is set.
        if (id <= 0) {
            if (paymentAmount != null && receiveAmount != null) {
                if (paymentAmount > receiveAmount) {
                    transactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.PAYMENT);
                    amount = paymentAmount - receiveAmount;
                } else {
                    transactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.RECEIVE);
                    amount = receiveAmount - paymentAmount;
                }
            } else if (paymentAmount != null) {
                transactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.PAYMENT);
                amount = paymentAmount;
            } else if (receiveAmount != null) {
                transactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.RECEIVE);
                amount = receiveAmount;
            }
        } else {
            // Rows with a positive id use the server's type code and add up whichever amounts are
            // present. Payment 500 with a null receive gives 500, and when both are present the
            // result is their sum.
            transactionReviewEntity.setTransactionType(TransactionReviewTypeEnum.fromType(type));
            if (paymentAmount != null)
                amount = amount + paymentAmount;
            if (receiveAmount != null)
                amount = amount + receiveAmount;
        }
        transactionReviewEntity.setAmount(amount);

        transactionReviewEntity.setImageCount(imageCount);
        transactionReviewEntity.setPettyCashNumber(pettyCashNumber);

        // When the user object is missing from the JSON, the custodian is left unset instead of
        // failing.
        if (userGsonResponse != null)
            transactionReviewEntity.setCustodian(userGsonResponse.toUser());

        transactionReviewEntity.setCustodianTeamName(custodianTeamName);

        return transactionReviewEntity;
    }
}
