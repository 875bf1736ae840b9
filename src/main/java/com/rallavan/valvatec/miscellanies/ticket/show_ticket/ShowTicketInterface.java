/*
 * Contracts between ShowTicketPresenter and the views it drives: MainView for the whole screen,
 * ItemView for one message row and ImageView for one image cell. They are implemented by
 * ShowTicketActivity and by the anonymous classes in ShowTicketAdapter and ImageAdapter.
 */
package com.rallavan.valvatec.miscellanies.ticket.show_ticket;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ShowTicketInterface {

    /**
     * Shares its simple name with android.widget.ImageView, so ImageAdapter, which imports that
     * class, writes this one as ShowTicketInterface.ImageView.
     */
    interface ImageView {
        void hideImage();

        void hideProcessing();

        void setImage(String url);

        void showImage();

        void showProcessing();
    }

    interface ItemView {
        void hideImage();

        void hidePanelUserDetail();

        void notifyImage();

        void setDateTime(String text);

        void setDescription(String text);

        void setLTR();

        void setPanelUserName(String userName);

        void setRTL();

        void showPanelUserDetail();

    }

    interface MainView extends IBaseView {

        void disableBtnResponse(String state);

        void enableBtnResponse();

        void hideErrorView();

        void hideNormalView();

        void hideSendingView();

        void notifyAdapter();

        void notifyAdapter(int position);

        void setResultOk();

        void setTitle(String name);

        void showErrorView(String message);

        void showFullImage(String imageName, String imageNameClick, String[] nameArray);

        void showNormalView();

        void showSendingView();

        void startResponse(Long ticketId);

    }
}
