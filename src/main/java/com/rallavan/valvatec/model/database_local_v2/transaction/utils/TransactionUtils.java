/*
 * Builds raw SQL over payments and receives seen as one union table T, and runs it through the
 * general DAO or straight on the writable database. TRANSACTIONS gives one row per payment and
 * receive of a project user. where() turns a ReportFilter into a WHERE clause while appending its
 * bind values to args in placeholder order, and the report methods wrap that clause in sums,
 * groupings and orderings. baseArgs must start every args list, because the two placeholders of
 * TRANSACTIONS come first in the text. A name bound ahead of them is inserted at index 0. Database
 * failures are caught and printed, and the query methods then return 0, null or an empty list.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.AppDatabaseV2;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.report.dao.GeneralDao;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionEntity;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;
import com.rallavan.valvatec.report.entity.MonthBudgetEntity;
import com.rallavan.valvatec.report.entity.MonthListEntity;
import com.rallavan.valvatec.report.entity.MyReportConstant;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Work on payments and receives together: deleting them with their children, moving them in and
 * out of a petty cash, and the queries of the reports. Payments have transactionType 1 and
 * receives 2; a balance is the receives less the payments.
 */
public class TransactionUtils {

    // One row per payment and receive of a project user, with the columns that
    // TransactionReviewEntity reads. Binds: projectUserId, projectUserId.
    private static final String TRANSACTIONS = "SELECT * FROM ("
            + transactionSelect("Payment", TransactionTypeEnum.PAYMENT)
            + " UNION ALL "
            + transactionSelect("Receive", TransactionTypeEnum.RECEIVE)
            + ") AS T";

    // The review columns of T other than amount.
    private static final String REVIEW_COLUMNS = "T.id AS id, T.transactionType AS transactionType, T.date AS date, T.time AS time,"
            + " T.createAt AS createAt, T.description AS description, T.invoiceNumber AS invoiceNumber,"
            + " T.invoiceDescription AS invoiceDescription, T.paymentSubject AS paymentSubject, T.receiveSubject AS receiveSubject,"
            + " T.creatorUserId AS creatorUserId, T.pettyCashNumber AS pettyCashNumber, T.pettyCashState AS pettyCashState,"
            + " T.transactionText AS transactionText, T.detailText AS detailText, T.imageCount AS imageCount";

    /**
     * Builds the SELECT of one table for the union. Both branches must give the same columns in
     * the same order, since UNION ALL matches columns by position. Payments fill paymentSubject
     * and leave receiveSubject NULL, and receives do the reverse, so where() can filter each
     * type's subjects on its own column. The LEFT JOINs keep rows with no petty cash or contact,
     * leaving pettyCashNumber, pettyCashState and transactionText NULL.
     */
    private static String transactionSelect(String table, TransactionTypeEnum type) {
        // Image points to its owner through paymentId or receiveId, so the image count subquery
        // uses the column that matches this table.
        String link = table.equals("Payment") ? "paymentId" : "receiveId";
        // Each branch ends with one projectUserId placeholder, which is why TRANSACTIONS takes the
        // project user twice.
        return "SELECT " + table + ".id AS id, " + type.getValue() + " AS transactionType, " + table + ".amount AS amount,"
                + " " + table + ".date AS date, " + table + ".time AS time, " + table + ".createAt AS createAt,"
                + " " + table + ".description AS description, " + table + ".invoiceNumber AS invoiceNumber,"
                + " " + table + ".description AS invoiceDescription,"
                + (table.equals("Payment") ? " Payment.subject AS paymentSubject, NULL AS receiveSubject,"
                : " NULL AS paymentSubject, Receive.subject AS receiveSubject,")
                + " " + table + ".subject AS subject, " + table + ".creatorUserId AS creatorUserId,"
                + " " + table + ".pettyCashId AS pettyCashId, PettyCash.number AS pettyCashNumber, PettyCash.state AS pettyCashState,"
                + " " + table + ".contactId AS contactId, Contact.name AS transactionText, " + table + ".description AS detailText,"
                + " (SELECT count(*) FROM Image WHERE Image." + link + " = " + table + ".id) AS imageCount"
                + " FROM " + table
                + " LEFT JOIN PettyCash ON PettyCash.id = " + table + ".pettyCashId"
                + " LEFT JOIN Contact ON Contact.id = " + table + ".contactId"
                + " WHERE " + table + ".projectUserId = ?";
    }

