/*
 * Contract for the screen the presenter drives: set its title and launch the auto-start intent.
 */
package com.rallavan.valvatec.app_setting.check_auto_start;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CheckAutoStartInterface {

    interface MainView extends IBaseView {

        void setTitle(String title);

        void startActivityAutoStart();
    }
}
