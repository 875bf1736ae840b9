/*
 * Defines the contract between the ticket screen and its presenter. MainView lists what the
 * presenter may ask the activity to do, and ItemImageView lets the presenter fill one image cell,
 * either from a path or with the default picture.
 */
package com.rallavan.valvatec.miscellanies.ticket.add_ticket;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddTicketInterface {

    interface MainView extends IBaseView{
        void showLayoutTitleTicket();
        void hideLayoutTitleTicket();
        void focusDescription();
        void focusTitleTicket();
        void hideDescriptionError();
        void hideTitleError();
        void setTitle();
        void showTitleError(String error);
        void showDescriptionError(String text);
        void setTicketTitle(String ticketTitle);
        void showHint(String text);
        void hideHint();
        void setResultOk();
        void notifyImages();
    }

    interface ItemImageView {
        void setImage(String path);
        void setImageDefault();
    }

}
