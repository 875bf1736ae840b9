/*
 * Drives a payment entry form: it builds the payment being edited from one of several sources (an
 * existing payment, a copy, a bank SMS transaction, a pending draft or a blank form), pushes its
 * fields to the view and writes user edits back into it. On submit it validates amount,
 * description, date and sub-item totals, then saves either through PaymentService to the server or
 * as a local draft, depending on premium status and a stored offline preference. A snapshot taken
 * after initialization is compared against the live payment to detect unsaved changes and to work
 * out which images to delete. The view's image and sub-item lists are fed through count, view-type
 * and bind methods that add a trailing "add" cell or "sum" row. Save-and-new re-runs
 * initPresenter, so every field of the session is reset before each load.
 */
package com.rallavan.valvatec.payment_receive.payment;

import android.net.Uri;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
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
import com.rallavan.valvatec.model.database_local_v2.offline.entity.DraftPaymentFull;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.SubItemForm;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.SubItemUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.payment_receive.PaymentService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.payment_receive.image.ImageInterface;
import com.rallavan.valvatec.payment_receive.image.TypeViewHolderImageEnum;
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

public class PaymentPresenter extends BasePresenter<PaymentInterface.MainView> {

    /**
     * Project-scoped user id from UserUtils.getUserId(); it is passed to pickers, the service and
     * new payments as the owner. userId below is the current user and is stored as the creator.
     */
    private Long projectUserId;
    private Long userId;
    /**
     * The payment being edited; every setter and binder reads and writes this object, and after
     * initPresenter returns it is never null.
     */
    private PaymentFull paymentFull;
    private boolean isEdit;
    /**
     * Snapshot of paymentFull taken as the last step of initPresenter; onBackPressed compares
     * against it and saveOnline derives the deleted images from it.
     */
    private PaymentFull paymentFullClone;
    /**
     * Set once per initialization from the current time text and passed both to the online service
     * and as the key of an offline draft.
     */
    private String uuidValue;
    /**
     * Row of the sub-item whose picker is open; chooseAccountTitle, chooseSubAccountTitle and
     * chooseCostCenter set it so the later setAccountTitle, setSubAccountTitle or setCostCenter
     * result lands on the same row.
     */
    private int indexChoiceSubItem;
    private String unitAmount;
    /**
     * Today's date in the stored string format; it is the default for new payments and the upper
     * bound checked in submit.
     */
    private String today;
    private ProjectFull projectFull;
    private FormSetting formSetting;
    /**
     * Visibility of the four optional sections; updateVisibilityFlags computes them and the
     * add-more menu can only turn them on.
     */
    private boolean showInvoiceNumber;
    private boolean showContact;
    private boolean showHashtag;
    private boolean showImage;

    /**
     * Tells the shared read/write permission callback what was asked for: GALLERY opens the picker
     * on grant, LOAD only redraws existing images.
     */
    private TypeCallPermissionEnum typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;

    /**
     * Draft the form was opened from; only set when its state allowed editing, and deleted after
     * any successful save.
     */
    private DraftPaymentFull draftPaymentFull;

    private ImageInterface.ItemImageView itemImageView;

    /**
     * Image chosen for cropping; startCropImage sets it and setCroppedImage reads it, so the crop
     * result must arrive for the image last passed to startCropImage.
     */
    private int imageIndex = 0;

    private SubItemInterface.SubItemView subItemView;

    /**
     * SMS transaction the payment was built from; deleted after a successful save so it is not
     * offered again.
     */
    private SmsTransaction smsTransaction;
    /**
     * False until the first submit; while false, bindSubItem and the change handlers show no
     * validation errors.
     */
    private boolean checkForm = false;

    private SubItemInterface.SumSubItemView sumSubItemView;

    public PaymentPresenter(PaymentInterface.MainView view) {
        super(view);
    }

    /**
     * Order matters: state is cleared, user and project loaded, the payment built, shared images
     * appended and flags computed before the view is filled, and the snapshot is taken last so it
     * already contains copied data and shared images. Passing all ids as 0 or null opens a blank
     * form.
     */
    public void initPresenter(
            Long id,
            Long idCopy,
            Long id_sms_transaction,
            Long idDraft,
            String[] imagesPath,
            String date
    ) {
        // Save-and-new calls initPresenter again on the same presenter, so leftovers such as
        // draftPaymentFull or smsTransaction from the previous payment would otherwise be deleted
        // or reused on the next save.
        resetState();
        setupPermissionCallbacks();
        loadUserAndProject();
        // projectFull stays null when loadUserAndProject failed, because its exception is caught;
        // nothing below can run without a project or form setting.
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        initPaymentSource(id, idCopy, id_sms_transaction, idDraft, date);
        requestImagePermissionIfAny();
        checkTransactionLimit();
        addSharedImages(imagesPath);
        // Runs after addSharedImages so that shared images alone are enough to switch the image
        // section on.
        updateVisibilityFlags();
        updateView();
        updateSaveAndNewLayout(id);
        // Passes the raw source ids, because isEdit alone cannot tell an SMS or draft source from
        // a blank form.
        upKeyboardIfNew(id_sms_transaction, idDraft, date);
        // Runs last so the unsaved-changes check treats only user edits made after opening as
        // changes.
        backupPayment();
    }

    /**
     * Resets every per-payment field except the view callbacks, typeCallPermissionEnum and
     * imageIndex.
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
            draftPaymentFull = null;
            smsTransaction = null;
            paymentFull = null;
            paymentFullClone = null;
            indexChoiceSubItem = 0;
            showInvoiceNumber = false;
            showContact = false;
            showHashtag = false;
            showImage = false;
            checkForm = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers callbacks on the activity; they read paymentFull at call time, so they act on
     * whichever payment is current when a permission result or picked image arrives.
     */
    private void setupPermissionCallbacks() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try {
                    // Remaining gallery slots are the image limit minus images already attached;
                    // with a limit of 5 and 2 images the gallery may return at most 3.
                    if (typeCallPermissionEnum == TypeCallPermissionEnum.GALLERY) {
                        int remainingLimit = getImageLimitValue() - paymentFull.getImages().size();
                        getView().launchGallery(
                                remainingLimit,
                                paymentFull.getImages().size()
                        );
                    } else if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                        // LOAD redraws the list on grant and on refusal; without permission
                        // loadImageView shows the default placeholder instead of the file.
                        getView().notifyImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {
                if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                    getView().notifyImages();
                }
            }

