/*
 * Contract the presenter uses to drive the add/edit hashtag screen. Through IBaseView it also gets
 * the shared calls the presenter relies on, such as finishActivity, the send dialog and messages.
 * getSelectCustodianTeams is the only method that returns data to the presenter.
 */
package com.rallavan.valvatec.widget.hashtag.add_hashtag;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import java.util.List;

public interface AddHashtagInterface {
    interface MainView extends IBaseView {
        void hideErrorName();

        void showErrorName(String text);

        void setResults(long id);

        void setTitleAdd();

        void setTitleEdit();

        void updateName(String name);

        void upKeyboard();

        void startSelectColor();

        void setColorHashtag(int color);

        void showSelectCustodianTeams();

        void hideSelectCustodianTeams();

        void hideAddAndNew();

        void showAddAndNew();

        void startSelectCustodianTeams(List<CustodianTeam> allCustodianTeams, List<CustodianTeam> selectCustodianTeams, Long currentCustodianProjectUserId);

        List<CustodianTeam> getSelectCustodianTeams();
    }
}
