/*
 * Contract through which the presenter drives the account title screen. Its setters and show/hide
 * methods push state into the UI, and getSelectCustodianTeams, getCodings and validCoding pull
 * current widget values back when saving or closing. The dialog, message and finish calls the
 * presenter also makes come from the inherited base view.
 */
package com.rallavan.valvatec.widget.account_title.add_account_title;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

public interface AddAccountTitleInterface {
    interface MainView extends IBaseView {
        void showDescription();

        void hideDescription();

        void updateName(String name);

        void updateDescription(String description);

        void setTitleAdd();

        void setTitleEdit();

        void showErrorName(String message);

        void hideErrorName();

        List<CustodianTeam> getSelectCustodianTeams();

        void hideSelectCustodianTeams();

        void showSelectCustodianTeams();

        /**
         * currentUserId may be null; the presenter passes null when editing or when no positive
         * custodian id was given.
         */
        void startSelectCustodianTeams(List<CustodianTeam> allTeams, List<CustodianTeam> activeTeams, Long currentUserId);

        List<Coding> getCodings();

        boolean validCoding();

        void updateCoding(List<Coding> codingList);

        void showAddAndNew();

        void hideAddAndNew();

        /**
         * The caller passes whether the project has several users.
         */
        void createCodingLayout(boolean isMultiUser);

        /**
         * Receives the id of the title the server has just saved.
         */
        void setResults(long id);

        void upKeyboard();
    }
}
