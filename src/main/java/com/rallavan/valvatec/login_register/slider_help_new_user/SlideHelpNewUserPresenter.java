/*
 * Passes a DataPageSync from the incoming bundle through to the main screen. restoreState styles
 * the view and reads the "data_sync" entry; openMainActivity hands that value to the view and
 * closes the screen.
 */
package com.rallavan.valvatec.login_register.slider_help_new_user;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.login_register.sync.DataPageSync;

public class SlideHelpNewUserPresenter extends BasePresenter<SlideHelpNewUserInterface.MainView> {
    private DataPageSync dataPageSync;

    public SlideHelpNewUserPresenter(SlideHelpNewUserInterface.MainView view) {
        super(view);
    }

    public void openMainActivity() {
        getView().startMainActivity(dataPageSync);
        getView().finishActivity();
    }

    public void restoreState(Bundle bundle) {
        try {
            getView().setStatusBarGray();
            getView().setImageCover();

            // If the bundle is null, the exception is caught below, so the status bar and cover
            // are already set but dataPageSync stays null and is passed on as null.
            dataPageSync = (DataPageSync) bundle.getSerializable("data_sync");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
