/*
 * Static helpers over the budget and budget item tables, reached through
 * MyApplication.getAppDatabaseV2. saveBudgets replaces a set of budgets and their items inside
 * runInTransaction. The other methods are single DAO reads that print any exception and fall back
 * to 0, null or an empty list, so callers cannot tell a failure from no data.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;

import java.util.ArrayList;
import java.util.List;

public class PettyCashBudgetUtils {

    /**
     * Replaces stored budgets. Any exception is only printed; all steps run in one transaction,
     * so steps that already ran are rolled back.
     */
    public static void saveBudgets(List<PettyCashBudgetFull> newBudgets,
                                   List<PettyCashBudgetFull> oldBudgets) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {

            List<Long> ids = new ArrayList<>();
            for (PettyCashBudgetFull old : oldBudgets) {
                ids.add(old.getPettyCashBudget().getId());
            }
            // حذف
            MyApplication.getAppDatabaseV2().pettyCashBudgetItemDao().deleteItems(ids);
            // Budget rows are deleted by the same old ids, after their item rows above.
            MyApplication.getAppDatabaseV2().pettyCashBudgetDao().deletePettyCashBudgets(ids);


            // The list is reused for the new budgets' ids, so it is emptied first; without this,
            // old ids would be passed again below.
            ids.clear();
            // ساخت یا ویرایش
            List<PettyCashBudgetItem> items = new ArrayList<>();
            List<PettyCashBudget> budgets = new ArrayList<>();
            for (PettyCashBudgetFull full : newBudgets) {
            ids.add(full.getPettyCashBudget().getId());
                budgets.add(full.getPettyCashBudget());
                // addAll throws on a null item list and aborts the whole save, so each new budget
                // needs a list, even an empty one.
                items.addAll((full.getPettyCashBudgetItems()));
            }
            // Item rows stored under the new budgets' ids are deleted before the fresh items go
            // in, so items left out of a kept budget are not kept beside the new ones.
            MyApplication.getAppDatabaseV2().pettyCashBudgetItemDao().deleteItems(ids);
            MyApplication.getAppDatabaseV2().pettyCashBudgetItemDao().insert(items);

            MyApplication.getAppDatabaseV2().pettyCashBudgetDao().insert(budgets);
            });

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static long getSumItemAmount(
            long budgetId
    ) {
        // Stays 0 when the query throws, so a failed query and a budget with no items both return
        // 0.
        long amount = 0l;
        try {
            amount = MyApplication.getAppDatabaseV2().pettyCashBudgetItemDao().getSumAmount(budgetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    public static List<PettyCashBudget> getAllDisconnected(
            Long projectUserId
    ) {
        List<PettyCashBudget> budgets = new ArrayList<>();
        try {
            // Returns the DAO's list directly; the empty list above is used only when this call
            // throws.
            return MyApplication.getAppDatabaseV2().pettyCashBudgetDao().getAllDisconnect(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return budgets;
    }

    public static int getBudgetCount(
            Long projectUserId
    ) {
        // A result of 0 means either that this user has no budgets or that the query failed.
        int count = 0;
        try {
            count = MyApplication.getAppDatabaseV2().pettyCashBudgetDao().getCount(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static Long getCurrentBudgetId2(
            Long projectUserId
    ) {
        // Stays null when the query throws, so callers must check it before using the id.
        Long budgetId = null;
        try {
            budgetId = MyApplication.getAppDatabaseV2().pettyCashBudgetDao().getCurrentBudgetId(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return budgetId;
    }

    public static PettyCashBudgetFull getBudgetFull(
            Long budgetId
    ) {
        // Null when the query throws; check it before reading the budget or its items.
        PettyCashBudgetFull pettyCashBudgetFull = null;
        try {
            pettyCashBudgetFull = MyApplication.getAppDatabaseV2().pettyCashBudgetDao().getOne(budgetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashBudgetFull;
    }

    public static PettyCashBudgetFull getBudgetFullByNumber(
             Long projectUserId,
             long number
    ) {
        PettyCashBudgetFull pettyCashBudgetFull = null;
        try {
            pettyCashBudgetFull = MyApplication.getAppDatabaseV2().pettyCashBudgetDao().getOneByNumber(projectUserId , number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashBudgetFull;
    }



}
