/*
 * Reads and writes account titles, their sub account titles, codings and custodian team widget
 * rows through the V2 database DAOs, using static methods only. Saves follow a replace pattern:
 * the existing codings, widget rows and sub titles for a title id are deleted before the new rows
 * are inserted, so old children never merge with new ones. saveAccountTitles runs a whole batch
 * inside one transaction, while the single-title methods run each DAO call separately. Every
 * method catches and prints its exceptions, so callers get an empty list, null, zero or a silent
 * return instead.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.SubAccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountTitleRepository {
    /**
     * Works in two phases. First it removes every title in accountTitlesFullDeleted together with
     * its codings, widget rows and sub titles. Then it replaces the children of every title in
     * accountTitles and inserts those titles. Both lists, and every child list inside each entry,
     * must be non-null, because they are iterated and passed to addAll.
     */
    public static void saveAccountTitles(List<AccountTitleFull> accountTitles, List<AccountTitleFull> accountTitlesFullDeleted) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {
            List<Long> ids = new ArrayList<>();
            for (AccountTitleFull a : accountTitlesFullDeleted) ids.add(a.getAccountTitle().getId());
            // Deleted ids go through the same child cleanup as saved ids, so no coding, widget row
            // or sub title is left pointing at a removed title.
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.ACCOUNT_TITLE);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.ACCOUNT_TITLE);
            deleteSubAccountTitleCodings2(ids);
            deleteAccountTitlesByIds(ids);
            ids.clear();
            List<Coding> codings = new ArrayList<>();
            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            List<AccountTitle> accountTitle = new ArrayList<>();
            List<SubAccountTitleFull> subAccountTitleFulls = new ArrayList<>();
            for (AccountTitleFull a : accountTitles) {
                ids.add(a.getAccountTitle().getId());
                accountTitle.add(a.getAccountTitle());
                subAccountTitleFulls.addAll(a.getSubAccountTitleFulls());
                codings.addAll(a.getCodings());
                custodianTeamWidgets.addAll(a.getCustodianTeamWidgets());
            }
            // Clearing the old children of the saved titles first turns the inserts below into a
            // replacement. A coding that is no longer in an entry's list disappears from the table
            // instead of staying next to the new rows.
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.ACCOUNT_TITLE);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.ACCOUNT_TITLE);
            // Removes the old sub titles by parent id. saveSubAccountTitles then inserts only the
            // current sub titles, so any sub title missing from the new lists is gone after the
            // save.
            deleteSubAccountTitleCodings2(ids);
            // Children are inserted before the titles. Any exception rolls back the whole save and
            // is only printed.
            MyApplication.getAppDatabaseV2().codingDao().insert(codings);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
            saveSubAccountTitles(subAccountTitleFulls);
            MyApplication.getAppDatabaseV2().accountTitleDao().insert(accountTitle);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Deletes in batches of 200 ids
    private static void deleteAccountTitlesByIds(List<Long> ids) {
        try {
            // A null list is ignored. An exception is printed here and not rethrown, so the caller
            // carries on and the remaining batches are skipped.
            if (ids == null) return;
            // The recursion takes 200 ids per call. For 450 ids it deletes ids 0 to 199, then 200
            // to 399, then the last 50. The batches are subList views of the caller's list.
            if (ids.size() <= 200)
                MyApplication.getAppDatabaseV2().accountTitleDao().deleteByIds(ids);
            else {
                MyApplication.getAppDatabaseV2().accountTitleDao().deleteByIds(ids.subList(0, 200));
                deleteAccountTitlesByIds(ids.subList(200, ids.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before the title, in this order: its codings, its widget rows, its sub
     * title codings, its sub titles, and finally the title row. There is no transaction here, so
     * if a call fails midway the earlier deletes stay done.
     */
    public static void deleteAccountTitle(Long id) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.ACCOUNT_TITLE.getModel(), id);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.ACCOUNT_TITLE.getModel(), id);
            MyApplication.getAppDatabaseV2().codingDao().deleteSubAccountTitleCodings(id, ModelCodingEnum.ACCOUNT_TITLE.getModel());
            MyApplication.getAppDatabaseV2().accountTitleDao().deleteSub(id);
            MyApplication.getAppDatabaseV2().accountTitleDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the title's own codings and its row. Unlike deleteAccountTitle, it leaves
     * widget rows, sub titles and their codings in place.
     */
    public static void deleteAccountTitleWithCodings(Long id) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.ACCOUNT_TITLE.getModel(), id);
            MyApplication.getAppDatabaseV2().accountTitleDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes sub account titles and their codings in batches of 200 parent ids
    private static void deleteSubAccountTitleCodings2(List<Long> ids) {
        try {
            if (ids == null) return;
            // Each batch deletes the sub title codings before the sub titles, keyed by the same
            // parent ids. For 250 ids this runs as a batch of 200 and then a batch of 50.
            if (ids.size() <= 200) {
                MyApplication.getAppDatabaseV2().codingDao().deleteSubAccountTitleCodings(ids, ModelCodingEnum.ACCOUNT_TITLE.getModel());
                MyApplication.getAppDatabaseV2().accountTitleDao().deleteSubs(ids);
            } else {
                MyApplication.getAppDatabaseV2().codingDao().deleteSubAccountTitleCodings(ids.subList(0, 200), ModelCodingEnum.ACCOUNT_TITLE.getModel());
                MyApplication.getAppDatabaseV2().accountTitleDao().deleteSubs(ids.subList(0, 200));
                deleteSubAccountTitleCodings2(ids.subList(200, ids.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<AccountTitle> getAccountTitles(Long businessId) {
        List<AccountTitle> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().accountTitleDao().getAll(businessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<AccountTitle> getAccountTitlesByIds(Long businessId, long[] ids) {
        List<AccountTitle> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().accountTitleDao().getAll(businessId, ids,TeamWidgetModelEnum.ACCOUNT_TITLE.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<WidgetEntity> getAccountTitleWidgets(Long businessId, Long teamWidgetUserId) {
        List<WidgetEntity> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().accountTitleDao().getAllWidget(businessId, teamWidgetUserId,TeamWidgetModelEnum.ACCOUNT_TITLE.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns 0 when the query throws, and callers cannot tell that apart from a business with no
     * titles.
     */
    public static int getAccountTitleCount(Long businessId) {
        int count = 0;
        try {
            count = MyApplication.getAppDatabaseV2().accountTitleDao().getCount(businessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static List<AccountTitle> getLimitedAccountTitles(Long businessId, long[] ids) {
        List<AccountTitle> list = new ArrayList<>();
        try {
            list = MyApplication.getAppDatabaseV2().accountTitleDao().getLimitedAll(businessId, ids,TeamWidgetModelEnum.ACCOUNT_TITLE.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static AccountTitle getAccountTitle(long id) {
        AccountTitle accountTitle = null;
        try {
            accountTitle = MyApplication.getAppDatabaseV2().accountTitleDao().getOne(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountTitle;
    }

    /**
     * Unlike the list getters above, this starts from null, so a failed query returns null instead
     * of an empty list.
     */
    public static List<AccountTitle> getSubAccountTitles(long idParent) {
        List<AccountTitle> accountTitles = null;
        try {
            accountTitles = MyApplication.getAppDatabaseV2().accountTitleDao().getSubs(idParent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountTitles;
    }

    /**
     * Replaces one title without a transaction. deleteAccountTitle first clears the title, its
     * children and its sub titles. Then the title, each sub title, the codings and the widget rows
     * are inserted, in that order. The cast is needed because getSubAccountTitleFulls returns a
     * raw List.
     */
    public static void saveAccountTitleFull(AccountTitleFull accountTitleFull) {
        try {
            deleteAccountTitle(accountTitleFull.getAccountTitle().getId());
            MyApplication.getAppDatabaseV2().accountTitleDao().insert(accountTitleFull.getAccountTitle());
            for (SubAccountTitleFull subAccountTitleFull : (List<SubAccountTitleFull>) accountTitleFull.getSubAccountTitleFulls())
                saveSubAccountTitleFull(subAccountTitleFull);
            MyApplication.getAppDatabaseV2().codingDao().insert(accountTitleFull.getCodings());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(accountTitleFull.getCustodianTeamWidgets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each entry gets its own delete-then-insert. Because saveAccountTitleFull catches its own
     * exceptions, one failing entry does not stop the rest.
     */
    public static void saveAccountTitleFulls(List<AccountTitleFull> accountTitleFulls) {
        try {
           for (AccountTitleFull accountTitleFull : accountTitleFulls) saveAccountTitleFull(accountTitleFull);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the sub title's old codings under the ACCOUNT_TITLE model using its own id, then
     * inserts the row. When the coding is null, nothing is inserted for it and the sub title is
     * left with no coding.
     */
    public static void saveSubAccountTitleFull(SubAccountTitleFull subAccountTitleFull) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.ACCOUNT_TITLE.getModel(), subAccountTitleFull.getSubAccountTitle().getId());
            MyApplication.getAppDatabaseV2().accountTitleDao().insert(subAccountTitleFull.getSubAccountTitle());
            if (subAccountTitleFull.getCoding() != null)
                MyApplication.getAppDatabaseV2().codingDao().insert(subAccountTitleFull.getCoding());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch form of saveSubAccountTitleFull, used inside saveAccountTitles. Old codings for all
     * sub title ids are deleted in batches of 200, and then all codings and all sub title rows are
     * inserted in two calls. Each entry must have its title set, because its id is read.
     */
    private static void saveSubAccountTitles(List<SubAccountTitleFull> subAccountTitleFulls) {
        try {
            List<Long> ids = new ArrayList<>();
            List<Coding> codings = new ArrayList<>();
            List<AccountTitle> accountTitles = new ArrayList<>();
            for (SubAccountTitleFull subAccountTitleFull : subAccountTitleFulls) {
                ids.add(subAccountTitleFull.getSubAccountTitle().getId());
                accountTitles.add(subAccountTitleFull.getSubAccountTitle());
                if (subAccountTitleFull.getCoding() != null)
                    codings.add(subAccountTitleFull.getCoding());
            }

            CodingRepository.deleteCodings2(ids,ModelCodingEnum.ACCOUNT_TITLE);
            MyApplication.getAppDatabaseV2().codingDao().insert(codings);
            MyApplication.getAppDatabaseV2().accountTitleDao().insert(accountTitles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
