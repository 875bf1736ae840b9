/*
 * Shows one manager payment or receive transaction that is fetched from the server by id, and
 * drives its edit, delete, print and drill-down actions. startTransaction first registers the
 * storage-permission callbacks, then loads the project. After that, reloadTransaction clears the
 * loaded state, shows the loading view and fetches a payment or a receive according to
 * transactionType; on success showDetailView binds every section. Only one of managerPaymentFull
 * and managerReceiveFull is set after a fetch, and most accessors read whichever one is non-null,
 * preferring the payment. Edit and delete pass through a team-permission check, a petty-cash state
 * check and one or two confirmations. Adapters call the count and bind methods through the
 * ImageView, SubItemView and LogView handed in by the setters.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuUtils;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerMiniPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.entity.ManagerSubItem;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.server.image_download.ImageDownloadService;
import com.rallavan.valvatec.model.server.manager.GetManagerPaymentFileService;
import com.rallavan.valvatec.model.server.manager.GetManagerReceiveFileService;
import com.rallavan.valvatec.model.server.manager.ManagerPaymentService;
import com.rallavan.valvatec.model.server.manager.ManagerReceiveService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.download_image.DownloadImageHandler;
import com.rallavan.valvatec.model.server.utils.download_image.OnResultImageDownload;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerTransactionSummaryPresenter extends BasePresenter<ManagerTransactionSummaryInterface.MainView> {
    /**
     * Set only by a successful payment fetch and cleared together with managerReceiveFull on every
     * reload, so at most one of the two is non-null, and that one decides which branch the
     * accessors take.
     */
    private ManagerPaymentFull managerPaymentFull;
    private ManagerReceiveFull managerReceiveFull;
    /**
     * Currency name taken from the project in loadProjectInfo and passed next to every amount on
     * the main view and on sub-item rows; it stays null if the project lookup threw.
     */
    private String unitAmount;
    private ProjectFull projectFull;
    /**
     * Filled from UserUtils.getUserId() and sent with every server request made here: fetch,
     * delete and file requests.
     */
    private Long projectUserId;
    /**
     * Selects the payment or receive branch. reloadTransaction, bindTransactionView, requestEdit,
     * requestDelete and the file menus treat anything other than PAYMENT (or other than RECEIVE,
     * for the file menus) as the other kind, but deleteTransaction tests PAYMENT and RECEIVE
     * explicitly.
     */
    private TransactionTypeEnum transactionType;
    /**
     * Images whose download has started but not yet reported back, so bindImage shows a progress
     * state for them. Entries are removed object by object in the download callbacks, and the list
     * is cleared on reload and at the start of downloadImages.
     */
    private final List<Image> downloadingImages = new ArrayList<>();
    /**
     * Row view set by the image adapter; bindImage writes into whichever view was set last, so the
     * setter must run before each bind.
     */
    private ManagerTransactionSummaryInterface.ImageView imageView;
    /**
     * Row view for sub items, written by bindSubItem; it must be set through setSubItemView before
     * any bind.
     */
    private ManagerTransactionSummaryInterface.SubItemView subItemView;
    /**
     * Server id of the transaction, stored by initTransaction and reused by every fetch after a
     * refresh.
     */
    private Long id;
    /**
     * Row view for activity logs, written by bindLog after setLogView supplies it.
     */
    private ManagerTransactionSummaryInterface.LogView logView;
    /**
     * Whether the log list is expanded. getLogCount returns 0 while this is false, so the list
     * stays empty even when logs exist.
     */
    private boolean showLogDetails = false;

    public ManagerTransactionSummaryPresenter(ManagerTransactionSummaryInterface.MainView managerTransactionSummaryInterface) {
        super(managerTransactionSummaryInterface);
    }

    /**
     * First, generic confirmation for a delete. Accepting runs deleteTransaction, which may ask a
     * second, petty-cash-specific question before anything is sent; rejecting does nothing.
     */
    private void confirmDeleteTransaction() {
        super.showConfirm(getStringResource(R.string.delete_transaction_confirm),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deleteTransaction();
                    }

                    @Override
                    public void onReject() {

                    }
                });
    }

    /**
     * Sends a DELETE for the loaded payment's id, so managerPaymentFull must be set before this
     * runs. Error callbacks hide the progress dialog and show the message or error code.
     * onInvalidUser only forwards to the view. On success it shows the server message, sets the
     * screen result and closes the screen.
     */
    private void deletePaymentOnServer() {
        getView().showDialogSendToServer();
        SendDataHandler deleteManagerPaymentService = new ManagerPaymentService(
                projectUserId
                , managerPaymentFull.getManagerPayment().getId()
                , MethodRequest.DELETE);
        deleteManagerPaymentService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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
            public void onSuccess(String msgResponse) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(msgResponse);
                // The result is set before finishing, the same order onRefreshResult uses, so the
                // calling screen can see that the transaction changed.
                getView().setResults();
                getView().finishActivity();
            }
        });
        // The request starts only after the callback is attached, so no response can arrive
        // without a handler.
        deleteManagerPaymentService.send();
    }

    /**
     * Receive counterpart of deletePaymentOnServer. It reads managerReceiveFull's id and handles
     * each callback the same way, including setting the result before closing the screen.
     */
    private void deleteReceiveOnServer() {
        getView().showDialogSendToServer();
        SendDataHandler deleteManagerReceiveService = new ManagerReceiveService(
                projectUserId
                , managerReceiveFull.getManagerReceive().getId()
                , MethodRequest.DELETE);
        deleteManagerReceiveService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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
            public void onSuccess(String msgResponse) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(msgResponse);
                getView().setResults();
                getView().finishActivity();
            }
        });
        deleteManagerReceiveService.send();
    }

    /**
     * Second confirmation for a payment that belongs to a petty cash; the message includes the
     * formatted petty-cash number. Only accepting sends the DELETE, and rejecting leaves the
     * transaction untouched.
     */
    private void confirmDeletePaymentInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.delete_payment_in_petty_cash_confirm
                , ShowNumberUtils.formatNumber(pettyCashNumber)), new ConfirmInterface() {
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
     * Receive version of the petty-cash delete confirmation; accepting calls
     * deleteReceiveOnServer.
     */
    private void confirmDeleteReceiveInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.delete_receive_in_petty_cash_confirm
                , ShowNumberUtils.formatNumber(pettyCashNumber)), new ConfirmInterface() {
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
     * Asked before editing a payment that is in a petty cash. Accepting opens the editor with the
     * managerPaymentFull held at the time of acceptance.
     */
    private void confirmEditPaymentInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.edit_payment_in_petty_cash_confirm
                , ShowNumberUtils.formatNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                getView().startEditPayment(managerPaymentFull);
            }

            @Override
            public void onReject() {
            }
        });
    }

    /**
     * Receive version of the petty-cash edit confirmation; accepting opens the receive editor with
     * managerReceiveFull.
     */
    private void confirmEditReceiveInPettyCash(long pettyCashNumber) {
        super.showConfirm(getContext().getString(R.string.edit_receive_in_petty_cash_confirm
                , ShowNumberUtils.formatNumber(pettyCashNumber)), new ConfirmInterface() {
            @Override
            public void onAccept() {
                getView().startEditReceive(managerReceiveFull);
            }

            @Override
            public void onReject() {
            }
        });
    }

    /**
     * Starts one ImageDownloadService per image of the loaded transaction. Each image is marked as
     * downloading before its load begins. When a success or error-code callback arrives, the image
     * is removed and only its own index is notified, so bindImage switches that row from progress
     * to picture. onInvalidUser only forwards to the view and leaves the image in
     * downloadingImages.
     */
    private void downloadImages() {
        try {
            List<Image> imageList = getImageList();
            // Clearing first means a repeated call, for example after permission is granted again,
            // tracks only the images of the current list.
            downloadingImages.clear();

            for (int i = 0; i < imageList.size(); i++) {
                Image image = imageList.get(i);
                // The image is added before load() is called, so a callback that arrives at once
                // still finds the entry to remove.
                downloadingImages.add(image);

                DownloadImageHandler imageDownloadService = new ImageDownloadService(image);
                // A copy of the loop index, because the anonymous callback can only capture an
                // effectively final value; it serves both as the adapter position and as the
                // number in the error message.
                int finalI = i;
                imageDownloadService.setOnResultImageDownload(new OnResultImageDownload() {
                    @Override
                    public void onInvalidUser() {
                        getView().onInvalidUser();
                    }

                    @Override
                    public void onSuccess(String msgResponse) {
                        try {
                            // Removing before notifyImage makes the rebind take the non-processing
                            // branch for this index.
                            downloadingImages.remove(image);
                            getView().notifyImage(finalI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer errorCodeServer) {
                        try {
                            // Images are numbered from 1 for the user: a failure on index 2
                            // reports image 3.
                            getView().showErrorMessage(
                                    getStringResource(R.string.image_download) + " " +
                                            ShowNumberUtils.formatNumber(finalI + 1) + " " +
                                            getStringResource(R.string.error_occurred));
                            // A failed image also leaves the downloading set, so its row stops
                            // showing progress even though no file arrived.
                            downloadingImages.remove(image);
                            getView().notifyImage(finalI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageDownloadService.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user id and then the project. If the lookup returns null or throws, the exception
     * is caught and projectFull keeps its previous value, which is null on first use, and
     * initTransaction then closes the screen. unitAmount is set only when the project is found.
     */
    private void loadProjectInfo() {
        try {
            projectUserId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to produce a file of the given type for the loaded payment; details selects
     * the detailed variant. On success the file is not handled here: the view shows the server
     * message and opens the file history screen.
     */
    private void requestPaymentFile(String fileType, boolean details) {
        getView().showDialogSendToServer();
        SendDataHandler downloadManagerPaymentFile = new GetManagerPaymentFileService(
                managerPaymentFull.getManagerPayment().getId()
                , projectUserId
                , fileType
                , details
        );
        downloadManagerPaymentFile.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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
            public void onSuccess(String msgResponse) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(msgResponse);
                getView().startFileHistory();
            }
        });
        downloadManagerPaymentFile.send();
    }

    /**
     * Receive counterpart of requestPaymentFile, keyed by the loaded receive's id; on success it
     * also ends in the file history screen.
     */
    private void requestReceiveFile(String fileType, boolean details) {
        getView().showDialogSendToServer();
        SendDataHandler downloadManagerReceiveFile = new GetManagerReceiveFileService(
                managerReceiveFull.getManagerReceive().getId()
                , projectUserId
                , fileType
                , details
        );
        downloadManagerReceiveFile.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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
            public void onSuccess(String msgResponse) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(msgResponse);
                getView().startFileHistory();
            }
        });
        downloadManagerReceiveFile.send();
    }

    /**
     * Returns the image at index from the payment, or else from the receive. An out-of-range index
     * or an unloaded transaction gives null because the exception is caught, and bindImage then
     * works with that null.
     */
    private Image getImageAt(int index) {
        try {
            if (managerPaymentFull != null)
                return managerPaymentFull.getImages().get(index);
            else if (managerReceiveFull != null)
                return managerReceiveFull.getImages().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * GETs the payment by id. On success it keeps the parsed payment from the service and binds
     * the detail view. Both error paths replace the content with the error view. An exception
     * thrown while binding is printed but not shown to the user.
     */
    private void fetchPayment() {
        ManagerPaymentService getManagerPaymentService = new ManagerPaymentService(
                projectUserId, id, MethodRequest.GET);
        getManagerPaymentService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                try {
                    showErrorState(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    // The server error code is turned into display text with the context, so both
                    // failure paths end in the same showErrorState.
                    showErrorState(errorCodeServer.getDisplayMessage(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String msgResponse) {
                try {
                    // The parsed result is read from the service object itself, not from
                    // msgResponse.
                    managerPaymentFull = getManagerPaymentService.getManagerPaymentFull();
                    showDetailView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getManagerPaymentService.send();
    }

    /**
     * Receive counterpart of fetchPayment; on success it stores managerReceiveFull and binds the
     * same detail view.
     */
    private void fetchReceive() {
        ManagerReceiveService getManagerReceiveService = new ManagerReceiveService(
                projectUserId, id, MethodRequest.GET);
        getManagerReceiveService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String error) {
                try {
                    showErrorState(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    showErrorState(errorCodeServer.getDisplayMessage(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String msgResponse) {
                try {
                    managerReceiveFull = getManagerReceiveService.getManagerReceiveFull();
                    showDetailView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getManagerReceiveService.send();
    }

    /**
     * Payment images take precedence over receive images. When nothing is loaded it returns a
     * fresh empty list, so callers loop zero times instead of checking for null.
     */
    private List getImageList() {
        try {
            if (managerPaymentFull != null) {
                return managerPaymentFull.getImages();
            } else if (managerReceiveFull != null) {
                return managerReceiveFull.getImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Hides the print menu together with the content and loading views, so only the error text
     * remains.
     */
    private void showErrorState(String error) {
        getView().hideMenuPrintLayout();
        getView().hideNormalView();
        getView().showErrorView(error);
        getView().hideGetDataView();
    }

    /**
     * A null or empty log list hides the whole log section. Otherwise showLogsView renders it
     * according to the current expand state.
     */
    private void refreshLogs(List<ActivityLogEntity> activityLogEntityList) {
        try {
            if (activityLogEntityList == null || activityLogEntityList.size() == 0) {
                getView().hideLogsLayout();
            } else {
                showLogsView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every section of the view from managerPaymentFull. The subject label replaces the
     * placeholder title set in reloadTransaction. The custodian section is touched only when a
     * custodian exists, so its earlier content is kept when none is present.
     */
    private void bindPaymentView() {
        getView().setTitle(managerPaymentFull.getManagerPayment().getSubject().getLabel(getView().getActivity()));

        if (managerPaymentFull.getCustodian() != null) {
            getView().setCustodianName(managerPaymentFull.getCustodian().getFullName());
            // A default team is hidden the same way as a missing team; only a non-default team
            // name is shown.
            if (managerPaymentFull.getCustodianTeam() == null || managerPaymentFull.getCustodianTeam().isDefault()) {
                getView().hideCustodianTeam();
            } else {
                getView().showCustodianTeam(managerPaymentFull.getCustodianTeam().getName());
            }

        }

        // The amount is formatted with group separators, and the currency name is passed as a
        // separate argument.
        getView().setAmount(ShowNumberUtils.formatWithSeparators(managerPaymentFull.getManagerPayment().getAmount()), unitAmount);

        // Date and time are combined by MyCalenderUtils.getDateRange into the single value the
        // view shows.
        getView().setDateTime(MyCalenderUtils.getDateRange(
                managerPaymentFull.getManagerPayment().getDate(),
                managerPaymentFull.getManagerPayment().getTime())
        );
        // The invoice row appears only when the payment reports an invoice number, and the number
        // is passed through toPersianDigits before display.
        if (managerPaymentFull.getManagerPayment().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(
                    managerPaymentFull.getManagerPayment().getInvoiceNumber()
            ));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(managerPaymentFull.getManagerPayment().getDescription());

        if (managerPaymentFull.getManagerContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(managerPaymentFull.getManagerContact().getName());
        }

        // The petty-cash number shown here is the same value that requestEdit and
        // deleteTransaction put into their extra confirmations.
        if (managerPaymentFull.getManagerMiniPettyCash() == null) {
            getView().hidePettyCashLayout();
        } else {
            getView().showPettyCashLayout(ShowNumberUtils.formatNumber(managerPaymentFull.getManagerMiniPettyCash().getPettyCashNumber()));
        }

        try {
            // Chips are cleared first, so a rebind after reload starts from an empty set instead
            // of adding to the old chips.
            getView().clearAllHashtag();
            if (managerPaymentFull.getManagerHashtags().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (ManagerHashtag managerHashtag : managerPaymentFull.getManagerHashtags()) {
                    getView().addHashtag(managerHashtag.getName(), managerHashtag.getColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Storage permission is requested only when there are attachments; granting it
            // triggers downloadImages through the callback registered in requestStoragePermission.
            // notifyImages runs in both branches so the adapter reads getImageCount again.
            if (managerPaymentFull.getImages().size() == 0) {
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
            // A null sub-item list throws into the catch below, which leaves the sub-item layout
            // in its previous state.
            if (managerPaymentFull.getManagerSubItemForms().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs are bound last, after the attachment and sub-item sections.
        refreshLogs(managerPaymentFull.getLogEntities());
    }

    /**
     * Mirrors bindPaymentView step by step for managerReceiveFull, including the default-team
     * rule, the permission request for attachments and the order of sections.
     */
    private void bindReceiveView() {
        getView().setTitle(managerReceiveFull.getManagerReceive().getSubject().getLabel(getView().getActivity()));

        if (managerReceiveFull.getCustodian() != null) {
            getView().setCustodianName(managerReceiveFull.getCustodian().getFullName());
            if (managerReceiveFull.getCustodianTeam() == null || managerReceiveFull.getCustodianTeam().isDefault()) {
                getView().hideCustodianTeam();
            } else {
                getView().showCustodianTeam(managerReceiveFull.getCustodianTeam().getName());
            }
        }

        getView().setAmount(ShowNumberUtils.formatWithSeparators(managerReceiveFull.getManagerReceive().getAmount()), unitAmount);

        getView().setDateTime(MyCalenderUtils.getDateRange(
                managerReceiveFull.getManagerReceive().getDate(),
                managerReceiveFull.getManagerReceive().getTime())
        );
        if (managerReceiveFull.getManagerReceive().hasInvoiceNumber()) {
            getView().showInvoiceNumberLayout(ShowNumberUtils.toPersianDigits(
                    managerReceiveFull.getManagerReceive().getInvoiceNumber()
            ));
        } else {
            getView().hideInvoiceNumberLayout();
        }

        getView().setDescription(managerReceiveFull.getManagerReceive().getDescription());

        if (managerReceiveFull.getManagerContact() == null) {
            getView().hideContactLayout();
        } else {
            getView().showContactLayout(managerReceiveFull.getManagerContact().getName());
        }

        if (managerReceiveFull.getManagerMiniPettyCash() == null) {
            getView().hidePettyCashLayout();
        } else {
            getView().showPettyCashLayout(ShowNumberUtils.formatNumber(managerReceiveFull.getManagerMiniPettyCash().getPettyCashNumber()));
        }

        try {
            getView().clearAllHashtag();
            if (managerReceiveFull.getManagerHashtags().size() == 0) {
                getView().hideHashtagLayout();
            } else {
                getView().showHashtagLayout();

                for (ManagerHashtag managerHashtag : managerReceiveFull.getManagerHashtags()) {
                    getView().addHashtag(managerHashtag.getName(), managerHashtag.getColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (managerReceiveFull.getImages().size() == 0) {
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
            if (managerReceiveFull.getManagerSubItemForms().size() == 0) {
                getView().hideSubItemLayout();
            } else {
                getView().showSubItemLayout();
                getView().notifySubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshLogs(managerReceiveFull.getLogEntities());
    }

    /**
     * Builds the route for the classified-expenditures review from the sub item at position; -1
     * marks a missing classification and produces the unclassified label. For SUB_ACCOUNT_TITLE
     * the route holds the parent account title and then the sub title; the other types hold one
     * entry. Example: account title 7 with no sub title gives [ACCOUNT_TITLE 7, SUB_ACCOUNT_TITLE
     * -1 unclassified].
     */
    private void openClassifiedExpenditures(ClassifiedExpendituresTypeEnum type, int position) {
        try {
            ManagerSubItem managerSubItem = getSubItem(position);

            long accountTitleId = -1;
            long classifiedExpendituresId = -1;
            switch (type) {
                case ACCOUNT_TITLE:
                    if (managerSubItem.getManagerAccountTitle() != null) {
                        accountTitleId = managerSubItem.getManagerAccountTitle().getId();
                        // For an account-title review, the route id is the account title's own id.
                        classifiedExpendituresId = accountTitleId;
                    }
                    break;
                case SUB_ACCOUNT_TITLE:
                    if (managerSubItem.getManagerAccountTitle() != null) {
                        // The parent id is kept even when the sub title is missing, so the first
                        // route step still points at the real account title.
                        accountTitleId = managerSubItem.getManagerAccountTitle().getId();
                    }
                    if (managerSubItem.getManagerSubAccountTitle() != null) {
                        classifiedExpendituresId = managerSubItem.getManagerSubAccountTitle().getId();
                    }
                    break;
                case COST_CENTER:
                    // Cost centers use no parent step, so accountTitleId stays -1 and is not read.
                    if (managerSubItem.getManagerCostCenter() != null) {
                        classifiedExpendituresId = managerSubItem.getManagerCostCenter().getId();
                    }
                    break;
            }

            List<ClassifiedExpendituresRoute> classifiedExpendituresRouteList = new ArrayList<>();

            // Only the sub-title review gets this parent step, placed ahead of the leaf entry.
            if (type == ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE) {
                ClassifiedExpendituresRoute classifiedExpendituresRoute = new ClassifiedExpendituresRoute();
                classifiedExpendituresRoute.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                classifiedExpendituresRoute.setId(accountTitleId);
                classifiedExpendituresRoute.setName(
                        accountTitleId == -1 ?
                                getStringResource(R.string.unclassified) :
                                managerSubItem.getManagerAccountTitle().getName()
                );
                classifiedExpendituresRouteList.add(classifiedExpendituresRoute);
            }

            ClassifiedExpendituresRoute classifiedExpendituresRoute = new ClassifiedExpendituresRoute();
            classifiedExpendituresRoute.setClassifiedExpendituresType(type);
            classifiedExpendituresRoute.setId(classifiedExpendituresId);
            // -1 is tested first, so getName is reached only when the matching object was found
            // above.
            classifiedExpendituresRoute.setName(
                    classifiedExpendituresId == -1 ?
                            getView().getActivity().getString(R.string.unclassified) :
                            type == ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE ?
                                    managerSubItem.getManagerAccountTitle().getName() :
                                    type == ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE ?
                                            managerSubItem.getManagerSubAccountTitle().getName() :
                                            managerSubItem.getManagerCostCenter().getName()
            );
            classifiedExpendituresRouteList.add(classifiedExpendituresRoute);

            // The filter carries only the route list, built with the
            // CLASSIFIED_EXPENDITURES_REVIEW type.
            ManagerReportFilter managerReportFilter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            managerReportFilter.setClassifiedExpendituresRoutes(classifiedExpendituresRouteList);

            getView().startClassifiedExpendituresReview(managerReportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from the loading view to the content and print menu, then binds the fields of the
     * loaded kind.
     */
    private void showDetailView() {
        getView().showMenuPrintLayout();
        getView().showNormalView();
        getView().hideErrorView();
        getView().hideGetDataView();

        bindTransactionView();
    }

    /**
     * Shows the log section, sets the expand icon from showLogDetails and notifies the adapter,
     * which reads getLogCount again: 0 while collapsed, the full count while expanded.
     */
    private void showLogsView() {
        getView().showLogsLayout();
        if (showLogDetails) {
            getView().setUpIconLogDetail();
        } else {
            getView().setDownIconLogDetail();
        }
        getView().notifyLogs();
    }

    /**
     * Drops both loaded transactions before fetching, so counts and accessors give empty results
     * while the request runs. The title shows the generic summary text until the bind sets the
     * subject label.
     */
    private void reloadTransaction() {
        managerPaymentFull = null;
        managerReceiveFull = null;
        downloadingImages.clear();
        getView().hideMenuPrintLayout();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showGetDataView();

        // Any type other than PAYMENT is fetched as a receive.
        if (transactionType == TransactionTypeEnum.PAYMENT) {
            getView().setTitle(getStringResource(R.string.payment_summary));
            fetchPayment();
        } else {
            getView().setTitle(getStringResource(R.string.receive_summary));
            fetchReceive();
        }
    }

    private void bindTransactionView() {
        if (transactionType == TransactionTypeEnum.PAYMENT) {
            bindPaymentView();
        } else {
            bindReceiveView();
        }
    }

    /**
     * Registers the storage-permission callbacks on the activity. Granting refreshes the images
     * and starts the downloads. Refusing shows a message and refreshes, and bindImage then falls
     * back to the default picture because checkReadWritePermission is false. This must run before
     * a bind requests the permission, which is why startTransaction calls it first.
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
            public void selectImages(ArrayList arrayListImage) {

            }
        });
    }

    /**
     * Stores the type and id, then loads the project. Without a project the screen closes and
     * nothing is fetched.
     */
    private void initTransaction(int transactionTypeValue, Long id) {
        this.transactionType = TransactionTypeEnum.fromValue(transactionTypeValue, false);
        this.id = id;
        loadProjectInfo();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        reloadTransaction();
    }

    /**
     * Returns false and shows a matching message when the petty cash is CONFIRMED or FINALIZED. A
     * null petty cash, or any other state, allows the change.
     */
    private boolean checkPettyCashEditable(ManagerMiniPettyCash managerMiniPettyCash) {
        if (managerMiniPettyCash != null && managerMiniPettyCash.getState() == ManagerPettyCashStateEnum.CONFIRMED) {
            showMessageDialog(getStringResource(R.string.error_change_transaction_confirmed));
            return false;
        } else if (managerMiniPettyCash != null && managerMiniPettyCash.getState() == ManagerPettyCashStateEnum.FINALIZED) {
            showMessageDialog(getStringResource(R.string.error_change_transaction_finalized));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Public entry for a full refetch with the stored type and id.
     */
    public void refreshTransaction() {
        reloadTransaction();
    }

    /**
     * Wraps the sub-title review; openClassifiedExpenditures already catches its own exceptions.
     */
    public void openSubAccountTitleReview(int position) {
        try {
            openClassifiedExpenditures(ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the generic confirmation. A transaction in a petty cash gets a second
     * confirmation that includes the cash number; otherwise the DELETE is sent at once according
     * to the type. The payment branch is tested first, so a loaded payment never reaches the
     * receive checks.
     */
    void deleteTransaction() {
        if (managerPaymentFull != null && managerPaymentFull.getManagerMiniPettyCash() != null) {
            confirmDeletePaymentInPettyCash(managerPaymentFull.getManagerMiniPettyCash().getPettyCashNumber());
        } else if (managerReceiveFull != null && managerReceiveFull.getManagerMiniPettyCash() != null) {
            confirmDeleteReceiveInPettyCash(managerReceiveFull.getManagerMiniPettyCash().getPettyCashNumber());
        } else if (transactionType == TransactionTypeEnum.PAYMENT) {
            deletePaymentOnServer();
        } else if (transactionType == TransactionTypeEnum.RECEIVE) {
            deleteReceiveOnServer();
        }
    }

    /**
     * Checks in order: delete permission for the custodian team (null when there is no team), then
     * the petty-cash state, then the confirmation. Any non-PAYMENT type reads managerReceiveFull,
     * so the transaction must already be loaded.
     */
    void requestDelete() {
        if (transactionType == TransactionTypeEnum.PAYMENT) {
            if (!projectFull.hasTeamPermission(PermissionType.ADMIN_TRANSACTION_DELETE, managerPaymentFull.getCustodianTeam() == null ? null : managerPaymentFull.getCustodianTeam().getId())) {
                showMessageDialog(getStringResource(R.string.admin_transaction_delete_permission_alert));
                return;

            } else if (!checkPettyCashEditable(managerPaymentFull.getManagerMiniPettyCash())) return;

        } else if (!projectFull.hasTeamPermission(PermissionType.ADMIN_TRANSACTION_DELETE, managerReceiveFull.getCustodianTeam() == null ? null : managerReceiveFull.getCustodianTeam().getId())) {
            showMessageDialog(getStringResource(R.string.admin_transaction_delete_permission_alert));
            return;

        } else if (!checkPettyCashEditable(managerReceiveFull.getManagerMiniPettyCash())) return;

        confirmDeleteTransaction();
    }

    /**
     * Passes the same gates as requestDelete, using the edit permission. A transaction in a petty
     * cash then needs one confirmation before the editor opens; otherwise the editor opens
     * directly with the loaded object.
     */
    void requestEdit() {
        if (transactionType == TransactionTypeEnum.PAYMENT) {
            if (!projectFull.hasTeamPermission(PermissionType.ADMIN_TRANSACTION_EDIT, managerPaymentFull.getCustodianTeam() == null ? null : managerPaymentFull.getCustodianTeam().getId())) {
                showMessageDialog(getStringResource(R.string.admin_transaction_edit_permission_alert));
                return;

            } else if (!checkPettyCashEditable(managerPaymentFull.getManagerMiniPettyCash())) return;

        } else if (!projectFull.hasTeamPermission(PermissionType.ADMIN_TRANSACTION_EDIT, managerReceiveFull.getCustodianTeam() == null ? null : managerReceiveFull.getCustodianTeam().getId())) {
            showMessageDialog(getStringResource(R.string.admin_transaction_edit_permission_alert));
            return;

        } else if (!checkPettyCashEditable(managerReceiveFull.getManagerMiniPettyCash())) return;

        if (transactionType == TransactionTypeEnum.PAYMENT) {
            if (managerPaymentFull.getManagerMiniPettyCash() != null) {
                confirmEditPaymentInPettyCash(managerPaymentFull.getManagerMiniPettyCash().getPettyCashNumber());
                return;
            }
            getView().startEditPayment(managerPaymentFull);
        } else {
            if (managerReceiveFull.getManagerMiniPettyCash() != null) {
                confirmEditReceiveInPettyCash(managerReceiveFull.getManagerMiniPettyCash().getPettyCashNumber());
                return;
            }
            getView().startEditReceive(managerReceiveFull);
        }
    }

    /**
     * Sets the screen result first, so the caller sees the change, and then fetches the
     * transaction again.
     */
    public void onRefreshResult() {
        getView().setResults();
        reloadTransaction();
    }

    /**
     * Only EDIT and DELETE are handled; any other menu type is ignored.
     */
    public void onMenuSelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case EDIT:
                requestEdit();
                break;
            case DELETE:
                requestDelete();
                break;
        }
    }

    /**
     * Opens the account-title review for the sub item at position; the route holds a single step.
     */
    public void openAccountTitleReview(int position) {
        openClassifiedExpenditures(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE, position);
    }

    /**
     * Opens the cost-center review for the sub item at position; a missing cost center appears as
     * unclassified with id -1.
     */
    public void openCostCenterReview(int position) {
        openClassifiedExpenditures(ClassifiedExpendituresTypeEnum.COST_CENTER, position);
    }

    /**
     * Filters the transaction review by the custodian of the loaded payment, or else of the
     * receive. If neither is loaded, the exception is caught and nothing opens.
     */
    public void openReviewByCustodian() {
        try {
            ManagerReportFilter managerReportFilter = new ManagerReportFilter(ManagerReportFilterTypeEnum.TRANSACTION_REVIEW);
            managerReportFilter.setUser(managerPaymentFull != null ? managerPaymentFull.getCustodian() : managerReceiveFull.getCustodian());
            getView().startTransactionsReview(managerReportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openReviewByCustodian, but it filters by the custodian team, which can be null.
     */
    public void openReviewByTeam() {
        try {
            ManagerReportFilter managerReportFilter = new ManagerReportFilter(ManagerReportFilterTypeEnum.TRANSACTION_REVIEW);
            managerReportFilter.setCustodianTeam(managerPaymentFull != null ? managerPaymentFull.getCustodianTeam() : managerReceiveFull.getCustodianTeam());
            getView().startTransactionsReview(managerReportFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the image adapter before bindImage runs.
     */
    public void setImageView(ManagerTransactionSummaryInterface.ImageView imageView) {
        this.imageView = imageView;
    }

    void setSubItemView(ManagerTransactionSummaryInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * The permission callbacks are registered before initTransaction can bind a view that requests
     * the permission.
     */
    void startTransaction(int transactionTypeValue, Long id) {
        requestStoragePermission();
        initTransaction(transactionTypeValue, id);
    }

    /**
     * Builds an array of local paths in the same order as the image list, so the viewer gets every
     * image plus the path at position, and the transaction description as caption. An index out of
     * range is caught and nothing is shown.
     */
    void showFullImage(int position) {
        try {
            List<Image> imageList = getImageList();
            String[] imagePaths = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                imagePaths[i] = ImageUtils.getLocalImagePath(imageList.get(i));
            }
            getView().showFullImage(
                    (managerPaymentFull != null ? managerPaymentFull.getManagerPayment().getDescription() : managerReceiveFull.getManagerReceive().getDescription()),
                    ImageUtils.getLocalImagePath(imageList.get(position)), imagePaths
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment sub items take precedence over receive sub items. With nothing loaded, or on an
     * exception, it returns 0, so the adapter shows no rows during a reload.
     */
    public int getSubItemCount() {
        try {
            if (managerPaymentFull != null) {
                return managerPaymentFull.getManagerSubItemForms().size();
            } else if (managerReceiveFull != null) {
                return managerReceiveFull.getManagerSubItemForms().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns null when nothing is loaded or position is out of range; bindSubItem and
     * openClassifiedExpenditures then fail inside their own catch.
     */
    public ManagerSubItem getSubItem(int position) {
        try {
            if (managerPaymentFull != null) {
                return managerPaymentFull.getManagerSubItemForms().get(position).getManagerSubItem();
            } else if (managerReceiveFull != null) {
                return managerReceiveFull.getManagerSubItemForms().get(position).getManagerSubItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills one sub-item row. VAT is shown only when it is above zero, so a VAT of 0 hides the
     * row. The sub-title row is hidden when there is no account title, and shows unclassified when
     * an account title exists without a sub title. A null sub item leaves the row unbound.
     */
    public void bindSubItem(int position) {
        try {
            ManagerSubItem managerSubItem = getSubItem(position);

            subItemView.setAmount(ShowNumberUtils.formatWithSeparators(managerSubItem.getAmount()), unitAmount);
            if (managerSubItem.getVatAmount() > 0) {
                subItemView.showVatAmount(ShowNumberUtils.formatWithSeparators(managerSubItem.getVatAmount()), unitAmount);
            } else {
                subItemView.hideVatAmount();
            }

            subItemView.setAccountTitleName(managerSubItem.getManagerAccountTitle() != null ? managerSubItem.getManagerAccountTitle().getName() : getStringResource(R.string.unclassified));

            try {
                if (managerSubItem.getManagerAccountTitle() == null) {
                    subItemView.hideSubAccountTitle();
                } else {
                    subItemView.showSubAccountTitle();
                    subItemView.setSubAccountTitleName(managerSubItem.getManagerSubAccountTitle() != null ? managerSubItem.getManagerSubAccountTitle().getName() : getStringResource(R.string.unclassified));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            subItemView.setCostCenterName(managerSubItem.getManagerCostCenter() != null ? managerSubItem.getManagerCostCenter().getName() : getStringResource(R.string.unclassified));

            subItemView.setDescription(managerSubItem.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always hides the remove and retry controls. An image still downloading shows progress
     * instead of the picture. The picture path is set only when storage permission is held, and
     * the default image is used otherwise.
     */
    public void bindImage(int position) {
        try {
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

            // The path is set even while the image is hidden, so the picture can appear as soon as
            // the download callback rebinds the row.
            if (getView().checkReadWritePermission()) {
                imageView.setImage(ImageUtils.getLocalImagePath(image));
            } else {
                imageView.setImageDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same choice rule as getSubItemCount, applied to images; it returns 0 when neither
     * transaction is loaded.
     */
    public int getImageCount() {
        try {
            if (managerPaymentFull != null) {
                return managerPaymentFull.getImages().size();
            } else if (managerReceiveFull != null) {
                return managerReceiveFull.getImages().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds the options menu with MenuUtils.buildSyncDataMenu and sends each pick to
     * onMenuSelected.
     */
    void showOptionsMenu() {
        super.showMenu2(MenuUtils.buildSyncDataMenu(getView().getActivity(), true, false, false, false), item -> onMenuSelected(item));
    }

    /**
     * The details flag is true only for the detail print type of the current kind:
     * PRINT_RECEIVE_DETAIL on a receive or PRINT_PAYMENT_DETAIL on a payment; every other type
     * asks for the plain file.
     */
    public void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        if (transactionType == TransactionTypeEnum.RECEIVE) {
            requestReceiveFile(fileMenuEntity.getFileType().getValue(), fileMenuEntity.getFileType() == FileType.PRINT_RECEIVE_DETAIL);
        } else {
            requestPaymentFile(fileMenuEntity.getFileType().getValue(), fileMenuEntity.getFileType() == FileType.PRINT_PAYMENT_DETAIL);
        }
    }

    public void setLogView(ManagerTransactionSummaryInterface.LogView logView) {
        this.logView = logView;
    }

    /**
     * While the logs are collapsed it returns 0. When expanded with nothing loaded, the exception
     * is caught and it also returns 0.
     */
    public int getLogCount() {
        try {
            if (showLogDetails) {
                return managerPaymentFull != null ? managerPaymentFull.getLogEntities().size() : managerReceiveFull.getLogEntities().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills one log row with its date, user, description and optional reason. The dash is hidden
     * only on the final row: with 4 logs, position 3 has no dash.
     */
    public void bindLog(int position) {
        try {
            ActivityLogEntity activityLogEntity = managerPaymentFull != null ? managerPaymentFull.getLogEntities().get(position) : managerReceiveFull.getLogEntities().get(position);
            final int logCount = managerPaymentFull != null ? managerPaymentFull.getLogEntities().size() : managerReceiveFull.getLogEntities().size();

            logView.setDateTime(MyCalenderUtils.getDateRange(
                    activityLogEntity.getCreateAt(),
                    activityLogEntity.getCreateAtTime()
            ));
            logView.setUserName(activityLogEntity.getDisplayName(), activityLogEntity.getDescription());
            if (activityLogEntity.getReason() == null) {
                logView.hideReason();
            } else {
                logView.showReason(activityLogEntity.getReason().getTitle(), activityLogEntity.getReason().getText());
            }

            // the last log entry has no trailing dash
            if (position == logCount - 1) {
                logView.hideDash();
            } else {
                logView.showDash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void closeActivity() {
        getView().finishActivity();
    }

    /**
     * Flips the expand state, and showLogsView then updates the icon and makes the adapter read
     * the new count.
     */
    public void toggleLogDetails() {
        showLogDetails = !showLogDetails;
        showLogsView();
    }

    /**
     * Opens the summary of the transaction's petty cash. A transaction without one throws on
     * getId, which is caught, and nothing opens.
     */
    public void openPettyCashSummary() {
        try {
            ManagerMiniPettyCash managerMiniPettyCash = managerPaymentFull != null ? managerPaymentFull.getManagerMiniPettyCash() : managerReceiveFull.getManagerMiniPettyCash();
            getView().startManagerPettyCashSummary(managerMiniPettyCash.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses receive print items for RECEIVE and payment items otherwise, matching the branch in
     * onFileMenuSelected, which receives the choice.
     */
    public void showPrintMenu() {
        FileMenuUtils fileMenuUtils = super.createFileMenuUtils();
        List<FileMenuEntity> fileMenuEntityList = transactionType == TransactionTypeEnum.RECEIVE ?
                fileMenuUtils.buildPrintReceiveItems() :
                fileMenuUtils.buildPrintPaymentItems();

        super.showFileMenu(fileMenuEntityList, item -> onFileMenuSelected(item));
    }
}
