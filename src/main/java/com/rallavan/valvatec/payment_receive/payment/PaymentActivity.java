/*
 * Runs the payment entry screen. It finds the form's views, forwards every edit and click to a
 * PaymentPresenter, and implements the presenter's MainView callbacks, which set values, show
 * errors, toggle sections and open other screens. Data moves from a widget to a private handler to
 * a presenter method, and the presenter answers through these view methods. Picker screens are
 * opened with request codes, and onActivityResult sends each returned id back to the presenter by
 * that code. onCreate must bind the views, then load the colors, then wire the listeners, and only
 * then start the presenter, because each step reads fields set by the one before.
 */
package com.rallavan.valvatec.payment_receive.payment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.draft_utils.NetworkUtils;
import com.rallavan.valvatec.payment_receive.draft_utils.SendToServerService;
import com.rallavan.valvatec.payment_receive.show_image.ShowImageActivity;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.account_title.list.AccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.sub_account_title_list.SubAccountTitleActivity;
import com.rallavan.valvatec.widget.contact.list.ContactActivity;
import com.rallavan.valvatec.widget.cost_center.list.CostCenterActivity;
import com.rallavan.valvatec.widget.hashtag.list_hashtag.HashtagActivity;
import com.rallavan.valvatec.utils.MyViewUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

/**
 * Each MainView override changes a widget or opens a screen and holds no form state of its own;
 * the form logic is behind the presenter calls made from the private handlers at the end of the
 * class.
 */
public class PaymentActivity extends BaseActivity implements PaymentInterface.MainView {

    /**
     * Created in onCreate with this activity as its view; both adapters get the same instance, so
     * clicks in image or sub-item rows reach the same presenter as the form fields.
     */
    private PaymentPresenter presenter;

    /**
     * Intent extra keys read in onCreate. The four id keys are read with getLongExtra and default
     * to -1L, so a caller has to put them as long values; an int extra under the same key is read
     * as -1L.
     */
    public static final String KEY_ID_EDIT_DRAFT = "id_draft";

    public static final String KEY_ID_REPEAT = "id_repeat";

    public static final String KEY_ID_SMS = "id_sms";

    public static final String KEY_ID_EDIT = "id";

    /**
     * Read as a String array of image paths; it is null when the extra is absent.
     */
    public static final String SHARE_IMAGE_PATHS = "share_image_paths";

    /**
     * Built in setupListeners, not bindViews, so any contact callback made before setupListeners
     * runs would hit a null field.
     */
    private GlobalSelectView contactLayout;

    private MaterialCardView addHashtag;

    private MaterialCardView layoutSwitchSubItem;

    private MaterialCardView fundReturn;

    private MaterialCardView purchase;

    private SwitchCompat switchSubItem;

    private FloatingActionButton addMoreOption;

    private RecyclerView recyclerImage;

    private RecyclerView recyclerViewSubItem;

    private TextInputLayout layoutInvoiceNumber;

    private DCEditText invoiceNumber;

    private LinearLayout subItemsLayout;

    private TextInputLayout layoutDescription;

    private DCEditText description;

    private TextInputLayout layoutAmount;

    private DCEditText amount;

    private LinearLayout layoutAttachment;

    private MaterialCardView dateLayout;

    private MaterialCardView timeLayout;

    private DCTextView dateValue;

    private DCTextView timeValue;

    private DCTextView title;

    private MaterialCardView layoutCancel;

    private MaterialCardView layoutSubmit;

    private MaterialCardView layoutSubmitAndNew;

    private ChipGroup hashtagGroup;

    private LinearLayout layoutHashtags;

    private DCTextView purchaseText;

    private DCTextView fundReturnText;

    /**
     * Color and icon values are resolved once in loadColorsAndIcons and reused by the subject
     * cards and the hashtag chips.
     */
    private int greenColor;

    private int whiteColor;

    private int blackColor;

    private Drawable icClose;

    /**
     * Both adapters are built in setupListeners with the presenter, which supplies their rows.
     */
    private ImagePaymentAdapter imagePaymentAdapter;

    private PaymentAdapter paymentAdapter;

    /**
     * Request codes for picker screens; onActivityResult tells results apart only by these values,
     * so they must stay distinct from each other and from the crop code.
     */
    private static final int CODE_HASHTAG = 8;

