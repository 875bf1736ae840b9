/*
 * Turns a slide number into view calls: for pages 0, 1 and 2 it sets that page's image, then
 * title, then description through the view's numbered setters.
 */
package com.rallavan.valvatec.login_register.start_page.slider;

import com.rallavan.valvatec.base.base_fragment.BasePresenter;

public class SlideShowPagePresenter extends BasePresenter<SlideShowPageInterface.MainView> {
    public SlideShowPagePresenter(SlideShowPageInterface.MainView view) {
        super(view);
    }

    /**
     * A position outside 0 to 2 matches no branch and leaves the view as inflated.
     */
    public void showPage(int position) {
        if (position == 0) {
            getView().setImagePage0();
            getView().setTitlePage0();
            getView().setDescriptionPage0();
        } else if (position == 1) {
            getView().setImagePage1();
            getView().setTitlePage1();
            getView().setDescriptionPage1();
        } else if (position == 2) {
            getView().setImagePage2();
            getView().setTitlePage2();
            getView().setDescriptionPage2();
        }
    }
}
