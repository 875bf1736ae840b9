/*
 * Static helpers over the local database for monthly budgets and their items, held in two DAOs:
 * reading, counting, replacing, updating and deleting, plus picking the month and year of the next
 * budget. Every public method catches any exception and prints it; those with a result then return
 * a fallback such as an empty list, 0, null or an initial value, so failure looks like missing
 * data. The next-month and next-year helpers share one comparison against today's date and must
 * get the same budget to form a matching pair.
 */
package com.rallavan.valvatec.model.database_local_v2.report.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class MonthlyBudgetUtils {
    public MonthlyBudgetUtils() {
    }

    /**
     * Deletes all old budgets with their items, then writes the new ones. Any exception is only
     * printed, so callers get no signal; all steps run in one transaction, so earlier steps are
     * rolled back.
     */
    public static void replaceBudgets(List<MonthlyBudgetFull> newBudgetItems, List<MonthlyBudgetFull> oldBudgetItems) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {
            List<Long> idBudgets = new ArrayList<>();
            //delete
            //budgets
            for (MonthlyBudgetFull budgetFull : oldBudgetItems) {
                idBudgets.add(budgetFull.getMonthlyBudget().getId());
            }
            // Items and budget rows are deleted by the same ids taken from oldBudgetItems; an
            // empty old list gives an empty id list.
            MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().deleteItems(idBudgets);
            MyApplication.getAppDatabaseV2().monthlyBudgetDao().deleteMonthlyBudgets(idBudgets);
            //insert new
            idBudgets.clear();
            List<MonthlyBudget> newBudgets = new ArrayList<>();
            List<MonthlyBudgetItem> newBudgetsItems = new ArrayList<>();
            //budgets
            for (MonthlyBudgetFull budgetFull : newBudgetItems) {
                idBudgets.add(budgetFull.getMonthlyBudget().getId());
                newBudgets.add(budgetFull.getMonthlyBudget());
                newBudgetsItems.addAll(budgetFull.getMonthlyBudgetItems());
            }
            // Clears items still stored under the new ids, such as a budget kept from the old
            // list, so its previous items are not left beside the inserted ones.
            MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().deleteItems(idBudgets);
            MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().insert(newBudgetsItems);
            MyApplication.getAppDatabaseV2().monthlyBudgetDao().insert(newBudgets);
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static int nextMonth(int month) {//after the last month comes the first one
        return month == 12 ? 1 : month + 1;
    }

    /**
     * Pairs with nextMonth: the year advances only when the month wraps, e.g. year 1402 month 12
     * gives 1403, while month 11 keeps 1402.
     */
    private static int adjustYear(int year, int month) {
        return (month == 12) ? year + 1 : year;
    }

    /**
     * Returns the DAO's item sum for one budget, or 0 if the query throws, which reads the same as
     * an empty budget.
     */
    public static long getTotalAmount(long idBudget) {
        long sumAmount = 0;
        try {
            sumAmount = MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().getSumAmount(idBudget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumAmount;
    }

    /**
     * Deletes the budget row, then the items carried in budgetFull, as separate calls with no
     * transaction; an item failure is caught inside deleteBudgetItems and never reaches this
     * catch.
     */
    public static void deleteMonthlyBudget(MonthlyBudgetFull budgetFull) {
        try {
            MyApplication.getAppDatabaseV2().monthlyBudgetDao().delete(budgetFull.getMonthlyBudget());
            //delete all item budget
            deleteBudgetItems(budgetFull);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes exactly the item objects held in budgetFull rather than querying by budget id, so
     * items never loaded into it stay stored; a null budgetFull throws inside the try and is only
     * printed.
     */
    private static void deleteBudgetItems(MonthlyBudgetFull budgetFull) {
        try {
            MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().delete(budgetFull.getMonthlyBudgetItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List getMonthlyBudgets(Long idProjectUser) {
        List pettyCashBudgetFulls = new ArrayList<>();
        try {
            pettyCashBudgetFulls = MyApplication.getAppDatabaseV2().monthlyBudgetDao().getAll(idProjectUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashBudgetFulls;
    }

    /**
     * 0 on failure, the same as having no budgets.
     */
    public static int getBudgetCount(Long idProjectUser) {
        int count = 0;
        try {
            count = MyApplication.getAppDatabaseV2().monthlyBudgetDao().getCount(idProjectUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Null if the query throws.
     */
    public static Long findBudgetIdByDate(Long projectUserId, int month, int year) {
        Long idBudget = null;
        try {
            idBudget = MyApplication.getAppDatabaseV2().monthlyBudgetDao().getBudgetIdByDate(projectUserId, month, year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idBudget;
    }

    /**
     * Follows the later of today and the given budget: with today in month 5, a budget for month 7
     * of this year gives 8, one for month 3 gives 6, and null gives 6. The initial value is
     * returned only if something in the try throws.
     */
    public static int getNextBudgetMonth(MonthlyBudget pettyCashBudget) {
        int nextMonth = 1401;
        try {
            PersianDate today = MyCalenderUtils.getToday();
            int todayMonth = today.getMonth();
            int todayYear = today.getYear();
            if (pettyCashBudget == null) {
                nextMonth = nextMonth(todayMonth);
            } else {
                //this check for if user create budget in the future
                //and after the date we arrive that budget user can't
                //create extra budget
                if (pettyCashBudget.getYear() > todayYear || (pettyCashBudget.getYear() == todayYear && pettyCashBudget.getMonth() > todayMonth)) {
                    nextMonth = nextMonth(pettyCashBudget.getMonth());
                } else {
                    nextMonth = nextMonth(todayMonth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextMonth;
    }

    /**
     * Uses the same test as getNextBudgetMonth so both results describe one date; e.g. today in
     * month 12 with no budget gives next year.
     */
    public static int getNextBudgetYear(MonthlyBudget pettyCashBudget) {
        int nextYear = 1401;
        try {
            PersianDate today = MyCalenderUtils.getToday();
            int todayMonth = today.getMonth();
            int todayYear = today.getYear();
            if (pettyCashBudget == null) {
                nextYear = adjustYear(todayYear, todayMonth);
            } else {
                //this check for if user create budget in the future
                //and after the date we arrive that budget user can't
                //create extra budget
                if (pettyCashBudget.getYear() > todayYear || (pettyCashBudget.getYear() == todayYear && pettyCashBudget.getMonth() > todayMonth)) {
                    nextYear = adjustYear(pettyCashBudget.getYear(), pettyCashBudget.getMonth());
                } else {
                    nextYear = adjustYear(todayYear, todayMonth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextYear;
    }

    /**
     * Takes the first row the DAO returns; an empty result makes get(0) throw, which is caught, so
     * null comes back.
     */
    public static MonthlyBudget getFirstMonthlyBudget(Long idProjectUser) {
        MonthlyBudget pettyCashBudgetFulls = null;
        try {
            pettyCashBudgetFulls = MyApplication.getAppDatabaseV2().monthlyBudgetDao().getAll(idProjectUser).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashBudgetFulls;
    }

    public static MonthlyBudgetFull getMonthlyBudgetFull(Long idPettyCashBudget) {
        MonthlyBudgetFull pettyCashBudgetFull = null;
        try {
            pettyCashBudgetFull = MyApplication.getAppDatabaseV2().monthlyBudgetDao().getOne(idPettyCashBudget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashBudgetFull;
    }

    /**
     * Reloads the stored budget by id and deletes its items, then inserts the budget and the new
     * items without a transaction; if getOne returns null, the item delete fails inside
     * deleteBudgetItems and the inserts still run.
     */
    public static void updateMonthlyBudget
            (MonthlyBudgetFull pettyCashBudgetFull) {
        try {
            //delete old items
            deleteBudgetItems(MyApplication.getAppDatabaseV2().monthlyBudgetDao()
                    .getOne(pettyCashBudgetFull.getMonthlyBudget().getId()));
            //save new
            //budget
            MyApplication.getAppDatabaseV2().monthlyBudgetDao().insert(pettyCashBudgetFull.getMonthlyBudget());
            //items
            MyApplication.getAppDatabaseV2().monthlyBudgetItemDao().insert(pettyCashBudgetFull.getMonthlyBudgetItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
