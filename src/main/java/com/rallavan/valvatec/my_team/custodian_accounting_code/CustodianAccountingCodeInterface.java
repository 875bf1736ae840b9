/*
 * Declares the view contract that the custodian accounting code presenter drives: setters push
 * loaded data into the screen, and the getters and validators let submit read back and check the
 * edited codings.
 */
package com.rallavan.valvatec.my_team.custodian_accounting_code;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.List;

public interface CustodianAccountingCodeInterface {

    interface MainView extends IBaseView {
        void setTitle(String title);

        void setProjectName(String projectName);

        void setUserName(String userName);

        void setPhoneNumber(String phoneNumber);

        void updateAccountingCodes(List<Coding> accountingCodes);

        void updateCustodianCode(Coding custodianCode);

        void showCustodianTeams(String teams, String title);

        void hideCustodianTeams();

        /**
         * The presenter reads this only after both validators have returned true.
         */
        List<Coding> getAccountingCodes();

        Coding getSingleCode();

        boolean validAccountingCode();

        boolean validCustodianCode();

        void setResultActivity();
    }
}
