/*
 * Manages team-widget link rows, each tying a team id to a model id of one TeamWidgetModelEnum
 * kind, and answers team questions from them. Batch deletes limit each DAO call to 200 ids.
 * Replacements clear a team's rows for one model before inserting new ones. The team helpers
 * filter or compare in-memory CustodianTeam lists, and each method catches and prints its own
 * exceptions.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class CustodianTeamWidgetRepository {

    /**
     * Deletes links of the given model for the listed model ids, at most 200 per DAO call,
     * recursing on the rest: 250 ids give calls of 200 and 50. A null list does nothing, and an
     * exception ends the remaining chunks after printing.
     */
    public static void deleteCustodianTeamWidgetsInBatches(List<Long> ids, TeamWidgetModelEnum model) {
        if (ids == null) return;
        try {
            if (ids.size() <= 200) {
                MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidgets(ids, model.getModel());
            } else {
                MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidgets(ids.subList(0, 200), model.getModel());
                deleteCustodianTeamWidgetsInBatches(ids.subList(200, ids.size()), model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An exception gives an empty list, the same result as a model with no links.
     */
    public static List<CustodianTeamWidget> getCustodianTeamWidgets2(TeamWidgetModelEnum modelType, Long modelId) {
        try {
            return MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().getCustodianTeamWidgets(modelType.getModel(), modelId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the teams from oldTeams that have a link row to this model id, in the order of the
     * link rows, while a null modelId returns a copy of oldTeams. For example, teams with ids 1, 2
     * and 3 and link rows for team ids 3 and 1 give [team 3, team 1], and team 2 is dropped. A
     * link row whose team is not in oldTeams adds nothing.
     */
    public static List<CustodianTeam> filterTeamsByWidget(Long modelId, TeamWidgetModelEnum modelType, List<CustodianTeam> oldTeams) {
        try {
            List<CustodianTeam> newTeams = new ArrayList<>();
            if (modelId == null) {
                newTeams.addAll(oldTeams);
            } else {
                List<CustodianTeamWidget> custodianTeamWidgets = getCustodianTeamWidgets2(modelType, modelId);
                for (CustodianTeamWidget custodianTeamWidget : custodianTeamWidgets) {
                    for (CustodianTeam oldTeam : oldTeams) {
                        // Each link row takes the first team with a matching id, so two link rows
                        // to the same team add it twice. A team with a null id throws here, which
                        // yields an empty list.
                        if (oldTeam.getId().equals(custodianTeamWidget.getTeamId())) {
                            newTeams.add(oldTeam);
                            break;
                        }
                    }
                }
            }
            return newTeams;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Lists of different size never match. Each team in the first list needs some team in the
     * second for which isSameName holds, and one team in the second list may serve several. An
     * exception yields true.
     */
    public static boolean sameTeams(List<CustodianTeam> custodianTeams1, List<CustodianTeam> custodianTeams2) {
        try {
            if (custodianTeams1.size() != custodianTeams2.size()) return false;
            // Matching is by isSameName, not by id, and is checked in one direction only: names A,
            // A against A, B give true.
            for (CustodianTeam custodianTeam1 : custodianTeams1) {
                boolean sameTeam = false;
                for (CustodianTeam custodianTeam2 : custodianTeams2) {
                    if (custodianTeam1.isSameName(custodianTeam2)) {
                        sameTeam = true;
                        break;
                    }
                }
                if (!sameTeam) return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Existing rows for this custodianTeamId and model are deleted before one row per entry of
     * widgetIds is inserted. A null widgetIds throws after the delete, leaving no rows.
     */
    public static void replaceCustodianTeamWidgets(Long custodianTeamId, TeamWidgetModelEnum model, List<Long> widgetIds) {
        try {
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteCustodianTeamWidgets(custodianTeamId, model.getModel());
            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            // Each widget id becomes one link row, with this team as teamId and the widget id as
            // modelId.
            for (Long widgetId : widgetIds) {
                CustodianTeamWidget custodianTeamWidget = new CustodianTeamWidget();
                custodianTeamWidget.setModel(model);
                custodianTeamWidget.setModelId(widgetId);
                custodianTeamWidget.setTeamId(custodianTeamId);
                custodianTeamWidgets.add(custodianTeamWidget);
            }
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
