/*
 * Plain mutable record of one monthly budget: its id, the owning project user id, and the year and
 * month it covers.
 */
package com.rallavan.valvatec.model.database_local_v2.report.db;

public class MonthlyBudget {
    private Long id;
    private Long projectUserId;
    /**
     * Year and month are primitive ints, so an unset budget reads 0 for both rather than null.
     */
    private int year;
    private int month;

    public Long getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }
}
