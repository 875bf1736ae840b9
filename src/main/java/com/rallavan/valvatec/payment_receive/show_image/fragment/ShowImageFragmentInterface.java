/*
 * Contract through which the presenter hands the image path to the fragment.
 */
package com.rallavan.valvatec.payment_receive.show_image.fragment;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface ShowImageFragmentInterface {

    interface MainView extends IBaseView {

        void setImage(String pathImage);

    }

}
