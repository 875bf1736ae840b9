/*
 * Contracts between ShowImagePresenter and its two kinds of view: the activity screen and a
 * thumbnail item.
 */
package com.rallavan.valvatec.payment_receive.show_image;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ShowImageInterface {

    interface MainView extends IBaseView {
        void setTextDescription(String description);
        void setTextCount(String count, String from);
        void setPageAdapter(int index);
        void scrollTo(int index);
        void notifyImageDetector();
    }

    /**
     * Implemented per bound thumbnail; each call shows one size and hides the other.
     */
    interface ImageDetectorView {
        void showLargeImage(String path);
        void showMediumImage(String path);
        void hideLargeImage();
        void hideMediumImage();
    }
}
