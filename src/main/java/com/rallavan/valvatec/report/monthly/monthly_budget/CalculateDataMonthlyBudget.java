/*
 * Loads the month budget entries for one project user through TransactionUtils, and returns an
 * empty list when that load throws.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;

import java.util.ArrayList;
import java.util.List;

public class CalculateDataMonthlyBudget {


    private final long projectUserId;


    public CalculateDataMonthlyBudget(long projectUserId) {
        this.projectUserId = projectUserId;
    }


    /**
     * Returns a raw list; any exception is printed and swallowed, so callers get an empty list
     * instead of an error.
     */
    public List getTransactions() {

        try {
            return TransactionUtils.getMonthBudgetEntities(projectUserId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }


}
