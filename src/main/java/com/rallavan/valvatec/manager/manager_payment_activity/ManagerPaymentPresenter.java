/*
 * Runs a form screen that creates or edits one manager payment, held in a single
 * ManagerPaymentFull that every handler reads and changes in place. loadPayment must be called
 * first: it takes the payment from the Bundle or builds a new purchase, loads the project, form
 * settings and currency, decides which optional sections show, binds the view and snapshots a
 * copy. User events then update the payment and refresh parts of the view. The sub-item and image
 * adapters call the count, view-type and bind methods, which add a trailing sum row and an add
 * cell. validateAndSubmit checks the form and sends it through ManagerPaymentService as POST for a
 * new payment or PUT for an edit.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

import android.net.Uri;
import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionCamera;
import com.rallavan.valvatec.base.base_activity.OnPermissionReadWriteStorage;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ManagerAccountTitle;
import com.rallavan.valvatec.manager.entity.ManagerCostCenter;
import com.rallavan.valvatec.manager.entity.ManagerHashtag;
import com.rallavan.valvatec.manager.entity.ManagerPayment;
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItem;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.SubItemUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.manager.ManagerPaymentService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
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

public class ManagerPaymentPresenter extends BasePresenter<ManagerPaymentInterface.MainView> {
    /**
     * Set by initProjectData. If it is still null, loadPayment finishes the activity. Later it is
     * read for the image limit check and the multiple-users rule in bindSubItem.
     */
    private ProjectFull projectFull;
    /**
     * The payment being edited. It is non-null after a successful loadPayment, and every public
     * handler depends on that.
     */
    private ManagerPaymentFull managerPaymentFull;
    /**
     * Today's date as a formatted string. It is the default date of a new payment and the
     * reference date for the date check in validateAndSubmit.
     */
    private String today;
    /**
     * Currency name of the project, shown as the amount hint and as the unit beside each sub-item
     * amount and VAT value.
     */
    private String unitAmount;
    private SubItemInterface.SubItemView subItemView;
    private SubItemInterface.SumSubItemView sumSubItemView;
    /**
     * Index of the image being cropped. cropImage sets it and onCropResult reads it, so a crop
     * result belongs to the most recent cropImage call.
     */
    private int imageIndex;
    private FormSetting formSetting;
    /**
     * Snapshot taken at the end of loadPayment. handleBack compares against it to detect unsaved
     * changes, and submitPayment uses its images to work out which ones were removed.
     */
    private ManagerPaymentFull managerPaymentFullClone;
    /**
     * Visibility of the four optional sections. initVisibility sets them, and onAddOptionSelected
     * only ever turns them on; nothing here turns one back off.
     */
    private boolean showInvoiceNumber,
            showContact, showHashtag, showImage;
    private ImageInterface.ItemImageView itemImageView;
    /**
     * Current time text captured once at load and passed to every ManagerPaymentService built by
     * submitPayment.
     */
    private String uuidValue;
    /**
     * custodianProjectUserId starts as the id passed to loadPayment and is replaced by the
     * payment's own project user id when editing; the pickers and new payments use it.
     * projectUserId comes from UserUtils and is passed to the service.
     */
    private Long custodianProjectUserId, projectUserId;
    /**
     * True when a payment arrived in the Bundle. It selects PUT over POST, the time fallback, the
     * summary screen and the keyboard behaviour.
     */
    private boolean isEdit;

    /**
     * Tells the shared read/write permission callback why permission was asked for: GALLERY opens
     * the picker, LOAD only rebinds the existing images.
     */
    private TypeCallPermissionEnum typeCallPermissionEnum;
    /**
     * Sub-item row that the next account title, sub account title or cost center result is written
     * into. The choose methods set it before opening a picker.
     */
    private int indexChoiceSubItem;
    /**
     * False until the first validateAndSubmit. After that, bindSubItem shows per-row errors and
     * the edit handlers refresh a row once its error condition clears.
     */
    private boolean checkForm;

    /**
     * Starts with the gallery as the permission purpose, the first image as the crop target and no
     * validation errors shown.
     */
    public ManagerPaymentPresenter(ManagerPaymentInterface.MainView view) {
        super(view);
        typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
        imageIndex = 0;
        checkForm = false;
    }

    /**
     * Registers callbacks on the activity for permission and media results. Each result is routed
     * by typeCallPermissionEnum or appended to the payment's images.
     */
    private void setupPermissionCallbacks() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try {
                    // With an image limit of 5 and 2 attached images, the gallery is launched with
                    // 3 and 2.
                    if (getCallPermissionTypeFrom(ManagerPaymentPresenter.this) == TypeCallPermissionEnum.GALLERY) {
                        // Remaining selectable images and the number already attached
                        getView().launchGallery(
                                ManagerPaymentPresenter.super.getImageLimitValue() - getPaymentFullFrom(ManagerPaymentPresenter.this).getImages().size(),
                                getPaymentFullFrom(ManagerPaymentPresenter.this).getImages().size()
                        );
                    } else if (getCallPermissionTypeFrom(ManagerPaymentPresenter.this) == TypeCallPermissionEnum.LOAD) {
                        // Permission was needed to read stored image files, so the images are
                        // rebound now that bindImageItem can load them.
                        getView().notifyImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {
                // On rejection the images are still rebound so each cell falls back to the default
                // picture in bindImageItem.
                if (getCallPermissionTypeFrom(ManagerPaymentPresenter.this) == TypeCallPermissionEnum.LOAD) {
                    getView().notifyImages();
                }
            }

            @Override
            public void selectImages(ArrayList paths) {
                // Each chosen path becomes a new Image with no id, added after the existing
                // images.
                addSelectedImages(ManagerPaymentPresenter.this, paths);
            }
        });
        getView().getActivity().setOnPermissionCamera(new OnPermissionCamera() {
            @Override
            public void receiveImageCamera(String path) {
                // The single camera path is wrapped in a list so it takes the same path as gallery
                // results.
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(path);
                addSelectedImages(ManagerPaymentPresenter.this, imagePaths);
            }

            // A refused camera permission leaves the form unchanged.
            @Override
            public void rejectPermissionCamera() {

            }
        });
    }

    /**
     * The purpose is set before the request because the accept callback reads it to decide whether
     * to launch the gallery.
     */
    private void requestGalleryPermission() {
        typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
        getView().requestReadWritePermission();
    }

    /**
     * Runs after initEditState and initPaymentTime, so the filled-in defaults are part of the
     * baseline. If copy throws, the clone is left unset.
     */
    private void cloneOriginalPayment() {
        try {
            managerPaymentFullClone = managerPaymentFull.copy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan by id. onHashtagSelected uses it to keep each hashtag at most once in the
     * payment.
     */
    private boolean hasHashtag(long hashtagId) {
        for (ManagerHashtag hashtag : managerPaymentFull.getManagerHashtags())
            if (hashtag.getId() == hashtagId)
                return true;
        return false;
    }

    /**
     * Loads the current user, project, form settings, currency and today's date. If any step
     * throws, the fields after it stay unset; a null projectFull makes loadPayment finish the
     * activity.
     */
    private void initProjectData() {
        try {
            Long userId = UserUtils.getCurrentUserId();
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
     * Direct list access, so index must lie within the current sub-item forms.
     */
    private ManagerSubItemForm getSubItemForm(int index) {
        return managerPaymentFull.getManagerSubItemForms().get(index);
    }

    // A missing time is filled from the creation time when editing, otherwise from the current time
    private void initPaymentTime() {
        // Editing uses the hour and minute of createAt.
        if ((managerPaymentFull.getManagerPayment().getTime() == null || managerPaymentFull.getManagerPayment().getTime().isEmpty())
                && isEdit) {
            managerPaymentFull.getManagerPayment().setTime(
                    MyTimeUtils.getHourMinute(managerPaymentFull.getManagerPayment().getCreateAt()));
        } else if (managerPaymentFull.getManagerPayment().getTime() == null || managerPaymentFull.getManagerPayment().getTime().isEmpty()) {
            managerPaymentFull.getManagerPayment().setTime(MyTimeUtils.getCurrentTime());
        }
    }

    /**
     * Fills the title, amount and description, then each section in turn. An exception stops the
     * remaining sections from being bound.
     */
    private void bindView() {
        try {
            getView().setTitle();
            getView().setHintAmount(unitAmount);
            getView().setAmount(managerPaymentFull.getManagerPayment().getAmountText());
            getView().setDescription(managerPaymentFull.getManagerPayment().hasDescription() ? managerPaymentFull.getManagerPayment().getDescription() : "");

            updateInvoiceNumberView();
            updateContactView();
            updateDateView();
            updateTimeView();
            updateHashtagView();
            updateImageView();
            updatePaymentSubjectView();
            updateAddMoreOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAddMoreOptions() {
        // The "add more" entry is hidden only when all four optional sections are visible.
        // showAddMoreMenu offers only the sections that are still hidden.
        if (showInvoiceNumber && showContact && showHashtag && showImage)
            getView().hideAddMoreOptions();
        else
            getView().showAddMoreOptions();
    }

    /**
     * The contact name is written only when the section is visible.
     */
    private void updateContactView() {
        try {
            if (showContact) {
                getView().showContact();
                getView().setContactName(managerPaymentFull.getContactName());
            } else {
                getView().hideContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A payment from the Bundle means editing. The custodian id is then taken from the payment,
     * and each sub-item form's VAT flag follows the current form setting. Without one, a fresh
     * purchase is built. This must run after initProjectData because it reads formSetting and
     * today.
     */
    private void initEditState() {
        if (managerPaymentFull != null) {
            isEdit = true;
            custodianProjectUserId = managerPaymentFull.getManagerPayment().getProjectUserId();
            for (ManagerSubItemForm form : managerPaymentFull.getManagerSubItemForms())
                form.updateShowVat(formSetting.isShowAddedValue());
        } else {
            isEdit = false;
            createNewPayment();
        }
        initPaymentTime();
    }

    /**
     * Only the displayed text is converted to Persian digits; the stored date string is unchanged.
     */
    private void updateDateView() {
        getView().setDate(ShowNumberUtils.toPersianDigits(managerPaymentFull.getManagerPayment().getDate()));
    }

    /**
     * A new payment opens the summary screen for the saved payment's project id before finishing;
     * an edit just returns its result and finishes.
     */
    private void onSaveFinished(Long projectId) {
        try {
            getView().setResults();
            if (!isEdit)
                getView().startSummary(projectId);
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all chips before re-adding every hashtag in list order, so repeated calls never
     * duplicate chips, and a chip's index matches its list index for removeHashtag.
     */
    private void updateHashtagView() {
        try {
            if (showHashtag) {
                getView().showHashtagLayout();
                if (managerPaymentFull.getManagerHashtags().size() == 0) {
                    getView().hideHashtagGroup();
                } else {
                    getView().showHashtagGroup();
                    getView().clearAllHashtag();
                    for (ManagerHashtag hashtag : managerPaymentFull.getManagerHashtags())
                        getView().addHashtag(hashtag.getName(), hashtag.getColor());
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
     * Images are always notified, even when the section is hidden, so the adapter matches the
     * current list.
     */
    private void updateImageView() {
        try {
            if (showImage)
                getView().showImageLayout();
            else
                getView().hideImageLayout();

            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInvoiceNumberView() {
        try {
            if (showInvoiceNumber)
                getView().showInvoiceNumber();
            else
                getView().hideInvoiceNumber();

            // The text is set even while the field is hidden, so a null invoice number shows as an
            // empty field once revealed.
            getView().setInvoiceNumber(
                    managerPaymentFull.getManagerPayment().getInvoiceNumber() != null
                            ? managerPaymentFull.getManagerPayment().getInvoiceNumber() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a new payment raises the keyboard on open.
     */
    private void showKeyboardIfNew() {
        try {
            if (!isEdit)
                getView().upKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission is requested only when images already exist. The LOAD purpose makes the callback
     * rebind images whether permission is granted or refused.
     */
    private void requestLoadImagesPermission() {
        try {
            if (managerPaymentFull.getImages().size() > 0) {
                typeCallPermissionEnum = TypeCallPermissionEnum.LOAD;
                getView().requestReadWritePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors like this one let the anonymous callbacks above reach the presenter's
     * private state and methods.
     */
    static ManagerPaymentFull getPaymentFullFrom(ManagerPaymentPresenter presenter) {
        return presenter.managerPaymentFull;
    }

    /**
     * A section shows when the form settings enable it or the payment already holds data for it.
     * For example, with hashtags hidden by settings, an edited payment carrying 2 hashtags still
     * shows them. This must run after initEditState, which supplies the payment.
     */
    private void initVisibility() {
        try {
            showInvoiceNumber = formSetting.isShowInvoiceNumber() || managerPaymentFull.getManagerPayment().hasInvoiceNumber();
            showContact = formSetting.isShowContact() || managerPaymentFull.getManagerContact() != null;
            showHashtag = formSetting.isShowHashtag() || managerPaymentFull.getManagerHashtags().size() > 0;
            showImage = formSetting.isShowImage() || managerPaymentFull.getImages().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static TypeCallPermissionEnum getCallPermissionTypeFrom(ManagerPaymentPresenter presenter) {
        return presenter.typeCallPermissionEnum;
    }

    /**
     * Marks the sub-item switch active or inactive by whether rows exist, then rebinds the whole
     * list.
     */
    private void updateSubItemView() {
        try {
            if (managerPaymentFull.getManagerSubItemForms().size() == 0)
                getView().inactiveSubItem();
            else
                getView().activeSubItem();

            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void notifySaveFinished(ManagerPaymentPresenter presenter, Long projectId) {
        presenter.onSaveFinished(projectId);
    }

    /**
     * Sets the subject buttons and sub-item layout for the current subject, then refreshes the
     * sub-item list.
     */
    private void updatePaymentSubjectView() {
        try {
            if (managerPaymentFull.getManagerPayment().getSubject() == PaymentSubjectEnum.FUND_RETURN) {
                // Fund returns carry no sub-items. The list is replaced with an empty one, so
                // switching back to purchase starts with no rows.
                managerPaymentFull.setManagerSubItemForms(new ArrayList<>());
                getView().activeFundReturn();
                getView().inactivePurchase();
                getView().hideLayoutSubItem();
            } else if (managerPaymentFull.getManagerPayment().getSubject() == PaymentSubjectEnum.PURCHASE) {
                getView().inactiveFundReturn();
                getView().activePurchase();
                getView().showLayoutSubItem();
            }
            updateSubItemView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void addSelectedImages(ManagerPaymentPresenter presenter, ArrayList paths) {
        presenter.addImages(paths);
    }

    private void updateTimeView() {
        getView().setTime(ShowNumberUtils.toPersianDigits(managerPaymentFull.getManagerPayment().getTime()));
    }

    /**
     * New payment: amount 0, empty description, today's date, purchase subject and the custodian
     * id. The time is left for initPaymentTime.
     */
    private void createNewPayment() {
        try {
            ManagerPayment managerPayment = new ManagerPayment();
            managerPayment.setAmount(0L);
            managerPayment.setDescription("");
            managerPayment.setDate(today);
            managerPayment.setSubject(PaymentSubjectEnum.PURCHASE);
            managerPayment.setProjectUserId(custodianProjectUserId);
            managerPaymentFull = new ManagerPaymentFull();
            managerPaymentFull.setManagerPayment(managerPayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * New Image entries carry only a path and no id, so submitPayment counts them as images still
     * to upload.
     */
    private void addImages(ArrayList<String> paths) {
        try {
            for (String path : paths) {
                Image image = new Image();
                image.setPath(path);
                managerPaymentFull.getImages().add(image);
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the chosen section and immediately starts its input: the keyboard, a picker or the
     * image source menu. It then recomputes whether any section is left to add.
     */
    private void onAddOptionSelected(MenuEntity menu) {
        switch (menu.getMenuType()) {
            case ADD_INVOICE_NUMBER:
                showInvoiceNumber = true;
                updateInvoiceNumberView();
                getView().upKeyboardForInvoiceNumber();
                break;
            case ADD_CONTACT:
                showContact = true;
                updateContactView();
                chooseContact();
                break;
            case ADD_HASHTAG:
                showHashtag = true;
                updateHashtagView();
                chooseHashtag();
                break;
            case ADD_IMAGE:
                showImage = true;
                updateImageView();
                showAddImageMenu();
                break;
        }
        updateAddMoreOptions();
    }

    /**
     * Removed images are those in the snapshot but not in the current list. The progress dialog is
     * sized by the total image count. On success the saved id is read from the service's copy of
     * the payment.
     */
    private void submitPayment() {
        try {
            List<Image> deleteImages = ImageUtils.getImagesNotIn(managerPaymentFullClone.getImages(), managerPaymentFull.getImages());
            int countImageNeedUpload = ImageUtils.countImagesWithoutRemoteId(managerPaymentFull.getImages());
            getView().showActionBarDialog(managerPaymentFull.getImages().size());

            ManagerPaymentService managerPaymentService = new ManagerPaymentService(uuidValue, projectUserId, managerPaymentFull.getManagerPayment().getId(), managerPaymentFull,
                    deleteImages, countImageNeedUpload, isEdit ? MethodRequest.PUT : MethodRequest.POST);

            managerPaymentService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List state) {
                    // Progress states from the service are passed straight to the dialog.
                    getView().updateStateActionBarDialog(state);
                }

                @Override
                public void onError(String error) {
                    getView().dismissActionBarDialog();
                    getView().showErrorMessage(error);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorType) {
                    getView().dismissActionBarDialog();
                    getView().showErrorCode(errorType);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String text) {
                    getView().dismissActionBarDialog();
                    getView().showSuccessMessage(text);
                    notifySaveFinished(ManagerPaymentPresenter.this, managerPaymentService.getManagerPaymentFull().getManagerPayment().getId());
                }
            });

            managerPaymentService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored time is converted to seconds for the time picker.
     */
    public void openTimePicker() {
        getView().startLayoutSelectTime(
                MyTimeUtils.timeToSeconds(managerPaymentFull.getManagerPayment().getTime()));
    }

    /**
     * An empty field means 0; otherwise the text is parsed as a whole number.
     */
    public void onAmountChanged(String newText) {
        if (newText != null && !newText.isEmpty())
            managerPaymentFull.getManagerPayment().setAmount(Long.parseLong(newText));
        else
            managerPaymentFull.getManagerPayment().setAmount(0L);

        // The sum row sits right after the last sub-item, so its position equals the item count.
        // With 3 rows, position 3 is refreshed so the difference follows the new total.
        if (managerPaymentFull.getManagerSubItemForms().size() > 0)
            getView().notifyOneSubItem(managerPaymentFull.getManagerSubItemForms().size());

        getView().hideAmountError();
    }

    /**
     * Acts only on a real change, so reselecting purchase does not rebuild the view.
     */
    public void onPurchaseSelected() {
        try {
            if (managerPaymentFull.getManagerPayment().getSubject() != PaymentSubjectEnum.PURCHASE) {
                managerPaymentFull.getManagerPayment().setSubject(PaymentSubjectEnum.PURCHASE);
                updatePaymentSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked date in the payment's string format and redisplays it.
     */
    public void onDateSelected(PersianDate persianDate) {
        managerPaymentFull.getManagerPayment().setDate(MyConvertFormatDate.formatDate(persianDate));
        updateDateView();
    }

    /**
     * index is a chip position. Chips are added in list order, so it matches the list index.
     */
    public void removeHashtag(int index) {
        managerPaymentFull.getManagerHashtags().remove(index);
        updateHashtagView();
    }

    /**
     * Typing hides the description error even if the text is still empty; validateAndSubmit checks
     * it again.
     */
    public void onDescriptionChanged(String text) {
        managerPaymentFull.getManagerPayment().setDescription(text);
        getView().hideDescriptionError();
    }

    /**
     * Records which row the result belongs to, then opens the account title picker for the
     * custodian.
     */
    public void chooseAccountTitle(int index) {
        this.indexChoiceSubItem = index;
        getView().startAccountTitle(custodianProjectUserId);
    }

    public void chooseContact() {
        getView().startSelectContact(custodianProjectUserId);
    }

    /**
     * Stores the raw text; it is not checked at submit.
     */
    public void onInvoiceNumberChanged(String text) {
        managerPaymentFull.getManagerPayment().setInvoiceNumber(text);
    }

    public void chooseCostCenter(int index) {
        this.indexChoiceSubItem = index;
        getView().startCostCenter(custodianProjectUserId);
    }

    public void setItemImageView(ImageInterface.ItemImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    /**
     * The row must already have an account title, because its id scopes the sub account title
     * picker.
     */
    public void chooseSubAccountTitle(int index) {
        this.indexChoiceSubItem = index;
        getView().startSubAccountTitle(custodianProjectUserId, getSubItemForm(indexChoiceSubItem).getManagerSubItem().getManagerAccountTitle().getId());
    }

    public void setSubItemView(SubItemInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * Every check runs before deciding, so all errors appear together. Nothing is sent unless all
     * checks pass.
     */
    public void validateAndSubmit() {
        checkForm = true;
        getView().hideKeyboard();
        boolean isValid = true;
        if (managerPaymentFull.getManagerPayment().getAmount() == 0) {
            getView().showAmountError(getStringResource(R.string.amount_require));
            isValid = false;
        }
        if (!managerPaymentFull.getManagerPayment().hasDescription()) {
            getView().showDescriptionError(getStringResource(R.string.description_require));
            isValid = false;
        }
        if (MyCalenderUtils.compareStrings(today, managerPaymentFull.getManagerPayment().getDate()) < 0) {
            getView().showErrorMessage(getStringResource(R.string.check_date));
            isValid = false;
        }

        if (managerPaymentFull.getManagerSubItemForms().size() > 0) {
            // The total includes VAT. For a payment of 1000, rows of 600 plus VAT 60 and 340 plus
            // VAT 0 sum to 1000 and pass; rows of 600 and 300 sum to 900 and fail.
            long sumSubItemAmount = 0;
            boolean subItemInvalid = false;
            for (ManagerSubItemForm managerSubItemForm : managerPaymentFull.getManagerSubItemForms()) {
                ManagerSubItem managerSubItem = managerSubItemForm.getManagerSubItem();
                sumSubItemAmount += managerSubItem.getAmount() + managerSubItem.getVatAmount();
                // Any sub-item that has a non-positive amount or no non-blank description marks
                // the form invalid. notifySubItem re-binds every row, and because checkForm
                // is now true, bindSubItem shows the errors.
                if (managerSubItem.getAmount() <= 0 || !managerSubItem.hasNonBlankDescription())
                    subItemInvalid = true;
            }
            if (subItemInvalid) {
                isValid = false;
                getView().notifySubItem();
            }
            if (sumSubItemAmount != managerPaymentFull.getManagerPayment().getAmount()) {
                isValid = false;
                getView().showErrorMessage(getStringResource(R.string.diff_between_total_and_sub_items_amount));
            }
        }

        if (isValid)
            submitPayment();
    }

    public void setSumSubItemView(SubItemInterface.SumSubItemView sumSubItemView) {
        this.sumSubItemView = sumSubItemView;
    }

    /**
     * Turning VAT off folds it into the amount: amount 900 with VAT 90 becomes 990 and 0. Turning
     * it on splits the current amount by the configured percent. Both the row and the sum row are
     * then refreshed.
     */
    public void toggleSubItemVat(int position) {
        try {
            ManagerSubItemForm subItemForm = getSubItemForm(position);
            if (subItemForm.isShowVat()) {
                subItemForm.getManagerSubItem().setAmount(
                        subItemForm.getManagerSubItem().getAmount() + subItemForm.getManagerSubItem().getVatAmount());
                subItemForm.getManagerSubItem().setVatAmount(0L);
                subItemForm.setShowVat(false);
            } else {
                subItemForm.getManagerSubItem().splitVat(subItemForm.getManagerSubItem().getAmount(), formSetting.getAddedValuePercent());
                subItemForm.setShowVat(true);
            }
            getView().notifyOneSubItem(position);
            getView().notifyOneSubItem(managerPaymentFull.getManagerSubItemForms().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the index for onCropResult and passes the image's source uri together with a new
     * temporary uri for the cropped output.
     */
    public void cropImage(int index) {
        try {
            imageIndex = index;
            getView().startCrop(
                    MyFileUtils.getImageUri(managerPaymentFull.getImages().get(index)),
                    MyFileUtils.createTempImageUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the id makes the cropped file count as a new local image, so bindImageItem reads
     * its path directly.
     */
    public void onCropResult(Uri url) {
        try {
            Image image = managerPaymentFull.getImages().get(imageIndex);
            image.setId(null);
            image.setPath(url.getPath());
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One extra cell for the add button. With 2 images the count is 3 and position 2 is the add
     * cell. Returns 0 if reading the list throws.
     */
    public int getImageCount() {
        try {
            return managerPaymentFull.getImages().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The sum row appears only when at least one row exists. With 3 rows the count is 4 and
     * position 3 is the sum row.
     */
    public int getSubItemCount() {
        try {
            if (managerPaymentFull.getManagerSubItemForms().size() == 0)
                return 0;
            else
                return managerPaymentFull.getManagerSubItemForms().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Positions before the item count are rows; the one after them is the sum row.
     */
    public int getSubItemViewType(int position) {
        return position < managerPaymentFull.getManagerSubItemForms().size() ? TypeViewHolderEnum.ITEM.getType() : TypeViewHolderEnum.SUM.getType();
    }

    /**
     * Positions before the image count show images; the last position is the add cell.
     */
    public int getImageViewType(int position) {
        return position < managerPaymentFull.getImages().size() ? TypeViewHolderImageEnum.IMAGE.getType() : TypeViewHolderImageEnum.ADD.getType();
    }

    /**
     * The source menu opens only if checkImageLimit allows another image for the project.
     */
    public void showAddImageMenu() {
        if (super.checkImageLimit(projectFull, null, true, managerPaymentFull.getImages().size()))
            super.showMenu2(MenuUtils.buildMediaSourceMenu(getView().getActivity()),
                    this::onImageMenuSelected);
    }

    /**
     * itemImageView must be set by the adapter first. An image without an id is shown from its own
     * path; otherwise ImageUtils supplies the local path. Without read permission the default
     * picture is shown.
     */
    public void bindImageItem(int position) {
        Image image = managerPaymentFull.getImages().get(position);
        if (getView().checkReadWritePermission())
            itemImageView.setImage(
                    image.getId() == null ? image.getPath() : ImageUtils.getLocalImagePath(image));
        else
            itemImageView.setImageDefault();
    }

    /**
     * Empty text means 0. The row is rebound only after validation, when its amount goes from 0 to
     * positive, which removes its error. The sum row is always refreshed.
     */
    public void onSubItemAmountChanged(int position, String amountText) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        long oldAmount = subItemForm.getManagerSubItem().getAmount();
        if (amountText == null || amountText.equals(""))
            subItemForm.getManagerSubItem().setAmount(0);
        else
            subItemForm.getManagerSubItem().setAmount(Long.parseLong(amountText));

        if (checkForm && oldAmount == 0 && subItemForm.getManagerSubItem().getAmount() > 0)
            getView().notifyOneSubItem(position);
        getView().notifyOneSubItem(managerPaymentFull.getManagerSubItemForms().size());
    }

    /**
     * A zero amount shows as an empty field. Once checkForm is true, it also shows the required
     * error.
     */
    public void bindSubItem(int position) {
        try {
            ManagerSubItemForm subItemForm = getSubItemForm(position);
            ManagerSubItem subItem = subItemForm.getManagerSubItem();
            subItemView.setAmount(subItem.getAmount() == 0 ? "" : ShowNumberUtils.formatWithSeparators(subItem.getAmount()), unitAmount);

            if (checkForm && subItem.getAmount() == 0)
                subItemView.showErrorAmount(getStringResource(R.string.amount_require));
            else
                subItemView.hideErrorAmount();

            // The VAT field shows when the row's VAT toggle is on or it already holds a VAT value.
            if (subItemForm.isShowVat() || subItem.getVatAmount() > 0) {
                subItemView.setVatAmount(subItem.getVatAmount() == 0 ? "" : ShowNumberUtils.formatWithSeparators(subItem.getVatAmount()), unitAmount);
                subItemView.showVatAmount();
            } else {
                subItemView.hideVatAmount();
            }

            subItemView.setDescription(subItem.getDescription());
            if (checkForm && !subItem.hasNonBlankDescription())
                subItemView.showErrorDescription(getStringResource(R.string.description_require));
            else
                subItemView.hideErrorDescription(subItem.getDescription().length());

            if (subItem.getManagerAccountTitle() != null)
                subItemView.setAccountTitleName(subItem.getManagerAccountTitle().getName());
            else
                subItemView.setAccountTitleName("");

            // The sub account title field shows when one is set, or when the project has multiple
            // users and an account title is chosen. Its name is read from AccountTitleRepository
            // by id.
            if (subItem.getManagerSubAccountTitle() != null || (projectFull.hasMultipleUsers() && subItem.getManagerAccountTitle() != null)) {
                subItemView.showSubAccountTitleView();
                if (subItem.getManagerSubAccountTitle() != null)
                    subItemView.setSubAccountTitleName(AccountTitleRepository.getAccountTitle(subItem.getManagerSubAccountTitle().getId()).getName());
                else
                    subItemView.setSubAccountTitleName("");
            } else {
                subItemView.hideSubAccountTitleView();
            }

            if (subItem.getManagerCostCenter() != null)
                subItemView.setCostCenterName(subItem.getManagerCostCenter().getName());
            else
                subItemView.setCostCenterName("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After validation, the row is refreshed only when its description goes from empty to filled.
     * Descriptions do not change totals, so the sum row is not touched.
     */
    public void onSubItemDescriptionChanged(int position, String description) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        boolean oldDescriptionIsEmpty = !subItemForm.getManagerSubItem().hasDescription();
        subItemForm.getManagerSubItem().setDescription(description);
        if (checkForm && oldDescriptionIsEmpty && subItemForm.getManagerSubItem().hasDescription())
            getView().notifyOneSubItem(position);
    }

    /**
     * Difference is payment amount minus sub-item total. For example, 1000 - 900 shows 100.
     * Nothing happens until the sum row has set sumSubItemView.
     */
    public void updateSumSubItem() {
        if (sumSubItemView != null) {
            long sumAmount = SubItemUtils.getManagerSubItemsTotal(managerPaymentFull.getManagerSubItemForms());
            long diffAmount = managerPaymentFull.getManagerPayment().getAmount() - sumAmount;
            sumSubItemView.setSumValue(ShowNumberUtils.formatWithSeparators(sumAmount));
            sumSubItemView.setDiffAmount(ShowNumberUtils.formatNumber(diffAmount));
        }
    }

    /**
     * Turning sub-items on creates one row seeded with the payment's amount and description. With
     * VAT enabled, that amount is split between amount and VAT by the configured percent. Turning
     * them off removes every row.
     */
    public void toggleSubItemSection() {
        try {
            if (managerPaymentFull.getManagerSubItemForms().size() == 0) {
                ManagerSubItem managerSubItem = new ManagerSubItem();
                if (formSetting.isShowAddedValue())
                    managerSubItem.splitVat(managerPaymentFull.getManagerPayment().getAmount(), formSetting.getAddedValuePercent());
                else
                    managerSubItem.setAmount(managerPaymentFull.getManagerPayment().getAmount());
                managerSubItem.setDescription(managerPaymentFull.getManagerPayment().getDescription());

                ManagerSubItemForm managerSubItemForm = new ManagerSubItemForm(managerSubItem, formSetting.isShowAddedValue());
                managerPaymentFull.getManagerSubItemForms().add(managerSubItemForm);
                getView().activeSubItem();
            } else {
                managerPaymentFull.getManagerSubItemForms().clear();
                getView().inactiveSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payment is read from the Bundle under "data"; when absent, a new one is created.
     * Callbacks are registered before any permission request can fire. If no project loads, the
     * activity finishes. The snapshot is taken last, after all defaults are filled.
     */
    public void loadPayment(Bundle bundle, long projectUserId) {
        this.custodianProjectUserId = projectUserId;
        try {
            managerPaymentFull = (ManagerPaymentFull) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupPermissionCallbacks();
        initProjectData();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }

        initEditState();
        requestLoadImagesPermission();
        initVisibility();
        bindView();
        showKeyboardIfNew();
        cloneOriginalPayment();
    }

    /**
     * Empty text means 0. Only the sum row is refreshed, because the VAT field is the one being
     * edited.
     */
    public void onSubItemVatChanged(int position, String amountText) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        if (amountText == null || amountText.equals(""))
            subItemForm.getManagerSubItem().setVatAmount(0);
        else
            subItemForm.getManagerSubItem().setVatAmount(Long.parseLong(amountText));
        getView().notifyOneSubItem(managerPaymentFull.getManagerSubItemForms().size());
    }

    /**
     * Choosing a different account title, or the first one, drops the row's sub account title.
     * Reselecting the same title keeps it.
     */
    public void onAccountTitleSelected(long accountTitleId) {
        try {
            ManagerAccountTitle managerAccountTitle = getSubItemForm(indexChoiceSubItem).getManagerSubItem().getManagerAccountTitle();
            if (managerAccountTitle == null || managerAccountTitle.getId() != accountTitleId) {
                getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerSubAccountTitle(null);
            }

            AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(accountTitleId);
            getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerAccountTitle(new ManagerAccountTitle(accountTitle));
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sub account title is cleared together with its account title.
     */
    public void clearAccountTitle(int index) {
        getSubItemForm(index).getManagerSubItem().setManagerAccountTitle(null);
        getSubItemForm(index).getManagerSubItem().setManagerSubAccountTitle(null);
        getView().notifySubItem();
    }

    /**
     * Loads the contact by id, stores it on the payment and redisplays the contact name.
     */
    public void onContactSelected(long contactId) {
        try {
            Contact contact = ContactRepository.getContact(contactId);
            managerPaymentFull.setContact(contact);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cost center of the given row and rebinds every row.
     */
    public void clearCostCenter(int index) {
        getSubItemForm(index).getManagerSubItem().setManagerCostCenter(null);
        getView().notifySubItem();
    }

    /**
     * Writes into the row recorded by chooseCostCenter.
     */
    public void onCostCenterSelected(long costCenterId) {
        try {
            CostCenter costCenter = CostCenterRepository.getCostCenter(costCenterId);
            getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerCostCenter(new ManagerCostCenter(costCenter));
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the sub account title is cleared; the account title stays.
     */
    public void clearSubAccountTitle(int index) {
        getSubItemForm(index).getManagerSubItem().setManagerSubAccountTitle(null);
        getView().notifySubItem();
    }

    /**
     * A hashtag already on the payment is ignored, so selecting it twice adds it once.
     */
    public void onHashtagSelected(long hashtagId) {
        try {
            if (!hasHashtag(hashtagId)) {
                Hashtag hashtag = HashtagRepository.getHashtag(hashtagId);
                ManagerHashtag managerHashtag = new ManagerHashtag(hashtag);
                managerPaymentFull.getManagerHashtags().add(managerHashtag);
                updateHashtagView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the hashtag picker scoped to the custodian; the result comes back through
     * onHashtagSelected.
     */
    public void chooseHashtag() {
        getView().startSelectHashtag(custodianProjectUserId);
    }

    /**
     * Offers only the sections that are still hidden.
     */
    public void showAddMoreMenu() {
        super.showMenu2(
                MenuUtils.buildAddItemMenu(
                        getView().getActivity(),
                        !showInvoiceNumber,
                        !showContact,
                        !showHashtag,
                        !showImage
                ), this::onAddOptionSelected);
    }

    /**
     * Adds an empty row whose VAT flag follows the form setting.
     */
    public void addSubItem() {
        ManagerSubItemForm subItemForm = new ManagerSubItemForm(new ManagerSubItem(), formSetting.isShowAddedValue());
        managerPaymentFull.getManagerSubItemForms().add(subItemForm);
        getView().notifySubItem();
    }

    /**
     * Gallery goes through the read/write permission flow; camera results arrive through the
     * OnPermissionCamera callback.
     */
    public void onImageMenuSelected(MenuEntity menu) {
        switch (menu.getMenuType()) {
            case GALLERY:
                requestGalleryPermission();
                break;
            case CAMERA:
                getView().requestCameraPermission();
                break;
        }
    }

    /**
     * An unchanged form closes at once; otherwise the user must confirm. If the comparison throws,
     * the screen closes anyway.
     */
    public void handleBack() {
        try {
            if (managerPaymentFull.isEquivalentTo(managerPaymentFullClone))
                getView().finishActivity();
            else {
                super.showConfirm(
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
     * Writes into the row recorded by chooseSubAccountTitle.
     */
    public void onSubAccountTitleSelected(long accountTitleId) {
        try {
            AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(accountTitleId);
            getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerSubAccountTitle(new ManagerAccountTitle(accountTitle));
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showContact stays true, so the empty contact field stays visible.
     */
    public void removeContact() {
        try {
            managerPaymentFull.setManagerContact(null);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing an image that is in the snapshot makes submitPayment list it as deleted.
     */
    public void removeImage(int index) {
        managerPaymentFull.getImages().remove(index);
        getView().notifyImages();
    }

    /**
     * Switching to fund return discards every sub-item through updatePaymentSubjectView.
     */
    public void onFundReturnSelected() {
        try {
            if (managerPaymentFull.getManagerPayment().getSubject() != PaymentSubjectEnum.FUND_RETURN) {
                managerPaymentFull.getManagerPayment().setSubject(PaymentSubjectEnum.FUND_RETURN);
                updatePaymentSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the last row also removes the sum row, since getSubItemCount then returns 0.
     */
    public void removeSubItem(int index) {
        managerPaymentFull.getManagerSubItemForms().remove(index);
        if (managerPaymentFull.getManagerSubItemForms().size() == 0)
            getView().inactiveSubItem();
        else
            getView().activeSubItem();
        getView().notifySubItem();
    }

    /**
     * Passes the description as caption, the tapped image's display path and every image's display
     * path.
     */
    public void showFullImage2(int index) {
        try {
            List<Image> images = managerPaymentFull.getImages();
            getView().showFullImage(
                    managerPaymentFull.getManagerPayment().getDescription(),
                    ImageUtils.getImageDisplayPath(images.get(index)),
                    ImageUtils.getImageDisplayPaths(images));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked hour and minute in the payment's time format and redisplays it.
     */
    public void onTimeChanged(String hour, String minute) {
        managerPaymentFull.getManagerPayment().setTime(MyTimeUtils.formatTime(hour, minute));
        updateTimeView();
    }

    /**
     * The picker starts at the stored date, and its result goes to onDateSelected.
     */
    public void chooseDate() {
        getView().startCalendarDialog(managerPaymentFull.getManagerPayment().getDate(), this::onDateSelected);
    }
}
