/*
 * Defines the contract between the project presenter and its views. MainView covers whole-screen
 * state and navigation, ItemView covers current and active project rows, and PendingView covers
 * invitation rows. ProjectActivity implements MainView, while the adapter supplies a fresh row
 * view on each bind.
 */
package com.rallavan.valvatec.project.project;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ProjectInterface {
    /**
     * Implemented by ProjectActivity, where each show and hide pair toggles the visibility of one
     * panel.
     */
    interface MainView extends IBaseView {
        void showLoadingView();

        void hideLoadingView();

        void showErrorView(String message);

        void hideErrorView();

        void showToolbar();

        void hideToolbar();

        void showNormalView();

        void hideNormalView();

        void showSearchBar();

        void hideSearchBar();

        void showEmptyState(String message);

        void hideEmptyState();

        void showSearchEmpty();

        void hideSearchEmpty();

        void startChangeAccountName();

        void startAddProject(Long projectId);

        void startSelectTeamProject(Long projectId);

        void notifyAdapter();

        void setTextSearch(String text);

        void upKeyboardForSearch();

        void setTitleSelectProject();

        void setResultOK();

        void setTitleListProject();

        void startStartPage();
    }

    /**
     * Implemented per bound holder in ProjectAdapter. The select and unselect calls each set both
     * fill and outline.
     */
    interface ItemView {
        void setBackgroundUnselect();

        void setProjectName(String name);

        void setTeamName(String teamName);

        void setBackgroundSelect();

        void setTextCurrentProject();

        void setOpenProject();

        void hideIcOpen();

        void showIcOpen();

        void hideLabelShare();

        void showLabelShare(String ownerName);

        void hideLayoutTeam();

        void showLayoutTeam();

        void setBackground(long projectId);

        void falseClick();

        void trueClick();
    }

    interface ItemArchiveView {
        void setTextNameProject(String name);
    }

    /**
     * setText receives the inviter email and project name that fill the invitation text.
     */
    interface PendingView {
        void setText(String inviterEmail, String projectName);

        void setOwnerName(String ownerName);
    }
}
