/*
 * Contracts for the send-progress screen: ItemView paints one status row, with the int argument
 * being the row position used as the image number. MainView refreshes the list, sets the header
 * text and provides the Context the presenter uses to read strings.
 */
package com.rallavan.valvatec.dialog.send_action_to_server;

import android.content.Context;

public interface SendActionToServerInterface {

    interface ItemView {

        void setSuccessImage(int number);

        void showSuccessImage();

        void hideSuccessImage();

        void showErrorImage();

        void hideErrorImage();

        void showSending();

        void hideSending();

        void setErrorInformation();

        void setSendingInformation();

        void setSuccessInformation();

        void setPendingTextState();

        void setSendingImage(int index);

        void setErrorImage(int index);

        void setPendingImage(int index);

        void setSentBeforeImage(int index);

        void setSendingAgainInformation();

        void setSendingAgainImage(int index);
    }

    interface MainView {

        void notifyAdapter();

        void setStateText(String stateText);

        Context getContext();
    }
}
