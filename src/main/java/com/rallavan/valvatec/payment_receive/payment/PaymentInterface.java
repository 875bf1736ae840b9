/*
 * A contract with one nested interface, MainView, that lists the operations a payment entry screen
 * exposes on top of IBaseView. These cover filling in fields (contact, hashtags, date, time,
 * amount, description, invoice number) and pairs of show and hide calls for errors and optional
 * sections. It also covers refreshing the image and sub-item lists and launching other screens
 * such as contact, hashtag, account title, cost center, crop and summary. The adapters above use
 * PaymentPresenter, not this interface, for row-level work.
 */
package com.rallavan.valvatec.payment_receive.payment;

import android.net.Uri;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface PaymentInterface {
    /**
     * Whatever class implements MainView must also provide IBaseView's methods.
     */
    interface MainView extends IBaseView {

        void showContact();

        void hideContact();

        void setContactName(String contactName);

        void addHashtag(String hashtagTitle, String hashtagColor);

        void clearAllHashtag();

        void setClickChipHashtag();

        void setDate(String dateString);

        void setTime(String timeString);

        void setAmount(String amount);

        void setHintAmount(String hintAmount);

        void showAmountError(String amountError);

        void hideAmountError();

        void setDescription(String description);

        void hideDescriptionError();

        void showDescriptionError(String descriptionError);

        void showLayoutSubItem();

        void hideLayoutSubItem();

        void showImageLayout();

        void hideImageLayout();

        void showHashtagLayout();

        void hideHashtagLayout();

        void showHashtagGroup();

        void hideHashtagGroup();

        void showInvoiceNumber();

        void hideInvoiceNumber();

        void setInvoiceNumber(String invoiceNumber);

        void upKeyboard();

        void upKeyboardForInvoiceNumber();

        void notifyImages();

        void hideAddMoreOptions();

        void showAddMoreOptions();

        void showFullImage(String title, String desc, String[] urls);

        void startCrop(Uri uri, Uri destinationUri);

        void startService();

        /**
         * The id parameters in the start methods are boxed Long types, so a null can be passed,
         * for example when nothing is selected yet.
         */
        void startSelectContact(Long contactId);

        void startSelectHashtag(Long hashtagId);

        void startLayoutSelectTime(long timestamp);

        void setTitle();

        void hideLayoutSaveAndNew();

        void showLayoutSaveAndNew();

        void setResults();

        void startSummary(Long id);

        void inactiveFundReturn();

        void activeFundReturn();

        void inactivePurchase();

        void activePurchase();

        void activeSubItem();

        void inactiveSubItem();

        void notifySubItem();

        /**
         * notifyOneSubItem refreshes one row by position, while notifySubItem refreshes the whole
         * sub-item list.
         */
        void notifyOneSubItem(int position);

        void startAccountTitle(Long id);

        /**
         * The sub-account title screen is given both the parent account title id and the current
         * sub-account title id.
         */
        void startSubAccountTitle(Long accountTitleId, Long subAccountTitleId);

        void startCostCenter(Long id);

        void showMessageOfflineAndNewForm();

        void showMessageOffline();

    }

}
