/*
 * Contract between AddCostCenterPresenter and its screen. The presenter sets titles, visibility
 * and field values through MainView, and reads the coding and team selection back through it when
 * saving or checking for changes.
 */
package com.rallavan.valvatec.widget.cost_center.add_cost_center;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

public interface AddCostCenterInterface {
    interface MainView extends IBaseView {

        void setTitleAdd();

        void setTitleEdit();

        void showAddAndNew();

        void hideAddAndNew();

        void updateName(String value);

        void showDescription();

        void hideDescription();

        void updateDescription(String value);

        void updateCoding(Coding value);

        void hideSelectCustodianTeams();

        void showSelectCustodianTeams();

        /**
         * The custodian project user id may be null, because the presenter clears it when editing
         * or when no positive id was given.
         */
        void startSelectCustodianTeams(List<CustodianTeam> custodianTeams, List<CustodianTeam> selectCustodianTeams, Long currentCustodianProjectUserId);

        void upKeyboard();

        void setResults(long id);

        void showErrorName( String message);

        void hideErrorName();

        Coding getCoding();

        List<CustodianTeam> getSelectCustodianTeams();

        boolean validCoding();
    }
}
