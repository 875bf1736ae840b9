/*
 * Defines the two view contracts the presenter talks to: MainView for the screen's title, refresh,
 * empty state and result, and ItemView for filling one list row.
 */
package com.rallavan.valvatec.report.transactions_review.select_my_project_user;

import com.rallavan.valvatec.base.base_activity.IBaseView;

/**
 * Interface for SelectMyProjectUser MVP contract.
 */
public interface SelectMyProjectUserInterface {

    interface MainView extends IBaseView {
        void setTitle();

        void notifyChangeData();

        void showEmptyState();

        void hideEmptyState();

        void setResult(Long projectUserId);
    }

    interface ItemView {
        void setTextName(String textName);

        void setTeamName(String teamName);
    }
}