            @Override
            public void selectImages(ArrayList<String> imagesPath) {
                // Gallery results go through the same path as camera and shared images, so every
                // new image enters with only a path and no id.
                addImagePaths(imagesPath);
            }
        });

        getView().getActivity().setOnPermissionCamera(new OnPermissionCamera() {
            @Override
            public void receiveImageCamera(String pathImage) {
                // A single camera image is wrapped in a list to reuse addImagePaths.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(pathImage);
                addImagePaths(paths);
            }

            @Override
            public void rejectPermissionCamera() {
            }
        });
    }

    /**
     * Any failure here is swallowed and leaves later fields null; initPresenter detects this only
     * through projectFull.
     */
    private void loadUserAndProject() {
        try {
            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();
            // A fresh value on each initialization, so a save-and-new payment gets a different key
            // from the one just saved.
            uuidValue = getCurrentTimeText();
            today = MyConvertFormatDate.formatDate(MyCalenderUtils.getToday());
            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            formSetting = FormSettingUtils.getFormSetting(projectFull.getProject().getId());
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sources are tried in priority order: edit id, copy id, SMS transaction, then draft; only the
     * first positive id is used. Whatever source leaves paymentFull null, such as a missing SMS
     * record or a draft that is not PENDING or ERROR, falls through to a blank payment and isEdit
     * is forced back to false.
     */
    private void initPaymentSource(
            Long id,
            Long idCopy,
            Long id_sms_transaction,
            Long idDraft,
            String date
    ) {
        if (id != null && id > 0) {
            isEdit = true;
            loadPayment(id);
        } else if (idCopy != null && idCopy > 0) {
            isEdit = false;
            initNewPayment(idCopy);
        } else if (id_sms_transaction != null && id_sms_transaction > 0) {
            isEdit = false;
            initFromSmsTransaction(id_sms_transaction);
        } else if (idDraft != null && idDraft > 0) {
            isEdit = false;
            loadDraft(idDraft);
        }
        // For example, opening with idDraft 7 whose draft has another state leaves paymentFull
        // null here, so the user gets an empty form dated today.
        if (paymentFull == null) {
            isEdit = false;
            createNewPayment(date);
        }
    }

    /**
     * Only this path sets isEdit, which later selects PUT and skips the transaction-count check;
     * the stored time is kept because initTime only fills a null time.
     */
    private void loadPayment(Long id) {
        paymentFull = PaymentUtils.getPaymentFull(id);
        if (paymentFull != null) {
            initTime(null);
        }
    }

    /**
     * Copies an existing payment as a new one: the id, time, invoice number and creation time are
     * cleared, and the date and creator become today's date and the current user, while amount,
     * description, contact, hashtags, sub-items and images are kept.
     */
    private void initNewPayment(Long id) {
        paymentFull = PaymentUtils.getPaymentFull(id);
        // The getters run while the payment still has its source id, before setId(null) below.
        paymentFull.getHashtagDetails();
        paymentFull.getSubItemForms(formSetting.isShowAddedValue());
        paymentFull.getPayment().setId(null);
        paymentFull.getPayment().setDate(today);
        paymentFull.getPayment().setTime(null);
        paymentFull.getPayment().setInvoiceNumber(null);
        paymentFull.getPayment().setCreatorUserId(userId);
        paymentFull.getPayment().setCreateAt(null);
        initTime(null);
    }

    /**
     * Builds a purchase from a bank SMS: the amount comes from the SMS, the description names the
     * bank only when one is found, and the time comes from the SMS through initTime.
     */
    private void initFromSmsTransaction(Long id_sms_transaction) {
        try {
            smsTransaction = SmsTransactionUtils.getSmsTransactionById(id_sms_transaction);
            if (smsTransaction != null) {
                Payment payment = new Payment();
                Bank bank = SmsTransactionUtils.getBankBySmsTransactionId2(smsTransaction.getId());
                // SMS amounts are divided by 10 for currency type 2
                payment.setAmount(projectFull.getProject().getCurrencyId() == 2
                        ? smsTransaction.getAmount() / 10 : smsTransaction.getAmount());
                if (bank != null) {
                    payment.setDescription(MyApplication.getContext().getString(
                            R.string.default_description_payment_sms, bank.getName()));
                }
                // Falls back to today when the SMS carries no date.
                payment.setDate(smsTransaction.hasDate() ? smsTransaction.getDate() : today);
                payment.setSubject(PaymentSubjectEnum.PURCHASE);
                payment.setProjectUserId(projectUserId);
                payment.setCreatorUserId(userId);
                // Creation time is today plus the current minutes of the day, combined into one
                // value; initTime can derive the displayed time from it.
                payment.setCreateAt(MyConvertFormatDate.combineDateTime(MyCalenderUtils.getTodayFormatted(), (long) MyTimeUtils.getCurrentMinutes()));
                paymentFull = new PaymentFull(payment);
                initTime(smsTransaction.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception leaves paymentFull null, which initPaymentSource turns into a blank payment.
     */
    private void loadDraft(Long id) {
        try {
            draftPaymentFull = DraftPaymentUtils.getPaymentDraft(id);
            if (draftPaymentFull != null) {
                // Only PENDING and ERROR drafts are reopened; a draft in any other state is
                // ignored here.
                if (draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.PENDING
                        || draftPaymentFull.getDraftPayment().getState() == DraftStateEnum.ERROR) {
                    paymentFull = PaymentUtils.draftToPaymentFull(draftPaymentFull, formSetting.isShowAddedValue());
                    initTime(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank purchase with amount 0 and empty description, owned by the project user and created
     * now.
     */
    private void createNewPayment(String date) {
        try {
            Payment payment = new Payment();
            payment.setAmount(0L);
            payment.setDescription("");
            // Save-and-new passes the previous payment's date here, so consecutive entries keep
            // the same day; null or empty falls back to today.
            payment.setDate(date == null || date.isEmpty() ? today : date);
            payment.setSubject(PaymentSubjectEnum.PURCHASE);
            payment.setProjectUserId(projectUserId);
            payment.setCreatorUserId(userId);
            payment.setCreateAt(MyConvertFormatDate.combineDateTime(MyCalenderUtils.getTodayFormatted(), (long) MyTimeUtils.getCurrentMinutes()));
            paymentFull = new PaymentFull(payment);
            initTime(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fills an empty time from the given time, the creation time or the current time
    private void initTime(String time) {
        // A time already set, as on an edited payment, is never overwritten. Otherwise, for
        // example, an SMS time of 14:30 is used as is; with no SMS time the hour and minute of
        // createAt are used; and if that still leaves null or empty, the current time is used.
        if (paymentFull.getPayment().getTime() == null) {
            if (time != null && !time.isEmpty()) {
                paymentFull.getPayment().setTime(time);
            } else if (paymentFull.getPayment().getCreateAt() != null) {
                paymentFull.getPayment().setTime(
                        MyTimeUtils.getHourMinute(paymentFull.getPayment().getCreateAt()));
            }
            if (paymentFull.getPayment().getTime() == null || paymentFull.getPayment().getTime().isEmpty()) {
                paymentFull.getPayment().setTime(MyTimeUtils.getCurrentTime());
            }
        }
    }

    /**
     * Pushes every field of paymentFull to the view; the section updaters read the show flags, so
     * updateVisibilityFlags must run first.
     */
    private void updateView() {
        try {
            getView().setTitle();
            getView().setHintAmount(unitAmount);
            getView().setAmount(paymentFull.getPayment().getFormattedAmount());
            getView().setDescription(paymentFull.getPayment().getDescription() != null
                    ? paymentFull.getPayment().getDescription() : "");
            updateInvoiceNumber();
            updateContact();
            updateDate();
            updateTime();
            updateHashtags();
            updateImages();
            updateSubject();
            updateAddMoreOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save-and-new is offered for every non-edit form, including copies, SMS and drafts.
     */
    private void updateSaveAndNewLayout(Long id) {
        if (id == null || id <= 0) {
            getView().showLayoutSaveAndNew();
        } else {
            getView().hideLayoutSaveAndNew();
        }
    }

    /**
     * The keyboard is raised only for a plain new or copied payment; save-and-new passes a date,
     * so the reopened form does not raise it.
     */
    private void upKeyboardIfNew(Long id_sms_transaction, Long idDraft, String date) {
        try {
            if (!isEdit
                    && (id_sms_transaction == null || id_sms_transaction <= 0)
                    && (idDraft == null || idDraft <= 0)
                    && (date == null || date.isEmpty())
            ) {
                getView().upKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a separate PaymentFull from clone() of the payment and of each image, hashtag detail
     * and sub-item, held in new lists; sub-item forms are rebuilt with the current VAT setting.
     */
    private void backupPayment() {
        try {
            paymentFullClone = new PaymentFull((Payment) paymentFull.getPayment().clone());
            List<Image> imageList = new ArrayList<>();
            List<HashtagDetail> hashtagDetailList = new ArrayList<>();
            List<SubItem> subItemList = new ArrayList<>();
            for (Image image : paymentFull.getImages()) {
                imageList.add((Image) image.clone());
            }
            for (HashtagDetail hashtagDetail : paymentFull.getHashtagDetails()) {
                hashtagDetailList.add((HashtagDetail) hashtagDetail.clone());
            }
            for (SubItem subItem : paymentFull.getSubItems()) {
                subItemList.add((SubItem) subItem.clone());
            }
            paymentFullClone.setImages(imageList);
            paymentFullClone.setHashtagDetails(hashtagDetailList);
            paymentFullClone.buildSubItemForms(subItemList, formSetting.isShowAddedValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared image paths are checked against the project image limit and, when checkImageLimit
     * passes, all of them are appended in order.
     */
    private void addSharedImages(String[] imagesPath) {
        try {
            if (imagesPath != null
                    && imagesPath.length != 0) {
                int imageLimit = getImageLimitValue();
                imageLimit = Math.min(imagesPath.length - 1, imageLimit);
                if (checkImageLimit(projectFull, null, true, imageLimit)) {
                    ArrayList<String> imagesPath1 = new ArrayList<>();
                    for (int i = 0; i < imagesPath.length; i++) {
                        imagesPath1.add(imagesPath[i]);
                    }
                    addImagePaths(imagesPath1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits, and users for whom checkPremiumAction rejects offline transactions, always save
     * online. Otherwise the stored preference decides: ACTIVE saves as a draft, INACTIVE saves
     * online, and NOT_ASKED asks once and stores the answer so the dialog does not reappear.
     */
    private void saveWithOfflineCheck(boolean isSaveAndNew) {
        if (isEdit || !checkPremiumAction(PremiumActionType.OFFLINE_TRANSACTION, false)) {
            saveOnline(isSaveAndNew);
            return;
        }
        UseOfflineMode useOffline = SharedPreferencesUser.getUseOfflineMode(getView().getActivity());
        switch (useOffline) {
            case ACTIVE:
                saveOffline(isSaveAndNew);
                break;
            // Accepting stores ACTIVE and saves offline; rejecting stores INACTIVE and saves
            // online.
            case NOT_ASKED:
                showSimpleConfirmDialog(
                        getStringResource(R.string.info_offline_save),
                        false,
                        getStringResource(R.string.send_online),
                        getStringResource(R.string.activation),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                SharedPreferencesUser.setUseOfflineMode(getView().getActivity(), UseOfflineMode.ACTIVE);
                                saveOffline(isSaveAndNew);
                            }

                            @Override
                            public void onReject() {
                                SharedPreferencesUser.setUseOfflineMode(getView().getActivity(), UseOfflineMode.INACTIVE);
                                saveOnline(isSaveAndNew);
                            }
                        });
                break;
            case INACTIVE:
                saveOnline(isSaveAndNew);
                break;
        }
    }

    /**
     * The draft is stored under uuidValue, the form is finished as an offline save, and the view
     * is then asked to start its service.
     */
    private void saveOffline(boolean isSaveAndNew) {
        try {
            DraftPaymentUtils.savePaymentDraft(uuidValue, paymentFull);
            finishSave(isSaveAndNew, true, null);
            getView().startService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the payment with PUT when editing and POST otherwise. The delete list is what
     * getImagesNotIn finds between the snapshot's images and the current ones, and the new-image
     * count comes from images without a remote id. A progress dialog sized to the image count is
     * updated through onChangeState until a result arrives.
     */
    private void saveOnline(boolean isSaveAndNew) {
        try {
            List<Image> deleteList = ImageUtils.getImagesNotIn(paymentFullClone.getImages(), paymentFull.getImages());
            int countNewImage = ImageUtils.countImagesWithoutRemoteId(paymentFull.getImages());
            getView().showActionBarDialog(paymentFull.getImages().size());
            PaymentService paymentService = new PaymentService(
                    uuidValue,
                    isEdit ? MethodRequest.PUT : MethodRequest.POST,
                    projectUserId,
                    paymentFull.getPayment().getId(),
                    paymentFull,
                    deleteList,
                    countNewImage,
                    false
            );
            paymentService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {
                    getView().updateStateActionBarDialog(list);
                }

                @Override
                public void onSuccess(String msg) {
                    getView().dismissActionBarDialog();
                    getView().showSuccessMessage(msg);
                    // The saved id comes from the service's own PaymentFull, which is needed for
                    // the summary of a newly created payment.
                    finishSave(isSaveAndNew, false,
                            paymentService.getPaymentFull().getPayment().getId());
                }

                @Override
                public void onError(String msg) {
                    getView().dismissActionBarDialog();
                    getView().showErrorMessage(msg);
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().dismissActionBarDialog();
                    getView().showErrorCode(error);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            paymentService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared tail of both save paths: reports results to the caller, removes the draft or SMS the
     * payment came from, then either reopens a blank form through initPresenter or closes the
     * screen.
     */
    private void finishSave(boolean isSaveAndNew, boolean savedOffline, Long idPayment) {
        try {
            getView().setResults();
            // Removing the source draft stops a payment saved from a draft from being sent again.
            if (draftPaymentFull != null) {
                DraftPaymentUtils.deletePaymentDraft(draftPaymentFull.getDraftPayment().getId());
            }
            // The consumed SMS transaction is deleted so it is not offered as a new payment again.
            if (smsTransaction != null) {
                SmsTransactionUtils.deleteSmsTransactionById(smsTransaction.getId());
                getView().setResults();
            }
            if (savedOffline) {
                if (isSaveAndNew) {
                    getView().showMessageOfflineAndNewForm();
                    // All zero ids fail every greater-than-zero test in initPaymentSource, so the
                    // form restarts blank but keeps the saved payment's date.
                    initPresenter(0L, 0L, 0L, 0L, null, paymentFull.getPayment().getDate());
                } else {
                    getView().showMessageOffline();
                    getView().finishActivity();
                }
            } else {
                if (isSaveAndNew) {
                    initPresenter(0L, 0L, 0L, 0L, null, paymentFull.getPayment().getDate());
                } else {
                    // The summary screen opens only for newly created payments; any failure
                    // starting it is ignored so the activity still finishes.
                    if (!isEdit) {
                        try {
                            getView().startSummary(idPayment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    getView().finishActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is filled even when hidden, with an empty string for a null invoice number.
     */
    private void updateInvoiceNumber() {
        try {
            if (showInvoiceNumber) {
                getView().showInvoiceNumber();
            } else {
                getView().hideInvoiceNumber();
            }
            getView().setInvoiceNumber(paymentFull.getPayment().getInvoiceNumber() != null
                    ? paymentFull.getPayment().getInvoiceNumber() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only new payments are checked against the premium transaction count.
     */
    private void checkTransactionLimit() {
        if (!isEdit) {
            checkPremium(PremiumActionType.TRANSACTION_COUNT);
        }
    }

    /**
     * Existing images need storage permission to be drawn; LOAD makes the permission callback only
     * refresh the list.
     */
    private void requestImagePermissionIfAny() {
        try {
            if (paymentFull.getImages().size() > 0) {
                typeCallPermissionEnum = TypeCallPermissionEnum.LOAD;
                getView().requestReadWritePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each path becomes a new Image with no id, which loadImageView treats as a local file.
     */
    private void addImagePaths(ArrayList<String> paths) {
        try {
            for (String path : paths) {
                Image image = new Image();
                image.setPath(path);
                paymentFull.getImages().add(image);
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chip group is cleared and rebuilt from the hashtag details on each call, each chip
     * looked up by its hashtag id; with no hashtags the group is hidden while the section stays
     * visible.
     */
    private void updateHashtags() {
        try {
            if (showHashtag) {
                getView().showHashtagLayout();
                if (paymentFull.getHashtagDetails().size() == 0) {
                    getView().hideHashtagGroup();
                } else {
                    getView().showHashtagGroup();
                    getView().clearAllHashtag();
                    for (HashtagDetail hashtagDetail : paymentFull.getHashtagDetails()) {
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


    /**
     * The list is refreshed whether the section is visible or not.
     */
    private void updateImages() {
        try {
            if (showImage) {
                getView().showImageLayout();
            } else {
                getView().hideImageLayout();
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add-more button disappears only when all four optional sections are already showing.
     */
    private void updateAddMoreOptions() {
        if (showInvoiceNumber
                && showContact
                && showHashtag
                && showImage) {
            getView().hideAddMoreOptions();
        } else {
            getView().showAddMoreOptions();
        }
    }

    /**
     * A hidden contact section keeps the contact id; the name is read through paymentFull only
     * when the section is shown.
     */
    private void updateContact() {
        try {
            if (showContact) {
                getView().showContact();
                getView().setContactName(paymentFull.getContactName());
            } else {
                getView().hideContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time and date are stored with Latin digits and converted to Persian digits only for display.
     */
    private void updateTime() {
        getView().setTime(ShowNumberUtils.toPersianDigits(paymentFull.getPayment().getTime()));
    }

    private void updateDate() {
        getView().setDate(ShowNumberUtils.toPersianDigits(paymentFull.getPayment().getDate()));
    }

    /**
     * An unchanged payment closes at once; otherwise the user must confirm discarding. If the
     * comparison throws, the screen closes anyway.
     */
    public void onBackPressed() {
        try {
            if (paymentFull.isSameAs(paymentFullClone)) {
                getView().finishActivity();
            } else {
                showConfirm(
                        getStringResource(R.string.payment_back_confirm),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                getView().finishActivity();
                            }

                            @Override
                            public void onReject() {
                            }
                        });
            }


        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    /**
     * Opens the calendar at the payment's current date and routes the pick to onDateSelected.
     */
    public void showCalendarDialog() {
        getView().startCalendarDialog(paymentFull.getPayment().getDate(), this::onDateSelected);
    }

    /**
     * The picked date is stored in the same string format as today, which submit compares against.
     */
    public void onDateSelected(PersianDate date) {
        paymentFull.getPayment().setDate(MyConvertFormatDate.formatDate(date));
        updateDate();
    }

    /**
     * Editing the description clears any error shown by submit.
     */
    public void setDescription2(String description) {
        paymentFull.getPayment().setDescription(description);
        getView().hideDescriptionError();
    }

    /**
     * The picker receives the stored time converted to seconds.
     */
    public void showTimeDialog() {
        getView().startLayoutSelectTime(MyTimeUtils.timeToSeconds(paymentFull.getPayment().getTime()));
    }

    /**
     * The note text is stored as the payment's invoice number.
     */
    public void setNote(String note) {
        paymentFull.getPayment().setInvoiceNumber(note);
    }

    /**
     * updateContact redraws the name for the new contact id.
     */
    public void setContactId(long id) {
        try {
            paymentFull.getPayment().setContactId(id);
            updateContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearContact() {
        try {
            paymentFull.getPayment().setContactId(null);
            updateContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source menu opens only when checkImageLimit accepts the current image count.
     */
    public void showImageMenu() {
        if (checkImageLimit(projectFull, null, true, paymentFull.getImages().size())) {
            super.showMenu2(MenuUtils.buildMediaSourceMenu(getView().getActivity()), this::onImageMenuSelected);

        }
    }

    /**
     * Gallery goes through the read/write permission with GALLERY mode; camera uses its own
     * permission flow.
     */
    public void onImageMenuSelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case GALLERY:
                requestGalleryPermission();
                break;
            case CAMERA:
                getView().requestCameraPermission();
                break;
        }
    }

    /**
     * The mode must be set before the request, because the callback reads it when the result
     * arrives.
     */
    private void requestGalleryPermission() {
        typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
        getView().requestReadWritePermission();
    }


    /**
     * Nothing is redrawn when the subject is already a purchase.
     */
    public void setPurchaseSubject() {
        try {
            if (paymentFull.getPayment().getSubject() != PaymentSubjectEnum.PURCHASE) {
                paymentFull.getPayment().setSubject(PaymentSubjectEnum.PURCHASE);
                updateSubject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFundReturnSubject() {
        try {
            if (paymentFull.getPayment().getSubject() != PaymentSubjectEnum.FUND_RETURN) {
                paymentFull.getPayment().setSubject(PaymentSubjectEnum.FUND_RETURN);
                updateSubject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching to fund return discards all sub-items; switching back to purchase does not restore
     * them.
     */
    private void updateSubject() {
        try {
            if (paymentFull.getPayment().getSubject() == PaymentSubjectEnum.FUND_RETURN) {
                // A null setting is passed because the list is empty.
                paymentFull.buildSubItemForms(new ArrayList<>(), null);
                getView().activeFundReturn();
                getView().inactivePurchase();
                getView().hideLayoutSubItem();
            } else if (paymentFull.getPayment().getSubject() == PaymentSubjectEnum.PURCHASE) {
                getView().inactiveFundReturn();
                getView().activePurchase();
                getView().showLayoutSubItem();
            }
            updateSubItemLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing to a different account title clears the sub-account title, since it belongs to the
     * old one. For example, going from title 5 to 7 clears it, while picking 5 again keeps it.
     */
    public void setAccountTitle(long id) {
        SubItemForm subItemForm = getSubItemForm(indexChoiceSubItem);
        Long idNow = subItemForm.getSubItem().getAccountTitleId();
        if (idNow == null || idNow != id) {
            getSubItemForm(indexChoiceSubItem).getSubItem().setSubAccountTitleId(null);
        }
        getSubItemForm(indexChoiceSubItem).getSubItem().setAccountTitleId(id);
        getView().notifySubItem();
    }

    /**
     * Applies the picked cost center to the row saved by chooseCostCenter.
     */
    public void setCostCenter(long id) {
        getSubItemForm(indexChoiceSubItem).getSubItem().setCostCenterId(id);
        getView().notifySubItem();
    }

    public void setSubAccountTitle(long id) {
        getSubItemForm(indexChoiceSubItem).getSubItem().setSubAccountTitleId(id);
        getView().notifySubItem();
    }

    /**
     * The new row starts from an empty SubItem with the current VAT setting.
     */
    public void addSubItem() {
        SubItemForm subItemForm = new SubItemForm(new SubItem(), formSetting.isShowAddedValue());
        paymentFull.getSubItemForms(formSetting.isShowAddedValue()).add(subItemForm);
        getView().notifySubItem();
    }

    /**
     * Clearing the account title also clears its sub-account title.
     */
    public void clearSubItemAccountTitle(int index) {
        getSubItemForm(index).getSubItem().setAccountTitleId(null);
        getSubItemForm(index).getSubItem().setSubAccountTitleId(null);
        getView().notifySubItem();
    }

    public void clearSubItemSubAccountTitle(int index) {
        getSubItemForm(index).getSubItem().setSubAccountTitleId(null);
        getView().notifySubItem();
    }

    public void clearSubItemCostCenter(int index) {
        getSubItemForm(index).getSubItem().setCostCenterId(null);
        getView().notifySubItem();
    }

    public void chooseAccountTitle(int index) {
        indexChoiceSubItem = index;
        getView().startAccountTitle(projectUserId);
    }

    /**
     * The sub-account picker is limited by the row's current account title, which may be null.
     */
    public void chooseSubAccountTitle(int index) {
        indexChoiceSubItem = index;
        getView().startSubAccountTitle(projectUserId, getSubItemForm(indexChoiceSubItem)
                .getSubItem().getAccountTitleId());
    }

    public void chooseCostCenter(int index) {
        indexChoiceSubItem = index;
        getView().startCostCenter(projectUserId);
    }

    /**
     * A hashtag already on the payment is ignored, so each hashtag id appears at most once.
     */
    public void addHashtag3(long id_hashtagDetail) {
        if (!hashtagNow(id_hashtagDetail)) {
            HashtagDetail hashtagDetail = new HashtagDetail();
            hashtagDetail.setHashtagId(id_hashtagDetail);
            paymentFull.getHashtagDetails().add(hashtagDetail);
            updateHashtags();
        }
    }

    /**
     * Removes by position in the hashtag detail list, which matches the order chips were added in
     * updateHashtags.
     */
    public void removeHashtag(int index) {
        paymentFull.getHashtagDetails().remove(index);
        updateHashtags();
    }

    /**
     * Removes by list position; the snapshot still holds the image, so saveOnline includes it in
     * the delete list.
     */
    public void removeImage(int index) {
        paymentFull.getImages().remove(index);
        getView().notifyImages();
    }

    /**
     * Linear scan comparing hashtag ids.
     */
    private boolean hashtagNow(long id) {
        for (HashtagDetail hashtagDetail : paymentFull.getHashtagDetails()) {
            if (hashtagDetail.getHashtagId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the chosen image's display path plus all display paths, so the viewer can page
     * through the whole set.
     */
    public void showImageFullscreen(int i) {
        try {
            List<Image> images = paymentFull.getImages();
            getView().showFullImage(
                    paymentFull.getPayment().getDescription(),
                    ImageUtils.getImageDisplayPath(images.get(i)),
                    ImageUtils.getImageDisplayPaths(images)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The crop writes to a fresh temporary file instead of the source image.
     */
    public void startCropImage(int i) {
        try {
            imageIndex = i;
            getView().startCrop(
                    MyFileUtils.getImageUri(paymentFull.getImages().get(i)),
                    MyFileUtils.createTempImageUri()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cropped file replaces the image at imageIndex in place, keeping its list position.
     */
    public void setCroppedImage(Uri uri) {
        try {
            Image image = paymentFull.getImages().get(imageIndex);
            // Clearing the id makes the cropped image count as new, so it is loaded from its path
            // and uploaded again, while the old remote image is left for the delete list.
            image.setId(null);
            image.setPath(uri.getPath());
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The active or inactive state of the section follows the number of sub-items left after
     * removal.
     */
    public void removeSubItem(int index) {
        paymentFull.getSubItemForms(formSetting.isShowAddedValue()).remove(index);
        if (paymentFull.getSubItems().size() == 0) {
            getView().inactiveSubItem();
        } else {
            getView().activeSubItem();
        }
        getView().notifySubItem();
    }

    /**
     * Stores the picked hour and minute in the formatted time string and redraws it.
     */
    public void setTime4(String hour, String minute) {
        paymentFull.getPayment().setTime(MyTimeUtils.formatTime(hour, minute));
        updateTime();
    }

    /**
     * An image without an id shows its local path; one with an id uses
     * ImageUtils.getLocalImagePath. Without storage permission every image shows the default
     * placeholder.
     */
    public void loadImageView(int i) {
        Image image = paymentFull.getImages().get(i);
        if (getView().checkReadWritePermission()) {
            if (image.getId() == null) itemImageView.setImage(image.getPath());
            else itemImageView.setImage(ImageUtils.getLocalImagePath(image));
        } else {
            itemImageView.setImageDefault();
        }
    }

    public void setItemImageView(ImageInterface.ItemImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    public void setSubItemView(SubItemInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * Turning sub-items on creates one row seeded with the payment's amount and description, so
     * the totals match at once; turning them off drops every row.
     */
    public void toggleSubItem() {
        try {
            if (paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0) {
                SubItem subItem = new SubItem();
                // With VAT enabled the total is split into amount and VAT by the configured
                // percent instead of being copied as the amount.
                if (formSetting.isShowAddedValue()) {
                    subItem.splitAmountAndVat(paymentFull.getPayment().getAmount(), formSetting.getAddedValuePercent());
                } else {
                    subItem.setAmount(paymentFull.getPayment().getAmount());
                }
                subItem.setDescription(paymentFull.getPayment().getDescription());
                paymentFull.getSubItemForms(formSetting.isShowAddedValue())
                        .add(new SubItemForm(subItem, formSetting.isShowAddedValue()));
                getView().activeSubItem();
            } else {
                paymentFull.getSubItemForms(formSetting.isShowAddedValue()).clear();
                getView().inactiveSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSumSubItemView(SubItemInterface.SumSubItemView sumSubItemView) {
        this.sumSubItemView = sumSubItemView;
    }

    /**
     * One cell more than the images for the trailing add cell; for example, 2 images give 3 cells,
     * and a failure reports 0.
     */
    public int getImageCount() {
        try {
            return paymentFull.getImages().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An empty list has no sum row; otherwise one sum row follows the items, so 3 sub-items give 4
     * rows.
     */
    public int getSubItemCount() {
        try {
            if (paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0) return 0;
            return paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Positions before the last sub-item are item rows and the position equal to the count is the
     * sum row; with 3 items, 0 to 2 are items and 3 is the sum.
     */
    public int getSubItemViewType(int position) {
        if ((position < paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size())) {
            return TypeViewHolderEnum.ITEM.getType();
        } else {
            return TypeViewHolderEnum.SUM.getType();
        }
    }

    /**
     * Position equal to the image count is the add cell; with 2 images, 0 and 1 are images and 2
     * is add.
     */
    public int getImageViewType(int position) {
        if ((position < paymentFull.getImages().size())) {
            return TypeViewHolderImageEnum.IMAGE.getType();
        } else {
            return TypeViewHolderImageEnum.ADD.getType();
        }
    }

    /**
     * Fills one sub-item row, reading titles and cost centers from their repositories by id; any
     * failure leaves the row partly bound.
     */
    public void bindSubItem(int i) {
        try {
            SubItemForm subItemForm = paymentFull.getSubItemForms(formSetting.isShowAddedValue()).get(i);
            SubItem subItem = subItemForm.getSubItem();
            // An amount of 0 shows as an empty field so the hint is visible.
            subItemView.setAmount(
                    subItem.getAmount() == 0 ? "" : ShowNumberUtils.formatNumber(subItem.getAmount()),
                    unitAmount
            );
            // Errors appear only after a submit attempt.
            if (checkForm && subItem.getAmount() == 0) {
                subItemView.showErrorAmount(getStringResource(R.string.amount_require));
            } else {
                subItemView.hideErrorAmount();
            }
            // The VAT field stays visible while the row is toggled on or still holds VAT, even if
            // the toggle is off.
            if (subItemForm.isShowVat() || subItem.getVatAmount() > 0) {
                subItemView.setVatAmount(
                        subItem.getVatAmount() == 0 ? "" : ShowNumberUtils.formatNumber(subItem.getVatAmount()),
                        unitAmount
                );
                subItemView.showVatAmount();
            } else {
                subItemView.hideVatAmount();
            }
            subItemView.setDescription(subItem.getDescription());
            if (checkForm && !subItem.hasNonBlankDescription()) {
                subItemView.showErrorDescription(getStringResource(R.string.description_require));
            } else {
                subItemView.hideErrorDescription(subItem.getDescription().length());
            }
            if (subItem.getAccountTitleId() != null) {
                subItemView.setAccountTitleName(
                        AccountTitleRepository.getAccountTitle(subItem.getAccountTitleId()).getName());
            } else {
                subItemView.setAccountTitleName("");
            }
            // The sub-account field shows when one is already set, or when the project has several
            // users and an account title has been picked.
            if (subItem.getSubAccountTitleId() != null
                    || (projectFull.hasMultipleUsers() && subItem.getAccountTitleId() != null)) {
                subItemView.showSubAccountTitleView();
                if (subItem.getSubAccountTitleId() != null) {
                    subItemView.setSubAccountTitleName(
                            AccountTitleRepository.getAccountTitle(subItem.getSubAccountTitleId()).getName());
                } else {
                    subItemView.setSubAccountTitleName("");
                }
            } else {
                subItemView.hideSubAccountTitleView();
            }
            if (subItem.getCostCenterId() != null) {
                subItemView.setCostCenterName(CostCenterRepository.getCostCenter(subItem.getCostCenterId()).getName());
            } else {
                subItemView.setCostCenterName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sections not yet showing are offered, by passing the negated flags.
     */
    public void showAddMoreMenu() {
        super.showMenu2(MenuUtils.buildAddItemMenu(
                        getView().getActivity(),
                        !showInvoiceNumber,
                        !showContact,
                        !showHashtag,
                        !showImage
                ),
                this::onAddMenuSelected);
    }

    /**
     * Each choice shows its section and starts the matching action at once; the add-more button is
     * then re-evaluated in case all four sections are now shown.
     */
    private void onAddMenuSelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case ADD_IMAGE:
                showImage = true;
                updateImages();
                showImageMenu();
                break;
            case ADD_CONTACT:
                showContact = true;
                updateContact();
                chooseContact();
                break;
            case ADD_HASHTAG:
                showHashtag = true;
                updateHashtags();
                chooseHashtag();
                break;
            case ADD_INVOICE_NUMBER:
                showInvoiceNumber = true;
                updateInvoiceNumber();
                getView().upKeyboardForInvoiceNumber();
                break;
        }
        updateAddMoreOptions();
    }

    public void chooseHashtag() {
        getView().startSelectHashtag(projectUserId);
    }

    public void chooseContact() {
        getView().startSelectContact(projectUserId);
    }

    /**
     * Rows are addressed in the order of paymentFull's sub-item forms, the same order the adapter
     * uses.
     */
    private SubItemForm getSubItemForm(int position) {
        return paymentFull.getSubItemForms(formSetting.isShowAddedValue()).get(position);
    }

    /**
     * Toggles VAT for one row. Turning it off folds VAT back into the amount: 600 plus 54 becomes
     * 654 with VAT 0. Turning it on splits the current amount by the configured percent. The row
     * and the sum row are both redrawn.
     */
    public void toggleSubItemVat(int position) {
        SubItemForm subItemForm = getSubItemForm(position);
        boolean showVat;
        if (subItemForm.isShowVat() || subItemForm.getSubItem().getVatAmount() > 0) {
            subItemForm.getSubItem().setAmount(
                    subItemForm.getSubItem().getAmount() + subItemForm.getSubItem().getVatAmount());
            subItemForm.getSubItem().setVatAmount(0L);
            showVat = false;
        } else {
            subItemForm.getSubItem().splitAmountAndVat(subItemForm.getSubItem().getAmount(), formSetting.getAddedValuePercent());
            showVat = true;
        }
        subItemForm.setShowVat(showVat);
        getView().notifyOneSubItem(position);
        // The sum row sits at the position equal to the item count.
        getView().notifyOneSubItem(paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * Stores the typed amount and refreshes the sum row on every change; blank text means 0. Text
     * that is not a plain long makes Long.parseLong throw, and this method does not catch it.
     */
    public void onSubItemAmountChanged(int position, String value) {
        SubItemForm subItemForm = getSubItemForm(position);
        long old_value = subItemForm.getSubItem().getAmount();
        if (value == null || value.equals("")) {
            subItemForm.getSubItem().setAmount(0L);
        } else {
            subItemForm.getSubItem().setAmount(Long.parseLong(value));
        }
        // After a submit, the row is rebound only when its amount goes from 0 to positive, which
        // clears its amount error without rebinding on every keystroke.
        if (checkForm && old_value == 0 && subItemForm.getSubItem().getAmount() > 0) {
            getView().notifyOneSubItem(position);
        }
        getView().notifyOneSubItem(paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * Blank VAT text means 0; the sum row is refreshed after each change.
     */
    public void onSubItemVatChanged(int position, String value) {
        SubItemForm subItemForm = getSubItemForm(position);
        if (value == null || value.equals("")) {
            subItemForm.getSubItem().setVatAmount(0L);
        } else {
            subItemForm.getSubItem().setVatAmount(Long.parseLong(value));
        }
        getView().notifyOneSubItem(paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size());
    }

    /**
     * After a submit, the row is rebound only when the description goes from absent to present, to
     * clear its error.
     */
    public void onSubItemDescriptionChanged(int position, String value) {
        SubItemForm subItemForm = getSubItemForm(position);
        boolean descriptionBool = subItemForm.getSubItem().hasDescription();
        subItemForm.getSubItem().setDescription(value);
        if (checkForm && !descriptionBool
                && subItemForm.getSubItem().hasDescription()) {
            getView().notifyOneSubItem(position);
        }
    }

    /**
     * Blank input sets the total to 0; the sum row is refreshed only when sub-items exist, since
     * otherwise there is no sum row.
     */
    public void setAmount2(String value) {
        if (value == null || value.isEmpty()) {
            paymentFull.getPayment().setAmount(0L);
        } else {
            paymentFull.getPayment().setAmount(Long.parseLong(value));
        }
        if (paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size() > 0) {
            getView().notifyOneSubItem(paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size());
        }
        getView().hideAmountError();
    }


    /**
     * Every check runs even after one fails, so all errors show at once; saving starts only when
     * none failed.
     */
    public void submit(boolean isSaveAndNew) {
        // From here on, bindSubItem and the change handlers show validation errors.
        checkForm = true;
        boolean correct = true;
        getView().hideKeyboard();
        long payment_amount = paymentFull.getPayment().getAmount();
        if (payment_amount == 0) {
            correct = false;
            getView().showAmountError(getStringResource(R.string.amount_require));
        }

        if (!paymentFull.getPayment().hasNonBlankDescription()) {
            correct = false;
            getView().showDescriptionError(getStringResource(R.string.description_require));
        }

        // A date that compareStrings ranks after today is rejected.
        if (MyCalenderUtils.compareStrings(today, paymentFull.getPayment().getDate()) < 0) {
            correct = false;
            getView().showErrorMessage(getStringResource(R.string.check_date));
        }

        // Sub-items plus their VAT must add up exactly to the total. For example, a total of 1000
        // is met by an item of 600 with VAT 54 plus an item of 346. Any item with no positive
        // amount or an invalid description marks the form invalid.
        if (paymentFull.getSubItems().size() > 0) {
            long sum = 0;
            for (SubItem subItem : paymentFull.getSubItems()) {
                sum += (subItem.getAmount() + subItem.getVatAmount());
                if (subItem.getAmount() <= 0 || !subItem.hasNonBlankDescription()) {
                    correct = false;
                    getView().notifySubItem();
                }
            }
            if (sum != paymentFull.getPayment().getAmount()) {
                correct = false;
                getView().showErrorMessage(
                        getStringResource(R.string.diff_between_total_and_sub_items_amount));
            }
        }

        if (correct) {
            saveWithOfflineCheck(isSaveAndNew);
        }

    }

    /**
     * Shows the sub-item total and what is left of the payment amount; for example, an amount of
     * 1000 with a total of 946 shows 54 left. Nothing happens until the sum row's view is
     * registered.
     */
    public void updateSumSubItem() {
        if (sumSubItemView != null) {
            long total_sub_item = SubItemUtils.getSubItemsTotal(paymentFull.getSubItems());
            long remain_sub_item = paymentFull.getPayment().getAmount() - total_sub_item;
            sumSubItemView.setSumValue(
                    ShowNumberUtils.formatNumber(total_sub_item)
            );
            sumSubItemView.setDiffAmount(
                    ShowNumberUtils.formatNumber(remain_sub_item)
            );
        }
    }


    /**
     * Sets the section state from the current number of sub-item forms and redraws the list.
     */
    private void updateSubItemLayout() {
        try {
            if (paymentFull.getSubItemForms(formSetting.isShowAddedValue()).size() == 0) {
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
     * A section shows when the form setting enables it or when the payment already has data for
     * it; for example, a copied payment with hashtags shows the hashtag section even if the
     * setting is off.
     */
    private void updateVisibilityFlags() {
        try {
            showInvoiceNumber = formSetting.isShowInvoiceNumber() || paymentFull.getPayment().hasInvoiceNumber();
            showContact = formSetting.isShowContact() || paymentFull.getPayment().getContactId() != null;
            showHashtag = formSetting.isShowHashtag() || paymentFull.getHashtagDetails().size() > 0;
            showImage = formSetting.isShowImage() || paymentFull.getImages().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
