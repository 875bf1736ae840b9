/*
 * Contract between the presenter and its views: MainView is the screen itself, TeamItemView is one
 * selectable team row and TeamAddView is the trailing add row. The presenter keeps one instance of
 * each row view and uses whichever was set last, so a row must register itself before the
 * presenter binds it.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public interface SelectCustodianTeamsInterface {
    interface MainView extends IBaseView {
        void setTitle();
        void startManageAccessAddManager(User user, Long id, long[] custodianTeamsId, int selectTypeType);
        void startAddCustodianTeam(Long id);
        void setResultActivity();
        void notifyAdapter(int position);
        void notifyAdapter();
        void setBtnText(String text);
        void setHint(String text);
        void startManageAccessAddManager(Long id, long[] custodianTeamsId, int selectTypeType);
    }
    interface TeamItemView {
        void setCheckBoxValue(boolean value);
        void setCustodianTeamName(String name);
    }

    interface TeamAddView {
        void showPremiumIc();
        void hidePremiumIc();
    }
}
