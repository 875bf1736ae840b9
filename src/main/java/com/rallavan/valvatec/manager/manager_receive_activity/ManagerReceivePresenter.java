/*
 * Presenter for the manager's receive form: it builds a new receive or loads one passed in the
 * bundle, keeps it in managerReceiveFull, and pushes every part of it into the view. The form can
 * hold sub-items, hashtags, a contact and images. initReceive must run first, because it loads the
 * project, currency and form settings that almost every other method reads. View events then edit
 * the receive in memory and redraw the affected rows. validateAndSubmit checks amounts,
 * descriptions and the date, then sends the receive through ManagerReceiveService as a POST for a
 * new receive or a PUT for an edit. managerReceiveFullClone, a snapshot taken at the end of setup,
 * lets onBackPressed detect unsaved changes and gives submitReceive its image diff.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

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
import com.rallavan.valvatec.manager.entity.ManagerReceive;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerSubItem;
import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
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
import com.rallavan.valvatec.model.server.manager.ManagerReceiveService;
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

public class ManagerReceivePresenter extends BasePresenter<ManagerReceiveInterface.MainView> {


    /**
     * The four show flags decide which optional sections are visible. A section is on when the
     * form setting asks for it or when the receive already has data for it, and the add menu can
     * turn it on later.
     */
    private boolean showInvoiceNumber;
    private boolean showContact;
    private boolean showHashtag;
    private boolean showImage;
    private SubItemInterface.SubItemView subItemView;
    /**
     * Row of the sub-item whose account title, sub account title or cost center picker is open. It
     * is set before the picker starts and read again when the picked id comes back.
     */
    private int indexChoiceSubItem;
    /**
     * Records why storage permission was requested. The shared callback then either opens the
     * gallery or only redraws images that are already attached.
     */
    private TypeCallPermissionEnum typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
    private ManagerReceiveFull managerReceiveFull;
    private ImageInterface.ItemImageView itemImageView;
    /**
     * Position of the image sent to the cropper, read back by replaceImageWithCrop when the
     * cropped file arrives.
     */
    private int imageIndex = 0;
    private String today;
    /**
     * Snapshot of the receive taken at the end of initReceive, after defaults such as the time are
     * filled in, so an untouched form compares equal to it on back press.
     */
    private ManagerReceiveFull managerReceiveFullClone;
    private SubItemInterface.SumSubItemView sumSubItemView;
    /**
     * Stays false until the first submit attempt. After that, sub-item rows show amount and
     * description errors as they are bound.
     */
    private boolean checkForm = false;
    private ProjectFull projectFull;
    private FormSetting formSetting;

    private String unitAmount;
    /**
     * User id sent with the server request, while custodianProjectUserId is the id passed to the
     * contact, hashtag, account title and cost center pickers.
     */
    private Long projectUserId;
    private Long custodianProjectUserId;
    /**
     * True when the bundle carried an existing receive. It selects PUT over POST, keeps the
     * keyboard down and skips the summary screen after saving.
     */
    private boolean isEdit;
    /**
     * Time-based text taken once at load and handed to the service as its identifier for this
     * submission.
     */
    private String uuidValue;


    public ManagerReceivePresenter(ManagerReceiveInterface.MainView view) {
        super(view);
    }

    /**
     * Both listeners are installed on the activity, so permission and picker results come back
     * here no matter which action asked for them.
     */
    private void registerPermissionCallbacks() {
        getView().getActivity().setOnPermissionReadWriteStorage(new OnPermissionReadWriteStorage() {
            @Override
            public void acceptPermissionReadWrite() {
                try {
                    if (typeCallPermissionEnum == TypeCallPermissionEnum.GALLERY) {
                        // The gallery is told how many more images may be picked, the limit minus
                        // those attached, and how many are already attached. With a limit of 5 and
                        // 2 attached, it gets 3 and 2.
                        getView().launchGallery(getImageLimitValue() - managerReceiveFull.getImages().size(), managerReceiveFull.getImages().size());
                    } else if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                        getView().notifyImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectPermissionReadWrite() {
                // When loading is refused, the images are still redrawn, and loadItemImage then
                // shows the default picture because the permission check fails.
                if (typeCallPermissionEnum == TypeCallPermissionEnum.LOAD) {
                    getView().notifyImages();
                }
            }

            @Override
            public void selectImages(ArrayList listPath) {
                appendImages(listPath);
            }
        });

        getView().getActivity().setOnPermissionCamera(new OnPermissionCamera() {
            @Override
            public void receiveImageCamera(String filePath) {
                // The camera returns a single file, which is wrapped in a list so it goes through
                // the same append path as gallery results.
                ArrayList<String> list = new ArrayList<>();
                list.add(filePath);
                appendImages(list);
            }

            @Override
            public void rejectPermissionCamera() {

            }
        });
    }

    private void requestGalleryPermission() {
        typeCallPermissionEnum = TypeCallPermissionEnum.GALLERY;
        getView().requestReadWritePermission();
    }

    /**
     * copy() failures are swallowed, which leaves the snapshot unset.
     */
    private void cloneReceive() {
        try {
            managerReceiveFullClone = managerReceiveFull.copy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashtags are matched by id alone, so adding the same hashtag twice is ignored.
     */
    private boolean hasHashtag(long hashtagId) {
        for (ManagerHashtag h : managerReceiveFull.getManagerHashtags()) {
            if (h.getId() == hashtagId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Everything from here on depends on these values: createNewReceive needs today, initFormState
     * needs formSetting, and the views need unitAmount. An exception leaves projectFull null, and
     * initReceive then closes the screen.
     */
    private void loadProjectData() {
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
     * Throws IndexOutOfBoundsException for a position outside the sub-item list, including the
     * extra sum row at index size.
     */
    private ManagerSubItemForm getSubItemForm(int index) {
        return managerReceiveFull.getManagerSubItemForms().get(index);
    }

    // Without a time, an edited receive takes its own recorded time and a new one the current time
    private void setDefaultReceiveTime() {
        if ((managerReceiveFull.getManagerReceive().getTime() == null || managerReceiveFull.getManagerReceive().getTime().isEmpty()) && isEdit) {
            managerReceiveFull.getManagerReceive().setTime(MyTimeUtils.getHourMinute(managerReceiveFull.getManagerReceive().getCreateAt()));
        } else if ((managerReceiveFull.getManagerReceive().getTime() == null || managerReceiveFull.getManagerReceive().getTime().isEmpty())) {
            managerReceiveFull.getManagerReceive().setTime(MyTimeUtils.getCurrentTime());
        }
    }

    /**
     * The fields are written from the model in a fixed order. updateSubjectView can empty the
     * sub-item list for a replenishment receive before the sub-item section is redrawn.
     */
    private void bindViewData() {
        try {
            getView().setTitle();
            getView().setHintAmount(unitAmount);
            getView().setAmount(managerReceiveFull.getManagerReceive().getFormattedAmount());
            getView().setDescription(managerReceiveFull.getManagerReceive().hasDescription() ? managerReceiveFull.getManagerReceive().getDescription() : "");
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

    /**
     * The add-more control stays visible while at least one optional section is hidden, and hides
     * once all four are shown.
     */
    private void updateAddMoreOptions() {
        if (!(showInvoiceNumber && showContact && showHashtag && showImage)) {
            getView().showAddMoreOptions();
        } else {
            getView().hideAddMoreOptions();
        }
    }

    private void updateContactView() {
        try {
            if (showContact) {
                getView().showContact();
                getView().setContactName(managerReceiveFull.getContactName());
            } else {
                getView().hideContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A receive that came from the bundle is an edit. Its own project user id replaces the one
     * given to initReceive, and every sub-item form takes its VAT visibility from the current form
     * setting.
     */
    private void initFormState() {
        if (managerReceiveFull != null) {
            isEdit = true;
            custodianProjectUserId = managerReceiveFull.getManagerReceive().getProjectUserId();
            for (ManagerSubItemForm subItemForm : managerReceiveFull.getManagerSubItemForms()) {
                subItemForm.updateShowVat(formSetting.isShowAddedValue());
            }
        } else {
            isEdit = false;
            // createNewReceive reads today and custodianProjectUserId, so it works only after
            // loadProjectData and the assignment in initReceive.
            createNewReceive();
        }
        setDefaultReceiveTime();
    }

    private void updateDateView() {
        getView().setDate(ShowNumberUtils.toPersianDigits(managerReceiveFull.getManagerReceive().getDate()));
    }

    /**
     * setResults runs before finish, so the caller gets the result even for an edit, and only a
     * new receive opens the summary screen with the saved id.
     */
    private void finishWithResult(Long receiveId) {
        try {
            getView().setResults();
            if (!isEdit) {
                getView().startSummary(receiveId);
            }
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chips are cleared and rebuilt from the model each time, so removing or adding a hashtag
     * redraws the whole group.
     */
    private void updateHashtagView() {
        try {
            if (showHashtag) {
                getView().showHashtagLayout();
                if (managerReceiveFull.getManagerHashtags().size() == 0) {
                    getView().hideHashtagGroup();
                } else {
                    getView().showHashtagGroup();
                    getView().clearAllHashtag();
                    for (ManagerHashtag hashtag : managerReceiveFull.getManagerHashtags()) {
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
            // Images are redrawn even when the section is hidden, so the adapter always matches
            // the current list.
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
            // A null invoice number is shown as empty text, and the field is filled even while its
            // section is hidden.
            getView().setInvoiceNumber(managerReceiveFull.getManagerReceive().getInvoiceNumber() != null ? managerReceiveFull.getManagerReceive().getInvoiceNumber() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboardIfNew() {
        try {
            if (!isEdit) {
                getView().upKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission is asked only when the receive already has images. The LOAD mode makes the
     * callback redraw them once storage access is known.
     */
    private void requestLoadImagesPermission() {
        try {
            if (managerReceiveFull.getImages().size() > 0) {
                typeCallPermissionEnum = TypeCallPermissionEnum.LOAD;
                getView().requestReadWritePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifySubItem is called after the active/inactive switch in both branches, so the list
     * redraws even when it becomes empty.
     */
    private void updateSubItemView() {
        try {
            if (managerReceiveFull.getManagerSubItemForms().size() == 0) {
                getView().inactiveSubItem();
            } else {
                getView().activeSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSubjectView() {
        try {
            // Replenishment discards all sub-items by replacing the list, so moving back to
            // purchase return starts with no sub-items.
            if (managerReceiveFull.getManagerReceive().getSubject() == ReceiveSubjectEnum.REPLENISHMENT) {
                managerReceiveFull.setManagerSubItemForms(new ArrayList<>());
                getView().activeReplenishment();
                getView().inactivePurchaseReturn();
                getView().hideLayoutSubItem();
            } else if (managerReceiveFull.getManagerReceive().getSubject() == ReceiveSubjectEnum.PURCHASE_RETURN) {
                getView().inactiveReplenishment();
                getView().activePurchaseReturn();
                getView().showLayoutSubItem();
            }
            updateSubItemView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is redrawn when purchase return is already the subject.
     */
    public void selectPurchaseReturn() {
        try {
            if (managerReceiveFull.getManagerReceive().getSubject() != ReceiveSubjectEnum.PURCHASE_RETURN) {
                managerReceiveFull.getManagerReceive().setSubject(ReceiveSubjectEnum.PURCHASE_RETURN);
                updateSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: the text holds plain digits, because Long.parseLong throws
     * NumberFormatException on anything else. Empty or null text means zero.
     */
    public void setAmountText(String amount) {
        if (amount != null && !amount.isEmpty()) {
            managerReceiveFull.getManagerReceive().setAmount(Long.parseLong(amount));
        } else {
            managerReceiveFull.getManagerReceive().setAmount(0L);
        }
        // Position size is the sum row (see getSubItemViewType), refreshed here because its
        // difference depends on the receive amount.
        if (managerReceiveFull.getManagerSubItemForms().size() > 0) {
            getView().notifyOneSubItem(managerReceiveFull.getManagerSubItemForms().size());
        }
        getView().hideAmountError();
    }

    /**
     * Hashtags are removed by chip position, so positions must follow the model list order that
     * updateHashtagView draws in.
     */
    public void removeHashtag(int position) {
        managerReceiveFull.getManagerHashtags().remove(position);
        updateHashtagView();
    }

    public void setDateFromPicker(PersianDate date) {
        managerReceiveFull.getManagerReceive().setDate(MyConvertFormatDate.formatDate(date));
        updateDateView();
    }

    public void selectReplenishment() {
        try {
            if (managerReceiveFull.getManagerReceive().getSubject() != ReceiveSubjectEnum.REPLENISHMENT) {
                managerReceiveFull.getManagerReceive().setSubject(ReceiveSubjectEnum.REPLENISHMENT);
                updateSubjectView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDescriptionText(String text) {
        managerReceiveFull.getManagerReceive().setDescription(text);
        getView().hideDescriptionError();
    }

    /**
     * The row index is saved first because the picker result arrives later in
     * setSubItemAccountTitle, which has no position argument.
     */
    public void chooseAccountTitle(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startAccountTitle(custodianProjectUserId);
    }

    public void chooseContact() {
        getView().startSelectContact(custodianProjectUserId);
    }

    public void setInvoiceNumberText(String text) {
        managerReceiveFull.getManagerReceive().setInvoiceNumber(text);
    }

    public void chooseCostCenter(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startCostCenter(custodianProjectUserId);
    }

    public void setItemImageView(ImageInterface.ItemImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    /**
     * The row must already have an account title, because its id is passed to the sub account
     * title picker and a null title throws here.
     */
    public void chooseSubAccountTitle(int indexChoiceSubItem) {
        this.indexChoiceSubItem = indexChoiceSubItem;
        getView().startSubAccountTitle(custodianProjectUserId, getSubItemForm(this.indexChoiceSubItem).getManagerSubItem().getManagerAccountTitle().getId());
    }

    public void setSubItemView(SubItemInterface.SubItemView subItemView) {
        this.subItemView = subItemView;
    }

    /**
     * All checks run even after one fails, so every error is shown at once. checkForm is set first
     * so that rows redrawn during validation show their own errors.
     */
    public void validateAndSubmit() {
        boolean isValid = true;
        checkForm = true;
        getView().hideKeyboard();

        if (managerReceiveFull.getManagerReceive().getAmount() == 0) {
            isValid = false;
            getView().showAmountError(getStringResource(R.string.amount_require));
        }
        if (!managerReceiveFull.getManagerReceive().hasDescription()) {
            isValid = false;
            getView().showDescriptionError(getStringResource(R.string.description_require));
        }
        // A negative comparison of today against the chosen date fails the form with the
        // check_date message.
        if (MyCalenderUtils.compareStrings(today, managerReceiveFull.getManagerReceive().getDate()) < 0) {
            isValid = false;
            getView().showErrorMessage(getStringResource(R.string.check_date));
        }
        // Sub-item amounts plus VAT must add up to the receive amount exactly. For a receive of
        // 1000 with rows of 600+0 and 300+100, the sum is 1000 and passes, while 600 and 300 with
        // no VAT give 900 and fail.
        if (managerReceiveFull.getManagerSubItemForms().size() > 0) {
            long sumSubItem = 0;
            for (ManagerSubItemForm subItemForm : managerReceiveFull.getManagerSubItemForms()) {
                ManagerSubItem subItem = subItemForm.getManagerSubItem();
                sumSubItem += subItem.getAmount() + subItem.getVatAmount();
                // A sub-item with no amount or an invalid description marks the form invalid.
                // With checkForm now set, notifySubItem redraws every row so each shows its own
                // errors.
                if (subItem.getAmount() <= 0 || !subItem.hasDescription()) {
                    isValid = false;
                    getView().notifySubItem();
                }
            }
            if (sumSubItem != managerReceiveFull.getManagerReceive().getAmount()) {
                isValid = false;
                getView().showErrorMessage(getStringResource(R.string.diff_between_total_and_sub_items_amount));
            }
        }
        if (isValid) {
            submitReceive();
        }
    }

    public void setSumSubItemView(SubItemInterface.SumSubItemView sumSubItemView1) {
        this.sumSubItemView = sumSubItemView1;
    }

    /**
     * Hiding VAT folds it back into the amount, so 900 with 90 VAT becomes 990 with 0. Showing it
     * lets splitVat divide the current amount by the project's added value percent.
     */
    public void toggleSubItemVat(int index) {
        try {
            ManagerSubItemForm subItemForm = getSubItemForm(index);
            if (subItemForm.isShowVat()) {
                subItemForm.getManagerSubItem().setAmount(subItemForm.getManagerSubItem().getAmount() + subItemForm.getManagerSubItem().getVatAmount());
                subItemForm.getManagerSubItem().setVatAmount(0L);
                subItemForm.setShowVat(false);
            } else {
                subItemForm.getManagerSubItem().splitVat(subItemForm.getManagerSubItem().getAmount(), formSetting.getAddedValuePercent());
                subItemForm.setShowVat(true);
            }
            // Both the edited row and the sum row at index size are redrawn, because the total may
            // change.
            getView().notifyOneSubItem(index);
            getView().notifyOneSubItem(managerReceiveFull.getManagerSubItemForms().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image's stored location is sent as the source and a new temporary file as the target.
     * imageIndex remembers which list entry the cropped result replaces.
     */
    public void cropImage(int position) {
        try {
            imageIndex = position;
            getView().startCrop(MyFileUtils.getImageUri(managerReceiveFull.getImages().get(position)), MyFileUtils.createTempImageUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceImageWithCrop(Uri filePath) {
        try {
            Image image = managerReceiveFull.getImages().get(imageIndex);
            // Clearing the id makes loadItemImage read the cropped file from getPath instead of
            // the local image store path.
            image.setId(null);
            image.setPath(filePath.getPath());
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the image count plus one, or 0 when reading the list throws.
     */
    public int getImageAddPosition() {
        try {
            return managerReceiveFull.getImages().size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A non-empty list gets one extra row after the sub-items for the sum. For 3 sub-items,
     * positions 0 to 2 are items and position 3 is the sum.
     */
    public int getSubItemCount() {
        try {
            if (managerReceiveFull.getManagerSubItemForms().size() == 0) {
                return 0;
            } else {
                return managerReceiveFull.getManagerSubItemForms().size() + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getSubItemViewType(int position) {
        return position < managerReceiveFull.getManagerSubItemForms().size() ? TypeViewHolderEnum.ITEM.getType() : TypeViewHolderEnum.SUM.getType();
    }

    /**
     * Positions below the image count are images, and position size is the add tile.
     */
    public int getImageViewType(int position) {
        return position < managerReceiveFull.getImages().size() ? TypeViewHolderImageEnum.IMAGE.getType() : TypeViewHolderImageEnum.ADD.getType();
    }

    public void showImageSourceMenu() {
        // The source menu opens only when the base check allows another image for this project and
        // the current image count.
        if (super.checkImageLimit(projectFull, null, true, managerReceiveFull.getImages().size())) {
            super.showMenu2(MenuUtils.buildMediaSourceMenu(getView().getActivity()), this::handleImageSourceMenu);
        }
    }

    /**
     * Images without an id are drawn from their own path, those with an id from the path
     * ImageUtils derives for stored images. Without storage permission every tile shows the
     * default picture.
     */
    public void loadItemImage(int position) {
        Image image = managerReceiveFull.getImages().get(position);
        if (getView().checkReadWritePermission()) {
            if (image.getId() == null) {
                itemImageView.setImage(image.getPath());
            } else {
                itemImageView.setImage(ImageUtils.getLocalImagePath(image));
            }
        } else {
            itemImageView.setImageDefault();
        }
    }

    /**
     * The old amount is read before the update, so the row is redrawn only when a previously
     * flagged zero becomes positive. That clears its error without rebuilding the row on every
     * keystroke.
     */
    public void setSubItemAmount(int position, String amount) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        long viewAmount = subItemForm.getManagerSubItem().getAmount();
        if (amount != null && !amount.equals("")) {
            subItemForm.getManagerSubItem().setAmount(Long.parseLong(amount));
        } else {
            subItemForm.getManagerSubItem().setAmount(0L);
        }
        if (checkForm && viewAmount == 0 && subItemForm.getManagerSubItem().getAmount() > 0) {
            getView().notifyOneSubItem(position);
        }
        getView().notifyOneSubItem(managerReceiveFull.getManagerSubItemForms().size());
    }

    /**
     * Works through the subItemView attached just before by setSubItemView. A zero amount shows as
     * an empty field, and after a submit attempt it also shows the required error.
     */
    public void bindSubItem(int position) {
        try {
            ManagerSubItemForm subItemForm = getSubItemForm(position);
            ManagerSubItem subItem = subItemForm.getManagerSubItem();
            subItemView.setAmount(subItem.getAmount() == 0 ? "" : ShowNumberUtils.formatWithSeparators(subItem.getAmount()), unitAmount);
            if (checkForm && subItem.getAmount() == 0) {
                subItemView.showErrorAmount(getStringResource(R.string.amount_require));
            } else {
                subItemView.hideErrorAmount();
            }
            // VAT stays visible when the form asks for it or when the sub-item already carries
            // VAT, so existing VAT is never hidden.
            if (subItemForm.isShowVat() || subItem.getVatAmount() > 0) {
                subItemView.setVatAmount(subItem.getVatAmount() == 0 ? "" : ShowNumberUtils.formatWithSeparators(subItem.getVatAmount()), unitAmount);
                subItemView.showVatAmount();
            } else {
                subItemView.hideVatAmount();
            }
            subItemView.setDescription(subItem.getDescription());
            if (checkForm && !subItem.hasDescription()) {
                subItemView.showErrorDescription(getStringResource(R.string.description_require));
            } else {
                subItemView.hideErrorDescription(subItem.getDescription().length());
            }
            if (subItem.getManagerAccountTitle() != null) {
                subItemView.setAccountTitleName(subItem.getManagerAccountTitle().getName());
            } else {
                subItemView.setAccountTitleName("");
            }
            // The sub account title row appears when one is already set, or when the project has
            // several users and an account title has been chosen.
            if (subItem.getManagerSubAccountTitle() != null || projectFull.hasMultipleUsers() && subItem.getManagerAccountTitle() != null) {
                subItemView.showSubAccountTitleView();
                if (subItem.getManagerSubAccountTitle() != null) {
                    // The sub account title name is looked up again by id in the local repository,
                    // not taken from the stored sub-item.
                    AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(subItem.getManagerSubAccountTitle().getId());
                    subItemView.setSubAccountTitleName(accountTitle.getName());
                } else {
                    subItemView.setSubAccountTitleName("");
                }
            } else {
                subItemView.hideSubAccountTitleView();
            }
            if (subItem.getManagerCostCenter() != null) {
                subItemView.setCostCenterName(subItem.getManagerCostCenter().getName());
            } else {
                subItemView.setCostCenterName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row is redrawn only when, after a submit attempt, the description turns from invalid to
     * valid, which removes its error.
     */
    public void setSubItemDescription(int position, String description) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        boolean stateDes = subItemForm.getManagerSubItem().hasDescription();
        subItemForm.getManagerSubItem().setDescription(description);
        if (checkForm && !stateDes && subItemForm.getManagerSubItem().hasDescription()) {
            getView().notifyOneSubItem(position);
        }
    }

    /**
     * Does nothing until the sum row has attached its view. The difference is the receive amount
     * minus the sub-item total: 1000 against 950 shows 50, and against 1100 shows -100.
     */
    public void updateSumSubItem() {
        if (sumSubItemView != null) {
            long sum = SubItemUtils.getManagerSubItemsTotal(managerReceiveFull.getManagerSubItemForms());
            long diff = managerReceiveFull.getManagerReceive().getAmount() - sum;
            sumSubItemView.setSumValue(ShowNumberUtils.formatWithSeparators(sum));
            sumSubItemView.setDiffAmount(ShowNumberUtils.formatNumber(diff));
        }
    }

    /**
     * Acts as a toggle. An empty list gets one sub-item that copies the receive amount and
     * description, split into amount and VAT when the setting shows VAT. A non-empty list is
     * cleared completely.
     */
    public void toggleSubItemList() {
        try {
            if (managerReceiveFull.getManagerSubItemForms().size() == 0) {
                ManagerSubItem item = new ManagerSubItem();
                if (formSetting.isShowAddedValue()) {
                    item.splitVat(managerReceiveFull.getManagerReceive().getAmount(), formSetting.getAddedValuePercent());
                } else {
                    item.setAmount(managerReceiveFull.getManagerReceive().getAmount());
                }
                item.setDescription(managerReceiveFull.getManagerReceive().getDescription());
                ManagerSubItemForm subItemForm = new ManagerSubItemForm(item,formSetting.isShowAddedValue());
                managerReceiveFull.getManagerSubItemForms().add(subItemForm);
                getView().activeSubItem();
            } else {
                managerReceiveFull.getManagerSubItemForms().clear();
                getView().inactiveSubItem();
            }
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: listeners come before any permission request, project data before the form
     * state, and the snapshot after all defaults are filled, so an untouched form counts as
     * unchanged on back press.
     */
    public void initReceive(Bundle bundle, long custodianProjectUserId) {
        this.custodianProjectUserId = custodianProjectUserId;
        try {
            // A missing or unreadable bundle value leaves the receive null, which initFormState
            // treats as a new receive.
            managerReceiveFull = (ManagerReceiveFull) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerPermissionCallbacks();
        loadProjectData();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        initFormState();
        requestLoadImagesPermission();
        updateVisibilityFlags();
        bindViewData();
        showKeyboardIfNew();
        cloneReceive();
    }

    /**
     * Each flag is true when the form setting enables the section or the receive already has such
     * data, so data that exists is never hidden.
     */
    private void updateVisibilityFlags() {
        try {
            showInvoiceNumber = formSetting.isShowInvoiceNumber() || managerReceiveFull.getManagerReceive().hasInvoiceNumber();
            showContact = formSetting.isShowContact() || managerReceiveFull.getManagerContact() != null;
            showHashtag = formSetting.isShowHashtag() || managerReceiveFull.getManagerHashtags().size() > 0;
            showImage = formSetting.isShowImage() || managerReceiveFull.getImages().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setSubItemAmount, the text must be plain digits or empty. Only the sum row is
     * refreshed.
     */
    public void setSubItemVatAmount(int position, String amount) {
        ManagerSubItemForm subItemForm = getSubItemForm(position);
        if (amount != null && !amount.equals("")) {
            subItemForm.getManagerSubItem().setVatAmount(Long.parseLong(amount));
        } else {
            subItemForm.getManagerSubItem().setVatAmount(0L);
        }
        getView().notifyOneSubItem(managerReceiveFull.getManagerSubItemForms().size());
    }

    /**
     * The sub account title is cleared only when the account title changes, since the old one was
     * picked under the previous title's id. Choosing the same title again keeps it.
     */
    public void setSubItemAccountTitle(long accountTitleId) {
        try {
            ManagerAccountTitle oldAccountTitle = getSubItemForm(indexChoiceSubItem).getManagerSubItem().getManagerAccountTitle();
            if (oldAccountTitle == null || oldAccountTitle.getId() != accountTitleId) {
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
     * Clearing the account title also drops the sub account title that depends on it.
     */
    public void clearSubItemAccountTitle(int position) {
        getSubItemForm(position).getManagerSubItem().setManagerAccountTitle(null);
        getSubItemForm(position).getManagerSubItem().setManagerSubAccountTitle(null);
        getView().notifySubItem();
    }

    /**
     * The contact is loaded by id from the local repository and then redrawn.
     */
    public void setContact(long contactId) {
        try {
            Contact contact = ContactRepository.getContact(contactId);
            managerReceiveFull.setContact(contact);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSubItemCostCenter(int position) {
        getSubItemForm(position).getManagerSubItem().setManagerCostCenter(null);
        getView().notifySubItem();
    }

    public void setSubItemCostCenter(long costCenterId) {
        try {
            CostCenter costCenter = CostCenterRepository.getCostCenter(costCenterId);
            getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerCostCenter(new ManagerCostCenter(costCenter));
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSubItemSubAccountTitle(int position) {
        getSubItemForm(position).getManagerSubItem().setManagerSubAccountTitle(null);
        getView().notifySubItem();
    }

    /**
     * A hashtag already attached is ignored, so nothing is loaded or redrawn for duplicates.
     */
    public void addHashtag(long hashtagId) {
        try {
            if (!hasHashtag(hashtagId)) {
                Hashtag hashtag = HashtagRepository.getHashtag(hashtagId);
                ManagerHashtag itemHashtag = new ManagerHashtag(hashtag);
                managerReceiveFull.getManagerHashtags().add(itemHashtag);
                updateHashtagView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startHashtagSelect() {
        getView().startSelectHashtag(custodianProjectUserId);
    }

    /**
     * Each menu entry is offered only for a section that is hidden now, hence the negated flags.
     */
    public void showAddMenu() {
        super.showMenu2(MenuUtils.buildAddItemMenu(getView().getActivity(),
                !showInvoiceNumber,
                !showContact,
                !showHashtag,
                !showImage), this::handleAddMenuEntity);
    }

    /**
     * The new row starts with the default ManagerSubItem values and the VAT visibility from the
     * form setting.
     */
    public void addSubItem() {
        ManagerSubItem item = new ManagerSubItem();
        ManagerSubItemForm subItemForm = new ManagerSubItemForm(item,formSetting.isShowAddedValue());
        managerReceiveFull.getManagerSubItemForms().add(subItemForm);
        getView().notifySubItem();
    }

    /**
     * Gallery access goes through the read/write permission flow in GALLERY mode, while the camera
     * path uses its own permission request.
     */
    public void handleImageSourceMenu(MenuEntity menu) {
        switch (menu.getMenuType()) {
            case GALLERY:
                requestGalleryPermission();
                break;
            case CAMERA:
                getView().requestCameraPermission();
                break;
        }
    }

    public void onBackPressed() {
        try {
            // With no change since the snapshot the screen closes at once. Otherwise the user
            // confirms discarding, and rejecting keeps the form open.
            if (managerReceiveFull.isSameAs(managerReceiveFullClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.receive_back_confirm), new ConfirmInterface() {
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
            // Any failure during the comparison closes the screen instead of leaving the user
            // stuck.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void setSubItemSubAccountTitle(long accountTitleId) {
        try {
            AccountTitle accountTitle = AccountTitleRepository.getAccountTitle(accountTitleId);
            getSubItemForm(indexChoiceSubItem).getManagerSubItem().setManagerSubAccountTitle(new ManagerAccountTitle(accountTitle));
            getView().notifySubItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeContact() {
        try {
            managerReceiveFull.setManagerContact(null);
            updateContactView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removed images remain in the snapshot, so the image diff at submit time sees the change.
     */
    public void removeImage(int position) {
        managerReceiveFull.getImages().remove(position);
        getView().notifyImages();
    }

    /**
     * The viewer gets the receive description, the path of the tapped image and the paths of all
     * images so it can page through them.
     */
    public void showFullImage(int position) {
        try {
            List<Image> images = managerReceiveFull.getImages();
            getView().showFullImage(managerReceiveFull.getManagerReceive().getDescription(), ImageUtils.getImageDisplayPath(images.get(position)), ImageUtils.getImageDisplayPaths(images));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The active state follows whether any sub-items remain.
     */
    public void removeSubItem(int position) {
        managerReceiveFull.getManagerSubItemForms().remove(position);
        if (managerReceiveFull.getManagerSubItemForms().size() == 0) {
            getView().inactiveSubItem();
        } else {
            getView().activeSubItem();
        }
        getView().notifySubItem();
    }

    /**
     * A new receive starts with zero amount, empty description, today's date and the custodian's
     * project user id. setDefaultReceiveTime later fills the time.
     */
    private void createNewReceive() {
        try {
            ManagerReceive receive = new ManagerReceive();
            receive.setAmount(0L);
            receive.setDescription("");
            receive.setDate(today);
            receive.setSubject(ReceiveSubjectEnum.REPLENISHMENT);//پیش فرض انتخاب شده شارز
            receive.setProjectUserId(custodianProjectUserId);

            managerReceiveFull = new ManagerReceiveFull();
            managerReceiveFull.setManagerReceive(receive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each path becomes an Image without an id, which marks it as a local file for loadItemImage.
     */
    private void appendImages(ArrayList<String> listPath) {
        try {
            for (String path : listPath) {
                Image image = new Image();
                image.setPath(path);
                managerReceiveFull.getImages().add(image);
            }
            getView().notifyImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens at the receive's current date and returns through setDateFromPicker.
     */
    public void showDatePicker() {
        getView().startCalendarDialog(managerReceiveFull.getManagerReceive().getDate(), this::setDateFromPicker);
    }

    /**
     * The hour and minute strings are combined by MyTimeUtils.formatTime before being stored, and
     * the field shows the result in Persian digits.
     */
    public void setTime(String hours, String minutes) {
        managerReceiveFull.getManagerReceive().setTime(MyTimeUtils.formatTime(hours, minutes));
        updateTimeView();
    }

    private void updateTimeView() {
        getView().setTime(ShowNumberUtils.toPersianDigits(managerReceiveFull.getManagerReceive().getTime()));
    }

    /**
     * The picker gets the stored time converted to seconds, so the time must be set, which
     * setDefaultReceiveTime ensures.
     */
    public void showTimePicker() {
        getView().startLayoutSelectTime(MyTimeUtils.timeToSeconds(managerReceiveFull.getManagerReceive().getTime()));
    }

    /**
     * Each entry reveals its section and then opens its editor: the keyboard, the contact picker,
     * the hashtag picker or the image source menu. The add-more control is re-checked afterwards.
     */
    private void handleAddMenuEntity(MenuEntity menu) {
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
                startHashtagSelect();
                break;
            case ADD_IMAGE:
                showImage = true;
                updateImageView();
                showImageSourceMenu();
                break;
        }
        updateAddMoreOptions();
    }

    /**
     * The image lists of the snapshot and the current receive are compared to get the images to
     * update, and images without a remote id are counted for the service. The progress dialog is
     * sized by the image count.
     */
    private void submitReceive() {
        try {
            List<Image> listUpdateImage = ImageUtils.getImagesNotIn(managerReceiveFullClone.getImages(), managerReceiveFull.getImages());
            int countWebsocket = ImageUtils.countImagesWithoutRemoteId(managerReceiveFull.getImages());

            getView().showActionBarDialog(managerReceiveFull.getImages().size());
            ManagerReceiveService receiveService = new ManagerReceiveService(uuidValue,
                    projectUserId,
                    managerReceiveFull.getManagerReceive().getId(),
                    managerReceiveFull,
                    listUpdateImage,
                    countWebsocket,
                    isEdit ? MethodRequest.PUT : MethodRequest.POST);
            receiveService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List imageStates) {
                    getView().updateStateActionBarDialog(imageStates);
                }

                @Override
                public void onError(String messageError) {
                    getView().dismissActionBarDialog();
                    getView().showErrorMessage(messageError);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().dismissActionBarDialog();
                    getView().showErrorCode(errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String successMessage) {
                    getView().dismissActionBarDialog();
                    getView().showSuccessMessage(successMessage);
                    // The saved id comes from the service's own copy of the receive, so a new
                    // receive gets the id the server assigned.
                    finishWithResult(receiveService.getManagerReceiveFull().getManagerReceive().getId());
                }
            });
            receiveService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
