/*
 * Holds a petty cash record as a manager sees it: identifiers, description, custodian and team,
 * workflow state, money totals, date and time strings, two access flags, and lists of signatures
 * and activity log entries. Values enter only through setters, except the two lists. Those are
 * created empty with the object, cannot be replaced, and are filled by callers through their
 * getters. The class keeps no rule linking the totals, so each is stored exactly as given. Because
 * it is Serializable, it can be passed whole between components, and any non-null referenced
 * object must also be serializable for that to succeed.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashFull implements Serializable {

    private long id;
    /**
     * Boxed Long, unlike the other ids, so a missing budget can be held as null; getBudgetId may
     * therefore return null, and unboxing that into a long throws.
     */
    private Long budgetId;
    private long pettyCashNumber;
    private String description;
    private CustodianTeam custodianTeam;
    private User custodian;
    /**
     * Position in the workflow from ManagerPettyCashStateEnum; it stays null until setState is
     * called, since nothing sets a default.
     */
    private ManagerPettyCashStateEnum state;
    /**
     * The money fields are whole longs, so amounts carry no fractional part; nothing here checks
     * that balance agrees with the opening balance, receives and payments.
     */
    private long balance;
    private long openingBalance;
    private long receivesSum;
    private long paymentsSum;
    /**
     * Dates and times are kept as plain strings, with no parsing or format check in this class.
     */
    private String startDate;
    private String endDate;
    private String sentDate;
    private String sentTime;
    private boolean hasActiveTeamLevel;
    private boolean hasFinalizedAccess;
    /**
     * Final and created at construction, so these lists are never null and no setter can swap them
     * out.
     */
    private final List<SignatureEntity> signatures = new ArrayList<>();
    private final List<ActivityLogEntity> logEntities = new ArrayList<>();

    public void setId(long id) {
        this.id = id;
    }

    public void setBudgetId(Long budgetId) {
        this.budgetId = budgetId;
    }

    public void setPettyCashNumber(long pettyCashNumber) {
        this.pettyCashNumber = pettyCashNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCustodianTeam(CustodianTeam custodianTeam) {
        this.custodianTeam = custodianTeam;
    }

    public void setCustodian(User custodian) {
        this.custodian = custodian;
    }

    public void setState(ManagerPettyCashStateEnum state) {
        this.state = state;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setOpeningBalance(long openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setReceivesSum(long receivesSum) {
        this.receivesSum = receivesSum;
    }

    public void setPaymentsSum(long paymentsSum) {
        this.paymentsSum = paymentsSum;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setHasActiveTeamLevel(boolean hasActiveTeamLevel) {
        this.hasActiveTeamLevel = hasActiveTeamLevel;
    }

    public void setHasFinalizedAccess(boolean hasFinalizedAccess) {
        this.hasFinalizedAccess = hasFinalizedAccess;
    }

    public long getId() {
        return id;
    }

    public Long getBudgetId() {
        return budgetId;
    }

    public long getPettyCashNumber() {
        return pettyCashNumber;
    }

    public String getDescription() {
        return description;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public User getCustodian() {
        return custodian;
    }

    public ManagerPettyCashStateEnum getState() {
        return state;
    }

    public long getBalance() {
        return balance;
    }

    public long getOpeningBalance() {
        return openingBalance;
    }

    public long getReceivesSum() {
        return receivesSum;
    }

    public long getPaymentsSum() {
        return paymentsSum;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getSentTime() {
        return sentTime;
    }

    /**
     * Returns the live list of signatures.
     */
    public List<SignatureEntity> getSignatures() {
        return signatures;
    }

    /**
     * Returns the live list of log entries.
     */
    public List<ActivityLogEntity> getLogEntities() {
        return logEntities;
    }

    public boolean isHasActiveTeamLevel() {
        return hasActiveTeamLevel;
    }

    public boolean isHasFinalizedAccess() {
        return hasFinalizedAccess;
    }

}
