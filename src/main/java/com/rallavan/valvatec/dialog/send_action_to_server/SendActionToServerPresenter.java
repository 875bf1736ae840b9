/*
 * Holds the list of sending states, turns each one into ItemView calls for its row, and chooses
 * the dialog's header text. The list starts as one data row followed by pending image rows, and
 * setStates later swaps in whole new lists from outside. The adapter must register an item view
 * before each bindItem call, since every bind writes into whichever view was set last.
 */
package com.rallavan.valvatec.dialog.send_action_to_server;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.server.utils.send_data_image.StateSendingEnum;

import java.util.ArrayList;
import java.util.List;

public class SendActionToServerPresenter {

    private List<StateSendingEnum> states = new ArrayList<>();
    private final SendActionToServerInterface.MainView mainView;
    private SendActionToServerInterface.ItemView itemView;

    /**
     * For index 3 the rows are SENDING_TEXT followed by three PENDING_IMAGE entries, four rows in
     * all; a zero or negative index leaves only the data row.
     */
    SendActionToServerPresenter(SendActionToServerInterface.MainView mainView, int index) {
        states.clear();
        states.add(StateSendingEnum.SENDING_TEXT);

        for (int i = 0; i < index; i++) {
            states.add(StateSendingEnum.PENDING_IMAGE);
        }

        this.mainView = mainView;
    }

    public int getCount() {
        return states.size();
    }

    /**
     * Error states return right after showing the error icon and skip the shared hideErrorImage
     * below; the other listed states break out to it, which clears an error icon left on a
     * recycled row.
     */
    public void bindItem(int position) {
        try {
            // An index outside the list throws before any view call and is only printed.
            StateSendingEnum stateSendingEnum = states.get(position);

            switch (stateSendingEnum) {
                case ERROR_TEXT:
                    itemView.setErrorInformation();
                    itemView.hideSuccessImage();
                    itemView.hideSending();
                    itemView.showErrorImage();
                    return;

                case SENDING_TEXT:
                    itemView.setSendingInformation();
                    itemView.hideSuccessImage();
                    itemView.showSending();
                    break;

                case SUCCESS_TEXT:
                    itemView.setSuccessInformation();
                    itemView.showSuccessImage();
                    itemView.hideSending();
                    break;

                case PENDING_TEXT:
                    itemView.setPendingTextState();
                    itemView.hideSuccessImage();
                    itemView.hideSending();
                    break;

                case PENDING_IMAGE:
                    itemView.setPendingImage(position);
                    itemView.hideSuccessImage();
                    itemView.hideSending();
                    break;

                case SENDING_IMAGE:
                    itemView.setSendingImage(position);
                    itemView.hideSuccessImage();
                    itemView.showSending();
                    break;

                case SUCCESS_IMAGE:
                    itemView.setSuccessImage(position);
                    itemView.showSuccessImage();
                    itemView.hideSending();
                    break;

                case ERROR_IMAGE:
                    itemView.setErrorImage(position);
                    itemView.hideSuccessImage();
                    itemView.hideSending();
                    itemView.showErrorImage();
                    return;

                case SENT_BEFORE_IMAGE:
                    itemView.setSentBeforeImage(position);
                    itemView.showSuccessImage();
                    itemView.hideSending();
                    break;

                case SENDING_AGAIN_IMAGE:
                    itemView.setSendingAgainImage(position);
                    itemView.hideSuccessImage();
                    itemView.showSending();
                    break;

                case SENDING_AGAIN_TEXT:
                    itemView.setSendingAgainInformation();
                    itemView.hideSuccessImage();
                    itemView.showSending();
                    break;

                // States not listed here return without touching the row's views.
                default:
                    return;
            }

            itemView.hideErrorImage();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStates(List states) {
        // Keeps the caller's list itself, not a copy, and notifies the adapter before the header
        // is chosen.
        this.states = states;
        mainView.notifyAdapter();

        // The first SENDING_TEXT or SENDING_IMAGE entry picks the header: for SUCCESS_TEXT,
        // SENDING_IMAGE, PENDING_IMAGE it reads sending image, and with neither present the header
        // keeps its previous text.
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i) == StateSendingEnum.SENDING_TEXT) {
                mainView.setStateText(mainView.getContext().getString(R.string.sending_data));
                break;
            } else if (states.get(i) == StateSendingEnum.SENDING_IMAGE) {
                mainView.setStateText(mainView.getContext().getString(R.string.sending_image));
                break;
            }
        }
    }

    public void setItemView(SendActionToServerInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void refresh() {
        // Re-applies the current list; called from onCreateView, it shows the constructor rows and
        // sets the header to sending data, because row 0 is SENDING_TEXT.
        setStates(states);
    }

}
