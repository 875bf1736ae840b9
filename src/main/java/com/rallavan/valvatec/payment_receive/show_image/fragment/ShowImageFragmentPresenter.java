/*
 * Keeps the image path fixed at construction and, when showImage is called, forwards it to the
 * view's setImage; the fragment makes that call from onCreateView.
 */
package com.rallavan.valvatec.payment_receive.show_image.fragment;

import com.rallavan.valvatec.base.base_fragment.BasePresenter;

public class ShowImageFragmentPresenter extends BasePresenter<ShowImageFragmentInterface.MainView> {

    private final String pathImage;

    ShowImageFragmentPresenter(ShowImageFragmentInterface.MainView mainView, String pathImage) {
        super(mainView);
        this.pathImage = pathImage;
    }

    public void showImage() {
        getView().setImage(pathImage);
    }

}
