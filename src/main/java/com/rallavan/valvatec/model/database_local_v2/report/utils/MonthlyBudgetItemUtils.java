/*
 * Loads the items of one budget from the local database by budget id; any failure is printed and
 * an empty list is returned instead.
 */
package com.rallavan.valvatec.model.database_local_v2.report.utils;

import com.rallavan.valvatec.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MonthlyBudgetItemUtils {

    public MonthlyBudgetItemUtils() {
    }

    public static List getMonthlyBudgetItems(Long idBudget) {
        List items = new ArrayList<>();
        try {
            items = MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().getAll(idBudget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
