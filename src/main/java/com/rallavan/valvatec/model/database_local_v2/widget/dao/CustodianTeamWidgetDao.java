package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.List;

/**
 * Links between custodian teams and widget rows (account titles, cost centres, contacts,
 * hashtags).
 */
public interface CustodianTeamWidgetDao {
    void insert(List<CustodianTeamWidget> custodianTeamWidgets);

    List<CustodianTeamWidget> getCustodianTeamWidgets(int model, Long modelId);

    /**
     * The widget links of the given teams, copied for the team custodianTeamId (without ids).
     */
    List<CustodianTeamWidget> getCustodianTeamWidgets(Long custodianTeamId, List<Long> teamIds);

    void deleteCustodianTeamWidget(int model, Long modelId);

    void deleteCustodianTeamWidgets(List<Long> modelIds, int model);

    /**
     * Deletes every link of one team for one model.
     */
    void deleteCustodianTeamWidgets(Long teamId, int model);

    void deleteByTeamId(Long teamId);
}
