/*
 * Contracts between the ticket list presenter and its views: MainView covers the screen's layouts
 * and navigation, and ItemView covers one list row, which TicketPresenter fills in bindTicketItem.
 */
package com.rallavan.valvatec.miscellanies.ticket.ticket;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface TicketInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void hideNormalView();

        void showNormalView();

        void showSendingView();

        void hideSendingView();

        void hideErrorView();

        void showErrorView(String errorMessage);

        void notifyAdapter();

        void startAddTicket();

        void startShowTicket(long ticketId);

        void showEmptyState();

        void hideEmptyState();

    }

    interface ItemView {

        void setTitle(String title);

        void setDateTime(String dateTime);

        void setState(String state);

        void showUnread(String unread);

        void hideUnread();

    }

}
