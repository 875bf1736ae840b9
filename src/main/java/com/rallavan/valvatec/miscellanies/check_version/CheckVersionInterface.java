/*
 * Declares what the version-check presenter needs from its screen. MainView covers panel
 * visibility, the version texts and the list refresh. ViewItem is a per-row callback through which
 * the presenter writes one feature line into a list item.
 */
package com.rallavan.valvatec.miscellanies.check_version;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CheckVersionInterface {
    interface MainView extends IBaseView {
        void hideViewErrorSendToServer();

        void hideViewNotUpdate();

        void hideViewSendingToServer();

        void hideViewUpdated();

        void refreshAdapterProperty();

        void setCurrentVersionReleaseDate(String currentReleaseDate);

        void setNewVersionName(String lastVersionName);

        void setNewVersionReleaseDate(String releaseDate);

        void setTextVersionNameFeliViewNotUpdate(String appBuild);

        void setTextVersionNameTitleViewUpdated(String appBuild);

        void setTitle();

        void showViewErrorSendToServer(String error);

        void showViewNotUpdate();

        void showViewSendingToServer();

        void showViewUpdated();
    }
    /**
     * The adapter sets this just before each row is bound.
     */
    interface ViewItem {
        void setText(String text);
    }
}
