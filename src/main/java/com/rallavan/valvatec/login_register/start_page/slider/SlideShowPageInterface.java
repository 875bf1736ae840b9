/*
 * Lists the setters a slide page view must offer: for each of pages 0, 1 and 2, one for its image,
 * one for its title and one for its description.
 */
package com.rallavan.valvatec.login_register.start_page.slider;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface SlideShowPageInterface {
    interface MainView extends IBaseView {
        void setDescriptionPage0();
        void setDescriptionPage1();
        void setDescriptionPage2();
        void setImagePage0();
        void setImagePage1();
        void setImagePage2();
        void setTitlePage0();
        void setTitlePage1();
        void setTitlePage2();
    }
}
