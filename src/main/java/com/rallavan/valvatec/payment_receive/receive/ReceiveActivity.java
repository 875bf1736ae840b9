/*
 * Screen for entering or editing a receive transaction, acting as the view half of a presenter
 * pair: listeners forward user input to ReceivePresenter, and the presenter calls back through the
 * ReceiveInterface.MainView methods to fill fields, toggle sections, show errors and open picker
 * screens. onCreate fixes the setup order: the presenter first, then view lookup, colors and
 * icons, listeners, and finally loadScreen with the ids from the launching intent. Picker screens
 * are started for a result, each with its own request code, and onActivityResult hands each
 * returned id back to the presenter. Saving, back navigation and which receive subject is active
 * are decided in the presenter; this class only renders the outcome.
 */
package com.rallavan.valvatec.payment_receive.receive;

import android.app.Activity;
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

public class ReceiveActivity extends BaseActivity implements ReceiveInterface.MainView {
    /**
     * Intent extra keys read in onCreate; each id falls back to -1 when the caller leaves it out,
     * and SHARE_IMAGE_PATHS gives null when absent.
     */
    public static final String KEY_ID_EDIT = "id";
    public static final String KEY_ID_REPEAT = "id_repeat";
    public static final String KEY_ID_SMS = "id_sms";
    public static final String KEY_ID_EDIT_DRAFT = "id_draft";
    public static final String SHARE_IMAGE_PATHS = "share_image_paths";
    /**
     * Request codes for the picker screens; onActivityResult matches on them in one else-if chain,
     * so each must stay distinct from the others and from 203, which the cropper branch uses.
     */
    private static final int CODE_COST_CENTER = 7;
    private static final int CODE_HASHTAG = 8;
    private static final int CODE_ACCOUNT_TITLE = 2;
    private static final int CODE_CONTACT = 18;
    private static final int CODE_SUB_ACCOUNT_TITLE = 19;
    private GlobalSelectView contactLayout;
    private ReceivePresenter presenter;
    private DCTextView title;
    /**
     * Resolved once in initColorsAndIcons and reused by the subject active/inactive methods and
     * the hashtag chips; they hold 0 until that call runs.
     */
    private int greenColor;
    private int whiteColor;
    private int blackColor;
    private MaterialCardView replenishment;
    private DCTextView replenishmentText;
    private MaterialCardView purchaseReturn;
    private DCTextView purchaseReturnText;
    /**
     * One shared close icon is set on every hashtag chip, matching the rule that tapping a chip
     * removes that hashtag.
     */
    private Drawable icClose;
    private LinearLayout subItemsLayout;
    private MaterialCardView layoutSwitchSubItem;
    private SwitchCompat switchSubItem;
    private ReceiveAdapter receiveAdapter;
    private RecyclerView recyclerViewSubItem;
    private FloatingActionButton addMoreOption;

    /**
     * Image
     */
    private RecyclerView recyclerImage;
    private ImageReceiveAdapter imageReceiveAdapter;
    private DCEditText amount, description, invoiceNumber;
    private MaterialCardView layoutCancel, layoutSubmitAndNew;

    private MaterialCardView layoutSubmit;

    private LinearLayout layoutHashtags, layoutAttachment;

    private ChipGroup hashtagGroup;

    private TextInputLayout layoutAmount, layoutDescription, layoutInvoiceNumber;

