/*
 * Runs the version check and holds its result. requestVersionCheck puts the view in its sending
 * state and calls checkNewVersion, which sends a CheckNewVersionService request with the app
 * version and the current user id. The result callbacks then switch the view to the error,
 * not-updated or updated state. The stored entity then backs the store links and the feature list,
 * which the adapter reads through getPropertyCount and bindPropertyItem.
 */
package com.rallavan.valvatec.miscellanies.check_version;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.CheckNewVersionService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

public class CheckVersionPresenter extends BasePresenter<CheckVersionInterface.MainView> {
    /**
     * Starts as an empty entity so the link and list methods have an object before the first
     * reply; onSuccess replaces it.
     */
    private CheckNewVersionEntity checkNewVersionEntity = new CheckNewVersionEntity();
    /**
     * Only the most recent row callback is kept.
     */
    private CheckVersionInterface.ViewItem viewItem;

    public CheckVersionPresenter(CheckVersionInterface.MainView view) {
        super(view);
    }

    private void checkNewVersion() {
        try {
            // If building or sending the request throws, the exception is printed and the view
            // stays in the sending state set by requestVersionCheck.
            CheckNewVersionService service = new CheckNewVersionService(getAppVersion(), UserUtils.getCurrentUserId());
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onError(String error) {
                    try {
                        showErrorState(error);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        // A server error code is turned into text using the view's activity, then
                        // shown the same way as a plain error.
                        showErrorState(errorCodeServer.getDisplayMessage(getView().getActivity()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        checkNewVersionEntity = service.getCheckNewVersionEntity();

                        // When an update is available, the not-updated panel is shown with the new
                        // version's name and date; otherwise the updated panel shows the current
                        // build.
                        if (checkNewVersionEntity.isUpdateAvailable())
                            showNoUpdateState();
                        else
                            showUpdatedState();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            service.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showErrorState(String error) {
        // Each state method sets all four panels, so the outcome does not depend on which state
        // came before.
        getView().hideViewSendingToServer();
        getView().showViewErrorSendToServer(error);
        getView().hideViewNotUpdate();
        getView().hideViewUpdated();
    }

    private void showNoUpdateState() {
        getView().hideViewSendingToServer();
        getView().hideViewErrorSendToServer();
        getView().showViewNotUpdate();
        getView().hideViewUpdated();
        getView().setTextVersionNameFeliViewNotUpdate(ShowNumberUtils.toPersianDigits(getAppBuild()));
        getView().setNewVersionName(ShowNumberUtils.toPersianDigits(checkNewVersionEntity.getLastVersionName()));
        getView().setNewVersionReleaseDate(ShowNumberUtils.toPersianDigits(checkNewVersionEntity.getReleaseDate()));
        // The list is redrawn only after the entity has been replaced, so the adapter's count
        // matches the new features.
        getView().refreshAdapterProperty();
    }

    private void showUpdatedState() {
        getView().hideViewSendingToServer();
        getView().hideViewErrorSendToServer();
        getView().hideViewNotUpdate();
        getView().showViewUpdated();
        getView().setTextVersionNameTitleViewUpdated(ShowNumberUtils.toPersianDigits(getAppBuild()));
        getView().setCurrentVersionReleaseDate(ShowNumberUtils.toPersianDigits(checkNewVersionEntity.getReleaseDate()));
        getView().refreshAdapterProperty();
    }

    public void openBazaarUrl() {
        getView().startUrl(checkNewVersionEntity.getCafeBazaarLink());
    }

    public void openDownloadSiteUrl() {
        getView().startUrl(checkNewVersionEntity.getMySiteLink());
    }

    public void openGooglePlayUrl() {
        getView().startUrl(checkNewVersionEntity.getGooglePlayLink());
    }

    /**
     * Both the refresh button and start10 go through this method.
     */
    void requestVersionCheck() {
        getView().showViewSendingToServer();
        getView().hideViewErrorSendToServer();
        getView().hideViewNotUpdate();
        getView().hideViewUpdated();

        checkNewVersion();
    }

    public int getPropertyCount() {
        return checkNewVersionEntity.getFeatures().size();
    }

    /**
     * Writes the feature at this position through viewItem, so setViewItem must be called for the
     * row first; PropertyAdapter.onBindViewHolder does this.
     */
    public void bindPropertyItem(int position) {
        viewItem.setText(checkNewVersionEntity.getFeatures().get(position));
    }

    void setViewItem(CheckVersionInterface.ViewItem viewItem) {
        this.viewItem = viewItem;
    }

    /**
     * Called from onCreate after the views are bound.
     */
    public void start10() {
        getView().setTitle();
        requestVersionCheck();
    }
}
