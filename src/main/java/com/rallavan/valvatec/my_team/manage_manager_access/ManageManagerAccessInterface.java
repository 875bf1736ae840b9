/*
 * Contract between the manager-access screen and its presenter: MainView, on top of IBaseView,
 * lists the display calls the presenter can make, from the title and info rows to the three access
 * checkbox states.
 */
package com.rallavan.valvatec.my_team.manage_manager_access;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ManageManagerAccessInterface {
    interface MainView extends IBaseView {
        void setResultActivity();
        void setTitle(String title);
        void setProjectName(String value);
        void setUserName(String value);
        void setPhoneNumber(String value);
        void showCustodianTeams(String value, String title);
        void hideCustodianTeams();
        void setValueBasicAccess(boolean isSelect);
        void setValueFinalizedAccess(boolean isSelect);
        void setValueTransactionAccess(boolean isSelect);
    }
}
