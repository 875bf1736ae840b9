/*
 * Reads, saves and deletes custodian teams in the local database, together with each team's coding
 * and its widget links. Each method wraps its DAO work in a try block; a failure is printed and
 * the method returns null, an empty list, an empty string or nothing. saveTeam is the one write
 * path for a team: saveTeams calls it for each item, and saveTeamWithWidgets calls it before
 * linking widgets. Codings are keyed by the CUSTODIAN_TEAM model and the team id, so saving and
 * deleting both clear them by that pair.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianTeamFull;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class CustodianTeamRepository {
    public static CustodianTeam getTeam(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().custodianTeamDao().getOne(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static CustodianTeam getTeamByProjectUserId(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().custodianTeamDao().getOneByProjectUserId(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * saveTeam catches its own failures, so one bad team does not stop the rest. Only a null list
     * reaches this catch.
     */
    public static void saveTeams(List<CustodianTeamFull> custodianTeamFullList) {
        try {
            for (CustodianTeamFull full : custodianTeamFullList) {
                saveTeam(full);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Codings from earlier saves of this team are removed before the new one is inserted, so they
     * do not remain; if getCoding is null, the team ends up with none. Returns the value from the
     * DAO insert. It returns null if anything fails, including a wrapper that holds no team.
     */
    public static Long saveTeam(CustodianTeamFull custodianTeamFull) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.CUSTODIAN_TEAM.getModel(), custodianTeamFull.getCustodianTeam().getId());
            if (custodianTeamFull.getCoding() != null)
                MyApplication.getAppDatabaseV2().codingDao().insert(custodianTeamFull.getCoding());
            return MyApplication.getAppDatabaseV2().custodianTeamDao().insert(custodianTeamFull.getCustodianTeam());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The team is saved even when no widgets are given. The early return only skips the linking
     * step.
     */
    public static void saveTeamWithWidgets(
            CustodianTeamFull custodianTeamFull,
            List<CustodianTeam> widgetIds
    ) {
        try {
            Long custodianTeamId = saveTeam(custodianTeamFull);
            List<Long> projectWidgetIds = new ArrayList<>();
            if (widgetIds == null || widgetIds.size() <= 0) return;

            for (CustodianTeam widgetId : widgetIds) {
                projectWidgetIds.add(widgetId.getId());
            }
            // The ids come from the passed CustodianTeam items. The DAO builds link rows from them
            // and the saved team id, and those rows are then inserted. If saveTeam failed, the
            // team id is null at this point.
            List<CustodianTeamWidget> custodianTeamWidgets = MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().getCustodianTeamWidgets(custodianTeamId, projectWidgetIds);
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().insert(custodianTeamWidgets);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the team row, then its codings, then its widget links. If one step throws, the later
     * steps are skipped.
     */
    public static void deleteTeam(Long teamId) {
        try {
            MyApplication.getAppDatabaseV2().custodianTeamDao().deleteById(teamId);
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(
                    ModelCodingEnum.CUSTODIAN_TEAM.getModel(),
                    teamId
            );
            MyApplication.getAppDatabaseV2().getCustodianTeamWidgetDao().deleteByTeamId(teamId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cancelDefaultTeam(Long userId) {
        try {
            MyApplication.getAppDatabaseV2().custodianTeamDao().cancelDefault(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<CustodianTeam> getCustodianTeamsByProject(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().custodianTeamDao().getCustodianTeams(projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CustodianTeam> getCustodianTeamsByIds(long[] teamIds) {
        try {
            return MyApplication.getAppDatabaseV2().custodianTeamDao().getCustodianTeams(teamIds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Joins the names with the Arabic comma plus a space, and puts the localized "and" word before
     * the last name. For A, B and C this gives "A، B and C" using the local word. One team gives
     * just its name, and an empty list gives "". A null list ends in the catch and also yields "".
     */
    public static String joinTeamNames(Context context, List<CustodianTeam> custodianTeams) {
        try {
            StringBuilder categoriesJoin = new StringBuilder();

            for (int i = 0; i < custodianTeams.size(); i++) {
                if (i != 0) {
                    if (i != custodianTeams.size() - 1) {
                        categoriesJoin.append("، ");
                    } else {
                        categoriesJoin.append(" ")
                                .append(context.getString(R.string.and))
                                .append(" ");
                    }
                }
                categoriesJoin.append(custodianTeams.get(i).getName());
            }
            return categoriesJoin.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
