/*
 * Declares the view contract that SelectRolePresenter drives: role-card and premium-badge
 * visibility, title and hint text, the activity result, and launching the team-selection or
 * manager-access screens, on top of the shared IBaseView calls.
 */
package com.rallavan.valvatec.my_team.select_role;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public interface SelectRoleInterface {
    interface MainView extends IBaseView{
        void setTitle();
        void setHint(String message);
        void showAdmin();
        void hideAdmin();
        void showCustodian();
        void hideCustodian();
        void showManager();
        void hideManager();
        void showManagerAdminPremium();
        void hideManagerAdminPremium();
        void setResultActivity();
        void startSelectCustodianTeams(User user, Long projectId, int selectType);

        void startManageAccessAddManager(User user, Long projectId, long[] custodianTeamsId, int selectType);
    }
}
