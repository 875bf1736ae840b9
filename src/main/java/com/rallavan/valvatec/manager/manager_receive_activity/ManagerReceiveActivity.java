/*
 * Runs the manager's receive form. It finds and styles the views, forwards every input and tap to
 * ManagerReceivePresenter, and implements the view interface the presenter calls back to fill
 * fields, show errors, switch sections and open pickers. onCreate binds views, loads colors and
 * sets listeners before it hands the intent's bundle and custodian project user id to initReceive,
 * because from then on the presenter drives the views. Pickers for account titles, sub account
 * titles, cost centers, hashtags and contacts start for a result. Their chosen ids, and the
 * cropped image from the crop library, come back through onActivityResult and go to the presenter.
 * The image adapter and the sub item adapter share the same presenter.
 */
package com.rallavan.valvatec.manager.manager_receive_activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.show_image.ShowImageActivity;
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

public class ManagerReceiveActivity extends BaseActivity implements ManagerReceiveInterface.MainView {

    /**
     * Intent extra keys read in onCreate. BUNDLE holds the bundle passed to initReceive, and
     * CUSTODIAN_PROJECT_USER_ID holds a long that falls back to 0 when absent.
     */
    public static final String BUNDLE = "bundle";

    public static final String CUSTODIAN_PROJECT_USER_ID = "custodian_project_user_id";

    public static final String DATA = "data";

    /**
     * Request codes for the pickers. onActivityResult tells results apart by these alone, so each
     * value must differ from the others and from the crop library's request code.
     */
    private static final int CODE_SUB_ACCOUNT_TITLE = 19;
    private static final int CODE_CONTACT = 18;
    private static final int CODE_ACCOUNT_TITLE = 2;
    private static final int CODE_COST_CENTER = 7;
    private static final int CODE_HASHTAG = 8;

    private ManagerReceiveAdapter managerReceiveAdapter;
    private ManagerImageAdapter managerImageAdapter;
    /**
     * Created in onCreate before any view method can run. Both adapters and every listener hold
     * this same instance.
     */
    private ManagerReceivePresenter presenter;

    // UI components
    private RelativeLayout toolbarLayout;
    private DCTextView title;
    private MaterialCardView layoutCancel;
    private MaterialCardView layoutSubmit;

    private TextInputLayout layoutAmount;
    private DCEditText amount;

    private TextInputLayout layoutDescription;
    private DCEditText description;

    private TextInputLayout layoutInvoiceNumber;
    private DCEditText invoiceNumber;

    private MaterialCardView dateLayout;
    private DCTextView dateValue;

    private MaterialCardView timeLayout;
    private DCTextView timeValue;

    private LinearLayout layoutHashtags;
    private ChipGroup hashtagGroup;
    private MaterialCardView addHashtag;

    private LinearLayout layoutAttachment;
    private RecyclerView recyclerImage;

    /**
     * Built in setupListeners rather than bindViews, so the contact methods below work only after
     * setupListeners has run.
     */
    private GlobalSelectView contactLayout;

    private MaterialCardView replenishment;
    private DCTextView replenishmentText;
    private MaterialCardView purchaseReturn;
    private DCTextView purchaseReturnText;

    private LinearLayout subItemsLayout;
    private MaterialCardView layoutSwitchSubItem;
    private SwitchCompat switchSubItem;
    private RecyclerView recyclerViewSubItem;

    private FloatingActionButton addMoreOption;

