/*
 * Holds the CheckNewVersionEntity that drives the force-update screen. showUpdateInfo loads it
 * from the bundle and pushes the version name, a feature refresh and the message to the view. The
 * store-link methods and the list methods read the same entity later.
 */
package com.rallavan.valvatec.miscellanies.force_update;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class ForceUpdatePresenter extends BasePresenter<ForceUpdateInterface.MainView> {

    /**
     * Single slot for the row being bound; PropertyAdapter sets it right before each
     * bindPropertyItem call, so those two calls must stay in that order.
     */
    private ForceUpdateInterface.ViewItem viewItem;
    private CheckNewVersionEntity checkNewVersionEntity = new CheckNewVersionEntity();

    public ForceUpdatePresenter(ForceUpdateInterface.MainView view) {
        super(view);
    }


    //#############################//
    // region Region Main Method
    // Actions
    private void loadEntity(Bundle bundle) {
        try {
            // A null bundle throws here and is caught, which leaves the empty default entity in
            // place; a bundle without DATA yields null, and showUpdateInfo handles that case.
            checkNewVersionEntity = (CheckNewVersionEntity) bundle.getSerializable(ForceUpdateActivity.DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Main Method
     */
    public void openBazaarUrl() {
        getView().startUrl(checkNewVersionEntity.getCafeBazaarLink());
    }

    public void openDownloadSiteUrl() {
        getView().startUrl(checkNewVersionEntity.getMySiteLink());
    }

    public void openGooglePlayUrl() {
        getView().startUrl(checkNewVersionEntity.getGooglePlayLink());
    }

    public int getPropertyCount() {
        return checkNewVersionEntity.getFeatures().size();
    }


    public void bindPropertyItem(int position) {
        viewItem.setText(checkNewVersionEntity.getFeatures().get(position));
    }


    public void setViewItem(ForceUpdateInterface.ViewItem viewItem) {
        this.viewItem = viewItem;
    }


    public void showUpdateInfo(Bundle bundle, String otherMessage) {
        loadEntity(bundle);
        // An empty entity is put back and all view updates are skipped, so later link and list
        // calls still have an object to read.
        if(checkNewVersionEntity==null){
            checkNewVersionEntity = new CheckNewVersionEntity();
            return;
        }

        getView().setStatusBarGray();

        getView().setNewVersionName(ShowNumberUtils.toPersianDigits(checkNewVersionEntity.getLastVersionName()));

        getView().refreshAdapterProperty();

        if (otherMessage != null && !otherMessage.isEmpty()) {
            getView().setMessage(otherMessage);
        }
    }

}
