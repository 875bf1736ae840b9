/*
 * View contract for the new-user help screen: show its cover image and move on to the main screen
 * with sync data.
 */
package com.rallavan.valvatec.login_register.slider_help_new_user;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.login_register.sync.DataPageSync;

public interface SlideHelpNewUserInterface {

    interface MainView extends IBaseView {

        void setImageCover();

        void startMainActivity(DataPageSync dataPageSync);

    }

}
