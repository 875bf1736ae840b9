/*
 * Holds one petty cash record: a sequence number, a description, the owning project user and the
 * creating user, start and end dates kept as text, and a state value. Besides plain accessors, it
 * reports whether each date is filled in and can make a shallow copy through clone. isSameAs
 * compares two records by start date, end date and description only, so id, number, users and
 * state play no part in it.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.db;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

public class PettyCash implements Cloneable, Serializable {

    /**
     * Stays null until a value is set, while number, a primitive long, starts at 0.
     */
    private Long id;
    private long number;
    private String description;
    private Long projectUserId;
    private Long creatorUserId;
    /**
     * Dates are plain text with no parsing or format check here; hasStartDate and hasEndDate only
     * test for null or empty.
     */
    private String startDate;
    private String endDate;
    private PettyCashStateEnum state;

    public PettyCash() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public PettyCashStateEnum getState() {
        return state;
    }

    public void setState(PettyCashStateEnum state) {
        this.state = state;
    }

    public boolean hasStartDate() {
        boolean hasStartDate = false;
        try {
            // Only null and the empty string count as missing, so a string of spaces such as " "
            // gives true.
            if (startDate != null && !startDate.isEmpty())
                hasStartDate = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasStartDate;
    }

    public boolean hasEndDate() {
        boolean hasEndDate = false;
        try {
            // Uses the same rule as hasStartDate: null or "" gives false, and any other text gives
            // true.
            if (endDate != null && !endDate.isEmpty())
                hasEndDate = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasEndDate;
    }

    @Override
    public Object clone() throws
            CloneNotSupportedException {
        // Object.clone copies each field as it is, so the copy holds the same String, Long and
        // state references as the original.
        return super.clone();
    }

    // اگر تاریخ شروع، تاریخ پایان و شرح یکسان باشند true برمی‌گرداند
    public boolean isSameAs(PettyCash pettyCash) {
        // A null argument throws on its first getter call; the catch prints the exception and
        // returns false.
        try {
            boolean isDifferent = false;
            // بررسی تاریخ شروع
            isDifferent = CompareUtils.isDifferentString(getStartDate(),
                    pettyCash.getStartDate());
            // Checks stop at the first field that differs, so when the start dates differ, the end
            // dates and descriptions are never compared.
            if (isDifferent) {
                return false;
            }
            // بررسی تاریخ پایان
            isDifferent = CompareUtils.isDifferentString(getEndDate(),
                    pettyCash.getEndDate());
            if (isDifferent) {
                return false;
            }
            // بررسی شرح
            isDifferent = CompareUtils.isDifferentString(getDescription(),
                    pettyCash.getDescription());
            if (isDifferent) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
