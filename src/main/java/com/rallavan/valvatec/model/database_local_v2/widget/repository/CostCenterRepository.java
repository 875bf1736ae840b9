/*
 * Keeps cost center rows in the local database in step with their coding rows and team-widget link
 * rows. Those rows are stored separately and keyed by the cost center id together with the
 * COST_CENTER model value. The write methods remove dependent codings and team-widget links before
 * touching the cost center rows. A bulk save clears every old cost center and then inserts the new
 * set inside one database transaction. Reads go straight to the cost center DAO, and every method
 * catches its own exceptions, prints them and falls back to an empty list, zero, null or no
 * change.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.CostCenterFull;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.ArrayList;
import java.util.List;

public class CostCenterRepository {

    /**
     * Replaces the whole stored set: oldCostCenterFulls names the rows to remove and
     * costCenterFulls the rows to write. An exception escaping the lambda leaves runInTransaction
     * and is only printed here. The batch delete helpers catch their own exceptions, so failures
     * inside them do not reach this catch.
     */
    public static void saveCostCenters(List<CostCenterFull> costCenterFulls, List<CostCenterFull> oldCostCenterFulls) {
        try {
            MyApplication.getAppDatabaseV2().runInTransaction(() -> {
            // ids first holds the old cost center ids; it is cleared and reused for the new ids
            // once every delete for the old ones has finished.
            List<Long> ids = new ArrayList<>();
            for (CostCenterFull costCenterFull : oldCostCenterFulls) {
                ids.add(costCenterFull.getCostCenter().getId());
            }
            // Codings and team-widget links are removed before the cost center rows they refer to.
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.COST_CENTER);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.COST_CENTER);
            deleteCostCenterIdsInBatches(ids);
            ids.clear();
            List<Coding> codings = new ArrayList<>();
            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            List<CostCenter> costCenters = new ArrayList<>();
            for (CostCenterFull costCenterFull : costCenterFulls) {
                ids.add(costCenterFull.getCostCenter().getId());
                costCenters.add(costCenterFull.getCostCenter());
                // A cost center without a coding contributes no coding row.
                if (costCenterFull.getCoding() != null) {
                    codings.add(costCenterFull.getCoding());
                }
                // getCustodianTeamWidgets must return a list, since addAll throws a
                // NullPointerException on a null collection.
                custodianTeamWidgets.addAll(costCenterFull.getCustodianTeamWidgets());
            }
            // Incoming cost centers may already exist locally without being in the old list.
            // Clearing their codings and links by the new ids keeps earlier child rows from
            // staying next to the ones inserted below.
            CodingRepository.deleteCodings2(ids, ModelCodingEnum.COST_CENTER);
            CustodianTeamWidgetRepository.deleteCustodianTeamWidgetsInBatches(ids, TeamWidgetModelEnum.COST_CENTER);
            MyApplication.getAppDatabaseV2().codingDao().insert(codings);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
            MyApplication.getAppDatabaseV2().getCostCenterDao().insert(costCenters);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes in chunks of at most 200 ids by recursing on subList views, so 450 ids give calls
     * with 200, 200 and 50. A null list does nothing. An exception in one chunk is printed and
     * skips the chunks after it.
     */
    private static void deleteCostCenterIdsInBatches(List<Long> ids) {
        if (ids == null) return;
        try {
            if (ids.size() <= 200) {
                MyApplication.getAppDatabaseV2().getCostCenterDao().deleteByIds(ids);
            } else {
                MyApplication.getAppDatabaseV2().getCostCenterDao().deleteByIds(ids.subList(0, 200));
                deleteCostCenterIdsInBatches(ids.subList(200, ids.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the coding and team-widget rows for this id before the cost center row itself. No
     * transaction wraps the three steps, so an exception stops the later ones.
     */
    public static void deleteCostCenter(Long id) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.COST_CENTER.getModel(), id);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.COST_CENTER.getModel(), id);
            MyApplication.getAppDatabaseV2().getCostCenterDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CostCenter> getCostCenters(Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getCostCenterDao().getAll(accountId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Passes the COST_CENTER model value along with the widget ids, so the DAO query is given
     * which kind of team-widget rows to match.
     */
    public static List<CostCenter> getCostCentersByWidgetIds(Long accountId, long[] widgetIds) {
        try {
            return MyApplication.getAppDatabaseV2().getCostCenterDao().getAll(accountId, widgetIds, TeamWidgetModelEnum.COST_CENTER.getModel());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<WidgetEntity> getCostCentersByWidget(Long widgetId, Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getCostCenterDao().getAllWidget(widgetId, accountId, TeamWidgetModelEnum.COST_CENTER.getModel());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns 0 both for an account with no cost centers and when the query throws.
     */
    public static int countCostCenters(Long accountId) {
        try {
            return MyApplication.getAppDatabaseV2().getCostCenterDao().getCount(accountId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null when the query throws, besides whatever getOne returns for a missing id.
     */
    public static CostCenter getCostCenter(Long costCenterId) {
        try {
            return MyApplication.getAppDatabaseV2().getCostCenterDao().getOne(costCenterId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rewrites one cost center by deleting its codings and team-widget links by id, then inserting
     * the cost center, its coding if present, and its links again. No transaction wraps these
     * steps, so an exception part-way leaves the earlier ones applied.
     */
    public static void updateCostCenter(CostCenterFull costCenterFull) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.COST_CENTER.getModel(), costCenterFull.getCostCenter().getId());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidget(TeamWidgetModelEnum.COST_CENTER.getModel(), costCenterFull.getCostCenter().getId());
            MyApplication.getAppDatabaseV2().getCostCenterDao().insert(costCenterFull.getCostCenter());
            if (costCenterFull.getCoding() != null)
                MyApplication.getAppDatabaseV2().codingDao().insert(costCenterFull.getCoding());
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(costCenterFull.getCustodianTeamWidgets());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
