/*
 * Holds one transaction for a review list, with its petty cash number, review type, custodian user
 * and custodian team name alongside the amount, date, time and image count. Each field has a
 * setter and a getter, except the description, which is read only through getFormattedDescription
 * after passing through ShowNumberUtils.toPersianDigits. Setters store values as given and run no
 * checks, so every field keeps its Java default until it is set.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class ManagerTransactionReviewEntity {

    private long id;
    private long amount;
    private String date;
    private String time;
    /**
     * Boxed so that an absent petty cash number can stay null, unlike the primitive id and amount,
     * which default to 0.
     */
    private Long pettyCashNumber;
    private String description;
    private int imageCount;
    private TransactionReviewTypeEnum transactionType;
    private User custodian;
    private String custodianTeamName;

    /* region Setters */
    public void setId(long id) {
        this.id = id;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPettyCashNumber(Long pettyCashNumber) {
        this.pettyCashNumber = pettyCashNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setTransactionType(TransactionReviewTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    public void setCustodian(User custodian) {
        this.custodian = custodian;
    }

    public void setCustodianTeamName(String custodianTeamName) {
        this.custodianTeamName = custodianTeamName;
    }
    /* endregion */

    /* region Getters */
    public long getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public Long getPettyCashNumber() {
        return pettyCashNumber;
    }

    /**
     * The raw description is never handed out: every read passes through toPersianDigits. What a
     * null description yields is decided by that utility.
     */
    public String getFormattedDescription() {
        return ShowNumberUtils.toPersianDigits(description);
    }

    public int getImageCount() {
        return imageCount;
    }

    public User getCustodian() {
        return custodian;
    }

    public String getCustodianTeamName() {
        return custodianTeamName;
    }

    public TransactionReviewTypeEnum getTransactionType() {
        return transactionType;
    }
    /* endregion */

}
