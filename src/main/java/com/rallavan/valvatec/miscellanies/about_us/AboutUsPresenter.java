/*
 * Passes the about-us screen's requests back to its view: showTitle calls setTitle, and
 * callTelephone hands a fixed number to the view's startUriTelephone.
 */
package com.rallavan.valvatec.miscellanies.about_us;

import com.rallavan.valvatec.base.base_activity.BasePresenter;

public class AboutUsPresenter extends BasePresenter<AboutUsInterface.MainView> {
    public AboutUsPresenter(AboutUsInterface.MainView view) {
        super(view);
    }

    public void callTelephone() {
        getView().startUriTelephone("02100000000");
    }

    public void showTitle(){
        getView().setTitle();
    }
}
