/*
 * Contracts between the transaction summary presenter and its views. The activity implements
 * MainView, and the LogView, ImageView and SubItemView contracts describe single list rows. The
 * presenter pushes finished strings, such as amount and unit apart, and chooses which sections are
 * visible.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface TransactionSummaryInterface {
    /**
     * Optional sections come as hide/show pairs. A show method that takes text sets that text as
     * well.
     */
    interface MainView extends IBaseView {
        void hideContactLayout();

        void showContactLayout(String contactName);

        void hideInvoiceNumberLayout();

        void showInvoiceNumberLayout(String invoiceNumber);

        void setDescription(String description);

        void hidePettyCashLayout();

        void showPettyCashLayout(String pettyCashNumber);

        void hideHashtagLayout();

        void showHashtagLayout();

        void hideAttachmentLayout();

        void showAttachmentLayout();

        void hideLogsLayout();

        void showLogsLayout();

        void setTitle(String title);

        void setAmount(String amount, String unitAmount);

        void setDateTime(String dateTime);

        void notifyImage(int index);

        void hidePrintLayout();

        void showPrintLayout();

        void hideSubItemLayout();

        void showSubItemLayout();

        /**
         * Binds clicks to the chips present at the call, so it must follow the addHashtag calls.
         */
        void setClickChipHashtag();

        void notifyImages();

        void notifySubItem();

        /**
         * colorHex should be a string Color.parseColor accepts. Otherwise the chip keeps its default colour.
         */
        void addHashtag(String name, String colorHex);

        /**
         * Call this before adding hashtags again on a refresh, or the chips build up.
         */
        void clearAllHashtag();

        void setResults();

        void notifyLogs();

        void hideFooter();

        void showFooter();

        void setDownIconLogDetail();

        void setUpIconLogDetail();

        /**
         * Drafts are opened by their own id, saved transactions by theirs, and repeats from a
         * template id.
         */
        void startEditReceiveDraft(Long tempId);

        void startEditPaymentDraft(Long tempId);

        void startEditReceive(Long idReceive);

        void startEditPayment(Long idPayment);

        void startContactReview(ReportFilter reportFilter);
        void repeatReceive(Long idTemplate);
        void repeatPayment(Long idTemplate);

        void setCreatedAt(String createdAt);

        /**
         * One banner whose text each show method replaces.
         */
        void hideBanner();
        void showBannerDraftImagePending();
        void showBannerDraftImageSending();
        void showBannerDraftPending();
        void showBannerDraftSending();

        void startClassifiedExpenditureReview(ReportFilter reportFilter);
        void startHashtagReview(ReportFilter reportFilter);

        void startPettyCashReview(Long pettyCashId);

        void showFullImage(String folderPath, String imagePathClick, String[] imagePaths);
    }

    /**
     * One row of the change log. The reason and the dash are optional.
     */
    interface LogView {
        void setUserName(String firstName, String lastName);

        void setDateTime(String dateTime);

        void showDash();

        void hideDash();

        void showReason(String reason, String createdDate);

        void hideReason();
    }

    /**
     * Inside this interface, this name hides android.widget.ImageView.
     */
    interface ImageView {
        void setImageDefault();

        void setImage(String imagePath);

        void showRemoveImage();

        void hideRemoveImage();

        void showProcessing();

        void hideProcessing();

        void showRetryImage();

        void hideRetryImage();

        void showImage();

        void hideImage();
    }

    /**
     * One sub-item row. The sub account title and the VAT line are optional.
     */
    interface SubItemView {
        void setCostCenterName(String costCenterName);

        void setAccountTitleName(String accountTitleName);

        void setSubAccountTitleName(String subAccountTitleName);

        void showSubAccountTitle();

        void hideSubAccountTitle();

        void setAmount(String amount, String unitAmount);

        void setDescription(String description);

        void showVatAmount(String vatRate, String vatAmount);

        void hideVatAmount();
    }
}
