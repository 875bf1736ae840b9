/*
 * Runs the form for recording one incoming-money entry (a Receive) and keeps its working copy in
 * receiveFull, with a snapshot in receiveFullClone. loadScreen must run first: it clears all state
 * and loads the project and form settings. It then builds the entry from one of several sources:
 * an existing record to edit, a template record to copy, a stored SMS transaction, an offline
 * draft, or an empty entry. The public methods are called by the view and its list adapters; each
 * one edits receiveFull and then asks the view to redraw the affected part. validateAndSave checks
 * the entry and then either stores it as an offline draft or sends it to the server through
 * ReceiveService. The chooser methods and their later setter callbacks work as pairs and share
 * indexChoiceSubItem and imageIndex.
 */
package com.rallavan.valvatec.payment_receive.receive;

import android.net.Uri;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionCamera;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.entity.UseOfflineMode;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.SubItemForm;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.SubItemUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.payment_receive.ReceiveService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.payment_receive.image.ImageInterface;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;
import com.rallavan.valvatec.payment_receive.payment.TypeCallPermissionEnum;
import com.rallavan.valvatec.payment_receive.sub_item.SubItemInterface;
import com.rallavan.valvatec.payment_receive.sub_item.TypeViewHolderEnum;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is reached only through getView(). Most methods wrap their work in try/catch and only
 * print failures, so a failed step leaves earlier changes in place.
 */
public class ReceivePresenter extends BasePresenter<ReceiveInterface.MainView> {
    /**
     * Today's date as a formatted string, set in loadProjectInfo. It is the default date for new
     * entries and the latest date validateAndSave accepts.
     */
    private String today;
    private Long userId;
    private Long projectUserId;
    /**
     * Built from the current time text at load time. It keys both the offline draft and the server
     * request for this form session.
     */
    private String uuidValue;
    private FormSetting formSetting;
    private ProjectFull projectFull;
    private String unitAmount;
    private DraftReceiveFull draftReceiveFull;
    private SmsTransaction smsTransaction;
    private ReceiveFull receiveFull;
    /**
     * Deep copy of receiveFull taken at the end of loadScreen. handleBackPressed compares against
     * it to detect unsaved changes, and sendReceive uses it to find which images to upload.
     */
    private ReceiveFull receiveFullClone;
    /**
     * Row position of the sub item whose account title, sub account title or cost center chooser
     * was last opened. The matching setter callbacks write to this row.
     */
    private int indexChoiceSubItem;
    /**
     * Tells the shared read/write permission callback what to do once it answers: open the gallery
     * (GALLERY) or reload the image list (LOAD).
     */
    private TypeCallPermissionEnum typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
    private ImageInterface.ItemImageView itemImageView;
    private SubItemInterface.SubItemView subItemView;
    private boolean isEdit;
    private SubItemInterface.SumSubItemView sumSubItemView;
    /**
     * Row set by cropImage and read by setImageFromUri when the cropped result comes back.
     */
    private int imageIndex = 0;
    /**
     * Stays false until the first validateAndSave. After that, the sub item binding and change
     * handlers show and clear per-row errors.
     */
    private boolean checkForm = false;
    /**
     * Visibility flags for the four optional sections. When all four are true, the add-more button
     * is hidden.
     */
    private boolean showInvoiceNumber;
    private boolean showContact;
    private boolean showHashtag;
    private boolean showImage;

    public ReceivePresenter(ReceiveInterface.MainView view) {
        super(view);
    }

