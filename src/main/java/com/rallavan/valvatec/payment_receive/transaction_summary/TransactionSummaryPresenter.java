/*
 * Presents one payment or receive transaction on a detail screen, either a record already on the
 * server or a local draft, and drives its actions: edit, delete, print files, reports, and
 * uploading drafts and unsent images. openTransaction registers the storage-permission callbacks.
 * loadTransaction then reads project info, and reloadTransaction fills at most one of four
 * holders, chosen by isDraft and transactionType, and binds the screen. After that, unsent images
 * and all drafts start sending. Send progress comes back through dispatchSendChange onto the UI
 * thread, where handleSendResult either reloads or, after a draft is sent, reopens the screen on
 * the new server record. The view's lists call the get...Count and bind... methods by position, so
 * those positions must stay in step with the holder and notSentImages set by the last reload.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuUtils;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryInterface;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftImageUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadService;
import com.rallavan.valvatec.model.server.payment_receive.GetPaymentFileService;
import com.rallavan.valvatec.model.server.payment_receive.GetReceiveFileService;
import com.rallavan.valvatec.model.server.payment_receive.PaymentService;
import com.rallavan.valvatec.model.server.payment_receive.ReceiveService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendAllDraft;
import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendOneImage;
import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendOneTransaction;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionSummaryPresenter extends BasePresenter<TransactionSummaryInterface.MainView> {
    /**
     * Row view for the image list. It must be set through setImageView before bindImage runs,
     * because bindImage writes to it for every position.
     */
    private TransactionSummaryInterface.ImageView imageView;
    private ProjectFull projectFull;
    /**
     * Currency name of the current project, passed along with every amount shown. loadProjectInfo
     * loads it, and it stays null if that lookup fails on the first load.
     */
    private String unitAmount;
    /**
     * Chooses between the draft holders and the server holders. Together with transactionType it
     * decides which of the four holders reloadTransaction fills.
     */
    private boolean isDraft;
    /**
     * Id of the shown record: a draft id when isDraft is true, a server record id otherwise. After
     * a draft is sent, handleSendResult replaces it with the requestId of the created record.
     */
    private Long id;
    /**
     * Current user id, compared with each record's creator id to decide whether edit and delete
     * are allowed.
     */
    private Long userId;
    private TransactionTypeEnum transactionType;
    /**
     * reloadTransaction clears all four holders below and then fills at most one. Many methods
     * test them in turn and act on the first non-null one.
     */
    private PaymentFull paymentFull;
    private ReceiveFull receiveFull;
    private DraftPaymentFull draftPaymentFull;
    private DraftReceiveFull draftReceiveFull;
    /**
     * Draft images that belong to a server record but are not uploaded yet. In the image list they
     * follow the server images, so an unsent image sits at server image count plus its index here.
     * For drafts this list stays empty, since draft images live in the draft holder.
     */
    private List<DraftImage> notSentImages = new ArrayList<>();
    private TransactionSummaryInterface.SubItemView subItemView;
    private ManagerTransactionSummaryInterface.LogView logView;
    /**
     * When false, getLogCount returns 0, so the log list shows no rows even if the record has log
     * entries.
     */
    private boolean showLogDetails = false;
    /**
     * Server images whose download has started but not yet reported back. bindImage shows a
     * progress view instead of the picture for each of them.
     */
    private final List<Image> downloadingImages = new ArrayList<>();

    public TransactionSummaryPresenter(TransactionSummaryInterface.MainView view) {
        super(view);
    }

    public void setImageView(TransactionSummaryInterface.ImageView imageView) {
        this.imageView = imageView;
    }

    public void setLogView(ManagerTransactionSummaryInterface.LogView logView) {
        this.logView = logView;
    }

    void setSubItemView(TransactionSummaryInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * The permission callback is registered before loading because the bind methods call
     * requestReadWritePermission when images exist, and that answer is handled by the listener set
     * here. Draft sending starts last, after the holders are set, so incoming results can be
     * matched against the shown record.
     */
    void openTransaction(boolean isDraft, int transactionTypeValue, Long id) {
        requestStoragePermission();
        loadTransaction(isDraft, transactionTypeValue, id);
        startSendAllDrafts();
    }

    /**
     * Marks the screen as having results for its caller, then rebuilds the holders and the view
     * from local storage. Unlike openTransaction, it neither resets the permission listener nor
     * starts sending.
     */
    void refreshView() {
        getView().setResults();
        reloadTransaction();
    }

    /**
     * Same two steps as the private finishWithResults, exposed for the view.
     */
    public void closeWithResults() {
        getView().setResults();
        getView().finishActivity();
    }

    /**
     * There are three outcomes. A server record linked to a petty cash in any state other than
     * NOT_SENT cannot be deleted. Otherwise the current user must be the creator of the loaded
     * record, and any other case shows the manager message. Drafts skip the first test and, with
     * both server holders null, always pass the creator test and reach the confirmation.
     */
    void onDeleteClicked() {
        if (!isDraft && ((paymentFull != null && paymentFull.getPettyCash() != null && paymentFull.getPettyCash().getState() != PettyCashStateEnum.NOT_SENT) ||
                (receiveFull != null && receiveFull.getPettyCash() != null && receiveFull.getPettyCash().getState() != PettyCashStateEnum.NOT_SENT))) {
            super.showMessageDialog(getView().getActivity().getString(R.string.not_change_sent_transaction));
        } else if ((paymentFull == null || paymentFull.getPayment().getCreatorUserId().equals(userId)) &&
                (receiveFull == null || receiveFull.getReceive().getCreatorUserId().equals(userId))) {
            // After the user accepts, performDelete asks a second time when a petty cash is
            // linked.
            super.showConfirm(getStringResource(R.string.delete_transaction_confirm), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    performDelete();
                }

                @Override
                public void onReject() {

                }
            });
        } else {
            super.showMessageDialog(getView().getActivity().getString(R.string.not_change_manager_transaction));
        }
    }

    /**
     * Branch order matters. Petty-cash-linked server records go through an extra confirmation that
     * names the petty cash number. Drafts are deleted locally only in a resendable state, and the
     * remaining server records are deleted on the server by type. A draft in a non-resendable
     * state matches no branch, so nothing happens. Example: a server payment with petty cash
     * number 12 in NOT_SENT state takes the first branch and shows a confirmation naming 12.
     */
    void performDelete() {
        if (!isDraft && paymentFull != null && paymentFull.getPettyCash() != null) {
            confirmDeletePaymentInPettyCash(paymentFull.getPettyCash().getNumber());
        } else if (!isDraft && receiveFull != null && receiveFull.getPettyCash() != null) {
            confirmDeleteReceiveInPettyCash(receiveFull.getPettyCash().getNumber());
        } else if (isDraft && draftPaymentFull != null && draftPaymentFull.getDraftPayment().getState().isResendable()) {
            deletePaymentDraftLocal();
        } else if (isDraft && draftReceiveFull != null && draftReceiveFull.getDraftReceive().getState().isResendable()) {
            deleteReceiveDraftLocal();
        } else if (!isDraft && transactionType == TransactionTypeEnum.PAYMENT) {
            deletePaymentOnServer();
        } else if (!isDraft && transactionType == TransactionTypeEnum.RECEIVE) {
            deleteReceiveOnServer();
        }
    }

    /**
     * Checks run in order. Unsent images block editing a server record until they are sent or
     * removed. A draft opens its editor only in a resendable state. After that, the same
     * petty-cash and creator rules as deletion apply.
     */
    void onEditClicked() {
        if (!isDraft && notSentImages.size() != 0) {
            getView().showErrorMessage(getStringResource(R.string.first_send_images_alert));
        } else if (isDraft) {
            if (draftPaymentFull != null && draftPaymentFull.getDraftPayment().getState().isResendable()) {
                getView().startEditPaymentDraft(draftPaymentFull.getDraftPayment().getId());
            } else if (draftReceiveFull != null && draftReceiveFull.getDraftReceive().getState().isResendable()) {
                getView().startEditReceiveDraft(draftReceiveFull.getDraftReceive().getId());
            }
        } else if ((paymentFull != null && paymentFull.getPettyCash() != null && paymentFull.getPettyCash().getState() != PettyCashStateEnum.NOT_SENT) ||
                (receiveFull != null && receiveFull.getPettyCash() != null && receiveFull.getPettyCash().getState() != PettyCashStateEnum.NOT_SENT)) {
            super.showMessageDialog(getView().getActivity().getString(R.string.not_change_sent_transaction));
        } else if ((paymentFull == null || paymentFull.getPayment().getCreatorUserId().equals(userId)) &&
                (receiveFull == null || receiveFull.getReceive().getCreatorUserId().equals(userId))) {
            // Reached only when any linked petty cash is still NOT_SENT, because the earlier
            // branch caught every other state. Such a record asks for confirmation before its
            // editor opens; one with no petty cash opens directly.
            if (paymentFull != null && paymentFull.getPettyCash() != null) {
                confirmEditPaymentInPettyCash(paymentFull.getPettyCash().getNumber());
            } else if (receiveFull != null && receiveFull.getPettyCash() != null) {
                confirmEditReceiveInPettyCash(receiveFull.getPettyCash().getNumber());
            } else if (transactionType == TransactionTypeEnum.PAYMENT) {
                getView().startEditPayment(paymentFull.getPayment().getId());
            } else if (transactionType == TransactionTypeEnum.RECEIVE) {
                getView().startEditReceive(receiveFull.getReceive().getId());
            }
        } else {
            super.showMessageDialog(getView().getActivity().getString(R.string.not_change_manager_transaction));
        }
    }

    /**
     * Positions cover server images first and unsent draft images after them, the same layout
     * getImageCount reports.
     */
    void openImage(int position) {
        try {
            if (isNotSentImageIndex(position)) {
                DraftImage draftImage = getDraftImageAt(position);

                // Tapping an unsent image of a sent transaction retries its upload only when it is
                // PENDING or ERROR. A SENDING image or a draft image does nothing, and no preview
                // opens for local images.
                if (!isDraft && (draftImage.getState() == DraftStateEnum.PENDING || draftImage.getState() == DraftStateEnum.ERROR)) {
                    sendDraftImage(draftImage);
                }
            } else {
                // Every server image is turned into its local path so the full-screen viewer can
                // page through all of them, starting at the tapped one, with the record's
                // description as title. position can index the server list directly because
                // isNotSentImageIndex returned false, which means position is below that list's
                // size.
                List<Image> images = getImagesList();
                String[] images2 = new String[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    images2[i] = ImageUtils.getLocalImagePath(images.get(i));
                }
                getView().showFullImage(paymentFull != null ? paymentFull.getPayment().getDescription() : receiveFull.getReceive().getDescription(), ImageUtils.getLocalImagePath(images.get(position)), images2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-level route, account title first and sub-account title second, and opens the
     * classified expenditure review on it. Sub-items come from the draft holder when isDraft is
     * true, otherwise from the server holder.
     */
    public void openSubItemClassifiedReview(int position) {
        try {
            Long accountTitleId = isDraft ? getDraftSubItemAt(position).getAccountTitleId() : getSubItemAt(position).getAccountTitleId();
            Long subAccountTitleId = isDraft ? getDraftSubItemAt(position).getSubAccountTitleId() : getSubItemAt(position).getSubAccountTitleId();
            // A missing id becomes -1, which both selects the unclassified label and is the id
            // placed in the route. Example: account title 5 with no sub-account title gives route
            // 5 with its looked-up name, then route -1 named unclassified.
            if (accountTitleId == null) accountTitleId = -1L;
            if (subAccountTitleId == null) subAccountTitleId = -1L;

            List<ClassifiedExpendituresRoute> classifiedExpendituresRoutes = new ArrayList<>();

            ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
            route.setId(accountTitleId);
            route.setName(accountTitleId == -1L ? getStringResource(R.string.unclassified) : AccountTitleRepository.getAccountTitle(accountTitleId).getName());
            route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            ClassifiedExpendituresRoute route2 = new ClassifiedExpendituresRoute();
            route2.setId(subAccountTitleId);
            route2.setName(subAccountTitleId == -1L ? getStringResource(R.string.unclassified) : AccountTitleRepository.getAccountTitle(subAccountTitleId).getName());
            route2.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE);

            classifiedExpendituresRoutes.add(route);
            classifiedExpendituresRoutes.add(route2);

            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            reportFilter.setClassifiedExpendituresRoutes(classifiedExpendituresRoutes);
            getView().startClassifiedExpenditureReview(reportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHashtagReviewAt(int position) {
        try {
            // The premium check runs first, and when it fails the method returns without opening
            // anything.
            if (!super.checkPremium(PremiumActionType.HASHTAG_REPORT)) return;

            long hashtagId;

            // position indexes the same hashtag-detail list that the bind methods walk, in order,
            // to add chips. The draft holders are tested first, but reloadTransaction leaves at
            // most one holder set.
            if (isDraft && draftPaymentFull != null) {
                hashtagId = draftPaymentFull.getDraftHashtagDetails().get(position).getHashtagId();
            } else if (isDraft && draftReceiveFull != null) {
                hashtagId = draftReceiveFull.getDraftHashtagDetails().get(position).getHashtagId();
            } else if (paymentFull != null) {
                hashtagId = paymentFull.getHashtagDetails().get(position).getHashtagId();
            } else if (receiveFull != null) {
                hashtagId = receiveFull.getHashtagDetails().get(position).getHashtagId();
            } else {
                return;
            }

            openHashtagReview(hashtagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * canChange stays true for server records because their edit and delete rules are applied
     * later, in onEditClicked and onDeleteClicked. Drafts always offer sending the data. Server
     * records offer sending and deleting images only while at least one image is unsent.
     */
    void showMenu() {
        boolean canChange = true,
                sendData = false,
                sendImages = false,
                deleteNotSentImages = false;

        if (isDraft) {
            canChange = (draftPaymentFull == null || draftPaymentFull.getDraftPayment().getState().isResendable()) &&
                    (draftReceiveFull == null || draftReceiveFull.getDraftReceive().getState().isResendable());
            sendData = true;
        } else if (notSentImages.size() > 0) {
            sendImages = true;
            deleteNotSentImages = true;
        }

        List<MenuEntity> menus = MenuUtils.buildSyncDataMenu(getView().getActivity(), canChange, sendData, sendImages, deleteNotSentImages);

        // The chosen item comes back to onMenuSelected.
        super.showMenu2(menus, this::onMenuSelected);
    }

    /**
     * Only a PENDING or ERROR draft is sent, so a draft already SENDING or in any other state is
     * left alone. Both the progress and finish callbacks go through dispatchSendChange, so
     * handleSendResult handles the result on the UI thread. Server records are not touched here.
     */
    public void sendDraftTransaction() {
        if (isDraft && transactionType == TransactionTypeEnum.PAYMENT) {
            // The draft is read again from local storage to get its current state. This re-read
            // also replaces the holder the view is bound to, so later calls see the current draft.
            draftPaymentFull = DraftPaymentUtils.getPaymentDraft(id);
            if (draftPaymentFull != null && (draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.PENDING || draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.ERROR)) {
                DoSendOneTransaction doSendOneTransaction = new DoSendOneTransaction(getView().getActivity(), new SendingDraftInterface() {
                    @Override
                    public void changeState(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                        dispatchSendChange(model, offlineRequestId, requestId, state);
                    }

                    @Override
                    public void finish(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                        dispatchSendChange(model, offlineRequestId, requestId, state);
                    }
                });
                doSendOneTransaction.sendPayment(draftPaymentFull.getDraftPayment().getId(), true);
            }
        } else if (isDraft && transactionType == TransactionTypeEnum.RECEIVE) {
            draftReceiveFull = DraftReceiveUtils.getReceiveDraft(id);
            if (draftReceiveFull != null && (draftReceiveFull.getDraftReceive().getState() == DraftStateEnum.PENDING || draftReceiveFull.getDraftReceive().getState() == DraftStateEnum.ERROR)) {
                DoSendOneTransaction doSendOneTransaction = new DoSendOneTransaction(getView().getActivity(), new SendingDraftInterface() {
                    @Override
                    public void changeState(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                        dispatchSendChange(model, offlineRequestId, requestId, state);
                    }

                    @Override
                    public void finish(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                        dispatchSendChange(model, offlineRequestId, requestId, state);
                    }
                });
                doSendOneTransaction.sendReceive(draftReceiveFull.getDraftReceive().getId(), true);
            }
        }
    }

    /**
     * Premium-gated. The contact comes from whichever holder is loaded. A record without a contact
     * makes openContactReview throw on contact.getId(), which is caught there, so nothing opens.
     */
    public void openContactReport() {
        try {
            if (!super.checkPremium(PremiumActionType.CONTACT_REPORT)) return;

            if (!isDraft && paymentFull != null) {
                openContactReview(paymentFull.getContact());
            } else if (!isDraft && receiveFull != null) {
                openContactReview(receiveFull.getContact());
            } else if (isDraft && draftPaymentFull != null) {
                openContactReview(draftPaymentFull.getContact());
            } else if (isDraft && draftReceiveFull != null) {
                openContactReview(draftReceiveFull.getContact());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For drafts both server holders are null, so no branch runs. A server record without a petty
     * cash throws on getPettyCash().getId(), which the catch swallows, so nothing opens.
     */
    public void openPettyCashReview() {
        try {
            if (paymentFull != null) {
                getView().startPettyCashReview(paymentFull.getPettyCash().getId());
            } else if (receiveFull != null) {
                getView().startPettyCashReview(receiveFull.getPettyCash().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one upload per unsent image, and each upload reports back separately through
     * handleSendResult. For drafts the list is empty, so nothing is sent.
     */
    void sendAllImages() {
        try {
            for (int i = 0; i < notSentImages.size(); i++) {
                sendDraftImage(notSentImages.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an unsent image in PENDING or ERROR state can be removed; a SENDING one and any server
     * image are ignored. After the local row is deleted, the reload rebuilds notSentImages, so
     * positions and counts shift to match.
     */
    public void removeImage(int position) {
        try {
            if (isNotSentImageIndex(position)) {
                DraftImage draftImage = getDraftImageAt(position);

                if (draftImage != null && (draftImage.getState() == DraftStateEnum.PENDING || draftImage.getState() == DraftStateEnum.ERROR)) {
                    DraftImageUtils.deleteDraftImage(draftImage.getId());

                    getView().setResults();

                    reloadTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Premium-gated. Asks the view to repeat the loaded server payment or receive by its id; for
     * drafts both server holders are null and nothing happens.
     */
    public void repeatTransaction() {
        try {
            if (!super.checkPremium(PremiumActionType.TRANSACTION_DUPLICATE)) return;

            if (paymentFull != null) {
                getView().repeatPayment(paymentFull.getPayment().getId());
            } else if (receiveFull != null) {
                getView().repeatReceive(receiveFull.getReceive().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the review on a single cost-center route. A missing cost center becomes id -1 with the
     * unclassified label.
     */
    public void openCostCenterClassifiedReview(int position) {
        try {
            Long costCenterId = isDraft ? getDraftSubItemAt(position).getCostCenterId() : getSubItemAt(position).getCostCenterId();

            if (costCenterId == null) costCenterId = -1L;

            ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
            route.setId(costCenterId);
            route.setName(costCenterId == -1L ? getStringResource(R.string.unclassified) : CostCenterRepository.getCostCenter(costCenterId).getName());
            route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.COST_CENTER);

            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            reportFilter.getClassifiedExpendituresRoutes().add(route);
            getView().startClassifiedExpenditureReview(reportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openSubItemClassifiedReview, but the route has only the account-title level.
     */
    public void openAccountTitleClassifiedReview(int position) {
        try {
            Long accountTitleId = isDraft ? getDraftSubItemAt(position).getAccountTitleId() : getSubItemAt(position).getAccountTitleId();

            if (accountTitleId == null) accountTitleId = -1L;

            ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
            route.setId(accountTitleId);
            route.setName(accountTitleId == -1L ? getStringResource(R.string.unclassified) : AccountTitleRepository.getAccountTitle(accountTitleId).getName());
            route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            reportFilter.getClassifiedExpendituresRoutes().add(route);
            getView().startClassifiedExpenditureReview(reportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showLogs switches the icon and refreshes the list, whose size then follows getLogCount, so
     * collapsing makes it 0.
     */
    public void toggleLogDetails() {
        showLogDetails = !showLogDetails;
        showLogs();
    }

    public void close() {
        getView().finishActivity();
    }

    /**
     * The selected file type's value is sent to the server as the file kind. The detail flag is
     * true only for the detail print type matching the record kind.
     */
    public void onFileMenuSelected(FileMenuEntity menuItem) {
        if (transactionType == TransactionTypeEnum.RECEIVE) {
            requestReceiveFile(menuItem.getFileType().getValue(), menuItem.getFileType() == FileType.PRINT_RECEIVE_DETAIL);
        } else {
            requestPaymentFile(menuItem.getFileType().getValue(), menuItem.getFileType() == FileType.PRINT_PAYMENT_DETAIL);
        }
    }

    /**
     * Any type other than RECEIVE, including a null type, gets the payment print items. In both
     * cases the choice goes to onFileMenuSelected.
     */
    public void openFileMenu() {
        FileMenuUtils fileMenuMaker = super.createFileMenuUtils();
        List<FileMenuEntity> list;
        OnSelectFileMenuInterface onSelectFileMenuInterface;

        if (transactionType == TransactionTypeEnum.RECEIVE) {
            list = fileMenuMaker.buildPrintReceiveItems();
            onSelectFileMenuInterface = this::onFileMenuSelected;
        } else {
            list = fileMenuMaker.buildPrintPaymentItems();
            onSelectFileMenuInterface = this::onFileMenuSelected;
        }

        super.showFileMenu(list, onSelectFileMenuInterface);
    }

    /**
     * Menu types not listed in this switch are ignored.
     */
    public void onMenuSelected(MenuEntity menuItem) {
        switch (menuItem.getMenuType()) {
            case EDIT:
                onEditClicked();
                break;
            case DELETE:
                onDeleteClicked();
                break;
            case SEND_DATA:
                sendDraftTransaction();
                break;
            case SEND_IMAGE:
                sendAllImages();
                break;
            case DELETE_IMAGE_NOT_SENT:
                // The whole unsent list is passed for deletion. The screen is then fully reopened
                // through openTransaction, which also re-registers the permission listener and
                // restarts sending all drafts.
                DraftImageUtils.deleteDraftImages(notSentImages);

                getView().setResults();

                openTransaction(isDraft, transactionType.getValue(), id);
                break;
        }
    }

    /**
     * Reads the draft holders without checking isDraft, relying on reloadTransaction leaving only
     * the matching holder set. Returns null when neither draft holder is set, or when position is
     * out of range, since the index exception is caught here.
     */
    public DraftSubItem getDraftSubItemAt(int position) {
        try {
            if (draftPaymentFull != null) {
                return draftPaymentFull.getDraftSubItems().get(position);
            } else if (draftReceiveFull != null) {
                return draftReceiveFull.getDraftSubItems().get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Server counterpart of getDraftSubItemAt, with the same null result when no holder is set or
     * the position is bad.
     */
    public SubItem getSubItemAt(int position) {
        try {
            if (paymentFull != null) {
                return paymentFull.getSubItems().get(position);
            } else if (receiveFull != null) {
                return receiveFull.getSubItems().get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sub-item list size for the view; 0 when nothing is loaded or the lookup throws.
     */
    public int getSubItemCount() {
        try {
            if (isDraft && draftPaymentFull != null) {
                return draftPaymentFull.getDraftSubItems().size();
            } else if (isDraft && draftReceiveFull != null) {
                return draftReceiveFull.getDraftSubItems().size();
            } else if (!isDraft && paymentFull != null) {
                return paymentFull.getSubItems().size();
            } else if (!isDraft && receiveFull != null) {
                return receiveFull.getSubItems().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * For server records the count adds the unsent images after the server images. Example: 3
     * server images and 2 unsent ones give 5. Positions 0 to 2 are server images, and 3 and 4 map
     * to notSentImages[0] and [1].
     */
    public int getImageCount() {
        try {
            if (isDraft && draftPaymentFull != null) {
                return draftPaymentFull.getDraftImages().size();
            } else if (isDraft && draftReceiveFull != null) {
                return draftReceiveFull.getDraftImages().size();
            } else if (!isDraft && paymentFull != null) {
                return paymentFull.getImages().size() + notSentImages.size();
            } else if (!isDraft && receiveFull != null) {
                return receiveFull.getImages().size() + notSentImages.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns 0 for drafts and while the log section is collapsed, so only an expanded server
     * record shows log rows.
     */
    public int getLogCount() {
        try {
            if (!isDraft && showLogDetails && paymentFull != null) {
                return paymentFull.getActivityLogEntities().size();
            } else if (!isDraft && showLogDetails && receiveFull != null) {
                return receiveFull.getActivityLogEntities().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * The server path shows the sub-account row only when the project has multiple users and an
     * account title is set. The draft path shows it whenever an account title is set. Account
     * title and cost center lookups that throw fall back to the unclassified label.
     */
    public void bindSubItem(int position) {
        if (!isDraft) {
            SubItem subItem = getSubItemAt(position);
            subItemView.setAmount(ShowNumberUtils.formatWithSeparators(subItem.getAmount()), unitAmount);

            // VAT shows only for a positive amount; 0 or a negative amount hides the row.
            if (subItem.getVatAmount() > 0) {
                subItemView.showVatAmount(ShowNumberUtils.formatWithSeparators(subItem.getVatAmount()), unitAmount);
            } else {
                subItemView.hideVatAmount();
            }

            // Any exception from the lookup or from getName leads to the unclassified label.
            try {
                subItemView.setAccountTitleName(AccountTitleRepository.getAccountTitle(subItem.getAccountTitleId()).getName());
            } catch (Exception e) {
                e.printStackTrace();

                subItemView.setAccountTitleName(getStringResource(R.string.unclassified));
            }

            try {
                // If projectFull is null or a lookup throws, the catch leaves the sub-account row
                // as it was.
                if (projectFull.hasMultipleUsers()) {
                    if (subItem.getAccountTitleId() != null) {
                        subItemView.showSubAccountTitle();
                        if (subItem.getSubAccountTitleId() != null)
                            subItemView.setSubAccountTitleName(AccountTitleRepository.getAccountTitle(subItem.getSubAccountTitleId()).getName());
                        else
                            subItemView.setSubAccountTitleName(getStringResource(R.string.unclassified));
                    } else {
                        subItemView.hideSubAccountTitle();
                    }
                } else {
                    subItemView.hideSubAccountTitle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same fallback as the account title: a failed lookup shows unclassified.
            try {
                subItemView.setCostCenterName(CostCenterRepository.getCostCenter(subItem.getCostCenterId()).getName());
            } catch (Exception e) {
                e.printStackTrace();

                subItemView.setCostCenterName(getStringResource(R.string.unclassified));
            }

            subItemView.setDescription(subItem.getDescription());
        } else {
            // Draft sub-items are bound the same way, except that the sub-account row ignores the
            // project's user count.
            DraftSubItem subItem = getDraftSubItemAt(position);
            subItemView.setAmount(ShowNumberUtils.formatWithSeparators(subItem.getAmount()), unitAmount);

            if (subItem.getVatAmount() > 0) {
                subItemView.showVatAmount(ShowNumberUtils.formatWithSeparators(subItem.getVatAmount()), unitAmount);
            } else {
                subItemView.hideVatAmount();
            }

            try {
                subItemView.setAccountTitleName(AccountTitleRepository.getAccountTitle(subItem.getAccountTitleId()).getName());
            } catch (Exception e) {
                e.printStackTrace();

                subItemView.setAccountTitleName(getStringResource(R.string.unclassified));
            }

            try {
                if (subItem.getAccountTitleId() == null) {
                    subItemView.hideSubAccountTitle();
                } else {
                    subItemView.showSubAccountTitle();
                    if (subItem.getSubAccountTitleId() != null)
                        subItemView.setSubAccountTitleName(AccountTitleRepository.getAccountTitle(subItem.getSubAccountTitleId()).getName());
                    else
                        subItemView.setSubAccountTitleName(getStringResource(R.string.unclassified));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                subItemView.setCostCenterName(CostCenterRepository.getCostCenter(subItem.getCostCenterId()).getName());
            } catch (Exception e) {
                e.printStackTrace();

                subItemView.setCostCenterName(getStringResource(R.string.unclassified));
            }

            subItemView.setDescription(subItem.getDescription());
        }
    }

    /**
     * Unsent images get controls by state. SENDING shows only progress. ERROR shows remove, plus
     * retry for server records. PENDING shows progress in a draft, and remove plus retry on a
     * server record. The picture is loaded from a local path only when storage permission is
     * granted; otherwise a default placeholder is set.
     */
    public void bindImage(int position) {
        try {
            if (isNotSentImageIndex(position)) {
                DraftImage draftImage = getDraftImageAt(position);
                if (draftImage.getState() == DraftStateEnum.SENDING) {
                    imageView.hideRemoveImage();
                    imageView.hideRetryImage();
                    imageView.showProcessing();
                } else if (draftImage.getState() == DraftStateEnum.ERROR) {
                    imageView.showRemoveImage();
                    if (isDraft)
                        imageView.hideRetryImage();
                    else
                        imageView.showRetryImage();
                    imageView.hideProcessing();
                } else if (draftImage.getState() == DraftStateEnum.PENDING) {
                    // A draft's PENDING images show progress rather than retry, matching
                    // openImage, which retries images only for server records.
                    if (isDraft) {
                        imageView.hideRemoveImage();
                        imageView.hideRetryImage();
                        imageView.showProcessing();
                    } else {
                        imageView.showRemoveImage();
                        imageView.showRetryImage();
                        imageView.hideProcessing();
                    }
                }
                // The image view itself is shown for every unsent state, including SENDING.
                imageView.showImage();

                if (getView().checkReadWritePermission())
                    imageView.setImage(draftImage.getPath());
                else
                    imageView.setImageDefault();

            } else {
                // Server images never get remove or retry. While one is still downloading, its
                // picture is hidden behind the progress view.
                Image image = getImageAt(position);
                imageView.hideRemoveImage();
                imageView.hideRetryImage();
                if (downloadingImages.contains(image)) {
                    imageView.showProcessing();
                    imageView.hideImage();
                } else {
                    imageView.hideProcessing();
                    imageView.showImage();
                }

                // The local path is set even before the download ends. The row is refreshed
                // through notifyImage when downloadImages hears back.
                if (getView().checkReadWritePermission())
                    imageView.setImage(ImageUtils.getLocalImagePath(image));
                else
                    imageView.setImageDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come from paymentFull when it is set, otherwise from receiveFull. The last row hides
     * its dash and every other row shows it. Example: with 3 entries, positions 0 and 1 show the
     * dash and position 2 hides it.
     */
    public void bindLog(int position) {
        try {
            ActivityLogEntity log = paymentFull != null ? paymentFull.getActivityLogEntities().get(position) : receiveFull.getActivityLogEntities().get(position);
            int listSize = paymentFull != null ? paymentFull.getActivityLogEntities().size() : receiveFull.getActivityLogEntities().size();
            logView.setDateTime(MyCalenderUtils.getDateRange(log.getCreateAt(), log.getCreateAtTime()));
            logView.setUserName(log.getDisplayName(), log.getDescription());
            // A null reason hides the reason block; otherwise its title and text are shown.
            if (log.getReason() == null) {
                logView.hideReason();
            } else {
                logView.showReason(log.getReason().getTitle(), log.getReason().getText());
            }

            if (position == listSize - 1) {
                logView.hideDash();
            } else {
                logView.showDash();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every draft image position counts as unsent. For a server record, a position at or past the
     * server image count is unsent; with 3 server images that is position 3 and up. With no holder
     * loaded it returns false.
     */
    private boolean isNotSentImageIndex(int position) {
        try {
            if (isDraft) return true;
            if (paymentFull != null) {
                return position >= paymentFull.getImages().size();
            } else if (receiveFull != null) {
                return position >= receiveFull.getImages().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private Image getImageAt(int position) {
        try {
            if (paymentFull != null) {
                return paymentFull.getImages().get(position);
            } else if (receiveFull != null) {
                return receiveFull.getImages().get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For server records the position is shifted by the server image count to index notSentImages:
     * with 3 server images, position 4 gives notSentImages[1]. An out-of-range position is caught
     * and gives null.
     */
    private DraftImage getDraftImageAt(int position) {
        try {
            if (isDraft) {
                if (draftPaymentFull != null) {
                    return draftPaymentFull.getDraftImages().get(position);
                } else if (draftReceiveFull != null) {
                    return draftReceiveFull.getDraftImages().get(position);
                }
            } else {
                if (paymentFull != null) {
                    return notSentImages.get(position - paymentFull.getImages().size());
                } else if (receiveFull != null) {
                    return notSentImages.get(position - receiveFull.getImages().size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Raw list of the loaded record's server images. It is an empty list when no server holder is
     * set, so callers can loop over it without a null check.
     */
    private List getImagesList() {
        try {
            if (paymentFull != null) {
                return paymentFull.getImages();
            } else if (receiveFull != null) {
                return receiveFull.getImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Starts uploading one draft image. Its progress and result reach handleSendResult's IMAGE
     * branch through dispatchSendChange.
     */
    private void sendDraftImage(DraftImage draftImage) {
        DoSendOneImage doSendOneImage = new DoSendOneImage(getView().getActivity(), new SendingDraftInterface() {
            @Override
            public void changeState(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                dispatchSendChange(model, offlineRequestId, requestId, state);
            }

            @Override
            public void finish(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                dispatchSendChange(model, offlineRequestId, requestId, state);
            }
        });
        doSendOneImage.sendImage(draftImage.getId());
    }

    /**
     * The sending helpers report through these callbacks. Posting to runOnUiThread keeps holder
     * reads and view updates on the UI thread. Any exception while getting the activity is caught,
     * and that update is dropped.
     */
    private void dispatchSendChange(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state) {
        try {
            getView().getActivity().runOnUiThread(() -> handleSendChange(model, offlineRequestId, requestId, state));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread, posted by dispatchSendChange.
     */
    private void handleSendChange(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state) {
        handleSendResult(model, offlineRequestId, requestId, state);
    }

    /**
     * Gives the shared instance from DoSendAllDraft.getInstance this presenter's listener and
     * starts sending. handleSendResult ignores any result whose model and id match neither the
     * loaded draft nor an entry of notSentImages.
     */
    private void startSendAllDrafts() {
        try {
            DoSendAllDraft doSendAllDraft = DoSendAllDraft.getInstance(getView().getActivity());
            doSendAllDraft.setSendingDraftInterface(new SendingDraftInterface() {
                @Override
                public void changeState(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                    dispatchSendChange(model, offlineRequestId, requestId, state);
                }

                @Override
                public void finish(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state, String errorDescription) {
                    dispatchSendChange(model, offlineRequestId, requestId, state);
                }
            });
            doSendAllDraft.startSending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All holders and the unsent list are cleared first, so a holder from an earlier type, such as
     * a draft before it was sent, does not linger. When the record is not found, or the type
     * matches no branch, the screen closes with results.
     */
    private void reloadTransaction() {
        paymentFull = null;
        receiveFull = null;
        notSentImages = new ArrayList<>();
        draftPaymentFull = null;
        draftReceiveFull = null;

        // notSentImages is loaded only for server records, from draft images linked to the
        // record's id.
        if (!isDraft && transactionType == TransactionTypeEnum.PAYMENT) {
            paymentFull = PaymentUtils.getPaymentFull(id);
            if (paymentFull != null) {
                notSentImages = DraftImageUtils.getDraftImagesByPaymentId(id);
                bindPayment();
            } else {
                finishWithResults();
            }
        } else if (!isDraft && transactionType == TransactionTypeEnum.RECEIVE) {
            receiveFull = ReceiveUtils.getReceiveFull(id);
            if (receiveFull != null) {
                notSentImages = DraftImageUtils.getDraftImagesByReceiveId(id);
                bindReceive();
            } else {
                finishWithResults();
            }
        } else if (isDraft && transactionType == TransactionTypeEnum.PAYMENT) {
            draftPaymentFull = DraftPaymentUtils.getPaymentDraft(id);
            if (draftPaymentFull != null) {
                bindDraftPayment();
            } else {
                finishWithResults();
            }
        } else if (isDraft && transactionType == TransactionTypeEnum.RECEIVE) {
            draftReceiveFull = DraftReceiveUtils.getReceiveDraft(id);
            if (draftReceiveFull != null) {
                bindDraftReceive();
            } else {
                finishWithResults();
            }
        } else {
            finishWithResults();
        }

        // Runs on every path, even after finishWithResults, and reads the holders just set.
        updateBanner();
    }

    /**
     * Shows the log layout with the up icon when expanded and the down icon when collapsed. It
     * then refreshes the list, whose size comes from getLogCount.
     */
    private void showLogs() {
        getView().showLogsLayout();
        if (showLogDetails) {
            getView().setUpIconLogDetail();
        } else {
            getView().setDownIconLogDetail();
        }
        getView().notifyLogs();
    }

    /**
     * Same steps as closeWithResults; used when loading finds no record.
     */
    private void finishWithResults() {
        getView().setResults();
        getView().finishActivity();
    }

    /**
     * For server records, any SENDING unsent image gives the sending banner; otherwise any unsent
     * image gives the pending banner; otherwise the banner hides. For example, states PENDING and
     * SENDING together give the sending banner. For drafts, PENDING and SENDING each set their own
     * banner. With no holder loaded, the banner hides.
     */
    private void updateBanner() {
        try {
            if (paymentFull != null || receiveFull != null) {
                if (notSentImages.size() > 0) {
                    for (DraftImage draftImage : notSentImages) {
                        if (draftImage.getState() == DraftStateEnum.SENDING) {
                            getView().showBannerDraftImageSending();
                            return;
                        }
                    }
                    getView().showBannerDraftImagePending();
                    return;
                } else {
                    getView().hideBanner();
                    return;
                }
            } else if (draftPaymentFull != null) {
                if (draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.PENDING) {
                    getView().showBannerDraftPending();
                    return;
                } else if (draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.SENDING) {
                    getView().showBannerDraftSending();
                    return;
                } else {
                    return;
                }
            } else if (draftReceiveFull != null) {
                if (draftReceiveFull.getDraftReceive().getState() == DraftStateEnum.PENDING) {
                    getView().showBannerDraftPending();
                    return;
                } else if (draftReceiveFull.getDraftReceive().getState() == DraftStateEnum.SENDING) {
                    getView().showBannerDraftSending();
                    return;
                } else {
                    return;
                }
            }

            getView().hideBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two user ids are read. getCurrentUserId becomes userId for the creator checks and, together
     * with getUserId, selects the project. If a step throws, the catch keeps whatever was assigned
     * before it; projectFull is still null when the first load fails, and loadTransaction then
     * closes the screen.
     */
    private void loadProjectInfo() {
        try {
            userId = UserUtils.getCurrentUserId();
            Long userProjectId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(userId, userProjectId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the record identity, then loads the project and then the record. handleSendResult also
     * calls it to switch from a sent draft to its new server record.
     */
    private void loadTransaction(boolean isDraft, int transactionTypeValue, Long id) {
        this.isDraft = isDraft;
        transactionType = TransactionTypeEnum.fromValue(transactionTypeValue, false);
        this.id = id;

        loadProjectInfo();

        // Without a project the screen closes, and setResults is not called.
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }

        reloadTransaction();
        // Uploading of unsent images starts right after loading. When the record was missing,
        // notSentImages is empty and nothing is sent.
        sendAllImages();
    }

    /**
     * Acts only on results for the shown record: the draft payment or receive whose id matches
     * offlineRequestId, or one of notSentImages. For a draft, SUCCESS shows a message and reopens
     * the screen on the server record whose id is requestId. ERROR shows a connection message and
     * reloads. Any other state returns without reloading. For an image, every reported state
     * triggers a reload so its row and the banner update.
     */
    private void handleSendResult(OfflineModel model, Long offlineRequestId, Long requestId, DraftStateEnum state) {
        try {
            if (model == OfflineModel.PAYMENT && draftPaymentFull != null && draftPaymentFull.getDraftPayment().getId().equals(offlineRequestId)) {
                if (state == DraftStateEnum.SUCCESS) {
                    getView().showSuccessMessage(getStringResource(R.string.data_sent_successfully));

                    getView().setResults();

                    // The screen now shows a server payment with requestId as its id, and
                    // loadTransaction also starts sending that record's unsent images.
                    loadTransaction(false, TransactionTypeEnum.PAYMENT.getValue(), requestId);
                    return;
                } else if (state == DraftStateEnum.ERROR) {
                    getView().showErrorMessage(getStringResource(R.string.no_internet_connection));

                    getView().setResults();
                } else {
                    return;
                }
            } else if (model == OfflineModel.RECEIVE && draftReceiveFull != null && draftReceiveFull.getDraftReceive().getId().equals(offlineRequestId)) {
                if (state == DraftStateEnum.SUCCESS) {
                    getView().showSuccessMessage(getStringResource(R.string.data_sent_successfully));

                    getView().setResults();

                    loadTransaction(false, TransactionTypeEnum.RECEIVE.getValue(), requestId);
                    return;
                } else if (state == DraftStateEnum.ERROR) {
                    getView().showErrorMessage(getStringResource(R.string.no_internet_connection));

                    getView().setResults();
                } else {
                    return;
                }
            } else if (model == OfflineModel.IMAGE) {
                // Number of server images that come before the unsent ones, used to number the
                // image in the message as the user sees it; drafts have none.
                int onlineImageCount = isDraft ? 0 : transactionType == TransactionTypeEnum.PAYMENT ? paymentFull.getImages().size() : receiveFull.getImages().size();
                for (int i = 0; i < notSentImages.size(); i++) {
                    DraftImage draftImage = notSentImages.get(i);
                    if (draftImage.getId().equals(offlineRequestId)) {
                        if (state == DraftStateEnum.SUCCESS) {
                            // Example: with 2 server images, the first unsent image (i = 0) is
                            // reported as image 3.
                            getView().showSuccessMessage(getStringResource(R.string.image) + " " + ShowNumberUtils.toPersianNumber(i + 1 + onlineImageCount) + " " + getStringResource(R.string.sent_successfully));
                        } else if (state == DraftStateEnum.ERROR) {
                            getView().showErrorMessage(getStringResource(R.string.image) + " " + ShowNumberUtils.toPersianNumber(i + 1 + onlineImageCount) + " " + getStringResource(R.string.error_occurred));
                        }

                        getView().setResults();

                        // Also reached for SENDING and PENDING updates, so the progress view and
                        // the banner follow each state change.
                        reloadTransaction();
                        return;
                    }
                }
                // No unsent image matched the id, so nothing changes.
                return;
            } else {
                return;
            }

            // Reached only after an ERROR for the shown draft.
            reloadTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to prepare a file of the loaded server payment. The progress dialog opens
     * first and is closed by onError, onErrorCode and onSuccess; on success the file history
     * opens. Ids are read from paymentFull, so a server payment must be loaded.
     */
    private void requestPaymentFile(String fileTypeStr, boolean showDetail) {
        getView().showDialogSendToServer();
        SendDataHandler handler = new GetPaymentFileService(paymentFull.getPayment().getId(), paymentFull.getPayment().getProjectUserId(), fileTypeStr, showDetail);

        handler.setOnResult(new OnResult() {
            // Intermediate state changes are ignored.
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();

                getView().showErrorMessage(errorMessage);

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();

                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                // Passed straight to the view.
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(message);

                getView().startFileHistory();
            }
        });

        handler.send();
    }

    /**
     * Receive counterpart of requestPaymentFile, reading its ids from receiveFull.
     */
    private void requestReceiveFile(String fileTypeStr, boolean showDetail) {
        getView().showDialogSendToServer();
        SendDataHandler handler = new GetReceiveFileService(receiveFull.getReceive().getId(), receiveFull.getReceive().getProjectUserId(), fileTypeStr, showDetail);

        handler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();

                getView().showErrorMessage(errorMessage);

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();

                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(message);

                getView().startFileHistory();
            }
        });

        handler.send();
    }

    /**
     * Builds a hashtag review filter holding the one hashtag looked up by id and opens it.
     * Exceptions are caught.
     */
    void openHashtagReview(long hashtagId) {
        try {
            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.HASHTAG_REVIEW);
            reportFilter.getHashtags().add(HashtagRepository.getHashtag(hashtagId));
            getView().startHashtagReview(reportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When permission is granted, the image list refreshes and server images start downloading.
     * When it is denied, a message shows and the list refreshes; bindImage then sets placeholders
     * while checkReadWritePermission reports no access. selectImages is not used on this screen.
     */
    private void requestStoragePermission() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                getView().notifyImages();
                downloadImages();
            }

            @Override
            public void rejectPermissionReadWrite() {
                showMessageDialog(getView().getActivity().getString(R.string.access_to_gallery_rejected));
                getView().notifyImages();
            }

            @Override
            public void selectImages(ArrayList images) {

            }
        });
    }

    /**
     * Clears the set, then marks each server image as downloading before its load starts, so
     * bindImage shows progress for it. Each error or success removes only that image and refreshes
     * only its row. onInvalidUser is handed to the view.
     */
    private void downloadImages() {
        try {
            List<Image> images = getImagesList();
            downloadingImages.clear();

            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                downloadingImages.add(image);
                DownloadImageHandler imageDownloadHandler = new ImageDownloadService(image);
                // Per-iteration copy of i for the callbacks. It is also the image's list position,
                // since server images come first. The error message numbers images from 1.
                int position = i;
                imageDownloadHandler.setOnResultImageDownload(new OnResultImageDownload() {
                    @Override
                    public void onErrorCode(ErrorCodeServer errorCodeServer) {
                        try {
                            getView().showErrorMessage(getStringResource(R.string.image_download) + " " + ShowNumberUtils.toPersianNumber(position + 1) + " " + getStringResource(R.string.error_occurred));
                            downloadingImages.remove(image);
                            getView().notifyImage(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        try {
                            downloadingImages.remove(image);
                            getView().notifyImage(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInvalidUser() {
                        getView().onInvalidUser();
                    }
                });
                imageDownloadHandler.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drafts always hide the print layout, the petty cash layout, the logs and the footer. Each
     * optional section has its own try, so one failing section does not stop the others.
     */
    private void bindDraftPayment() {
        getView().setTitle(draftPaymentFull.getDraftPayment().getSubject().getLabel(getView().getActivity()));

        getView().hidePrintLayout();

        getView().setAmount(ShowNumberUtils.formatWithSeparators(draftPaymentFull.getDraftPayment().getAmount()), unitAmount);

        getView().setDateTime(MyCalenderUtils.getDateRange(draftPaymentFull.getDraftPayment().getDate(), draftPaymentFull.getDraftPayment().getTime()));

        if (draftPaymentFull.getContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(draftPaymentFull.getContactName());
        }

        if (draftPaymentFull.getDraftPayment().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(draftPaymentFull.getDraftPayment().getInvoiceNumber()));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(draftPaymentFull.getDraftPayment().getDescription());

        getView().hidePettyCashLayout();

        try {
            // Chips are cleared first, so a rebind after a reload does not add them twice. One
            // failing hashtag lookup stops the loop and leaves the chips added so far.
            getView().clearAllHashtag();
            if (draftPaymentFull.getDraftHashtagDetails().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (DraftHashtagDetail hashtagDetail : draftPaymentFull.getDraftHashtagDetails()) {
                    Hashtag hashtag = HashtagRepository.getHashtag(hashtagDetail.getHashtagId());
                    getView().addHashtag(hashtag.getName(), hashtag.getColor());
                }

                getView().setClickChipHashtag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (draftPaymentFull.getDraftImages().size() == 0) {
                getView().hideAttachmentLayout();
            } else {
                getView().showAttachmentLayout();
                // Storage permission is requested only when images exist, and its answer goes to
                // the listener set by requestStoragePermission.
                getView().requestReadWritePermission();
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (draftPaymentFull.getDraftSubItems().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drafts pass null, which hides the logs layout.
        updateLogsVisibility(null);

        getView().hideFooter();
    }

    /**
     * Mirrors bindDraftPayment for a draft receive.
     */
    private void bindDraftReceive() {

        getView().setTitle(draftReceiveFull.getDraftReceive().getSubject().getLabel(getView().getActivity()));

        getView().hidePrintLayout();

        getView().setAmount(ShowNumberUtils.formatWithSeparators(draftReceiveFull.getDraftReceive().getAmount()), unitAmount);

        getView().setDateTime(MyCalenderUtils.getDateRange(draftReceiveFull.getDraftReceive().getDate(), draftReceiveFull.getDraftReceive().getTime()));

        if (draftReceiveFull.getContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(draftReceiveFull.getContactName());
        }

        if (draftReceiveFull.getDraftReceive().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(draftReceiveFull.getDraftReceive().getInvoiceNumber()));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(draftReceiveFull.getDraftReceive().getDescription());

        getView().hidePettyCashLayout();

        try {
            getView().clearAllHashtag();
            if (draftReceiveFull.getDraftHashtagDetails().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (DraftHashtagDetail hashtagDetail : draftReceiveFull.getDraftHashtagDetails()) {
                    Hashtag hashtag = HashtagRepository.getHashtag(hashtagDetail.getHashtagId());
                    getView().addHashtag(hashtag.getName(), hashtag.getColor());
                }

                getView().setClickChipHashtag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (draftReceiveFull.getDraftImages().size() == 0) {
                getView().hideAttachmentLayout();
            } else {
                getView().showAttachmentLayout();
                getView().requestReadWritePermission();
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (draftReceiveFull.getDraftSubItems().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateLogsVisibility(null);

        getView().hideFooter();
    }

    /**
     * Hides the logs layout for a null or empty list. Otherwise it shows the layout through
     * showLogs, which also refreshes the rows.
     */
    private void updateLogsVisibility(List<ActivityLogEntity> logs) {
        try {
            if (logs == null || logs.size() == 0) {
                getView().hideLogsLayout();
            } else {
                showLogs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the draft binders, this shows the print layout, the petty cash number when one is
     * linked, logs from the record and a footer with the creation time. The attachment section
     * counts server and unsent images together.
     */
    private void bindPayment() {
        getView().setTitle(paymentFull.getPayment().getSubject().getLabel(getView().getActivity()));

        getView().showPrintLayout();

        getView().setAmount(ShowNumberUtils.formatWithSeparators(paymentFull.getPayment().getAmount()), unitAmount);

        getView().setDateTime(MyCalenderUtils.getDateRange(paymentFull.getPayment().getDate(), paymentFull.getPayment().getTime()));

        if (paymentFull.getContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(paymentFull.getContactName());
        }

        if (paymentFull.getPayment().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(paymentFull.getPayment().getInvoiceNumber()));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(paymentFull.getPayment().getDescription());

        if (paymentFull.getPettyCash() == null) {
            getView().hidePettyCashLayout();
        } else {
            getView().showPettyCashLayout(ShowNumberUtils.toPersianNumber(paymentFull.getPettyCash().getNumber()));
        }

        try {
            getView().clearAllHashtag();
            if (paymentFull.getHashtagDetails().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (HashtagDetail hashtagDetail : paymentFull.getHashtagDetails()) {
                    Hashtag hashtag = HashtagRepository.getHashtag(hashtagDetail.getHashtagId());
                    getView().addHashtag(hashtag.getName(), hashtag.getColor());
                }

                getView().setClickChipHashtag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Example: 0 server images and 1 unsent image still show the attachments and request
            // permission.
            if (paymentFull.getImages().size() + notSentImages.size() == 0) {
                getView().hideAttachmentLayout();
            } else {
                getView().showAttachmentLayout();
                getView().requestReadWritePermission();
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (paymentFull.getSubItems().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateLogsVisibility(paymentFull.getActivityLogEntities());

        try {
            getView().showFooter();
            // The creation timestamp is split into its date part and its hour-minute before being
            // formatted as a date range.
            getView().setCreatedAt(MyCalenderUtils.getDateRange(MyTimeUtils.getDatePart(paymentFull.getPayment().getCreateAt()), MyTimeUtils.getHourMinute(paymentFull.getPayment().getCreateAt())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors bindPayment for a server receive.
     */
    private void bindReceive() {

        getView().setTitle(receiveFull.getReceive().getSubject().getLabel(getView().getActivity()));

        getView().showPrintLayout();

        getView().setAmount(ShowNumberUtils.formatWithSeparators(receiveFull.getReceive().getAmount()), unitAmount);

        getView().setDateTime(MyCalenderUtils.getDateRange(receiveFull.getReceive().getDate(), receiveFull.getReceive().getTime()));

        if (receiveFull.getContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(receiveFull.getContactName());
        }

        if (receiveFull.getReceive().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(receiveFull.getReceive().getInvoiceNumber()));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(receiveFull.getReceive().getDescription());

        if (receiveFull.getPettyCash() == null) {
            getView().hidePettyCashLayout();
        } else {
            getView().showPettyCashLayout(ShowNumberUtils.toPersianNumber(receiveFull.getPettyCash().getNumber()));
        }

        try {
            getView().clearAllHashtag();
            if (receiveFull.getHashtagDetails().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (HashtagDetail hashtagDetail : receiveFull.getHashtagDetails()) {
                    Hashtag hashtag = HashtagRepository.getHashtag(hashtagDetail.getHashtagId());
                    getView().addHashtag(hashtag.getName(), hashtag.getColor());
                }

                getView().setClickChipHashtag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (receiveFull.getImages().size() + notSentImages.size() == 0) {
                getView().hideAttachmentLayout();
            } else {
                getView().showAttachmentLayout();
                getView().requestReadWritePermission();
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (receiveFull.getSubItems().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateLogsVisibility(receiveFull.getActivityLogEntities());

        try {
            getView().showFooter();
            getView().setCreatedAt(MyCalenderUtils.getDateRange(MyTimeUtils.getDatePart(receiveFull.getReceive().getCreateAt()), MyTimeUtils.getHourMinute(receiveFull.getReceive().getCreateAt())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second confirmation for a petty-cash-linked payment, naming the petty cash number formatted
     * by toPersianNumber. Accept deletes on the server; reject does nothing.
     */
    private void confirmDeletePaymentInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.delete_payment_in_petty_cash_confirm, ShowNumberUtils.toPersianNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deletePaymentOnServer();
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Receive counterpart of confirmDeletePaymentInPettyCash.
     */
    private void confirmDeleteReceiveInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.delete_receive_in_petty_cash_confirm, ShowNumberUtils.toPersianNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deleteReceiveOnServer();
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Confirms before opening the editor of a payment linked to a NOT_SENT petty cash; reject
     * leaves the screen as is.
     */
    private void confirmEditPaymentInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.edit_payment_in_petty_cash_confirm, ShowNumberUtils.toPersianNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                getView().startEditPayment(paymentFull.getPayment().getId());
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Receive counterpart of confirmEditPaymentInPettyCash.
     */
    private void confirmEditReceiveInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.edit_receive_in_petty_cash_confirm, ShowNumberUtils.toPersianNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                getView().startEditReceive(receiveFull.getReceive().getId());
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * Deletes the draft from local storage only, with no server call, then closes with results. It
     * runs after onDeleteClicked's confirmation and only for a resendable draft.
     */
    private void deletePaymentDraftLocal() {
        try {
            DraftPaymentUtils.deletePaymentDraft(draftPaymentFull.getDraftPayment().getId());

            getView().setResults();

            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receive counterpart of deletePaymentDraftLocal.
     */
    private void deleteReceiveDraftLocal() {
        try {
            DraftReceiveUtils.deleteReceiveDraft(draftReceiveFull.getDraftReceive().getId());

            getView().setResults();

            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE request for the loaded server payment with its project user id and id. The
     * progress dialog is closed by an error, an error code or success. On success the screen
     * closes with results; on an error it stays open and shows the message.
     */
    private void deletePaymentOnServer() {
        getView().showDialogSendToServer();

        SendDataHandler handler = new PaymentService(getCurrentTimeText(), MethodRequest.DELETE, paymentFull.getPayment().getProjectUserId(), paymentFull.getPayment().getId(), paymentFull, new ArrayList<>(), 0, false);

        handler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();

                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();

                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(message);

                getView().setResults();

                getView().finishActivity();
            }
        });

        handler.send();
    }

    /**
     * Receive counterpart of deletePaymentOnServer, built from receiveFull.
     */
    private void deleteReceiveOnServer() {
        getView().showDialogSendToServer();

        SendDataHandler handler = new ReceiveService(getCurrentTimeText(), MethodRequest.DELETE, receiveFull.getReceive().getProjectUserId(), receiveFull.getReceive().getId(), receiveFull, new ArrayList<>(), 0, false);

        handler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();

                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();

                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(message);

                getView().setResults();

                getView().finishActivity();
            }
        });

        handler.send();
    }

    /**
     * Builds a contact filter from the contact's id and name and opens the contact review. A null
     * contact throws on getId, and the catch swallows it.
     */
    public void openContactReview(Contact contact) {
        try {
            ContactReportEntity contactReportEntity = new ContactReportEntity();
            contactReportEntity.setId(contact.getId());
            contactReportEntity.setName(contact.getName());

            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CONTACT_REVIEW);
            reportFilter.setContactReportEntity(contactReportEntity);
            getView().startContactReview(reportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
