/*
 * Turns screen actions into view calls: back and close both finish the screen, OK asks the view to
 * launch the auto-start intent, and loadTitle fills the title from a string resource.
 */
package com.rallavan.valvatec.app_setting.check_auto_start;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;

public class CheckAutoStartPresenter extends BasePresenter<CheckAutoStartInterface.MainView> {

    public CheckAutoStartPresenter(CheckAutoStartInterface.MainView view) {
        super(view);
    }

    public void goBack() {
        getView().finishActivity();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void openAutoStartSettings() {
        getView().startActivityAutoStart();
    }

    public void loadTitle() {
        getView().setTitle(getStringResource(R.string.notifications_access));
    }
}
