/*
 * Static helpers for budget items: one loads a budget's items with their account titles, and the
 * other totals their amounts. Each prints any exception and returns an empty list or 0.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;

import java.util.ArrayList;
import java.util.List;

public class PettyCashBudgetItemUtils {

    public static long sumItemAmounts(List<PettyCashBudgetItemFull> pettyCashBudgetItemFulls) {
        long count = 0;
        try {
            // A null list, or any entry with a null budget item, throws here and gives 0 rather
            // than a partial sum; amounts of 100 and 250 give 350.
            for (PettyCashBudgetItemFull item : pettyCashBudgetItemFulls)
                count += item.getPettyCashBudgetItem().getAmount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    public static List<PettyCashBudgetItemFull> getBudgetItems(
            Long budgetId
    ) {
        try {
            return MyApplication.getAppDatabaseV2().pettyCashBudgetItemDao().getAll(budgetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }



}
