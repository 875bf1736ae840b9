/*
 * View contract for the about-us presenter, adding setTitle to IBaseView.
 */
package com.rallavan.valvatec.miscellanies.about_us;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AboutUsInterface {
    interface MainView extends IBaseView {
        void setTitle();
    }
}
