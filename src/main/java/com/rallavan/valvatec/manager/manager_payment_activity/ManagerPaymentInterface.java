/*
 * Declares the commands the payment screen's presenter gives its view: switching sections on and
 * off, filling fields, showing or clearing field errors, refreshing image and sub-item lists, and
 * opening pickers. Each picker launch is given the ids it needs, such as a petty-cash, account or
 * organization id.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

import android.net.Uri;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ManagerPaymentInterface {

    /**
     * Extends IBaseView, so an implementing screen must also provide the base view methods
     * alongside these.
     */
    interface MainView extends IBaseView {

        void activeFundReturn();

        void activePurchase();

        void activeSubItem();

        void clearAllHashtag();

        void hideAddMoreOptions();

        void hideAmountError();

        void hideContact();

        void hideDescriptionError();

        void hideHashtagGroup();

        void hideHashtagLayout();

        void hideImageLayout();

        void hideInvoiceNumber();

        void hideLayoutSubItem();

        void inactiveFundReturn();

        void inactivePurchase();

        void inactiveSubItem();

        void notifyImages();

        /**
         * Refreshes a single sub-item row by position, while notifySubItem refreshes the whole
         * sub-item list.
         */
        void notifyOneSubItem(int position);

        void notifySubItem();

        void setAmount(String amount);

        void setClickChipHashtag();

        void setContactName(String displayName);

        void setDate(String dateForRequest);

        void setDescription(String description);

        void setHintAmount(String numberString);

        void setInvoiceNumber(String invoiceNumber);

        void setResults();

        void setTime(String time);

        void setTitle();

        void showAddMoreOptions();

        void showAmountError(String numberString);

        void showContact();

        void showDescriptionError(String message);

        void showFullImage(String fullUrl, String dateFormatted, String[] address);

        void showHashtagGroup();

        void showHashtagLayout();

        void showImageLayout();

        void showInvoiceNumber();

        void showLayoutSubItem();

        void startAccountTitle(Long pettyCashId);

        void startCostCenter(Long pettyCashId);

        void startCrop(Uri inputUri, Uri destinationUri);

        void startLayoutSelectTime(long selectedTime);

        void startSelectContact(Long organizationId);

        void startSelectHashtag(Long pettyCashId);

        /**
         * Unlike the other pickers, this one needs an account id as well as the petty-cash id, so
         * an account title has to be known first.
         */
        void startSubAccountTitle(Long pettyCashId, Long accountId);

        void startSummary(Long entityId);

        void upKeyboard();

        void upKeyboardForInvoiceNumber();

        void addHashtag(String titleHashtag, String s);
    }

}
