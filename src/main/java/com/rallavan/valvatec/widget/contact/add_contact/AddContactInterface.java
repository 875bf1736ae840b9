/*
 * Contract between the contact editor screen and its presenter. MainView extends IBaseView with
 * setters for the title, fields, codings and team picker. It also has show and hide toggles for
 * the submit-and-new button, the team picker and the name error. Its getters and validators let
 * the presenter read and check the coding and team choices that the widgets hold.
 */
package com.rallavan.valvatec.widget.contact.add_contact;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

public interface AddContactInterface {
    interface MainView extends IBaseView {
        List<CustodianTeam> getSelectCustodianTeams();
        List<Coding> getSerialCoding();
        Coding getSingleCoding();
        void hideAddAndNew();
        void hideErrorName();
        void hideSelectCustodianTeams();
        void setResults(
            long idContact
        );
        void setTitleAdd();
        void setTitleEdit();
        void showAddAndNew();
        void showErrorName(
            String error
        );
        void showSelectCustodianTeams();
        void startSelectCustodianTeams(
            List<CustodianTeam> custodianTeams,
            List<CustodianTeam> selectCustodianTeams,
            Long enableCustodianProjectUserId
        );
        void upKeyboard();

        void updateName(
            String name
        );

        void updatePhoneNumber(
            String phoneNumber
        );

        void updateSerialCoding(
            List<Coding> codings
        );

        void updateSingleCoding(
            Coding coding
        );

        boolean validSerialCoding();
        boolean validSingleCoding();
    }
}
