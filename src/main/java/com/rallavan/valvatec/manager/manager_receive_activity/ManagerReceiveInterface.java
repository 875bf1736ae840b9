/*
 * Defines the view contract a presenter uses to drive the receive screen. It toggles sections with
 * show/hide and active/inactive pairs and fills fields through setters. The start methods open a
 * selection screen for the receive record whose ID they pass. The notify methods ask the view to
 * refresh the sub-item list, either in full or for one row.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

import android.net.Uri;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ManagerReceiveInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void showAddMoreOptions();

        void hideAddMoreOptions();

        void startSelectContact(Long contactId);

        void startAccountTitle(Long receiveId);

        /**
         * Takes both the receive ID and the chosen account title ID.
         */
        void startSubAccountTitle(Long receiveId, Long accountTitleId);

        void startSummary(Long receiveId);

        void startCostCenter(Long receiveId);

        /**
         * Takes a primitive receive ID, unlike the other start methods, so it cannot be passed
         * null.
         */
        void startLayoutSelectTime(long receiveId);

        void startSelectHashtag(Long receiveId);

        void activeSubItem();

        void inactiveSubItem();

        void showLayoutSubItem();

        void hideLayoutSubItem();

        void activeReplenishment();

        void inactiveReplenishment();

        void setContactName(String contact);

        void hideContact();

        void showContact();

        void setAmount(String amount);

        void hideDescriptionError();

        void setDescription(String description);

        void hideAmountError();

        void showAmountError(String error);

        void showDescriptionError(String error);

        void showInvoiceNumber();

        void hideInvoiceNumber();

        void showHashtagLayout();

        void hideHashtagLayout();

        void activePurchaseReturn();

        void inactivePurchaseReturn();

        void upKeyboard();

        /**
         * Separate from upKeyboard, which takes no target field.
         */
        void upKeyboardForInvoiceNumber();

        void setHintAmount(String currency);

        void showImageLayout();

        void hideImageLayout();

        void notifyImages();

        void setDate(String date);

        void setTime(String time);

        void setInvoiceNumber(String invoiceNumber);

        void notifySubItem();

        /**
         * Refreshes only the row at the given position.
         */
        void notifyOneSubItem(int position);

        void setResults();

        void showHashtagGroup();

        void hideHashtagGroup();

        void clearAllHashtag();

        void addHashtag(String id, String title);

        void setClickChipHashtag();

        /**
         * Takes a click type, a single path and an array of paths.
         */
        void showFullImage(String clickType, String path, String[] path1);

        void startCrop(Uri outputImage, Uri resultImage);
    }
}
