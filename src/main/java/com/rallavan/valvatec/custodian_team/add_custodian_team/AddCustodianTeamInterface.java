/*
 * Contract between the add or edit custodian team presenter and its screen. It covers the title
 * mode and name input with its error, the team selection's visibility and contents, and coding
 * display and validation. The presenter reads the user's coding and team choices back through it
 * and returns the saved team id.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

public interface AddCustodianTeamInterface {

    interface MainView extends IBaseView {

        void setTitleAdd();

        void setTitleEdit();

        void upKeyboard();

        void updateName(String name);

        void showSelectCustodianTeams();

        void hideSelectCustodianTeams();

        void startSelectCustodianTeams(List<CustodianTeam> custodianTeams, List<CustodianTeam> selectCustodianTeams);

        void updateCoding(Coding coding);

        /**
         * A false result stops validateAndSubmit from sending anything.
         */
        boolean validCoding();

        void hideErrorName();

        void showErrorName(String message);

        Coding getCoding();

        List<CustodianTeam> getSelectCustodianTeams();

        void setResults(long idCustodianTeam);

    }
}
