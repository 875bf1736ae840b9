/*
 * Defines the contract between the summary presenter and its UI. MainView is the screen the
 * presenter drives, covering visibility toggles, list refreshes, the result flag and navigation,
 * while the three item-view interfaces each carry a single setName. That single method lets a row
 * supply a lambda as its callback, as the coding adapter does.
 */
package com.rallavan.valvatec.widget.account_title.account_title_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AccountTitleSummaryInterface {
    interface MainView extends IBaseView{
        void setTitle(String value);
        void showCoding();
        void hideCoding();
        void showTeamAndCoding();
        void hideTeamAndCoding();
        void notifyCodingAdapter();
        void hideCustodianTeam();
        void showCustodianTeam();
        void hideTeamEmptyState();
        void showTeamEmptyState();
        void notifyTeamAdapter();
        void showSubAccountTitleEmptyState();
        void hideSubAccountTitleEmptyState();
        void notifySubAccountTitleAdapter();
        void setOkResult();
        void startAddSubAccountTitle(Long accountTitleId, Long subAccountTitleId);
        void startEditAccountTitle(Long accountTitleId);
    }

    interface TemplateItemView{
        void setName(String value);
    }

    interface CustodianItemView{
        void setName(String value);
    }

    interface SubAccountTitleItemView{
        void setName(String value);
    }
}
