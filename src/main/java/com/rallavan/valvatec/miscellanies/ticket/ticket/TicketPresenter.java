/*
 * Keeps the ticket list for the list screen and fetches it from the server. refreshTickets empties
 * the list, shows the loading layout and sends the request; on success the list is replaced, the
 * empty state updated and the adapter redrawn, while both error callbacks show the error layout.
 * The adapter reads the list through getTicketCount and bindTicketItem, and openTicket uses the
 * same index into it.
 */
package com.rallavan.valvatec.miscellanies.ticket.ticket;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.model.server.miscellanies.TicketService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketPresenter extends BasePresenter<TicketInterface.MainView> {

    /**
     * Replaced only as a whole, so its order matches adapter positions until the next refresh.
     */
    private final List<TicketEntity> ticketEntities = new ArrayList<>();
    private TicketInterface.ItemView itemView;

    public TicketPresenter(TicketInterface.MainView mainView) {
        super(mainView);
    }

    private void fetchTickets() {
        final TicketService ticketService = new TicketService();
        ticketService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                try {
                    getView().hideNormalView();
                    getView().showErrorView(message);
                    getView().hideSendingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    getView().hideNormalView();
                    getView().showErrorView(errorCodeServer.getDisplayMessage(getView().getActivity()));
                    getView().hideSendingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String data) {
                try {
                    getView().showNormalView();
                    getView().hideErrorView();
                    getView().hideSendingView();
                    // Clear, then addAll, so the list holds exactly the tickets from this
                    // response.
                    ticketEntities.clear();
                    ticketEntities.addAll(ticketService.getTicketEntities());
                    updateEmptyState();
                    getView().notifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ticketService.send();
    }

    /**
     * For example, zero tickets show the empty view and one or more hide it.
     */
    private void updateEmptyState() {
        if (ticketEntities.size() > 0) {
            getView().hideEmptyState();
        } else {
            getView().showEmptyState();
        }
    }

    void reloadTicketList() {
        refreshTickets();
    }

    void openAddTicket() {
        getView().startAddTicket();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void openTicket(int position) {
        TicketEntity entity = ticketEntities.get(position);
        getView().startShowTicket(entity.getId());
    }

    void refreshTickets() {
        ticketEntities.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        fetchTickets();
    }

    public int getTicketCount() {
        return ticketEntities.size();
    }

    /**
     * Fills the ItemView set last, which the adapter sets right before this call. An unread count
     * above zero shows the badge with the count formatted by ShowNumberUtils.toPersianNumber; for
     * example, 3 shows it and 0 hides it.
     */
    public void bindTicketItem(int position) {
        TicketEntity entity = ticketEntities.get(position);
        String date = MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime());
        itemView.setDateTime(date);
        itemView.setState(entity.getState());
        itemView.setTitle(entity.getTitle());
        if (entity.getUnreadTicketMessages() > 0) {
            itemView.showUnread(ShowNumberUtils.toPersianNumber(entity.getUnreadTicketMessages()));
        } else {
            itemView.hideUnread();
        }
    }

    public void setItemView(TicketInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Sets the fixed title once, then runs the same path as a manual refresh.
     */
    public void loadInitialTickets() {
        getView().setTitle();
        refreshTickets();
    }

}