    // Colors and drawables
    private int indigoColor;
    private int whiteColor;
    private int blackColor;
    private Drawable icClose;
    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_receive_activity);
        presenter = new ManagerReceivePresenter(this);
        // bindViews must run before setupListeners, which uses the found views. loadColors must
        // also come first, because setupListeners paints the toolbar with colorDefaultAdmin and
        // the adapters and chips use the loaded colors.
        bindViews();
        loadColors();
        setupListeners();
        // Called last because the presenter fills fields and shows or hides sections through this
        // view, which needs every view, both adapters and the contact selector in place. A missing
        // custodian id arrives as 0.
        presenter.initReceive(getIntent().getBundleExtra(BUNDLE), getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_ID, 0L));
    }

    private void setupListeners() {
        toolbarLayout.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        amount.setOnChangeText(this::onAmountChanged);
        description.setOnChangeText(this::onDescriptionChanged);
        invoiceNumber.setOnChangeText(this::onInvoiceNumberChanged);
        // Wraps the included contact layout in a selector. Tapping it starts the presenter's
        // contact flow, and clearing it asks the presenter to drop the chosen contact.
        contactLayout = new GlobalSelectView(findViewById(R.id.layoutContact), true,
                getString(R.string.contact_with_colon),
                ContextCompat.getDrawable(this, R.drawable.ic_contact),
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.chooseContact();
                    }

                    @Override
                    public void clickClear() {
                        presenter.removeContact();
                    }
                });
        dateLayout.setOnClickListener(this::onDateClick);
        timeLayout.setOnClickListener(this::onTimeClick);
        addHashtag.setOnClickListener(this::onAddHashtagClick);
        // Nested scrolling and focus are turned off so the image grid does not scroll by itself or
        // take focus from the form fields. Images are laid out four to a row.
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        // The image adapter is created after the presenter exists, because it reads counts and
        // types from the presenter from the first layout pass.
        managerImageAdapter = new ManagerImageAdapter(this, presenter);
        recyclerImage.setAdapter(managerImageAdapter);
        replenishment.setOnClickListener(this::onReplenishmentClick);
        purchaseReturn.setOnClickListener(this::onPurchaseReturnClick);
        layoutSwitchSubItem.setOnClickListener(this::onSubItemSwitchClick);
        // The sub item list gets the same scrolling and focus setup, laid out as one vertical
        // column.
        recyclerViewSubItem.setNestedScrollingEnabled(false);
        recyclerViewSubItem.setFocusable(false);
        recyclerViewSubItem.setLayoutManager(new LinearLayoutManager(this));
        managerReceiveAdapter = new ManagerReceiveAdapter(this, presenter);
        recyclerViewSubItem.setAdapter(managerReceiveAdapter);
        addMoreOption.setOnClickListener(this::onAddMoreOptionClick);
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
    }

    private void loadColors() {
        indigoColor = ContextCompat.getColor(this, R.color.admin_primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
        icClose = ContextCompat.getDrawable(this, R.drawable.ic_close);
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        title = findViewById(R.id.title);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutSubmit = findViewById(R.id.layoutSubmit);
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
        ((DCTextView) findViewById(R.id.subjectTitle)).setText(getString(R.string.receive_subject));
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

    // UI logic
    @Override
    public void setTitle() {
        title.setText(getString(R.string.receive));
    }

    @Override
    public void showAddMoreOptions() {
        addMoreOption.show();
    }

    @Override
    public void hideAddMoreOptions() {
        addMoreOption.hide();
    }

    @Override
    public void activeSubItem() {
        // Only the switch state changes here. Showing or hiding the list itself is done separately
        // through showLayoutSubItem and hideLayoutSubItem.
        switchSubItem.setChecked(true);
    }

    @Override
    public void inactiveSubItem() {
        switchSubItem.setChecked(false);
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
    public void notifySubItem() {
        try {
            // A failing refresh is printed and ignored, so the presenter's call always returns
            // normally.
            managerReceiveAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyOneSubItem(int position) {
        try {
            // Redraws just one sub item row, for example after a picker result changes that row's
            // account title or cost center.
            managerReceiveAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startSubAccountTitle(Long type, Long id) {
        // Opens the sub account title picker in select mode. The type goes under the
        // custodian_project_user key along with the parent id, and the chosen id comes back as
        // select_sub_account_title_id.
        Intent intent = new Intent(this, SubAccountTitleActivity.class)
                .putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode())
                .putExtra("custodian_project_user", type)
                .putExtra("parent_id", id);
        startActivityForResult(intent, CODE_SUB_ACCOUNT_TITLE);
    }

    @Override
    public void activePurchaseReturn() {
        // Active and inactive states swap only the fill and text colors; the stroke stays indigo
        // in both. An inactive card therefore shows as an indigo outline on white with gray text,
        // and an active one as solid indigo with white text.
        purchaseReturn.setCardBackgroundColor(indigoColor);
        purchaseReturn.setStrokeColor(indigoColor);
        purchaseReturnText.setTextColor(whiteColor);
    }

    @Override
    public void activeReplenishment() {
        replenishment.setCardBackgroundColor(indigoColor);
        replenishment.setStrokeColor(indigoColor);
        replenishmentText.setTextColor(whiteColor);
    }

    @Override
    public void inactivePurchaseReturn() {
        purchaseReturn.setCardBackgroundColor(whiteColor);
        purchaseReturn.setStrokeColor(indigoColor);
        purchaseReturnText.setTextColor(blackColor);
    }

    @Override
    public void inactiveReplenishment() {
        replenishment.setCardBackgroundColor(whiteColor);
        replenishment.setStrokeColor(indigoColor);
        replenishmentText.setTextColor(blackColor);
    }

    @Override
    public void hideImageLayout() {
        layoutAttachment.setVisibility(View.GONE);
    }

    @Override
    public void showImageLayout() {
        layoutAttachment.setVisibility(View.VISIBLE);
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
    public void setHintAmount(String currency) {
        // Builds the hint as the amount label followed by the currency in parentheses, so a
        // currency of USD yields the label then "(USD)".
        layoutAmount.setHint(getString(R.string.amount) + " (" + currency + ")");
    }

    @Override
    public void showDescriptionError(String error) {
        // Enabling the error before setting it makes the message show. The matching hide method
        // turns the error off again, which removes the shown message.
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(error);
    }

    @Override
    public void hideDescriptionError() {
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void showAmountError(String error) {
        layoutAmount.setErrorEnabled(true);
        layoutAmount.setError(error);
    }

    @Override
    public void hideAmountError() {
        layoutAmount.setErrorEnabled(false);
    }

    @Override
    public void setAmount(String amount2) {
        amount.setText(amount2);
    }

    @Override
    public void setDescription(String description2) {
        description.setText(description2);
    }

    @Override
    public void setInvoiceNumber(String invoiceNumber2) {
        invoiceNumber.setText(invoiceNumber2);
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
    public void upKeyboardForInvoiceNumber() {
        // Raises the soft keyboard on the invoice number field. upKeyboard below does the same for
        // the amount field.
        ActivityUtils.showKeyboard(this, invoiceNumber);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, amount);
    }

    @Override
    public void startLayoutSelectTime(long now) {
        // The dialog opens at the given time. The chosen hour and minute come back as strings
        // through onTimeSelected and go on to the presenter.
        TimePickerDialog time = new TimePickerDialog(now);
        time.setOnSelectTime(this::onTimeSelected);
        time.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    @Override
    public void clearAllHashtag() {
        try {
            // Removing the chips also drops their click listeners, so setClickChipHashtag has to
            // run again after chips are re-added.
            hashtagGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addHashtag(String name, String color) {
        try {
            Chip chip = new Chip(this);
            // Color.parseColor throws on a malformed color string. The chip then falls back to the
            // indigo color, so that hashtag still gets its chip.
            chip.setChipBackgroundColor(ColorStateList.valueOf(MyViewUtils.parseColor(color, indigoColor)));
            chip.setChipIcon(icClose);
            chip.setChipIconSize(40f);
            chip.setChipEndPadding(30f);
            chip.setChipStartPadding(30f);
            chip.setText(name);
            chip.setTextColor(whiteColor);

            hashtagGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setClickChipHashtag() {
        try {
            for (int i = 0; i < hashtagGroup.getChildCount(); i++) {
                // The index is copied into a fresh final variable on each pass so every chip's
                // listener keeps its own position. A tap removes the hashtag at that index, so
                // chips must stay in the presenter's hashtag order. Chips added after this call
                // get no listener until it runs again.
                int position = i;
                ((Chip) hashtagGroup.getChildAt(i)).setOnClickListener(view -> onHashtagClick(position, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startSelectHashtag(Long ids) {
        // The chosen hashtag returns as hashtag_id and is handed to presenter.addHashtag. The
        // contact picker below returns contact_id in the same way.
        Intent intent = new Intent(this, HashtagActivity.class)
                .putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode())
                .putExtra("custodian_project_user", ids);
        startActivityForResult(intent, CODE_HASHTAG);
    }

    @Override
    public void startSelectContact(Long ids) {
        Intent intent = new Intent(this, ContactActivity.class)
                .putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode())
                .putExtra("custodian_project_user", ids);
        startActivityForResult(intent, CODE_CONTACT);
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
    public void showHashtagGroup() {
        hashtagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHashtagGroup() {
        hashtagGroup.setVisibility(View.GONE);
    }

    @Override
    public void showFullImage(String paths, String imagePathClick, String[] imagePaths) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("description", paths);
        intent.putExtra("images_path_click", imagePathClick);
        intent.putExtra("paths", imagePaths);
        startActivity(intent);
    }

    @Override
    public void hideContact() {
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContact() {
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContactName(String name) {
        contactLayout.setData(name);
    }

    @Override
    public void startAccountTitle(Long ids) {
        // The chosen account title returns as id_account_title and is applied to the current sub
        // item. The cost center picker below returns cost_center_id the same way.
        Intent intent = new Intent(this, AccountTitleActivity.class)
                .putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode())
                .putExtra("custodian_project_user", ids);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }

    @Override
    public void startCostCenter(Long ids) {
        Intent intent = new Intent(this, CostCenterActivity.class)
                .putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode())
                .putExtra("custodian_project_user", ids);
        startActivityForResult(intent, CODE_COST_CENTER);
    }

    @Override
    public void startSummary(Long id) {
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class)
                .putExtra("type_show", TransactionTypeEnum.RECEIVE.getValue())
                .putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void setResults() {
        // Only records RESULT_OK for the launching screen; it does not close this screen.
        setResult(RESULT_OK);
    }

    @Override
    public void notifyImages() {
        try {
            managerImageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCrop(Uri imageUriBeforeCrop, Uri imageUriAfterCrop) {
        try {
            // The crop library writes its output to imageUriAfterCrop and reports back through
            // onActivityResult under its own request code.
            CropImage.activity(imageUriBeforeCrop)
                    .setOutputUri(imageUriAfterCrop)
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAmountChanged() {
        // The amount and invoice number are read through getNumberString, while the description
        // passes its raw text.
        presenter.setAmountText(amount.getNumberString());
    }

    private void onDescriptionChanged() {
        presenter.setDescriptionText(description.getText().toString());
    }

    private void onSubmitClick(View view) {
        presenter.validateAndSubmit();
    }

    private void onCancelClick(View view) {
        // Cancel takes the same path as the back key, so the presenter decides how the screen
        // closes.
        presenter.onBackPressed();
    }

    private void onInvoiceNumberChanged() {
        presenter.setInvoiceNumberText(invoiceNumber.getNumberString());
    }

    private void onDateClick(View view) {
        presenter.showDatePicker();
    }

    private void onTimeClick(View view) {
        presenter.showTimePicker();
    }

    private void onAddHashtagClick(View view) {
        presenter.startHashtagSelect();
    }

    private void onReplenishmentClick(View view) {
        presenter.selectReplenishment();
    }

    private void onPurchaseReturnClick(View view) {
        presenter.selectPurchaseReturn();
    }

    private void onSubItemSwitchClick(View view) {
        presenter.toggleSubItemList();
    }

    private void onAddMoreOptionClick(View view) {
        presenter.showAddMenu();
    }

    private void onHashtagClick(int position, View view) {
        presenter.removeHashtag(position);
    }

    private void onTimeSelected(String hour, String minute) {
        presenter.setTime(hour, minute);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the screen by itself; whether and
        // how it closes is left to the presenter.
        presenter.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result is acted on only with RESULT_OK, and its id is read with 0 as the
        // fallback when the extra is missing.
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == RESULT_OK) {
            presenter.setSubItemAccountTitle(data.getLongExtra("id_account_title", 0L));
        } else if (requestCode == CODE_COST_CENTER && resultCode == RESULT_OK) {
            presenter.setSubItemCostCenter(data.getLongExtra("cost_center_id", 0L));
        } else if (requestCode == CODE_HASHTAG && resultCode == RESULT_OK) {
            presenter.addHashtag(data.getLongExtra("hashtag_id", 0L));
        } else if (requestCode == CODE_CONTACT && resultCode == RESULT_OK) {
            presenter.setContact(data.getLongExtra("contact_id", 0L));
        } else if (requestCode == CODE_SUB_ACCOUNT_TITLE && resultCode == RESULT_OK) {
            presenter.setSubItemSubAccountTitle(data.getLongExtra("select_sub_account_title_id", 0L));
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read whatever the result code, but the image is replaced only on
            // RESULT_OK, so a cancelled crop keeps the original image.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri croppedImageUri = result.getUri();
                presenter.replaceImageWithCrop(croppedImageUri);
            }
        }
    }
}