    private static final int CODE_COST_CENTER = 7;

    private static final int CODE_ACCOUNT_TITLE = 2;

    private static final int CODE_CONTACT = 18;

    private static final int CODE_SUB_ACCOUNT_TITLE = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_receive_activity);

        // The presenter must exist before setupListeners, because the adapters and listeners built
        // there capture it.
        presenter = new PaymentPresenter(this);

        bindViews();
        loadColorsAndIcons();
        setupListeners();
        // Each missing id arrives as -1L and a missing path array as null; the last argument is
        // always null from this screen.
        presenter.initPresenter(getIntent().getLongExtra(KEY_ID_EDIT, -1L),
                getIntent().getLongExtra(KEY_ID_REPEAT, -1L),
                getIntent().getLongExtra(KEY_ID_SMS, -1L),
                getIntent().getLongExtra(KEY_ID_EDIT_DRAFT, -1L),
                getIntent().getStringArrayExtra(SHARE_IMAGE_PATHS),
                null);
    }

    private void setupListeners() {
        amount.setOnChangeText(this::onAmountChanged);
        description.setOnChangeText(this::onDescriptionChanged);
        invoiceNumber.setOnChangeText(this::onInvoiceNumberChanged);
        // Wraps the contact row; its clear and item clicks go to the presenter, which later fills
        // it through setContactName and show or hideContact.
        contactLayout = new GlobalSelectView(findViewById(R.id.layoutContact), true, getString(R.string.contact_with_colon),
                ContextCompat.getDrawable(this, R.drawable.ic_contact), new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearContact();
            }

            @Override
            public void clickItem() {
                presenter.chooseContact();
            }
        });
        dateLayout.setOnClickListener(this::onDateClick);
        timeLayout.setOnClickListener(this::onTimeClick);
        addHashtag.setOnClickListener(this::onAddHashtagClick);
        // Nested scrolling and focus are turned off for both lists, so they do not scroll on their
        // own or take focus from the text fields.
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);
        // Four images per row: six attachments fill one row of four and a second row of two.
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        imagePaymentAdapter = new ImagePaymentAdapter(this, presenter);
        recyclerImage.setAdapter(imagePaymentAdapter);
        fundReturn.setOnClickListener(this::onFundReturnClick);
        purchase.setOnClickListener(this::onPurchaseClick);
        layoutSwitchSubItem.setOnClickListener(this::onSubItemSwitchClick);
        recyclerViewSubItem.setNestedScrollingEnabled(false);
        recyclerViewSubItem.setFocusable(false);
        recyclerViewSubItem.setLayoutManager(new LinearLayoutManager(this));
        paymentAdapter = new PaymentAdapter(this, presenter);
        recyclerViewSubItem.setAdapter(paymentAdapter);
        addMoreOption.setOnClickListener(this::onAddMoreOptionClick);
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
    }

    private void loadColorsAndIcons() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
        icClose = ContextCompat.getDrawable(this, R.drawable.ic_close);
    }

    /**
     * Only finds views and sets fixed texts; listeners are added later in setupListeners.
     */
    private void bindViews() {
        title = this.findViewById(R.id.title);
        layoutCancel = this.findViewById(R.id.layoutCancel);
        layoutSubmit = this.findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = this.findViewById(R.id.layoutSubmitAndNew);
        // The save-and-new button starts visible; the presenter may hide it later through
        // hideLayoutSaveAndNew.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
        layoutAmount = this.findViewById(R.id.layoutAmount);
        amount = this.findViewById(R.id.amount);
        layoutDescription = this.findViewById(R.id.layoutDescription);
        description = this.findViewById(R.id.description);
        layoutInvoiceNumber = this.findViewById(R.id.layoutInvoiceNumber);
        invoiceNumber = this.findViewById(R.id.invoiceNumber);
        dateLayout = this.findViewById(R.id.dateLayout);
        dateValue = this.findViewById(R.id.dateValue);
        timeLayout = this.findViewById(R.id.timeLayout);
        timeValue = this.findViewById(R.id.timeValue);
        layoutHashtags = this.findViewById(R.id.layoutHashtags);
        hashtagGroup = this.findViewById(R.id.hashtagGroup);
        addHashtag = this.findViewById(R.id.addHashtag);
        layoutAttachment = this.findViewById(R.id.layoutAttachment);
        recyclerImage = this.findViewById(R.id.recyclerImage);
        // The subject cards use generic ids: subject1 is used as purchase and subject2 as fund
        // return, and their labels are set here.
        DCTextView subjectTitle = this.findViewById(R.id.subjectTitle);
        subjectTitle.setText(getString(R.string.payment_subject));
        fundReturn = this.findViewById(R.id.subject2);
        fundReturnText = this.findViewById(R.id.subject2Text);
        fundReturnText.setText(getString(R.string.fund_return));
        purchase = this.findViewById(R.id.subject1);
        purchaseText = this.findViewById(R.id.subject1Text);
        purchaseText.setText(getString(R.string.purchase));
        subItemsLayout = this.findViewById(R.id.subItemsLayout);
        layoutSwitchSubItem = this.findViewById(R.id.layoutSwitchSubItem);
        switchSubItem = this.findViewById(R.id.switchSubItem);
        recyclerViewSubItem = this.findViewById(R.id.subItemsRecycler);
        addMoreOption = this.findViewById(R.id.addMoreOption);
    }

    @Override
    public void showAmountError(String message) {
        // The error is enabled before its text is set; hideAmountError disables it again, which
        // hides the text.
        layoutAmount.setErrorEnabled(true);
        layoutAmount.setError(message);
    }

    @Override
    public void hideAmountError() {
        layoutAmount.setErrorEnabled(false);
    }

    @Override
    public void showDescriptionError(String message) {
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(message);
    }

    @Override
    public void hideDescriptionError() {
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void setDate(String date) {
        dateValue.setText(date);
    }

    @Override
    public void setTime(String time) {
        timeValue.setText(time);
    }

    @Override
    public void upKeyboard() {
        // Opens the keyboard on the amount field; the invoice variant below targets the invoice
        // number field instead.
        ActivityUtils.showKeyboard(this, amount);
    }

    @Override
    public void upKeyboardForInvoiceNumber() {
        ActivityUtils.showKeyboard(this, invoiceNumber);
    }

    @Override
    public void setResults() {
        // Only records RESULT_OK for the caller; it does not finish the activity.
        setResult(RESULT_OK);
    }

    @Override
    public void setHintAmount(String currencyName) {
        // With currencyName "USD" the hint reads as the amount label followed by " (USD)".
        layoutAmount.setHint(getString(R.string.amount) + " (" + currencyName + ")");
    }

    @Override
    public void setInvoiceNumber(String receiptNumber) {
        invoiceNumber.setText(receiptNumber);
    }

    @Override
    public void hideInvoiceNumber() {
        layoutInvoiceNumber.setVisibility(View.GONE);
    }

    @Override
    public void showInvoiceNumber() {
        layoutInvoiceNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.payment));
    }

    @Override
    public void setAmount(String amount) {
        this.amount.setText(amount);
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    /**
     * Opens the contact list in select mode; the chosen id comes back under CODE_CONTACT as
     * "contact_id".
     */
    @Override
    public void startSelectContact(Long custodianProjectUser) {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUser);
        startActivityForResult(intent, CODE_CONTACT);
    }

    @Override
    public void setContactName(String name) {
        contactLayout.setData(name);
    }

    @Override
    public void showContact() {
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContact() {
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    public void startLayoutSelectTime(long time) {
        // The dialog starts from the given time value; the picked hour and minute go to
        // onTimeSelected.
        TimePickerDialog timePickerDialog = new TimePickerDialog(time);
        timePickerDialog.setOnSelectTime(this::onTimeSelected);
        timePickerDialog.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    @Override
    public void startSelectHashtag(Long custodianProjectUser) {
        Intent intent = new Intent(this, HashtagActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUser);
        startActivityForResult(intent, CODE_HASHTAG);
    }

    /**
     * Chips are appended in call order, so a chip's position in the group equals its insertion
     * order. New chips get no click listener until setClickChipHashtag runs. If building a chip
     * throws, the exception is printed and that chip is not added.
     */
    @Override
    public void addHashtag(String title, String color) {
        try {
            Chip chip = new Chip(this);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // chip then falls back to the green color, so the group keeps one chip per hashtag.
            chip.setChipBackgroundColor(ColorStateList.valueOf(MyViewUtils.parseColor(color, greenColor)));
            chip.setChipIcon(icClose);
            // Chip sizes and paddings are given in pixels.
            chip.setChipIconSize(40f);
            chip.setChipEndPadding(30f);
            chip.setChipStartPadding(30f);
            chip.setText(title);
            chip.setTextColor(whiteColor);
            hashtagGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideHashtagGroup() {
        hashtagGroup.setVisibility(View.GONE);
    }

    @Override
    public void setClickChipHashtag() {
        try {
            // Each listener keeps the index it gets here, so removal by index matches the
            // presenter's list only while the group order is unchanged. A child that is not a Chip
            // throws a ClassCastException, which ends the loop for the remaining chips.
            for (int i = 0; i < hashtagGroup.getChildCount(); i++) {
                final int index = i;
                Chip chip = (Chip) hashtagGroup.getChildAt(i);
                chip.setOnClickListener(v -> onHashtagChipClick(index, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHashtagGroup() {
        hashtagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearAllHashtag() {
        try {
            // Removes every chip; chips added afterwards need setClickChipHashtag again before
            // they respond to clicks.
            hashtagGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHashtagLayout() {
        layoutHashtags.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHashtagLayout() {
        layoutHashtags.setVisibility(View.GONE);
    }

    @Override
    public void showImageLayout() {
        layoutAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageLayout() {
        layoutAttachment.setVisibility(View.GONE);
    }

    @Override
    public void notifyImages() {
        try {
            // Redraws the whole image grid after the presenter changes its list.
            imagePaymentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFullImage(String pathStr, String currentImagePath, String[] images) {
        // Opens the image viewer with a description, the path that was clicked and the full path
        // array.
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("description", pathStr);
        intent.putExtra("images_path_click", currentImagePath);
        intent.putExtra("paths", images);
        startActivity(intent);
    }

    @Override
    public void showAddMoreOptions() {
        // The floating button animates in and out through show and hide, not through
        // setVisibility.
        addMoreOption.show();
    }

    @Override
    public void hideAddMoreOptions() {
        addMoreOption.hide();
    }

    @Override
    public void showLayoutSubItem() {
        subItemsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSubItem() {
        subItemsLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyOneSubItem(int position) {
        try {
            // Redraws only the sub-item at that position; notifySubItem below redraws them all.
            paymentAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifySubItem() {
        try {
            paymentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLayoutSaveAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutSaveAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void startService() {
        // Schedules the upload work only while connected; offline, the call returns without
        // scheduling anything.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Intent serviceIntent = new Intent(this, SendToServerService.class);
            SendToServerService.enqueueWork(getApplicationContext(), serviceIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == RESULT_OK) {
            presenter.setAccountTitle(data.getLongExtra("id_account_title", 0L));
        } else if (requestCode == CODE_COST_CENTER && resultCode == RESULT_OK) {
            presenter.setCostCenter(data.getLongExtra("cost_center_id", 0L));
        } else if (requestCode == CODE_HASHTAG && resultCode == RESULT_OK) {
            presenter.addHashtag3(data.getLongExtra("hashtag_id", 0L));
        } else if (requestCode == CODE_CONTACT && resultCode == RESULT_OK) {
            presenter.setContactId(data.getLongExtra("contact_id", 0L));
        } else if (requestCode == CODE_SUB_ACCOUNT_TITLE && resultCode == RESULT_OK) {
            presenter.setSubAccountTitle(data.getLongExtra("select_sub_account_title_id", 0L));
        } else if (requestCode == 203) {
            // result of the image crop screen
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                presenter.setCroppedImage(resultUri);
            }
        }
    }

    @Override
    public void activePurchase() {
        // Active cards get a green fill and white text; inactive cards get a white fill and dark
        // text. The stroke stays green in both states.
        purchase.setCardBackgroundColor(greenColor);
        purchase.setStrokeColor(greenColor);
        purchaseText.setTextColor(whiteColor);
    }

    @Override
    public void activeFundReturn() {
        fundReturn.setCardBackgroundColor(greenColor);
        fundReturn.setStrokeColor(greenColor);
        fundReturnText.setTextColor(whiteColor);
    }

    @Override
    public void inactivePurchase() {
        purchase.setCardBackgroundColor(whiteColor);
        purchase.setStrokeColor(greenColor);
        purchaseText.setTextColor(blackColor);
    }

    @Override
    public void inactiveFundReturn() {
        fundReturn.setCardBackgroundColor(whiteColor);
        fundReturn.setStrokeColor(greenColor);
        fundReturnText.setTextColor(blackColor);
    }

    @Override
    public void activeSubItem() {
        // Only sets the switch state; clicks on the enclosing card go to presenter.toggleSubItem,
        // which drives these two methods.
        switchSubItem.setChecked(true);
    }

    @Override
    public void inactiveSubItem() {
        switchSubItem.setChecked(false);
    }

    @Override
    public void showMessageOffline() {
        // Both offline messages use the base activity's success message with different texts.
        showSuccessMessage(getString(R.string.save_offline_text));
    }

    @Override
    public void showMessageOfflineAndNewForm() {
        showSuccessMessage(getString(R.string.save_and_load_new_form));
    }

    @Override
    public void startCostCenter(Long custodianProjectUser) {
        Intent intent = new Intent(this, CostCenterActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUser);
        startActivityForResult(intent, CODE_COST_CENTER);
    }

    @Override
    public void startAccountTitle(Long custodianProjectUser) {
        Intent intent = new Intent(this, AccountTitleActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUser);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }

    /**
     * Same select-mode launch as the other pickers, plus the parent account title id that scopes
     * the sub-list.
     */
    @Override
    public void startSubAccountTitle(Long custodianProjectUser, Long parentId) {
        Intent intent = new Intent(this, SubAccountTitleActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUser);
        intent.putExtra("parent_id", parentId);
        startActivityForResult(intent, CODE_SUB_ACCOUNT_TITLE);
    }

    @Override
    public void startSummary(Long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        // Opens the summary for the given id with the payment transaction type.
        intent.putExtra("type_show", TransactionTypeEnum.PAYMENT.getValue());
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void startCrop(Uri source, Uri destination) {
        try {
            // The cropper writes to the destination uri, and its result comes back through the
            // crop branch of onActivityResult.
            CropImage.activity(source)
                    .setOutputUri(destination).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the screen by itself; the
        // cancel button takes the same presenter path.
        presenter.onBackPressed();
    }

    private void onAmountChanged() {
        // Amount and invoice number are read with getNumberString, while the description is read
        // as plain text; the invoice value is passed to setNote.
        presenter.setAmount2(amount.getNumberString());
    }

    private void onDescriptionChanged() {
        presenter.setDescription2(description.getText().toString());
    }

    private void onInvoiceNumberChanged() {
        presenter.setNote(invoiceNumber.getNumberString());
    }

    private void onDateClick(View v) {
        presenter.showCalendarDialog();
    }

    private void onTimeClick(View v) {
        presenter.showTimeDialog();
    }

    private void onAddHashtagClick(View v) {
        presenter.chooseHashtag();
    }

    private void onFundReturnClick(View v) {
        presenter.setFundReturnSubject();
    }

    private void onPurchaseClick(View v) {
        presenter.setPurchaseSubject();
    }

    private void onSubItemSwitchClick(View v) {
        presenter.toggleSubItem();
    }

    private void onAddMoreOptionClick(View v) {
        presenter.showAddMoreMenu();
    }

    private void onSubmitClick(View v) {
        // The flag tells the presenter whether to load a new form after saving: false here, true
        // for the save-and-new button.
        presenter.submit(false);
    }

    private void onSubmitAndNewClick(View v) {
        presenter.submit(true);
    }

    private void onCancelClick(View v) {
        presenter.onBackPressed();
    }

    private void onHashtagChipClick(int index, View v) {
        // Removes the hashtag at the index captured in setClickChipHashtag; the clicked view
        // itself is not used.
        presenter.removeHashtag(index);
    }

    private void onTimeSelected(String hour, String minute) {
        // Hour and minute come from the time dialog as strings and are passed on unchanged.
        presenter.setTime4(hour, minute);
    }
}