    /**
     * Deletes each payment and receive with its images, hashtags, sub-items and activity logs.
     * Drafts waiting to be sent are kept.
     */
    public static void deleteTransactions(List paymentIds, List receiveIds) {
        // Each payment's children are deleted before the payment row itself. The calls are
        // separate, so an exception stops the loops, keeps the deletions already done and leaves
        // the remaining ids untouched.
        try {
            AppDatabaseV2 db = MyApplication.getAppDatabaseV2();
            // The raw lists are read as List<Long>. An element of another type throws
            // ClassCastException here, which the catch below prints.
            for (Long paymentId : (List<Long>) paymentIds) {
                db.imageDao().deleteImagesPayment(paymentId);
                db.hashtagDetailDao().deleteHashtagDetailsPayment(paymentId);
                db.subItemDao().deleteSubItemsPayment(paymentId);
                db.activityLogDao().delete(ActivityLogModelTypeEnum.PAYMENT.getModelType(), paymentId);
                db.paymentDao().deleteById(paymentId);
            }
            for (Long receiveId : (List<Long>) receiveIds) {
                db.imageDao().deleteImagesReceive(receiveId);
                db.hashtagDetailDao().deleteHashtagDetailsReceive(receiveId);
                db.subItemDao().deleteSubItemsReceive(receiveId);
                db.activityLogDao().delete(ActivityLogModelTypeEnum.RECEIVE.getModelType(), receiveId);
                db.receiveDao().deleteById(receiveId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the petty cashes with these ids and their activity logs.
     */
    public static void deleteByPettyCashIds(List<Long> ids) {
        try {
            AppDatabaseV2 db = MyApplication.getAppDatabaseV2();
            // The activity logs are deleted even when no petty cash has that id. The getOne lookup
            // gives delete an entity and skips ids that no longer exist.
            for (Long id : ids) {
                db.activityLogDao().delete(ActivityLogModelTypeEnum.PETTY_CASH.getModelType(), id);
                PettyCash pettyCash = db.pettyCashDao().getOne(id);
                if (pettyCash != null) db.pettyCashDao().delete(pettyCash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The transactions of the petty cash leave it, and then the given ones (TransactionReviewEntity
     * items, which may be null) join it.
     */
    public static void updateTransactionsOfPettyCash(PettyCash pettyCash, List transactions) {
        try {
            // Both tables are detached first, so transactions dropped from the list leave the
            // petty cash, and a null list leaves it empty. Each statement runs on its own with no
            // transaction around them, so a failure partway keeps the updates already made.
            execute("UPDATE Payment SET pettyCashId = NULL WHERE pettyCashId = ?", pettyCash.getId());
            execute("UPDATE Receive SET pettyCashId = NULL WHERE pettyCashId = ?", pettyCash.getId());
            if (transactions == null) return;
            for (TransactionReviewEntity transaction : (List<TransactionReviewEntity>) transactions) {
                // Any type other than the payment value is treated as a receive, so its id is
                // updated in Receive.
                String table = transaction.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue() ? "Payment" : "Receive";
                execute("UPDATE " + table + " SET pettyCashId = ? WHERE id = ?", pettyCash.getId(), transaction.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----- petty cash and home -----

    /**
     * Transactions of the project user that are in no petty cash yet; 0 on failure.
     */
    public static int countTransactions(Long projectUserId) {
        try {
            // The outer count wraps the whole union, so both branches are counted, and the two
            // projectUserId values fill the two branch placeholders. Example: 3 payments and 2
            // receives in no petty cash give 5.
            return generalDao().getGeneralCount(new SimpleSQLiteQuery(
                    "SELECT count(*) FROM (" + TRANSACTIONS + " WHERE T.pettyCashId IS NULL)",
                    new Object[]{projectUserId, projectUserId}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getTransactionCount(Long projectUserId) {
        // The same count, widened to long.
        return countTransactions(projectUserId);
    }

    /**
     * Receives less payments over every transaction of the project user; 0 on failure.
     */
    public static long getCashBalance(Long projectUserId) {
        // A user with no transactions makes sum() NULL, which becomes 0 here.
        Long balance = sumBalance(TRANSACTIONS, new Object[]{projectUserId, projectUserId});
        return balance == null ? 0 : balance;
    }

    /**
     * The balance carried into the petty cash with this number: receives less payments of the
     * petty cashes numbered below it.
     */
    public static long getOpeningBalance(Long projectUserId, long number) {
        // number is bound third, after the two branch placeholders. Transactions in no petty cash
        // have a NULL pettyCashNumber, never pass the comparison and are left out. Example: petty
        // cashes 1 and 2 with balances 500 and -200 give 300 for number 3.
        Long balance = sumBalance(TRANSACTIONS + " WHERE T.pettyCashNumber < ?",
                new Object[]{projectUserId, projectUserId, number});
        return balance == null ? 0 : balance;
    }

    /**
     * The transactions of one petty cash, or with ID_NO_PETTY_CASH those in none, oldest first.
     */
    public static List getTransactionReviews(Long projectUserId, long pettyCashId) {
        // ID_NO_PETTY_CASH is a marker rather than a row id, so it becomes pettyCashId IS NULL
        // instead of being bound.
        if (pettyCashId == MyReportConstant.ID_NO_PETTY_CASH) {
            return reviews(TRANSACTIONS + " WHERE T.pettyCashId IS NULL ORDER BY T.date, T.time, T.id",
                    new Object[]{projectUserId, projectUserId});
        }
        return getTransactionsByPettyCash(projectUserId, pettyCashId);
    }

    public static List getTransactionsByPettyCash(Long projectUserId, Long pettyCashId) {
        // Ties on date and time are broken by id, so rows within the same minute keep a fixed
        // order.
        return reviews(TRANSACTIONS + " WHERE T.pettyCashId = ? ORDER BY T.date, T.time, T.id",
                new Object[]{projectUserId, projectUserId, pettyCashId});
    }

    // ----- transaction reports -----

    /**
     * The transactions under the filter. forContact limits them to the filter's contact (a null id
     * meaning those without one), forHashtag to its hashtags.
     */
    public static List getTransactions(Long projectUserId, ReportFilter filter, boolean forContact, boolean forHashtag) {
        // The two project user binds go in first, because where() appends its values after them in
        // the order of the placeholders.
        List<Object> args = baseArgs(projectUserId);
        String where = where(filter, forContact, forHashtag, true, args);
        return reviews(TRANSACTIONS + where + orderBy(filter, "T."), args.toArray());
    }

    public static List getReportTransactions(Long projectUserId, ReportFilter filter, boolean forContact, boolean forHashtag) {
        // The same query as the filtered getTransactions, under another name.
        return getTransactions(projectUserId, filter, forContact, forHashtag);
    }

    public static List getTransactionReviewEntities(Long projectUserId, ReportFilter filter, boolean forContact, boolean forHashtag) {
        return getTransactions(projectUserId, filter, forContact, forHashtag);
    }

    /**
     * Receives less payments dated before the date, under the filter's other conditions. Null when
     * no transaction is that old, or on failure.
     */
    public static Long calculateBalance(Long projectUserId, String date, ReportFilter filter, boolean forContact, boolean forHashtag) {
        List<Object> args = baseArgs(projectUserId);
        // withDates is false because the date bound here takes the place of the filter's range.
        // The date is appended last, since its placeholder follows every placeholder of where().
        // Example: receives of 800 and payments of 300 before the date give 500; no such rows give
        // null.
        String where = where(filter, forContact, forHashtag, false, args) + " AND T.date < ?";
        args.add(date);
        return sumBalance(TRANSACTIONS + where, args.toArray());
    }

    public static Long getOpeningBalance(Long projectUserId, String date, ReportFilter filter, boolean forContact, boolean forHashtag) {
        return calculateBalance(projectUserId, date, filter, forContact, forHashtag);
    }

    public static Long calculateOpeningBalance(Long projectUserId, String date, ReportFilter filter, boolean forContact, boolean forHashtag) {
        return calculateBalance(projectUserId, date, filter, forContact, forHashtag);
    }

    /**
     * The value added of each transaction under the filter: the VAT of its sub-items, positive for
     * a payment and negative for a receive. Transactions without VAT are left out.
     */
    public static List getTransactions(Long projectUserId, ReportFilter filter) {
        List<Object> args = baseArgs(projectUserId);
        String where = where(filter, false, false, true, args);
        // Sums the VAT of the sub-items linked to T's row through the column for its type. IFNULL
        // turns a transaction with no sub-items into 0.
        String vat = "(SELECT IFNULL(sum(SubItem.vatAmount), 0) FROM SubItem WHERE (T.transactionType = 1 AND SubItem.paymentId = T.id)"
                + " OR (T.transactionType = 2 AND SubItem.receiveId = T.id))";
        // Payments come out positive and receives negative: a payment with VAT 90 gives 90, a
        // receive with VAT 40 gives -40. The amount is computed in an inner SELECT so that the
        // outer T.amount <> 0 can drop rows with no VAT. All of args belongs to the innermost
        // TRANSACTIONS + where, whose placeholders are the only ones in the text.
        return reviews("SELECT * FROM (SELECT " + REVIEW_COLUMNS + ", (CASE WHEN T.transactionType = 1 THEN 1 ELSE -1 END) * " + vat
                + " AS amount FROM (" + TRANSACTIONS + where + ") AS T) AS T WHERE T.amount <> 0" + orderBy(filter, "T."), args.toArray());
    }

    // ----- classified expenditures -----

    /**
     * The purchases under the filter grouped by the filter's classification, inside the chosen
     * route. Purchase returns count against them. Rows without a class come as UNCLASSIFIED_ID
     * with the given name.
     */
    public static List<ClassifiedExpendituresEntity> getClassifiedExpenditures(Long projectUserId, String unclassifiedName, ReportFilter filter) {
        try {
            List<Object> args = baseArgs(projectUserId);
            // column is the sub-item column to group by. Names are read from CostCenter for
            // COST_CENTER and from AccountTitle for any other type.
            String column = classColumn(filter.getClassifiedExpendituresType());
            String names = filter.getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.COST_CENTER ? "CostCenter" : "AccountTitle";
            // Grouping on a NULL column gathers every sub-item without a class into one group,
            // whose id IFNULL turns into UNCLASSIFIED_ID and whose name is the bound
            // unclassifiedName. Returns subtract through signedAmount: a purchase item of 1000 and
            // a return item of 200 in one class give 800 with count 2.
            String sql = "SELECT IFNULL(S." + column + ", " + MyReportConstant.UNCLASSIFIED_ID + ") AS id,"
                    + " IFNULL(N.name, ?) AS name, sum(S.signedAmount) AS amount, count(*) AS count"
                    + " FROM (" + subItems(filter, args) + ") AS S LEFT JOIN " + names + " AS N ON N.id = S." + column
                    + " GROUP BY S." + column + " ORDER BY " + (filter.getSortField() != null && filter.getSortField().getTextSort().equals("amount") ? "amount" : "name")
                    + " " + sortType(filter);
            // The name's placeholder comes before every placeholder inside subItems, so it goes to
            // index 0 after subItems has filled args.
            args.add(0, unclassifiedName);
            return generalDao().generalClassifiedExpendituresQuery(new SimpleSQLiteQuery(sql, args.toArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The value added of the purchases under the filter, less that of purchase returns, as one row
     * with ADDED_VALUE_ID and the given name.
     */
    public static ClassifiedExpendituresEntity getValueAddedEntity(Long projectUserId, String vatName, ReportFilter filter) {
        try {
            List<Object> args = baseArgs(projectUserId);
            // Only sub-items with VAT are summed and counted. Example: a purchase item with VAT 90
            // and a return item with VAT 10 give amount 80 and count 2. With no such items the
            // single row still comes back, with amount 0 and count 0.
            String sql = "SELECT " + MyReportConstant.ADDED_VALUE_ID + " AS id, ? AS name, IFNULL(sum(S.signedVat), 0) AS amount,"
                    + " count(*) AS count FROM (" + subItems(filter, args) + ") AS S WHERE S.vatAmount <> 0";
            // vatName's placeholder comes before those of subItems, so it is inserted at index 0.
            args.add(0, vatName);
            return generalDao().generalClassifiedExpenditureQuery(new SimpleSQLiteQuery(sql, args.toArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The purchases and purchase returns with sub-items on the filter's route, each with the sum of
     * those sub-items (their value added on an ADDED_VALUE route).
     */
    public static List getTransactionReviews(Long projectUserId, ReportFilter filter) {
        List<Object> args = baseArgs(projectUserId);
        String items = subItems(filter, args);
        boolean vat = false;
        // Any ADDED_VALUE step on the route switches the summed column from the item amount to its
        // VAT, and drops items without VAT.
        for (ClassifiedExpendituresRoute route : filter.getClassifiedExpendituresRoutes()) {
            if (route.getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.ADDED_VALUE) vat = true;
        }
        // Grouping on type and id folds the sub-item rows back into one row per transaction. The
        // type is needed because a payment and a receive are told apart by transactionType as well
        // as id. REVIEW_COLUMNS reads the T.* columns that subItems carries through.
        return reviews("SELECT * FROM (SELECT " + REVIEW_COLUMNS + ", sum(T." + (vat ? "vatAmount" : "itemAmount") + ") AS amount FROM (" + items + ") AS T"
                + (vat ? " WHERE T.vatAmount <> 0" : "") + " GROUP BY T.transactionType, T.id) AS T" + orderBy(filter, "T."), args.toArray());
    }

    // ----- contacts and hashtags -----

    /**
     * Receives less payments under the filter for each contact; those without one make one row with
     * the given name and a null id.
     */
    public static List calculateContactReport(Long projectUserId, String withoutContactName, ReportFilter filter) {
        try {
            List<Object> args = baseArgs(projectUserId);
            String where = where(filter, false, false, true, args);
            // The name's placeholder in the select list comes before those of TRANSACTIONS and
            // where(), so it goes to index 0.
            args.add(0, withoutContactName);
            // Grouping on T.contactId puts every transaction without a contact into one NULL
            // group, named by the bound text. Receives add and payments subtract: a contact with a
            // receive of 700 and a payment of 200 gives 500 with count 2.
            String sql = "SELECT T.contactId AS id, IFNULL(Contact.name, ?) AS name,"
                    + " sum(CASE WHEN T.transactionType = 2 THEN T.amount ELSE -T.amount END) AS amount, count(*) AS count"
                    + " FROM (" + TRANSACTIONS + where + ") AS T LEFT JOIN Contact ON Contact.id = T.contactId"
                    + " GROUP BY T.contactId ORDER BY " + (isAmountSort(filter) ? "amount" : "name") + " " + sortType(filter);
            return generalDao().generalContactReviewQuery(new SimpleSQLiteQuery(sql, args.toArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Receives less payments under the filter for each hashtag; transactions without one make one
     * row with the given name and a null id.
     */
    public static List calculateHashtagSummary(Long projectUserId, String nameNoHashtag, ReportFilter filter) {
        try {
            List<Object> args = baseArgs(projectUserId);
            String where = where(filter, false, false, true, args);
            args.add(0, nameNoHashtag);
            // A transaction with several hashtags joins once per hashtag, so its amount counts
            // under each of them. One with no hashtag joins a NULL row and falls into the NULL
            // group. The sort is by amount, by color when that field is chosen, and otherwise by
            // name.
            String sql = "SELECT HashtagDetail.hashtagId AS id, IFNULL(Hashtag.name, ?) AS name, Hashtag.color AS color,"
                    + " sum(CASE WHEN T.transactionType = 2 THEN T.amount ELSE -T.amount END) AS amount"
                    + " FROM (" + TRANSACTIONS + where + ") AS T"
                    + " LEFT JOIN HashtagDetail ON (T.transactionType = 1 AND HashtagDetail.paymentId = T.id) OR (T.transactionType = 2 AND HashtagDetail.receiveId = T.id)"
                    + " LEFT JOIN Hashtag ON Hashtag.id = HashtagDetail.hashtagId"
                    + " GROUP BY HashtagDetail.hashtagId ORDER BY " + (isAmountSort(filter) ? "amount" : filter.getSortField() != null && filter.getSortField().getTextSort().equals("color") ? "color" : "name")
                    + " " + sortType(filter);
            return generalDao().generalHashtagSummaryQuery(new SimpleSQLiteQuery(sql, args.toArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The hashtags of the project user's project.
     */
    public static List<Hashtag> getUserHashtags(Long projectUserId) {
        try {
            // Hashtags are kept per project, so the project user's projectId is looked up first.
            // An unknown project user gives a NULL project and matches no hashtag.
            return generalDao().generalHashtag(new SimpleSQLiteQuery("SELECT Hashtag.* FROM Hashtag"
                    + " WHERE Hashtag.projectId = (SELECT projectId FROM ProjectUser WHERE ProjectUser.id = ?) ORDER BY Hashtag.name",
                    new Object[]{projectUserId}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    // ----- monthly -----

    /**
     * The payments and receives of each month that has any, newest month first.
     */
    public static List<MonthListEntity> getMonthList(long projectUserId) {
        try {
            // Year and month are read from characters 1 to 4 and 6 to 7 of the date text, so
            // stored dates must hold them in those places. sum(T.transactionType = 1) counts
            // payments because a true comparison is 1 in SQLite. Example: two payments of 100 and
            // 50 in one month give paymentCount 2 and paymentAmount 150.
            return generalDao().generalMonthlyQuery(new SimpleSQLiteQuery("SELECT CAST(substr(T.date, 1, 4) AS INTEGER) AS year,"
                    + " CAST(substr(T.date, 6, 2) AS INTEGER) AS month,"
                    + " sum(T.transactionType = 1) AS paymentCount, sum(T.transactionType = 2) AS receiveCount,"
                    + " sum(CASE WHEN T.transactionType = 1 THEN T.amount ELSE 0 END) AS paymentAmount,"
                    + " sum(CASE WHEN T.transactionType = 2 THEN T.amount ELSE 0 END) AS receiveAmount"
                    + " FROM (" + TRANSACTIONS + ") AS T WHERE T.date IS NOT NULL GROUP BY year, month ORDER BY year DESC, month DESC",
                    new Object[]{projectUserId, projectUserId}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Each month with a budget or with purchases: the budget's total and the purchases less
     * purchase returns, newest month first.
     */
    public static List getMonthBudgetEntities(long projectUserId) {
        // Nets purchases against purchase returns per month: a purchase of 1000 and a return of
        // 300 give costAmount 700. T.subject holds either type's subject, and the type test
        // decides which subject value applies.
        String cost = "SELECT CAST(substr(T.date, 1, 4) AS INTEGER) AS year, CAST(substr(T.date, 6, 2) AS INTEGER) AS month,"
                + " sum(CASE WHEN T.transactionType = 1 THEN T.amount ELSE -T.amount END) AS costAmount"
                + " FROM (" + TRANSACTIONS + ") AS T WHERE T.date IS NOT NULL AND ((T.transactionType = 1 AND T.subject = "
                + PaymentSubjectEnum.PURCHASE.getSubject() + ") OR (T.transactionType = 2 AND T.subject = "
                + ReceiveSubjectEnum.PURCHASE_RETURN.getSubject() + ")) GROUP BY year, month";
        // One row per budget of the project user, with the sum of its items, or 0 when it has
        // none.
        String budget = "SELECT MonthlyBudget.year AS year, MonthlyBudget.month AS month, MonthlyBudget.id AS budgetId,"
                + " (SELECT IFNULL(sum(amount), 0) FROM MonthlyBudgetItem WHERE MonthlyBudgetItem.budgetId = MonthlyBudget.id) AS budgetAmount"
                + " FROM MonthlyBudget WHERE MonthlyBudget.projectUserId = ?";
        try {
            // The first half keeps every budget month, and hasCost is 1 when a cost row matches
            // it. The second half adds cost months that have no budget, with a NULL budgetId and a
            // budget of 0. The six binds follow the placeholders in text order: budget, cost
            // twice, cost twice again, then the NOT EXISTS check.
            return generalDao().generalMonthlyBudgetCostQuery(new SimpleSQLiteQuery(
                    "SELECT B.year AS year, B.month AS month, B.budgetId AS budgetId, C.year IS NOT NULL AS hasCost,"
                            + " IFNULL(C.costAmount, 0) AS costAmount, B.budgetAmount AS budgetAmount"
                            + " FROM (" + budget + ") AS B LEFT JOIN (" + cost + ") AS C ON C.year = B.year AND C.month = B.month"
                            + " UNION ALL"
                            + " SELECT C.year, C.month, NULL, 1, C.costAmount, 0 FROM (" + cost + ") AS C"
                            + " WHERE NOT EXISTS (SELECT * FROM MonthlyBudget WHERE MonthlyBudget.projectUserId = ?"
                            + " AND MonthlyBudget.year = C.year AND MonthlyBudget.month = C.month)"
                            + " ORDER BY year DESC, month DESC",
                    new Object[]{projectUserId, projectUserId, projectUserId, projectUserId, projectUserId, projectUserId}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    // ----- bank SMS -----

    /**
     * The SMS transactions of the bank accounts shown to the project user, under the filter.
     */
    public static List<SmsTransactionEntity> getSmsTransactions(Long projectUserId, SmsTransactionFilter filter) {
        try {
            List<Object> args = new ArrayList<>();
            args.add(projectUserId);
            // Only accounts linked to the project user and marked isShow = 1 are searched. The
            // INNER JOIN drops transactions whose account row is missing, while the LEFT JOIN
            // keeps accounts with no bank.
            StringBuilder sql = new StringBuilder("SELECT SmsTransaction.id AS id, SmsTransaction.amount AS amount,"
                    + " SmsTransaction.date AS date, SmsTransaction.time AS time, SmsTransaction.transactionType AS type,"
                    + " Bank.name AS bankName, Bank.iconPath AS iconPath, BankAccount.accountNumber AS bankAccount"
                    + " FROM SmsTransaction INNER JOIN BankAccount ON BankAccount.id = SmsTransaction.bankAccountId"
                    + " LEFT JOIN Bank ON Bank.id = BankAccount.bankId"
                    + " WHERE SmsTransaction.bankAccountId IN (SELECT bankAccountId FROM BankAccountProjectUser"
                    + " WHERE BankAccountProjectUser.projectUserId = ? AND BankAccountProjectUser.isShow = 1)");
            // Each optional condition appends its placeholder and its value together, so args
            // stays in the order of the text.
            if (filter.getBankAccountFull() != null) {
                sql.append(" AND SmsTransaction.bankAccountId = ?");
                args.add(filter.getBankAccountFull().getBankAccount().getId());
            }
            if (filter.getFromDate() != null && !filter.getFromDate().isEmpty()) {
                sql.append(" AND SmsTransaction.date >= ?");
                args.add(filter.getFromDate());
            }
            if (filter.getToDate() != null && !filter.getToDate().isEmpty()) {
                sql.append(" AND SmsTransaction.date <= ?");
                args.add(filter.getToDate());
            }
            boolean byAmount = filter.getSortField() != null && filter.getSortField().getTextSort().equals("amount");
            // Without a sort type the newest come first, unlike the reports, where sortType
            // defaults to ASC.
            String direction = filter.getSortType() == null ? "DESC" : filter.getSortType().getTextSortType();
            // A date sort also orders by time, so transactions of one day keep their time order.
            sql.append(byAmount ? " ORDER BY amount " + direction : " ORDER BY date " + direction + ", time " + direction);
            return generalDao().getSmsTransactions(new SimpleSQLiteQuery(sql.toString(), args.toArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    // ----- query pieces -----

    private static GeneralDao generalDao() {
        return MyApplication.getAppDatabaseV2().getGeneralDao();
    }

    private static void execute(String sql, Object... bindArgs) {
        MyApplication.getAppDatabaseV2().getOpenHelper().getWritableDatabase().execSQL(sql, bindArgs);
    }

    /**
     * Two copies of the project user, one per branch placeholder of TRANSACTIONS. Every filtered
     * query starts its args with these.
     */
    private static List<Object> baseArgs(Long projectUserId) {
        List<Object> args = new ArrayList<>();
        args.add(projectUserId);
        args.add(projectUserId);
        return args;
    }

    /**
     * Every review list goes through generalAccountReviewQuery, so the SQL passed here must give
     * the review columns plus an amount.
     */
    private static List reviews(String sql, Object[] args) {
        try {
            return generalDao().generalAccountReviewQuery(new SimpleSQLiteQuery(sql, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Receives count as plus and payments as minus. The sum over no rows is NULL, which callers
     * either return as is or turn into 0.
     */
    private static Long sumBalance(String transactions, Object[] args) {
        try {
            return generalDao().getGeneralSum(new SimpleSQLiteQuery(
                    "SELECT sum(CASE WHEN T.transactionType = 2 THEN T.amount ELSE -T.amount END) FROM (" + transactions + ") AS T", args));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The WHERE clause on T for the filter: type and subjects, dates (when withDates), attachment,
     * petty cashes, search words, and the contact or hashtags asked for. Values go to args.
     */
    private static String where(ReportFilter filter, boolean forContact, boolean forHashtag, boolean withDates, List<Object> args) {
        // WHERE 1 lets every condition start with AND. With nothing chosen, the clause matches all
        // rows.
        StringBuilder where = new StringBuilder(" WHERE 1");
        TransactionReviewTypeEnum type = filter.getTransactionReviewType();
        // Subjects are filtered only once a type is chosen. For any other type, both payments and
        // receives pass and the subject lists are not read.
        if (type == TransactionReviewTypeEnum.PAYMENT) {
            where.append(" AND T.transactionType = 1");
            inList(where, "T.paymentSubject", subjects(filter.getPaymentSubjects(), true), args);
        } else if (type == TransactionReviewTypeEnum.RECEIVE) {
            where.append(" AND T.transactionType = 2");
            inList(where, "T.receiveSubject", subjects(filter.getReceiveSubjects(), false), args);
        }
        // When withDates is false, the date range is left to the caller, as calculateBalance does.
        if (withDates && filter.getFromDate() != null && !filter.getFromDate().isEmpty()) {
            where.append(" AND T.date >= ?");
            args.add(filter.getFromDate());
        }
        if (withDates && filter.getToDate() != null && !filter.getToDate().isEmpty()) {
            where.append(" AND T.date <= ?");
            args.add(filter.getToDate());
        }
        // null means either way; true keeps rows with at least one image.
        if (filter.getHasAttachment() != null) {
            where.append(filter.getHasAttachment() ? " AND T.imageCount > 0" : " AND T.imageCount = 0");
        }
        List<String> pettyCashes = new ArrayList<>();
        boolean noPettyCash = false;
        for (PettyCashReportFilter pettyCash : filter.getPettyCashes()) {
            // An ID_ALL_PETTY_CASH entry removes the petty cash condition.
            if (pettyCash.getPettyCashId() == MyReportConstant.ID_ALL_PETTY_CASH) {
                pettyCashes = null;
                break;
            }
            if (pettyCash.getPettyCashId() == MyReportConstant.ID_NO_PETTY_CASH) {
                noPettyCash = true;
            } else {
                pettyCashes.add("?");
                args.add(pettyCash.getPettyCashId());
            }
        }
        // Example: the no-petty-cash marker with ids 4 and 7 gives AND (T.pettyCashId IS NULL OR
        // T.pettyCashId IN (?,?)). Ids alone start with 0, so the OR still reads right. An empty
        // list adds nothing.
        if (pettyCashes != null && (noPettyCash || pettyCashes.size() > 0)) {
            where.append(" AND (").append(noPettyCash ? "T.pettyCashId IS NULL" : "0");
            if (pettyCashes.size() > 0) where.append(" OR T.pettyCashId IN (").append(TextUtils.join(",", pettyCashes)).append(")");
            where.append(")");
        }
        if (filter.getSearch() != null && !filter.getSearch().isEmpty()) {
            where.append(" AND (T.description LIKE ? OR T.description LIKE ? OR T.transactionText LIKE ? OR T.transactionText LIKE ?"
                    + " OR T.invoiceNumber LIKE ? OR T.invoiceNumber LIKE ?)");
            // The search text is tried in an English-normalized and a Persian-normalized form
            // against each of the three columns. That adds six values, in the order of the six
            // LIKE placeholders.
            String en = "%" + SearchUtils.normalizeToEnglishText(filter.getSearch()) + "%";
            String fa = "%" + SearchUtils.normalizeToPersianText(filter.getSearch()) + "%";
            for (int i = 0; i < 3; i++) {
                args.add(en);
                args.add(fa);
            }
        }
        if (forContact && filter.getContactReportEntity() != null) {
            // A contact entity with a null id stands for the transactions that have no contact.
            if (filter.getContactReportEntity().getId() == null) {
                where.append(" AND T.contactId IS NULL");
            } else {
                where.append(" AND T.contactId = ?");
                args.add(filter.getContactReportEntity().getId());
            }
        }
        // Each chosen hashtag becomes an EXISTS test on the detail rows, joined with AND when
        // isAndHashtags is set and with OR otherwise. A hashtag with a null id means no hashtag at
        // all. Example: tags 3 and 5 joined with OR keep a transaction tagged with either.
        if (forHashtag && filter.getHashtags().size() > 0) {
            String detail = "SELECT * FROM HashtagDetail WHERE ((T.transactionType = 1 AND HashtagDetail.paymentId = T.id)"
                    + " OR (T.transactionType = 2 AND HashtagDetail.receiveId = T.id))";
            List<String> parts = new ArrayList<>();
            for (Hashtag hashtag : filter.getHashtags()) {
                if (hashtag.getId() == null) {
                    parts.add("NOT EXISTS (" + detail + ")");
                } else {
                    parts.add("EXISTS (" + detail + " AND HashtagDetail.hashtagId = ?)");
                    args.add(hashtag.getId());
                }
            }
            where.append(" AND (").append(TextUtils.join(filter.isAndHashtags() ? " AND " : " OR ", parts)).append(")");
        }
        return where.toString();
    }

    /**
     * Turns the chosen subject enums into their stored values, reading the list as the enum of the
     * side asked for.
     */
    private static List<Object> subjects(List<?> subjects, boolean payment) {
        List<Object> values = new ArrayList<>();
        for (Object subject : subjects) {
            values.add(payment ? ((PaymentSubjectEnum) subject).getSubject() : ((ReceiveSubjectEnum) subject).getSubject());
        }
        return values;
    }

    private static void inList(StringBuilder where, String column, List<Object> values, List<Object> args) {
        // No values means no condition, so an empty subject list lets every subject through.
        if (values.isEmpty()) return;
        List<String> marks = new ArrayList<>();
        for (Object value : values) {
            marks.add("?");
            args.add(value);
        }
        where.append(" AND ").append(column).append(" IN (").append(TextUtils.join(",", marks)).append(")");
    }

    private static String orderBy(ReportFilter filter, String alias) {
        // Only amount, description, invoiceDescription and createAt are accepted as sort fields.
        // Any other field, or none, sorts by date and then time in the same direction. Example: no
        // field and no type give ORDER BY T.date ASC, T.time ASC.
        String field = filter.getSortField() == null ? "date" : filter.getSortField().getTextSort();
        if (!field.equals("amount") && !field.equals("description") && !field.equals("invoiceDescription") && !field.equals("createAt")) {
            field = "date";
        }
        String direction = sortType(filter);
        return " ORDER BY " + alias + field + " " + direction + (field.equals("date") ? ", " + alias + "time " + direction : "");
    }

    private static String sortType(ReportFilter filter) {
        return filter.getSortType() == null ? "ASC" : filter.getSortType().getTextSortType();
    }

    private static boolean isAmountSort(ReportFilter filter) {
        return filter.getSortField() != null && filter.getSortField().getTextSort().equals("amount");
    }

    /**
     * COST_CENTER and SUB_ACCOUNT_TITLE have their own columns; every other type, ADDED_VALUE
     * included, maps to accountTitleId.
     */
    private static String classColumn(ClassifiedExpendituresTypeEnum type) {
        if (type == ClassifiedExpendituresTypeEnum.COST_CENTER) return "costCenterId";
        if (type == ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE) return "subAccountTitleId";
        return "accountTitleId";
    }

    /**
     * The sub-items of the purchases and purchase returns under the filter that lie on its route,
     * each with its transaction's review columns and signedAmount and signedVat (negative for a
     * return).
     */
    private static String subItems(ReportFilter filter, List<Object> args) {
        // where() runs first so that its values sit in args before any route id, matching the
        // placeholder order in the text.
        String where = where(filter, false, false, true, args);
        // The INNER JOIN gives one row per sub-item and drops transactions with none. signedAmount
        // and signedVat are negative for receives, which the subject test limits to purchase
        // returns.
        StringBuilder sql = new StringBuilder("SELECT T.*, SubItem.amount AS itemAmount, SubItem.vatAmount AS vatAmount,"
                + " SubItem.accountTitleId AS accountTitleId, SubItem.subAccountTitleId AS subAccountTitleId,"
                + " SubItem.costCenterId AS costCenterId,"
                + " (CASE WHEN T.transactionType = 1 THEN SubItem.amount ELSE -SubItem.amount END) AS signedAmount,"
                + " (CASE WHEN T.transactionType = 1 THEN SubItem.vatAmount ELSE -SubItem.vatAmount END) AS signedVat"
                + " FROM (" + TRANSACTIONS + where + ") AS T INNER JOIN SubItem ON (T.transactionType = 1 AND SubItem.paymentId = T.id)"
                + " OR (T.transactionType = 2 AND SubItem.receiveId = T.id)"
                + " WHERE ((T.transactionType = 1 AND T.subject = " + PaymentSubjectEnum.PURCHASE.getSubject() + ")"
                + " OR (T.transactionType = 2 AND T.subject = " + ReceiveSubjectEnum.PURCHASE_RETURN.getSubject() + "))");
        // Each route step narrows the sub-items to one class value. An UNCLASSIFIED_ID step asks
        // for a NULL column, and ADDED_VALUE steps add no condition here. Example: account title
        // 12 followed by an unclassified cost center gives accountTitleId = ? with 12 bound, and
        // costCenterId IS NULL.
        for (ClassifiedExpendituresRoute route : filter.getClassifiedExpendituresRoutes()) {
            if (route.getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.ADDED_VALUE) continue;
            String column = "SubItem." + classColumn(route.getClassifiedExpendituresType());
            if (route.getId() == MyReportConstant.UNCLASSIFIED_ID) {
                sql.append(" AND ").append(column).append(" IS NULL");
            } else {
                sql.append(" AND ").append(column).append(" = ?");
                args.add(route.getId());
            }
        }
        return sql.toString();
    }
}
