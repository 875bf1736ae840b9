/*
 * Declares the contract the receive screen implements so its presenter can drive it. MainView adds
 * to IBaseView the calls for showing and hiding form sections, setting field texts and errors,
 * refreshing image and sub-item lists, and opening chooser screens for account titles, contacts,
 * cost centers, hashtags, time and image crop.
 */
package com.rallavan.valvatec.payment_receive.receive;

import android.net.Uri;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ReceiveInterface {

    interface MainView extends IBaseView {
        void setResults();

        void showFullImage(String title, String message, String[] imagePaths);

        void showMessageOffline();

        void showMessageOfflineAndNewForm();

        void notifyImages();

        void hideImageLayout();

        void showImageLayout();

        void hideAmountError();

        void showDescriptionError(String message);

        void hideDescriptionError();

        /**
         * The chooser-opening calls take the id the chosen value is tied to as a boxed Long.
         */
        void startAccountTitle(Long id);

        void setClickChipHashtag();

        void addHashtag(String uuid, String title);

        void clearAllHashtag();

        void startSelectHashtag(Long id);

        void showHashtagLayout();

        void hideHashtagLayout();

        void notifySubItem();

        void startService();

        void startCrop(Uri source, Uri destination);

        void showAmountError(String message);

        void setHintAmount(String hint);

        void showAddMoreOptions();

        void hideAddMoreOptions();

        void showInvoiceNumber();

        void showLayoutSaveAndNew();

        void hideLayoutSaveAndNew();

        void startSummary(Long idNumber);

        void hideContact();

        void hideInvoiceNumber();

        void upKeyboardForInvoiceNumber();

        void startSelectContact(Long idNumber);

        void startCostCenter(Long idNumber);

        void startLayoutSelectTime(long time);

        void setTime(String timeFormatted);

        void setDate(String dateFormatted);

        void setInvoiceNumber(String invoiceNumber);

        void hideHashtagGroup();

        void showHashtagGroup();

        void setContactName(String contactName);

        void setAmount(String amount);

        void setTitle();

        void activeFundReturn();

        void inactiveFundReturn();

        void activeSubItem();

        void inactiveSubItem();

        void activePurchase();

        void inactivePurchase();

        void upKeyboard();

        void setDescription(String description);

        void showContact();

        void showLayoutSubItem();

        void hideLayoutSubItem();

        /**
         * Refreshes a single sub-item row by its list position, where notifySubItem refreshes the
         * whole list.
         */
        void notifyOneSubItem(int position);

        /**
         * Opens the sub-account chooser for one entry, passing both the id and that sub-item's
         * position.
         */
        void startSubAccountTitle(Long idNumber, Long subAccountPosition);
    }
}