    /**
     * Wraps each path in a new Image that has no id, so loadImageAt shows the path directly. The
     * image list is redrawn once, after all paths are appended.
     */
    private void addImages(ArrayList<String> images) {
        try {
            for (String image : images) {
                Image item = new Image();
                item.setPath(image);
                receiveFull.getImages().add(item);
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each menu choice turns its section on, shows it and opens the matching input (keyboard,
     * contact picker, hashtag picker or image source menu). The add-more button is then
     * re-evaluated, so it disappears once nothing is left to add.
     */
    private void handleMenuEntity(MenuEntity item) {

        switch (item.getMenuType()) {

            case ADD_INVOICE_NUMBER:
                showInvoiceNumber = true;
                updateInvoiceNumberView();
                getView().upKeyboardForInvoiceNumber();
                break;

            case ADD_CONTACT:
                showContact = true;
                updateContactView();
                openContactSelector();
                break;

            case ADD_HASHTAG:
                showHashtag = true;
                updateHashtagView();
                openHashtagSelector();
                break;

            case ADD_IMAGE:
                showImage = true;
                updateImageView();
                openImageMenu();
                break;
        }
        updateAddMoreOptions();
    }

    /**
     * Copies a template record into a new entry. Clearing the id, the invoice number and the
     * create time means the copy is saved as a new record dated today.
     */
    private void initNewReceive(Long receiveId) {
        receiveFull = ReceiveUtils.getReceiveFull(receiveId);
        // Both getters are called while the receive still carries the template id, before
        // setId(null) below.
        receiveFull.getHashtagDetails();
        receiveFull.getSubItemForms(formSetting.isShowAddedValue());
        receiveFull.getReceive().setId(null);
        receiveFull.getReceive().setDate(today);
        // With time and createAt both null, fillDefaultDate falls through to the current time.
        receiveFull.getReceive().setTime(null);
        receiveFull.getReceive().setInvoiceNumber(null);
        receiveFull.getReceive().setCreatorUserId(userId);
        receiveFull.getReceive().setCreateAt(null);
        fillDefaultDate(null);
    }

    /**
     * Called first by loadScreen, including the reload after save-and-new, so no value from the
     * previous entry leaks into the next one. The view references, typeCallPermissionEnum and
     * imageIndex are not reset here.
     */
    private void resetState() {
        try {
            userId = null;
            projectUserId = null;
            uuidValue = null;
            today = null;
            projectFull = null;
            formSetting = null;
            unitAmount = null;
            isEdit = false;
            draftReceiveFull = null;
            smsTransaction = null;
            receiveFull = null;
            receiveFullClone = null;
            indexChoiceSubItem = 0;
            showInvoiceNumber = false;
            showHashtag = false;
            showContact = false;
            showImage = false;
            checkForm = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the entry locally under uuidValue and then runs onSaveFinished as offline with no
     * server id. With saveAndNew, onSaveFinished reloads the screen before startService is called.
     */
    private void saveDraft(boolean saveAndNew) {
        try {
            DraftReceiveUtils.saveReceiveDraft(uuidValue, receiveFull);
            onSaveFinished(saveAndNew, true, null);
            getView().startService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendReceive(boolean saveAndNew) {
        try {
            // Images in the current list that are not in the load-time snapshot, which are the
            // ones added or replaced during this session.
            List imageSendDataList = ImageUtils.getImagesNotIn(receiveFullClone.getImages(), receiveFull.getImages());
            int totalImage = ImageUtils.countImagesWithoutRemoteId(receiveFull.getImages());
            // The progress dialog is sized by all images on the entry, while totalImage counts
            // only those without a remote id.
            getView().showActionBarDialog(receiveFull.getImages().size());
            ReceiveService service = new ReceiveService(
                    uuidValue,
                    isEdit ? MethodRequest.PUT : MethodRequest.POST,
                    projectUserId,
                    receiveFull.getReceive().getId(),
                    receiveFull,
                    imageSendDataList,
                    totalImage,
                    false
            );
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List imageLoadingStateList) {
                    getView().updateStateActionBarDialog(imageLoadingStateList);
                }

                @Override
                public void onError(String errorMessage) {
                    getView().dismissActionBarDialog();
                    getView().showErrorMessage(errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer server) {
                    getView().dismissActionBarDialog();
                    getView().showErrorCode(server);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String successMessage) {
                    getView().dismissActionBarDialog();
                    getView().showSuccessMessage(successMessage);
                    // The id is read from the service's own ReceiveFull, so a newly created
                    // record's server id can reach startSummary.
                    onSaveFinished(saveAndNew, false, service.getReceiveFull().getReceive().getId());
                }

            });

            service.send();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Clones the receive and each image, hashtag and sub item one by one, so later edits to
     * receiveFull's lists and objects do not change the snapshot. Sub item forms are rebuilt with
     * the current added-value setting so that both copies have the same shape.
     */
    private void cloneReceive() {
        try {
            receiveFullClone = new ReceiveFull((Receive) receiveFull.getReceive().clone());
            List<Image> images = new ArrayList<>();
            List<HashtagDetail> hashtagDetails = new ArrayList<>();
            List<SubItem> subItems = new ArrayList<>();
            for (Image image : receiveFull.getImages()) {
                images.add((Image) image.clone());
            }
            for (HashtagDetail hashtagDetail : receiveFull.getHashtagDetails()) {
                hashtagDetails.add((HashtagDetail) hashtagDetail.clone());
            }
            for (SubItem subItem : receiveFull.getSubItems()) {
                subItems.add((SubItem) subItem.clone());
            }
            receiveFullClone.setImages(images);
            receiveFullClone.setHashtagDetails(hashtagDetails);
            receiveFullClone.buildSubItemForms(subItems, formSetting.isShowAddedValue());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only drafts in PENDING or ERROR state become the working entry. For a missing draft or any
     * other state, receiveFull stays null, and initFromArguments then creates an empty entry.
     */
    private void loadDraft(Long draftReceiveId) {
        try {
            draftReceiveFull = DraftReceiveUtils.getReceiveDraft(draftReceiveId);
            if (draftReceiveFull == null) return;
            if (draftReceiveFull.getDraftReceive().getState() != DraftStateEnum.PENDING
                    && draftReceiveFull.getDraftReceive().getState() != DraftStateEnum.ERROR)
                return;
            receiveFull = ReceiveUtils.draftToReceiveFull(draftReceiveFull, formSetting.isShowAddedValue());
            fillDefaultDate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing record leaves receiveFull null, and initFromArguments then falls back to an empty,
     * non-edit entry.
     */
    private void loadReceive(Long receiveId) {
        receiveFull = ReceiveUtils.getReceiveFull(receiveId);
        if (receiveFull != null)
            fillDefaultDate(null);
    }

    /**
     * Registers the activity callbacks that run after permission prompts and image pickers. They
     * act on typeCallPermissionEnum and on the current receiveFull at the time they fire.
     */
    private void requestPermissions() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try {
                    if (typeCallPermissionEnum == TypeCallPermissionEnum.GALLERY) {
                        // Passes the free slots and the current count. For example, a limit of 5
                        // with 2 images opens the gallery for 3 more.
                        getView().launchGallery(getImageLimitValue()
                                - receiveFull.getImages().size(), receiveFull.getImages().size());
                    } else if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                        // With permission granted, redrawing lets loadImageAt read the stored
                        // image files.
                        getView().notifyImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {
                // Redrawing after a refusal makes loadImageAt fall back to the default image.
                if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                    getView().notifyImages();
                }
            }

            @Override
            public void selectImages(ArrayList mSelected) {
                addImages(mSelected);
            }

        });
        getView().getActivity().setOnPermissionCamera(new OnPermissionCamera() {
            @Override
            public void receiveImageCamera(String path) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                addImages(paths);
            }

            @Override
            public void rejectPermissionCamera() {

            }
        });
    }

    /**
     * Linear scan by hashtag id, used by addHashtagById to keep each hashtag at most once on the
     * entry.
     */
    private boolean containsHashtag(long hashtagId) {
        for (HashtagDetail item : receiveFull.getHashtagDetails()) {
            if (item.getHashtagId() == hashtagId)
                return true;
        }
        return false;
    }

    /**
     * Loads the user ids, today's date, the project, its form settings and its currency name. If
     * the project lookup fails or returns null, projectFull stays null and loadScreen closes the
     * screen.
     */
    private void loadProjectInfo() {
        try {
            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();
            uuidValue = super.getCurrentTimeText();
            today = MyConvertFormatDate.formatDate(MyCalenderUtils.getToday());
            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            formSetting = FormSettingUtils.getFormSetting(projectFull.getProject().getId());
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new replenishment entry from a stored SMS transaction. If the transaction is not
     * found, receiveFull stays null and an empty entry is created instead.
     */
    private void loadSmsTransaction(Long smsTransactionId) {
        try {
            smsTransaction = SmsTransactionUtils.getSmsTransactionById(smsTransactionId);
            if (smsTransaction == null)
                return;

            Receive receive = new Receive();
            Bank bank = SmsTransactionUtils.getBankBySmsTransactionId2(smsTransaction.getId());
            // When the project's currency id equals 2, the SMS amount is divided by 10; for
            // example, 50000 becomes 5000. Otherwise it is copied unchanged.
            receive.setAmount(projectFull.getProject().getCurrencyId() == 2
                    ? smsTransaction.getAmount() / 10
                    : smsTransaction.getAmount());
            // The description is filled from a string resource with the bank's name only when a
            // bank is linked to the transaction.
            if (bank != null)
                receive.setDescription(getView()
                        .getActivity()
                        .getString(R.string.default_description_receive_sms, bank.getName()));
            receive.setDate(smsTransaction.hasDate() ? smsTransaction.getDate() : today);
            receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);
            receive.setProjectUserId(projectUserId);
            receive.setCreatorUserId(userId);
            // The creation stamp combines today's formatted date with the current minutes of the
            // day.
            receive.setCreateAt(MyConvertFormatDate.combineDateTime(MyCalenderUtils.getTodayFormatted(), (long) MyTimeUtils.getCurrentMinutes()));
            receiveFull = new ReceiveFull(receive);
            // Passes the SMS time so it takes priority over the creation stamp when the time is
            // filled.
            fillDefaultDate(smsTransaction.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the pending permission request as a gallery request, so the granted callback opens the
     * gallery.
     */
    private void requestGalleryPermission() {
        typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
        getView().requestReadWritePermission();
    }

    /**
     * Returns the sub item form at the given position.
     */
    private SubItemForm getSubItemForm(int position) {
        // The added-value setting is passed on every call. Positions outside the form list,
        // including the sum row at index size, throw IndexOutOfBoundsException.
        return receiveFull.getSubItemForms(formSetting.isShowAddedValue())
                .get(position);
    }

    /**
     * Fills only the time, and only when it is still unset. The order is: the given value if
     * non-empty, then the hour and minute of createAt, then the current time. For example, an SMS
     * time of "14:30" is used as is, and a template copy with no createAt gets the current time.
     */
    private void fillDefaultDate(String defaultDate) {
        if (receiveFull.getReceive().getTime() != null)
            return;

        if (defaultDate != null && !defaultDate.isEmpty()) {
            receiveFull.getReceive().setTime(defaultDate);
        } else if (receiveFull.getReceive().getCreateAt() != null) {
            receiveFull.getReceive().setTime(MyTimeUtils.getHourMinute(receiveFull.getReceive().getCreateAt()));
        }

        if (receiveFull.getReceive().getTime() == null || receiveFull.getReceive().getTime().isEmpty()) {
            receiveFull.getReceive().setTime(MyTimeUtils.getCurrentTime());
        }
    }

    /**
     * Pushes every field and section of receiveFull to the view. It runs once per loadScreen,
     * after the section flags are set.
     */
    private void refreshView() {
        try {
            getView().setTitle();
            getView().setHintAmount(unitAmount);
            getView().setAmount(receiveFull.getReceive().getFormattedAmount());
            getView().setDescription(receiveFull.getReceive().getDescription() != null
                    ? receiveFull.getReceive().getDescription() : "");
            updateInvoiceNumberView();
            updateContactView();
            updateDateView();
            updateTimeView();
            updateHashtagView();
            updateImageView();
            updateSubjectView();
            updateAddMoreOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAddMoreOptions() {
        if (showInvoiceNumber && showContact && showHashtag && showImage) {
            getView().hideAddMoreOptions();
        } else {
            getView().showAddMoreOptions();
        }
    }

    /**
     * The contact name is taken from receiveFull each time, so this also refreshes the name after
     * setContactId or clearContact.
     */
    private void updateContactView() {
        try {
            if (showContact) {
                getView().showContact();
                getView().setContactName(receiveFull.getContactName());
            } else {
                getView().hideContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first positive id is used, in this order: edit id, template id, SMS id, draft id.
     * Null or zero ids are skipped. If no source produced an entry, an empty one is created and
     * isEdit is forced false.
     */
    private void initFromArguments(Long receiveId, Long templateReceiveId,
                                   Long smsTransactionId, Long draft, String paymentId) {
        if (receiveId != null && receiveId > 0) {
            isEdit = true;
            loadReceive(receiveId);
        } else if (templateReceiveId != null && templateReceiveId > 0) {
            isEdit = false;
            initNewReceive(templateReceiveId);
        } else if (smsTransactionId != null && smsTransactionId > 0) {
            isEdit = false;
            loadSmsTransaction(smsTransactionId);
        } else if (draft != null && draft > 0) {
            isEdit = false;
            loadDraft(draft);
        }
        if (receiveFull == null) {
            isEdit = false;
            createEmptyReceive(paymentId);
        }
    }

    /**
     * The stored date is shown with its digits converted by toPersianDigits.
     */
    private void updateDateView() {
        getView().setDate(ShowNumberUtils.toPersianDigits(receiveFull.getReceive().getDate()));
    }

    /**
     * Rebuilds all chips from scratch on each call, looking up each hashtag's name and color from
     * the repository. An empty list hides the chip group but keeps the section visible.
     */
    private void updateHashtagView() {
        try {
            if (showHashtag) {
                getView().showHashtagLayout();
                if (receiveFull.getHashtagDetails().size() == 0) {
                    getView().hideHashtagGroup();
                } else {
                    getView().showHashtagGroup();
                    getView().clearAllHashtag();
                    for (HashtagDetail hashtagDetail : receiveFull.getHashtagDetails()) {
                        Hashtag hashtag = HashtagRepository.getHashtag(hashtagDetail.getHashtagId());
                        getView().addHashtag(hashtag.getName(), hashtag.getColor());
                    }
                    getView().setClickChipHashtag();
                }
            } else {
                getView().hideHashtagLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateImageView() {
        try {
            if (showImage) {
                getView().showImageLayout();
            } else {
                getView().hideImageLayout();
            }
            // The image list is redrawn whether the section is shown or hidden.
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInvoiceNumberView() {
        try {
            if (showInvoiceNumber) {
                getView().showInvoiceNumber();
            } else {
                getView().hideInvoiceNumber();
            }
            getView().setInvoiceNumber(receiveFull.getReceive().getInvoiceNumber() != null
                    ? receiveFull.getReceive().getInvoiceNumber() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the keyboard only for a plain new entry: not an edit, and no SMS id, draft id or
     * preset date. A template copy therefore also gets the keyboard.
     */
    private void showKeyboardIfNew(Long smsTransactionId, Long draftId, String paymentId) {
        try {
            if (!isEdit
                    && (smsTransactionId == null || smsTransactionId <= 0)
                    && (draftId == null || draftId <= 0)
                    && (paymentId == null || paymentId.isEmpty())) {
                getView().upKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits are exempt from the transaction-count premium check.
     */
    private void checkPremiumTransactionCount() {
        if (isEdit)
            return;
        checkPremium(PremiumActionType.TRANSACTION_COUNT);
    }

    /**
     * Runs only when the loaded entry already has images. The LOAD type makes the permission
     * callback redraw the list, whether the permission is granted or refused.
     */
    private void requestLoadImagesPermission() {
        try {
            if (receiveFull.getImages().size() > 0) {
                typeCallPermissionEnum = TypeCallPermissionEnum.LOAD;
                getView().requestReadWritePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First removes the source the entry came from: the draft if one was loaded, otherwise the SMS
     * transaction. After that, the offline and online paths each either reload a fresh form or
     * close the screen.
     */
    private void onSaveFinished(boolean saveAndNew, boolean isOffline, Long receiveId) {
        try {
            if (draftReceiveFull != null) {
                DraftReceiveUtils.deleteReceiveDraft(draftReceiveFull.getDraftReceive().getId());
            } else if (smsTransaction != null) {
                SmsTransactionUtils.deleteSmsTransactionById(smsTransaction.getId());
                getView().setResults();
            }
            if (isOffline) {
                if (saveAndNew) {
                    getView().showMessageOfflineAndNewForm();
                    // The current date is passed in the paymentId slot, so createEmptyReceive
                    // gives the next entry the same date. The non-empty value also keeps
                    // showKeyboardIfNew from raising the keyboard.
                    loadScreen(0L, 0L, 0L, 0L,
                            null, receiveFull.getReceive().getDate());
                    return;
                }
                getView().showMessageOffline();
                getView().finishActivity();
                return;
            }
            getView().setResults();
            if (saveAndNew) {
                loadScreen(0L, 0L, 0L, 0L,
                        null, receiveFull.getReceive().getDate());
                return;
            }
            // Only newly created records open the summary screen, using the server id from
            // onSuccess. A failure to open it still lets the screen close.
            if (!isEdit) {
                try {
                    getView().startSummary(receiveId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles image paths passed in when the screen is opened. When checkImageLimit allows, every
     * path is added in its given order; null or empty input does nothing.
     */
    private void addImagePaths(String[] _paths) {
        try {
            if (_paths == null || _paths.length == 0)
                return;
            int maxImages = super.getImageLimitValue();
            if (super.checkImageLimit(projectFull, null, true, Math.min(_paths.length - 1, maxImages))) {
                ArrayList<String> paths = new ArrayList<>();
                for (int index = 0; index < _paths.length; index++) {
                    paths.add(_paths[index]);
                }
                addImages(paths);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A section is shown when the form settings enable it or when the loaded entry already has
     * data for it. This keeps existing invoice numbers, contacts, hashtags and images visible.
     */
    private void updateFormFlags() {
        try {
            showInvoiceNumber = formSetting.isShowInvoiceNumber() || receiveFull.getReceive().hasInvoiceNumber();
            showContact = formSetting.isShowContact() || receiveFull.getReceive().getContactId() != null;
            showHashtag = formSetting.isShowHashtag() || receiveFull.getHashtagDetails().size() > 0;
            showImage = formSetting.isShowImage() || receiveFull.getImages().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The save-and-new option is offered only when no positive edit id was passed in.
     */
    private void updateSaveAndNewLayout(Long receiveId) {
        if (receiveId != null && receiveId > 0) {
            getView().hideLayoutSaveAndNew();
        } else {
            getView().showLayoutSaveAndNew();
        }
    }

    private void updateSubItemView() {
        try {
            if (receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0) {
                getView().inactiveSubItem();
            } else {
                getView().activeSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching to REPLENISHMENT replaces the sub item forms with an empty list, so any sub items
     * entered are dropped. PURCHASE_RETURN only shows the sub item layout and keeps its rows.
     */
    private void updateSubjectView() {
        try {
            if (receiveFull.getReceive().getSubject() == ReceiveSubjectEnum.REPLENISHMENT) {
                receiveFull.buildSubItemForms(new ArrayList<>(), null);
                getView().activeFundReturn();
                getView().inactivePurchase();
                getView().hideLayoutSubItem();
            } else if (receiveFull.getReceive().getSubject() == ReceiveSubjectEnum.PURCHASE_RETURN) {
                getView().inactiveFundReturn();
                getView().activePurchase();
                getView().showLayoutSubItem();
            }
            updateSubItemView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTimeView() {
        getView().setTime(ShowNumberUtils.toPersianDigits(receiveFull.getReceive().getTime()));
    }

    /**
     * A non-empty paymentId is stored as the entry's date; otherwise today is used. The amount
     * starts at 0 and the description is empty.
     */
    private void createEmptyReceive(String paymentId) {
        try {
            Receive receive = new Receive();
            receive.setAmount(0L);
            receive.setDescription("");
            receive.setDate(paymentId == null || paymentId.isEmpty() ? today : paymentId);
            receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);
            receive.setProjectUserId(projectUserId);
            receive.setCreatorUserId(userId);
            receive.setCreateAt(MyConvertFormatDate.combineDateTime(MyCalenderUtils.getTodayFormatted(), (long) MyTimeUtils.getCurrentMinutes()));
            receiveFull = new ReceiveFull(receive);
            fillDefaultDate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits, and users for whom the offline premium check fails, always send online. Otherwise the
     * stored preference decides. On the first save it is NOT_ASKED, so a dialog asks once and
     * stores the answer before saving.
     */
    private void saveWithOfflineCheck(boolean saveAndNew) {
        if (isEdit || !checkPremiumAction(PremiumActionType.OFFLINE_TRANSACTION, false)) {
            sendReceive(saveAndNew);
            return;
        }
        UseOfflineMode mode = SharedPreferencesUser
                .getUseOfflineMode(getView().getActivity());
        switch (mode) {
            case ACTIVE:
                saveDraft(saveAndNew);
                return;
            case INACTIVE:
                sendReceive(saveAndNew);
                return;
            case NOT_ASKED:
                showSimpleConfirmDialog(
                        getStringResource(R.string.info_offline_save),
                        false,
                        getStringResource(R.string.send_online),
                        getStringResource(R.string.activation),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                SharedPreferencesUser.setUseOfflineMode(getView()
                                                .getActivity(),
                                        UseOfflineMode.ACTIVE);
                                saveDraft(saveAndNew);
                            }

                            @Override
                            public void onReject() {
                                SharedPreferencesUser.setUseOfflineMode(getView()
                                        .getActivity(), UseOfflineMode.INACTIVE);
                                sendReceive(saveAndNew);
                            }

                        });
                return;
        }
    }

    /**
     * Shows the tapped image full size, together with the display paths of every image so the
     * viewer can move between them.
     */
    public void showImageAt(int position) {
        try {
            List<Image> imageList = this.receiveFull.getImages();
            Image image = imageList.get(position);
            this.getView().showFullImage(this.receiveFull.getReceive().getDescription()
                    , ImageUtils.getImageDisplayPath(image)
                    , ImageUtils.getImageDisplayPaths(imageList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen date comes back through setDate2.
     */
    public void openCalendarDialog() {
        this.getView()
                .startCalendarDialog(
                        receiveFull.getReceive().getDate(), this::setDate2);
    }

    /**
     * The stored time is converted to seconds for the time picker.
     */
    public void openTimeSelect() {
        this.getView()
                .startLayoutSelectTime(MyTimeUtils.timeToSeconds(receiveFull.getReceive().getTime()));
    }

    public void onImageMenuSelected(MenuEntity item) {
        switch (item.getMenuType()) {
            case GALLERY:
                requestGalleryPermission();
                break;
            case CAMERA:
                getView().requestCameraPermission();
                break;
        }
    }

    /**
     * Redraws only when the subject actually changes.
     */
    public void switchToPurchaseReturn() {
        try {
            if (receiveFull.getReceive().getSubject() != ReceiveSubjectEnum.PURCHASE_RETURN) {
                receiveFull.getReceive().setSubject(ReceiveSubjectEnum.PURCHASE_RETURN);
                updateSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the chosen sub account title to the row remembered in indexChoiceSubItem.
     */
    public void setSubItemAccountTitleValue(long accountTitleId) {
        this.getSubItemForm(indexChoiceSubItem).getSubItem().setSubAccountTitleId(accountTitleId);
        getView().notifySubItem();
    }

    public void removeHashtag(int position) {
        receiveFull.getHashtagDetails().remove(position);
        updateHashtagView();
    }

    public void removeImage(int position) {
        receiveFull.getImages().remove(position);
        getView().notifyImages();
    }

    public void openAccountTitleChooser(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startAccountTitle(projectUserId);
    }

    /**
     * The active or inactive state is then set from the remaining sub item count.
     */
    public void removeSubItem(int position) {
        receiveFull.getSubItemForms(formSetting.isShowAddedValue()).remove(position);
        if (receiveFull.getSubItems().size() == 0) {
            getView().inactiveSubItem();
        } else {
            getView().activeSubItem();
        }
        getView().notifySubItem();
    }

    public void openContactSelector() {
        getView().startSelectContact(projectUserId);
    }

    public void openCostCenterChooser(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startCostCenter(projectUserId);
    }

    /**
     * The sub account chooser is given the remembered row's current account title id.
     */
    public void openSubAccountTitleChooser(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startSubAccountTitle(projectUserId,
                getSubItemForm(this.indexChoiceSubItem).getSubItem().getAccountTitleId());
    }

    /**
     * Every check runs, so all errors appear together, and saving starts only if none failed.
     * Setting checkForm first makes the redrawn rows show their own errors.
     */
    public void validateAndSave(boolean saveAndNew) {
        checkForm = true;
        getView().hideKeyboard();
        boolean isValid = true;

        if (receiveFull.getReceive().getAmount() == 0) {
            getView().showAmountError(getStringResource(R.string.amount_require));
            isValid = false;
        }

        if (!receiveFull.getReceive().hasNonBlankDescription()) {
            getView().showDescriptionError(getStringResource(R.string.description_require));
            isValid = false;
        }

        // A negative compareStrings(today, date) result marks the date as invalid.
        if (MyCalenderUtils.compareStrings(today, receiveFull.getReceive().getDate()) < 0) {
            getView().showErrorMessage(getStringResource(R.string.check_date));
            isValid = false;
        }

        // Each row needs a positive amount and a non-blank description. Rows' amounts plus VAT
        // must add up to the receive amount. For example, a receive of 1000 passes with rows
        // 600+60 and 340+0.
        if (receiveFull.getSubItems().size() > 0) {
            long totalPrice = 0;
            for (SubItem subItem : receiveFull.getSubItems()) {
                totalPrice += subItem.getAmount();
                totalPrice += subItem.getVatAmount();
                if (!(subItem.getAmount() > 0 && subItem.hasNonBlankDescription())) {
                    isValid = false;
                    getView().notifySubItem();
                }
            }
            if (totalPrice != receiveFull.getReceive().getAmount()) {
                getView().showErrorMessage(getStringResource(R.string.diff_between_total_and_sub_items_amount));
                isValid = false;
            }
        }

        if (isValid) {
            saveWithOfflineCheck(saveAndNew);
        }
    }

    /**
     * Combines the picked date and time into the stored time text.
     */
    public void setDateTime(String date, String time) {
        receiveFull.getReceive().setTime(MyTimeUtils.formatTime(date, time));
        updateTimeView();
    }

    /**
     * If VAT is shown or present, it is merged back into the amount; for example, 900 + 100
     * becomes 1000 with VAT 0. Otherwise the amount is split using the configured percent. Both
     * the row and the sum row at index size are redrawn.
     */
    public void toggleSubItemVat(int position) {
        SubItemForm item = getSubItemForm(position);
        boolean vat = false;
        if (item.isShowVat()
                || item.getSubItem().getVatAmount() > 0) {
            item.getSubItem().setAmount(
                    item.getSubItem().getAmount() + item.getSubItem().getVatAmount()
            );
            item.getSubItem().setVatAmount(0);
        } else {
            item.getSubItem().splitAmountAndVat(
                    item.getSubItem().getAmount(),
                    formSetting.getAddedValuePercent()
            );
            vat = true;
        }
        item.setShowVat(vat);
        getView().notifyOneSubItem(position);
        getView().notifyOneSubItem(receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * An empty text means 0. Any other text must be plain digits, since Long.parseLong throws on
     * anything else. When sub items exist, the sum row is redrawn so its difference follows the
     * new amount.
     */
    public void setAmountText(String amountText) {
        if (amountText == null || amountText.isEmpty()) {
            receiveFull.getReceive().setAmount(0);
        } else {
            receiveFull.getReceive().setAmount(Long.parseLong(amountText));
        }
        // if has sub item
        if (receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size() > 0) {
            getView().notifyOneSubItem(receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size());
        }
        getView().hideAmountError();
    }

    public void setDate2(PersianDate persianDate) {
        receiveFull.getReceive().setDate(MyConvertFormatDate.formatDate(persianDate));
        updateDateView();
    }

    /**
     * Remembers the row and starts cropping from the image's file into a new temporary file. The
     * result arrives through setImageFromUri.
     */
    public void cropImage(int position) {
        try {
            this.imageIndex = position;
            Image image = receiveFull.getImages().get(position);
            getView().startCrop(MyFileUtils.getImageUri(image),
                    MyFileUtils.createTempImageUri());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDescription3(String description) {
        receiveFull.getReceive().setDescription(description);
        getView().hideDescriptionError();
    }

    /**
     * Stored as the entry's invoice number.
     */
    public void setNote(String note) {
        receiveFull.getReceive().setInvoiceNumber(note);
    }

    public void setItemImageView(ImageInterface.ItemImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    /**
     * Replaces the image at imageIndex with the cropped file. Clearing the id makes loadImageAt
     * show the new path.
     */
    public void setImageFromUri(Uri uri) {
        try {
            Image image = receiveFull.getImages().get(imageIndex);
            image.setId(null);
            image.setPath(uri.getPath());
            this.getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSubItemView(SubItemInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * One extra position is reserved for the add tile. For example, 3 images give 4 items, and
     * position 3 gets the ADD type from getImageViewType.
     */
    public int getImageCount() {
        try {
            return receiveFull.getImages().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setSumSubItemView(SubItemInterface.SumSubItemView sumSubItemView) {
        this.sumSubItemView = sumSubItemView;
    }

    /**
     * With no rows there is no sum row either, so the count is 0. Otherwise the count is rows + 1;
     * for example, 2 rows give 3 items, and position 2 is the SUM type.
     */
    public int getSubItemCount() {
        try {
            if (receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0)
                return 0;
            return receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getSubItemViewType(int position) {
        if (position < receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size())
            return TypeViewHolderEnum.ITEM.getType();
        else
            return TypeViewHolderEnum.SUM.getType();
    }

    public int getImageViewType(int position) {
        if (position < receiveFull.getImages().size())
            return TypeViewHolderImageEnum.IMAGE.getType();
        else
            return TypeViewHolderImageEnum.ADD.getType();
    }

    /**
     * The image source menu opens only while checkImageLimit allows more images.
     */
    public void openImageMenu() {
        if (super.checkImageLimit(projectFull, null, true, receiveFull.getImages().size())) {
            super.showMenu2(MenuUtils.buildMediaSourceMenu(getView().getActivity()), this::onImageMenuSelected);
        }
    }


    /**
     * Empty text becomes 0. After validation has run, a row going from 0 to a positive amount is
     * redrawn to clear its error. The sum row at index size is always redrawn.
     */
    public void onSubItemAmountChanged(int position, String enableAmountText) {
        SubItemForm item = getSubItemForm(position);
        long oldAmount = item.getSubItem().getAmount();
        if (enableAmountText == null || enableAmountText.equals(""))
            item.getSubItem().setAmount(0);
        else
            item.getSubItem().setAmount(Long.parseLong(enableAmountText));

        if (checkForm
                && oldAmount == 0
                && item.getSubItem().getAmount() > 0) {
            getView().notifyOneSubItem(position);
        }
        getView().notifyOneSubItem(receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * After validation has run, the row is redrawn only when it gains a description, so its error
     * clears.
     */
    public void onSubItemDescriptionChanged(int position, String enableDescription) {
        SubItemForm item = getSubItemForm(position);
        boolean oldShow = item.getSubItem().hasDescription();
        item.getSubItem().setDescription(enableDescription);
        if (checkForm && !oldShow
                && item.getSubItem().hasDescription()) {
            getView().notifyOneSubItem(position);
        }
    }

    /**
     * With no rows, this creates one row carrying the full amount and description, split into
     * amount and VAT when added value is enabled. With rows present, it clears them all.
     */
    public void toggleSubItems() {
        try {
            if (receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0) {
                SubItem subItem = new SubItem();
                if (formSetting.isShowAddedValue()) {
                    subItem.splitAmountAndVat(receiveFull.getReceive().getAmount(),
                            formSetting.getAddedValuePercent());
                } else {
                    subItem.setAmount(receiveFull.getReceive().getAmount());
                }

                subItem.setDescription(receiveFull.getReceive().getDescription());
                receiveFull.getSubItemForms(formSetting.isShowAddedValue()).add(new SubItemForm(subItem,
                        formSetting.isShowAddedValue()));
                getView().activeSubItem();
            } else {
                receiveFull.getSubItemForms(formSetting.isShowAddedValue()).clear();
                getView().inactiveSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text means 0 VAT; only the sum row is redrawn.
     */
    public void onSubItemVatChanged(int position, String enableVatAmountText) {
        SubItemForm item = getSubItemForm(position);
        if (enableVatAmountText == null || enableVatAmountText.equals(""))
            item.getSubItem().setVatAmount(0);
        else
            item.getSubItem().setVatAmount(Long.parseLong(enableVatAmountText));
        getView().notifyOneSubItem(receiveFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * The sub account title is cleared along with its parent account title.
     */
    public void clearSubItemAccountTitle(int position) {
        getSubItemForm(position).getSubItem().setAccountTitleId(null);
        getSubItemForm(position).getSubItem().setSubAccountTitleId(null);
        getView().notifySubItem();
    }

    /**
     * itemImageView must be set for this position before the call. Without the read/write
     * permission, the default image is shown instead.
     */
    public void loadImageAt(int position) {
        Image image = receiveFull.getImages().get(position);
        if (getView().checkReadWritePermission()) {
            itemImageView.setImage(
                    image.getId() == null
                            ? image.getPath() :
                            ImageUtils.getLocalImagePath(image));
        } else {
            itemImageView.setImageDefault();
        }
    }

    public void clearSubItemCostCenter(int position) {
        getSubItemForm(position).getSubItem().setCostCenterId(null);
        getView().notifySubItem();
    }

    /**
     * Fills the row held in subItemView from the form at position. An amount of 0 shows as empty
     * text and is flagged as missing only after validation has run.
     */
    public void bindSubItemView(int position) {
        try {
            SubItemForm subItemForm = getSubItemForm(position);
            SubItem subItem = subItemForm.getSubItem();
            String amountText = subItem.getAmount() == 0
                    ? "" : ShowNumberUtils.formatWithSeparators(subItem.getAmount());
            subItemView.setAmount(amountText, unitAmount);
            if (checkForm && subItem.getAmount() == 0) {
                subItemView.showErrorAmount(getStringResource(R.string.amount_require));
            } else {
                subItemView.hideErrorAmount();
            }
            // The VAT field is visible when toggled on or when a positive VAT is stored.
            if (!subItemForm.isShowVat()
                    && subItem.getVatAmount() <= 0) {
                subItemView.hideVatAmount();
            } else {
                String vatAmountText = subItem.getVatAmount() == 0
                        ? "" : ShowNumberUtils.formatWithSeparators(subItem.getVatAmount());
                subItemView.setVatAmount(vatAmountText, unitAmount);
                subItemView.showVatAmount();
            }
            subItemView.setDescription(subItem.getDescription());
            if (checkForm && !subItem.hasNonBlankDescription()) {
                subItemView.showErrorDescription(getStringResource(R.string.description_require));
            } else {
                subItemView.hideErrorDescription(subItem.getDescription().length());
            }
            if (subItem.getAccountTitleId() != null)
                subItemView.setAccountTitleName(
                        AccountTitleRepository.getAccountTitle(subItem.getAccountTitleId()).getName()
                );
            else
                subItemView.setAccountTitleName("");

            // The sub account field is hidden when none is set and either the project is
            // single-user or no account title is chosen. It stays visible for a set sub account,
            // or on a multi-user project once an account title exists.
            if(subItem.getSubAccountTitleId() == null && (!projectFull.hasMultipleUsers() || subItem.getAccountTitleId() == null)){
                subItemView.hideSubAccountTitleView();
            }else {
                subItemView.showSubAccountTitleView();
                if(subItem.getSubAccountTitleId() != null)
                    subItemView.setSubAccountTitleName(
                            AccountTitleRepository.getAccountTitle(subItem.getSubAccountTitleId()).getName()
                    );
                else
                    subItemView.setSubAccountTitleName("");
            }
            if (subItem.getCostCenterId() != null)
                subItemView.setCostCenterName(
                        CostCenterRepository.getCostCenter(subItem.getCostCenterId()).getName()
                );
            else
                subItemView.setCostCenterName("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSubItemSubAccountTitle(int position) {
        getSubItemForm(position).getSubItem().setSubAccountTitleId(null);
        getView().notifySubItem();
    }

    /**
     * Shows the rows' total and the remaining difference; for example, an amount of 1000 with rows
     * totalling 660 shows 340. Nothing happens until the sum view is set.
     */
    public void updateSumSubItemView() {
        if (sumSubItemView != null) {
            long totalPrice = 0;
            totalPrice = SubItemUtils.getSubItemsTotal(receiveFull.getSubItems());
            long different = receiveFull.getReceive().getAmount() - totalPrice;
            sumSubItemView.setSumValue(ShowNumberUtils.formatWithSeparators(totalPrice));
            sumSubItemView.setDiffAmount(ShowNumberUtils.formatNumber(different));
        }

    }


    public void openHashtagSelector() {
        getView().startSelectHashtag(projectUserId);
    }

    /**
     * The order matters. The permission callbacks are registered before anything can prompt. A
     * missing project closes the screen before any entry is built. Section flags are set before
     * the view is drawn. The snapshot is taken last, so it includes defaults and any passed-in
     * image paths.
     */
    public void loadScreen(Long receiveId, Long templateReceiveId, Long smsTransactionId,
                           Long draft, String[] paths, String paymentId) {
        resetState();
        requestPermissions();
        loadProjectInfo();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        initFromArguments(receiveId, templateReceiveId,
                smsTransactionId, draft, paymentId);
        requestLoadImagesPermission();
        checkPremiumTransactionCount();
        addImagePaths(paths);
        updateFormFlags();
        refreshView();
        updateSaveAndNewLayout(receiveId);
        showKeyboardIfNew(smsTransactionId, draft, paymentId);
        cloneReceive();
    }

    /**
     * Only sections not yet shown are offered; the choice is handled by handleMenuEntity.
     */
    public void openAddMoreMenu() {
        super.showMenu2(
                MenuUtils.buildAddItemMenu(
                        getView().getActivity(),
                        !showInvoiceNumber,
                        !showContact,
                        !showHashtag,
                        !showImage
                ),
                this::handleMenuEntity
        );
    }

    /**
     * Appends an empty row that follows the current added-value setting.
     */
    public void addSubItem() {
        SubItemForm subItemForm = new SubItemForm(new SubItem(),
                formSetting.isShowAddedValue());
        receiveFull.getSubItemForms(formSetting.isShowAddedValue())
                .add(subItemForm);
        getView().notifySubItem();
    }

    /**
     * Choosing a different account title, or the first one, clears the row's sub account title,
     * which belongs to the previous account title.
     */
    public void setSubItemAccountTitleId(long accountTitleId) {
        Long oldAccountTitleId = getSubItemForm(indexChoiceSubItem).getSubItem().getAccountTitleId();
        if (oldAccountTitleId == null
                || oldAccountTitleId != accountTitleId)
            getSubItemForm(indexChoiceSubItem).getSubItem().setSubAccountTitleId(null);
        getSubItemForm(indexChoiceSubItem).getSubItem().setAccountTitleId(accountTitleId);
        getView().notifySubItem();
    }

    /**
     * Closes directly when nothing changed since loadScreen; otherwise it asks for confirmation
     * first. If the comparison throws, the screen is closed anyway.
     */
    public void handleBackPressed() {
        try {
            if (receiveFull.isSameAs(receiveFullClone))
                getView().finishActivity();
            else
                super.showConfirm(
                        getStringResource(R.string.receive_back_confirm),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                getView().finishActivity();
                            }

                            @Override
                            public void onReject() {

                            }
                        });
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void setContactId(long contactId) {
        try {
            receiveFull.getReceive().setContactId(contactId);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearContact() {
        try {
            receiveFull.getReceive().setContactId(null);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSubItemCostCenterId(long costCenterId) {
        getSubItemForm(indexChoiceSubItem).getSubItem().setCostCenterId(costCenterId);
        getView().notifySubItem();
    }

    public void switchToReplenishment() {
        try {
            if (receiveFull.getReceive().getSubject() != ReceiveSubjectEnum.REPLENISHMENT) {
                receiveFull.getReceive().setSubject(ReceiveSubjectEnum.REPLENISHMENT);
                updateSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores an id already on the entry; otherwise it appends the hashtag and rebuilds the chips.
     */
    public void addHashtagById(long id) {
        if (!containsHashtag(id)) {
            HashtagDetail hashtagDetail = new HashtagDetail();
            hashtagDetail.setHashtagId(id);
            receiveFull.getHashtagDetails().add(hashtagDetail);
            updateHashtagView();
        }
    }
}