    /**
     * Needs bindViews to have filled the view fields and the presenter to exist, because both
     * adapters and the contact selector capture presenter here; calling it earlier would throw
     * NullPointerException.
     */
    private void setupListeners() {
        amount.setOnChangeText(this::onAmountChanged);
        description.setOnChangeText(this::onDescriptionChanged);
        invoiceNumber.setOnChangeText(this::onInvoiceNumberChanged);

        // The contact row is built here rather than in bindViews because its clear and select
        // callbacks go to the presenter.
        contactLayout = new GlobalSelectView(findViewById(R.id.layoutContact),
                true, getString(R.string.contact_with_colon), ContextCompat.getDrawable(this, R.drawable.ic_contact), new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearContact();
            }

            @Override
            public void clickItem() {
                presenter.openContactSelector();
            }
        });

        dateLayout.setOnClickListener(this::onDateClick);
        timeLayout.setOnClickListener(this::onTimeClick);
        addHashtag.setOnClickListener(this::onAddHashtagClick);

        // The image grid takes no part in nested scrolling and cannot take focus, so it does not
        // pull focus away from the text fields; images are laid out four per row.
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is given the presenter rather than a list; notifyImages redraws it after the
        // presenter changes the image data.
        imageReceiveAdapter = new ImageReceiveAdapter(this, presenter);
        recyclerImage.setAdapter(imageReceiveAdapter);

        replenishment.setOnClickListener(this::onReplenishmentClick);
        purchaseReturn.setOnClickListener(this::onPurchaseReturnClick);
        layoutSwitchSubItem.setOnClickListener(this::onSubItemSwitchClick);

        recyclerViewSubItem.setNestedScrollingEnabled(false);
        recyclerViewSubItem.setFocusable(false);
        recyclerViewSubItem.setLayoutManager(new LinearLayoutManager(this));
        // Same arrangement for sub-items: notifyOneSubItem redraws one row by position,
        // notifySubItem rebinds all rows.
        receiveAdapter = new ReceiveAdapter(this, presenter);
        recyclerViewSubItem.setAdapter(receiveAdapter);

        addMoreOption.setOnClickListener(this::onAddMoreOptionClick);

        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Sends the value from getNumberString, not the raw text, to the presenter on each change.
     */
    private void onAmountChanged() {
        presenter.setAmountText(amount.getNumberString());
    }

    private void onDescriptionChanged() {
        presenter.setDescription3(description.getText().toString());
    }

    /**
     * The boolean tells validateAndSave whether the plain submit (false) or the submit-and-new
     * button (true) was pressed.
     */
    private void onSubmitClick(View view) {
        presenter.validateAndSave(false);
    }

    private void onSubmitAndNewClick(View view) {
        presenter.validateAndSave(true);
    }

    /**
     * Cancel takes the same path as the system back key, so both end in
     * presenter.handleBackPressed.
     */
    private void onCancelClick(View view) {
        presenter.handleBackPressed();
    }

    /**
     * Must run before the presenter calls any method that paints subjects or chips, which is why
     * onCreate calls it ahead of loadScreen.
     */
    private void initColorsAndIcons() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
        icClose = ContextCompat.getDrawable(this, R.drawable.ic_close);
    }

    private MaterialCardView dateLayout, timeLayout, addHashtag;
    private DCTextView dateValue, timeValue;

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);
        // Visible by default; the presenter can hide it through hideLayoutSaveAndNew.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);


        layoutAmount = findViewById(R.id.layoutAmount);
        amount = findViewById(R.id.amount);

        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);

        layoutInvoiceNumber = findViewById(R.id.layoutInvoiceNumber);
        invoiceNumber = findViewById(R.id.invoiceNumber);

        dateLayout = findViewById(R.id.dateLayout);
        dateValue = findViewById(R.id.dateValue);
        timeLayout = findViewById(R.id.timeLayout);
        timeValue = findViewById(R.id.timeValue);

        layoutHashtags = findViewById(R.id.layoutHashtags);
        hashtagGroup = findViewById(R.id.hashtagGroup);
        addHashtag = findViewById(R.id.addHashtag);

        layoutAttachment = findViewById(R.id.layoutAttachment);
        recyclerImage = findViewById(R.id.recyclerImage);


        // The subject block uses generic ids; the labels set here make subject1 the replenishment
        // card and subject2 the purchase return card.
        DCTextView subjectTitle = findViewById(R.id.subjectTitle);
        subjectTitle.setText(getString(R.string.receive_subject));
        replenishment = findViewById(R.id.subject1);
        replenishmentText = findViewById(R.id.subject1Text);
        replenishmentText.setText(getString(R.string.replenishment));
        purchaseReturn = findViewById(R.id.subject2);
        purchaseReturnText = findViewById(R.id.subject2Text);
        purchaseReturnText.setText(getString(R.string.purchase_return));

        subItemsLayout = findViewById(R.id.subItemsLayout);
        layoutSwitchSubItem = findViewById(R.id.layoutSwitchSubItem);
        switchSubItem = findViewById(R.id.switchSubItem);
        recyclerViewSubItem = findViewById(R.id.subItemsRecycler);
        addMoreOption = findViewById(R.id.addMoreOption);
    }

    private void onInvoiceNumberChanged() {
        // The invoice number is read with getNumberString and stored through setNote.
        presenter.setNote(invoiceNumber.getNumberString());
    }

    private void onDateClick(View view) {
        presenter.openCalendarDialog();
    }

    private void onTimeClick(View view) {
        presenter.openTimeSelect();
    }

    private void onAddHashtagClick(View view) {
        presenter.openHashtagSelector();
    }

    private void onReplenishmentClick(View view) {
        presenter.switchToReplenishment();
    }

    private void onPurchaseReturnClick(View view) {
        presenter.switchToPurchaseReturn();
    }

    private void onSubItemSwitchClick(View view) {
        presenter.toggleSubItems();
    }

    private void onAddMoreOptionClick(View view) {
        presenter.openAddMoreMenu();
    }

    /**
     * index is the chip's position in hashtagGroup at the moment setClickChipHashtag ran.
     */
    private void onHashtagChipClick(int index, View view) {
        presenter.removeHashtag(index);
    }

    /**
     * Both strings from the time picker reach the presenter together in one call.
     */
    private void onTimeSelected(String selectedTime, String displayTime) {
        presenter.setDateTime(selectedTime, displayTime);
    }


    @Override
    public void activeFundReturn() {
        // The active look fills the card green with white text; the inactive methods switch to a
        // white fill and dark text but keep the green stroke, so the card outline never changes.
        replenishment.setCardBackgroundColor(greenColor);
        replenishment.setStrokeColor(greenColor);
        replenishmentText.setTextColor(whiteColor);
    }

    @Override
    public void activePurchase() {
        purchaseReturn.setCardBackgroundColor(greenColor);
        purchaseReturn.setStrokeColor(greenColor);
        purchaseReturnText.setTextColor(whiteColor);
    }

    /**
     * Only changes the switch state; whether the sub-item section is shown is handled by
     * showLayoutSubItem and hideLayoutSubItem.
     */
    @Override
    public void activeSubItem() {
        switchSubItem.setChecked(true);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse. The
     * chip then falls back to the green color, so the group keeps one chip per hashtag. Icon size
     * and paddings are given in pixels, not dp.
     */
    @Override
    public void addHashtag(String tag, String color) {
        try {
            Chip addTag = new Chip(this);
            addTag.setChipBackgroundColor(ColorStateList.valueOf(MyViewUtils.parseColor(color, greenColor)));
            addTag.setChipIcon(icClose);
            addTag.setChipIconSize(40f);
            addTag.setChipEndPadding(30f);
            addTag.setChipStartPadding(30f);
            addTag.setText(tag);
            addTag.setTextColor(whiteColor);

            // Chips are appended in call order, so a chip's index in the group equals its call
            // order since the last clearAllHashtag; setClickChipHashtag relies on that index.
            hashtagGroup.addView(addTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllHashtag() {
        try {
            // Removes the chips together with their listeners; chips added afterwards get
            // listeners only when setClickChipHashtag runs again.
            hashtagGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideAddMoreOptions() {
        addMoreOption.hide();
    }

    @Override
    public void hideAmountError() {
        layoutAmount.setErrorEnabled(false);
    }

    @Override
    public void hideContact() {
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideDescriptionError() {
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void hideHashtagGroup() {
        hashtagGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideHashtagLayout() {
        layoutHashtags.setVisibility(View.GONE);
    }

    @Override
    public void hideImageLayout() {
        layoutAttachment.setVisibility(View.GONE);
    }

    @Override
    public void hideInvoiceNumber() {
        layoutInvoiceNumber.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSaveAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSubItem() {
        subItemsLayout.setVisibility(View.GONE);
    }

    @Override
    public void inactiveFundReturn() {
        replenishment.setCardBackgroundColor(whiteColor);
        replenishment.setStrokeColor(greenColor);
        replenishmentText.setTextColor(blackColor);
    }

    @Override
    public void inactivePurchase() {
        purchaseReturn.setCardBackgroundColor(whiteColor);
        purchaseReturn.setStrokeColor(greenColor);
        purchaseReturnText.setTextColor(blackColor);
    }

    @Override
    public void inactiveSubItem() {
        switchSubItem.setChecked(false);
    }

    @Override
    public void notifyImages() {
        try {
            imageReceiveAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyOneSubItem(int position) {
        try {
            // Redraws a single row at the given adapter position, lighter than notifySubItem,
            // which rebinds every row.
            receiveAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifySubItem() {
        try {
            receiveAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each picker returns its chosen id as a long extra, and 0 reaches the presenter when the
     * extra is missing. Results other than RESULT_OK are ignored for every request code.
     */
    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);

        if (code == CODE_ACCOUNT_TITLE && resultCode == Activity.RESULT_OK) {
            presenter.setSubItemAccountTitleId(
                    data.getLongExtra("id_account_title", 0)
            );
        } else if (code == CODE_COST_CENTER && resultCode == Activity.RESULT_OK) {
            presenter.setSubItemCostCenterId(
                    data.getLongExtra("cost_center_id", 0)
            );
        } else if (code == CODE_HASHTAG && resultCode == Activity.RESULT_OK) {
            presenter.addHashtagById(
                    data.getLongExtra("hashtag_id", 0)
            );
        } else if (code == CODE_CONTACT && resultCode == Activity.RESULT_OK) {
            presenter.setContactId(
                    data.getLongExtra("contact_id", 0)
            );
        } else if (code == CODE_SUB_ACCOUNT_TITLE && resultCode == Activity.RESULT_OK) {
            presenter.setSubItemAccountTitleValue(
                    data.getLongExtra("select_sub_account_title_id", 0)
            );
        } else if (code == 203) {
            // result of the image cropper
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // The crop result is read before the check, but only a RESULT_OK result is used; its
            // Uri goes to setImageFromUri.
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                presenter.setImageFromUri(resultUri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the presenter finishes it.
        presenter.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_receive_activity);

        // Created before the views are bound because setupListeners hands it to both adapters and
        // the contact selector.
        presenter = new ReceivePresenter(this);

        bindViews();
        initColorsAndIcons();
        setupListeners();

        // Runs last, so every view, color and listener the presenter may touch while loading is
        // ready; -1 marks each id the intent did not carry, and the final argument is null.
        presenter.loadScreen(
                getIntent().getLongExtra(KEY_ID_EDIT, -1),
                getIntent().getLongExtra(KEY_ID_REPEAT, -1),
                getIntent().getLongExtra(KEY_ID_SMS, -1),
                getIntent().getLongExtra(KEY_ID_EDIT_DRAFT, -1),
                getIntent().getStringArrayExtra(SHARE_IMAGE_PATHS),
                null
        );

    }

    @Override
    public void setAmount(String amountText) {
        amount.setText(amountText);
    }

    @Override
    public void setClickChipHashtag() {
        try {
            // The cast assumes every child is a Chip; any other view throws ClassCastException,
            // caught below, leaving later chips without a listener. Copying i into position gives
            // each lambda its own index, since the loop variable is not effectively final.
            for (int i = 0; i < hashtagGroup.getChildCount(); i++) {
                Chip chip = (Chip) hashtagGroup.getChildAt(i);
                final int position = i;
                chip.setOnClickListener(v -> onHashtagChipClick(position, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContactName(String name) {
        contactLayout.setData(name);
    }

    @Override
    public void setDate(String text) {
        dateValue.setText(text);
    }

    @Override
    public void setDescription(String text) {
        description.setText(text);
    }

    @Override
    public void setHintAmount(String code) {
        // For code "USD" the hint reads as the amount label followed by " (USD)".
        layoutAmount.setHint(getString(R.string.amount) + " (" + code + ")");
    }

    @Override
    public void setInvoiceNumber(String text) {
        invoiceNumber.setText(text);
    }

    @Override
    public void setResults() {
        // Only sets the result code; the caller receives RESULT_OK once this activity finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void setTime(String time) {
        timeValue.setText(time);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.receive));
    }

    @Override
    public void showAddMoreOptions() {
        addMoreOption.show();
    }

    @Override
    public void showAmountError(String message) {
        layoutAmount.setErrorEnabled(true);
        layoutAmount.setError(message);
    }

    @Override
    public void showContact() {
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDescriptionError(String message) {
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(message);
    }

    @Override
    public void showFullImage(String description2, String pathClick, String[] paths) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("description", description2);
        intent.putExtra("images_path_click", pathClick);
        intent.putExtra("paths", paths);
        startActivity(intent);
    }

    @Override
    public void showHashtagGroup() {
        hashtagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHashtagLayout() {
        layoutHashtags.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImageLayout() {
        layoutAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInvoiceNumber() {
        layoutInvoiceNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutSaveAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutSubItem() {
        subItemsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageOffline() {
        showSuccessMessage(getString(R.string.save_offline_text));
    }

    @Override
    public void showMessageOfflineAndNewForm() {
        showSuccessMessage(getString(R.string.save_and_load_new_form));
    }

    @Override
    public void startAccountTitle(Long projectUserId) {
        Intent accountTitleIntent = new Intent(this, AccountTitleActivity.class);
        // Each picker opens in SELECT mode for the given project user; the chosen id comes back
        // under CODE_ACCOUNT_TITLE and goes to setSubItemAccountTitleId.
        accountTitleIntent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        accountTitleIntent.putExtra("custodian_project_user", projectUserId);
        startActivityForResult(accountTitleIntent, CODE_ACCOUNT_TITLE);
    }

    @Override
    public void startCostCenter(Long projectUserId) {
        Intent costCenterIntent = new Intent(this, CostCenterActivity.class);
        costCenterIntent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        costCenterIntent.putExtra("custodian_project_user", projectUserId);
        startActivityForResult(costCenterIntent, CODE_COST_CENTER);
    }

    @Override
    public void startCrop(Uri source, Uri dest) {
        try {
            // The cropper's result returns through the 203 branch of onActivityResult; exceptions
            // are only printed, so a failed start adds no image.
            CropImage.activity(source).setOutputUri(dest).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLayoutSelectTime(long selectAmount) {
        // selectAmount is handed to the dialog unchanged; when the user confirms, onTimeSelected
        // forwards both strings to the presenter.
        TimePickerDialog timePickerDialog = new TimePickerDialog(selectAmount);
        timePickerDialog.setOnSelectTime(this::onTimeSelected);
        timePickerDialog.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    @Override
    public void startSelectContact(Long projectUserId) {
        Intent contactIntent = new Intent(this, ContactActivity.class);
        contactIntent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        contactIntent.putExtra("custodian_project_user", projectUserId);
        startActivityForResult(contactIntent, CODE_CONTACT);
    }

    @Override
    public void startSelectHashtag(Long projectUserId) {
        Intent hashtagActivity = new Intent(this, HashtagActivity.class);
        hashtagActivity.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        hashtagActivity.putExtra("custodian_project_user", projectUserId);
        startActivityForResult(hashtagActivity, CODE_HASHTAG);
    }

    @Override
    public void startService() {
        // Upload work is queued only while a connection exists; otherwise nothing is sent from
        // here.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Intent intent2 = new Intent(this, SendToServerService.class);
            SendToServerService.enqueueWork(getApplicationContext(), intent2);
        }
    }

    @Override
    public void startSubAccountTitle(Long projectUserId, Long accountTitleId) {
        Intent subAccountIntent = new Intent(this, SubAccountTitleActivity.class);
        subAccountIntent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        subAccountIntent.putExtra("custodian_project_user", projectUserId);
        // The parent account title id goes along with the project user; the choice returns under
        // CODE_SUB_ACCOUNT_TITLE and reaches setSubItemAccountTitleValue.
        subAccountIntent.putExtra("parent_id", accountTitleId);
        startActivityForResult(subAccountIntent, CODE_SUB_ACCOUNT_TITLE);
    }

    @Override
    public void startSummary(Long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        // type_show marks the summary as a receive transaction, and id identifies the record to
        // show.
        intent.putExtra("type_show", TransactionTypeEnum.RECEIVE.getValue());
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void upKeyboard() {
        // Opens the soft keyboard with the amount field as its target; upKeyboardForInvoiceNumber
        // does the same for the invoice number field.
        ActivityUtils.showKeyboard(this, amount);
    }

    @Override
    public void upKeyboardForInvoiceNumber() {
        ActivityUtils.showKeyboard(this, invoiceNumber);
    }
}
