/*
 * Contract between ManagerPettyCashPresenter and its views. MainView is the screen, which switches
 * between list, sending, error and empty states and starts the filter and summary screens. The
 * smaller views are filled by the presenter one row at a time.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerPettyCashInterface {

    interface MainView extends IBaseView {
        void setTitle();
    void notifyAdapter();
    void notifyFilterEventAdapter();
    void startFilterActivity(ManagerReportFilter filter);
    void startManagerPettyCashSummary(long pettyCashId);
    void setResults();
    void showNormalView();
    void hideNormalView();
    void showErrorView(String message);
    void hideErrorView();
    void showSendingView();
    void hideSendingView();
    void showEmptyStateView();
    void hideEmptyStateView();
    void showEmptySearchView();
    void hideEmptySearchView();
    void showFilterBoxView();
    void hideFilterBoxView();

    }

    interface FilterEventView {
        void setText(String text);
    }

    /**
     * In bindItem the presenter calls one of showCustodianTeam or hideCustodianTeam, and one of
     * setGreenBalance or setRedBalance.
     */
    interface ItemView {
        void setDrawable(ManagerPettyCashStateEnum state);
        void setState(String state);
        void setPettyCashNumber(String pettyCashNumber);
        void setCustodianName(String name);
        void showCustodianTeam(String teamName);
        void hideCustodianTeam();
        void setBalance(String balance);
        void setUnitAmount(String unitAmount);
        void setGreenBalance();
        void setRedBalance();
    }

    interface ErrorView {
        void setMessage(String message);
    }

}
