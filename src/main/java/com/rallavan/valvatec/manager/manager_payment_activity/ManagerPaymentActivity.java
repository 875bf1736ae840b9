/*
 * Hosts the manager's payment form. It binds the views, hands all logic to
 * ManagerPaymentPresenter, and acts as that presenter's MainView, showing, hiding, filling and
 * styling widgets when the presenter calls. Typing, clicks on date, time, hashtags, subjects, sub
 * items, submit and cancel, and the back key are all forwarded to the presenter. Pickers for
 * account title, sub account title, cost center, hashtag and contact are started for a result, and
 * onActivityResult routes each picked id back by request code; crop results come back the same
 * way. The image adapter and the sub item adapter both read their data from this one presenter.
 */
package com.rallavan.valvatec.manager.manager_payment_activity;

import android.content.Intent;
import android.content.res.ColorStateList;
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

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ManagerPaymentActivity extends BaseActivity implements ManagerPaymentInterface.MainView {

    /**
     * Request codes for the pickers started further down. They must differ from each other and
     * from the literal 203 used in the crop branch, because the request code is the only thing
     * onActivityResult uses to tell results apart.
     */
    private static final int CODE_ACCOUNT_TITLE = 2;
    private static final int CODE_COST_CENTER = 7;
    private static final int CODE_HASHTAG = 8;
    private static final int CODE_CONTACT = 18;
    private static final int CODE_SUB_ACCOUNT_TITLE = 19;
    /**
     * Intent extra keys. BUNDLE and CUSTODIAN_PROJECT_USER_ID are read in onCreate.
     */
    public static final String DATA = "data";
    public static final String BUNDLE = "bundle";
    public static final String CUSTODIAN_PROJECT_USER_ID = "custodian_project_user_id";

    private ManagerPaymentPresenter presenter;
    private ManagerImageAdapter managerImageAdapter;
    private ManagerPaymentAdapter managerPaymentAdapter;
    /**
     * Toolbar background, applied in initListeners. initColors must run first, or the toolbar gets
     * 0, which is a fully transparent color.
     */
    private int colorDefaultAdmin;

    private RelativeLayout toolbarLayout;
    private MaterialCardView dateLayout, timeLayout, fundReturn, purchase, layoutSwitchSubItem, addHashtag, layoutCancel, layoutSubmit;
    private DCTextView title, dateValue, timeValue, fundReturnText, purchaseText;
    private FloatingActionButton addMoreOption;
    private ChipGroup hashtagGroup;
    private SwitchCompat switchSubItem;
    private LinearLayout layoutHashtags, layoutAttachment, subItemsLayout;
    private DCEditText amount, description, invoiceNumber;
    private RecyclerView recyclerImage, recyclerViewSubItem;
    /**
     * Subject card and chip colors: indigo marks the active state, while white and black mark the
     * inactive one.
     */
    private int indigoColor, whiteColor, blackColor;
    private Drawable icClose;
    private TextInputLayout layoutAmount, layoutDescription, layoutInvoiceNumber;
    private GlobalSelectView contactLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_receive_activity);

        // The presenter is created before initListeners, because the adapters built there hold it.
        // loadPayment runs last, so views, colors and adapters all exist when the presenter starts
        // calling back.
        presenter = new ManagerPaymentPresenter(this);

        bindViews();

        initColors();

        initListeners();

        // A missing CUSTODIAN_PROJECT_USER_ID extra is passed as 0, and a missing BUNDLE extra is
        // passed as null.
        presenter.loadPayment(getIntent().getBundleExtra(BUNDLE), getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_ID, 0L));
    }

    private void initListeners() {

        toolbarLayout.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);

        amount.setOnChangeText(this::onAmountChanged);

        description.setOnChangeText(this::onDescriptionChanged);

        invoiceNumber.setOnChangeText(this::onInvoiceNumberChanged);

        // contactLayout is created only here, so hideContact, showContact and setContactName need
        // initListeners to have run. The clear action removes the contact, and tapping the row
        // opens the contact picker through the presenter.
        contactLayout = new GlobalSelectView(findViewById(R.id.layoutContact), true, getString(R.string.contact_with_colon), ContextCompat.getDrawable(this, R.drawable.ic_contact), new OnActionGlobalSelect() {

            @Override
            public void clickClear() {

                presenter.removeContact();
            }

            @Override
            public void clickItem() {

                presenter.chooseContact();
            }
        });

        dateLayout.setOnClickListener(this::onDateClick);

        timeLayout.setOnClickListener(this::onTimeClick);

        addHashtag.setOnClickListener(this::onAddHashtagClick);

        // Four images per row. Nested scrolling and focus are turned off, so the grid neither
        // dispatches nested scroll events nor takes focus from the text fields.
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        managerImageAdapter = new ManagerImageAdapter(this, presenter);
        recyclerImage.setAdapter(managerImageAdapter);

        fundReturn.setOnClickListener(this::onFundReturnClick);

        purchase.setOnClickListener(this::onPurchaseClick);

        layoutSwitchSubItem.setOnClickListener(this::onSwitchSubItemClick);

        // Sub items are shown one per row, with the same scrolling and focus settings as the image
        // grid.
        recyclerViewSubItem.setNestedScrollingEnabled(false);
        recyclerViewSubItem.setFocusable(false);
        recyclerViewSubItem.setLayoutManager(new LinearLayoutManager(this));
        managerPaymentAdapter = new ManagerPaymentAdapter(this, presenter);
        recyclerViewSubItem.setAdapter(managerPaymentAdapter);

        addMoreOption.setOnClickListener(this::onAddMoreOptionClick);

        layoutSubmit.setOnClickListener(this::onSubmitClick);

        layoutCancel.setOnClickListener(this::onCancelClick);
    }

    private void initColors() {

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
        // The shared layout has generic subject slots, and they get their labels here: subject2
        // becomes fund return and subject1 becomes purchase.
        DCTextView subjectTitle = findViewById(R.id.subjectTitle);
        subjectTitle.setText(getString(R.string.payment_subject));
        fundReturn = findViewById(R.id.subject2);
        fundReturnText = findViewById(R.id.subject2Text);
        fundReturnText.setText(getString(R.string.fund_return));
        purchase = findViewById(R.id.subject1);
        purchaseText = findViewById(R.id.subject1Text);
        purchaseText.setText(getString(R.string.purchase));
        subItemsLayout = findViewById(R.id.subItemsLayout);
        layoutSwitchSubItem = findViewById(R.id.layoutSwitchSubItem);
        switchSubItem = findViewById(R.id.switchSubItem);
        recyclerViewSubItem = findViewById(R.id.subItemsRecycler);
        addMoreOption = findViewById(R.id.addMoreOption);
    }

    private void onAmountChanged() {

        // Amount and invoice number are sent through DCEditText's getNumberString, not as raw
        // text; the description is sent as typed.
        presenter.onAmountChanged(amount.getNumberString());
    }

    private void onDescriptionChanged() {

        presenter.onDescriptionChanged(description.getText().toString());
    }

    private void onSubmitClick(View v) {

        presenter.validateAndSubmit();
    }

    private void onCancelClick(View v) {

        // Cancel and the back key both go through handleBack.
        presenter.handleBack();
    }

    private void onInvoiceNumberChanged() {

        presenter.onInvoiceNumberChanged(invoiceNumber.getNumberString());
    }

    private void onDateClick(View v) {

        presenter.chooseDate();
    }

    private void onTimeClick(View v) {

        presenter.openTimePicker();
    }

    private void onAddHashtagClick(View v) {

        presenter.chooseHashtag();
    }

    private void onFundReturnClick(View v) {

        presenter.onFundReturnSelected();
    }

    private void onPurchaseClick(View v) {

        presenter.onPurchaseSelected();
    }

    private void onSwitchSubItemClick(View v) {

        presenter.toggleSubItemSection();
    }

    private void onAddMoreOptionClick(View v) {

        presenter.showAddMoreMenu();
    }

    /**
     * position is the chip's index in hashtagGroup, set by setClickChipHashtag.
     */
    private void onHashtagChipClick(int position, View v) {

        presenter.removeHashtag(position);
    }

    private void onTimeSelected(String str, String val) {

        presenter.onTimeChanged(str, val);
    }

    @Override
    public void activeFundReturn() {

        // Active subject: indigo fill with white text. The inactive methods go back to a white
        // fill with black text and keep the indigo stroke, so the card keeps its outline in both
        // states.
        fundReturn.setCardBackgroundColor(indigoColor);
        fundReturn.setStrokeColor(indigoColor);
        fundReturnText.setTextColor(whiteColor);
    }

    @Override
    public void activePurchase() {

        purchase.setCardBackgroundColor(indigoColor);
        purchase.setStrokeColor(indigoColor);
        purchaseText.setTextColor(whiteColor);
    }

    @Override
    public void activeSubItem() {

        // Only the switch state changes here; showing or hiding the sub item section is done by
        // showLayoutSubItem and hideLayoutSubItem.
        switchSubItem.setChecked(true);
    }

    @Override
    public void addHashtag(String name, String color) {

        try {

            // Each chip is added to the end of hashtagGroup, so chip order follows the order of
            // calls, and setClickChipHashtag relies on that order to map chips to positions.
            // addView comes last, so if an earlier step throws, the error is logged and no chip is
            // added.
            Chip chip = new Chip(this);

            // An unparseable color string makes parseColor throw. The chip then falls back to the
            // indigo color, so that hashtag still gets its chip.
            chip.setChipBackgroundColor(ColorStateList.valueOf(MyViewUtils.parseColor(color, indigoColor)));
            chip.setChipIcon(icClose);
            // Icon size and paddings are raw pixel values, not dp.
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
    public void clearAllHashtag() {

        try {

            // The removed chips take their listeners with them, so after chips are added again,
            // setClickChipHashtag has to run again.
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
    public void hideLayoutSubItem() {

        subItemsLayout.setVisibility(View.GONE);
    }

    @Override
    public void inactiveFundReturn() {

        fundReturn.setCardBackgroundColor(whiteColor);
        fundReturn.setStrokeColor(indigoColor);
        fundReturnText.setTextColor(blackColor);
    }

    @Override
    public void inactivePurchase() {

        purchase.setCardBackgroundColor(whiteColor);
        purchase.setStrokeColor(indigoColor);
        purchaseText.setTextColor(blackColor);
    }

    @Override
    public void inactiveSubItem() {

        switchSubItem.setChecked(false);
    }

    @Override
    public void notifyImages() {

        try {

            // Rebinds every image tile. That registers the presenter's item view again and renews
            // the positions held by the click listeners.
            managerImageAdapter.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void notifyOneSubItem(int position) {

        try {

            // Refreshes only the row at position, while notifySubItem rebinds every row.
            managerPaymentAdapter.notifyItemChanged(position);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void notifySubItem() {

        try {

            managerPaymentAdapter.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every branch also requires RESULT_OK, so a cancelled picker changes nothing. Each picker
        // returns its id under its own key, and a missing key gives 0.
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == RESULT_OK) {

            presenter.onAccountTitleSelected(data.getLongExtra("id_account_title", 0));

        } else if (requestCode == CODE_COST_CENTER && resultCode == RESULT_OK) {

            presenter.onCostCenterSelected(data.getLongExtra("cost_center_id", 0));

        } else if (requestCode == CODE_HASHTAG && resultCode == RESULT_OK) {

            presenter.onHashtagSelected(data.getLongExtra("hashtag_id", 0));

        } else if (requestCode == CODE_CONTACT && resultCode == RESULT_OK) {

            presenter.onContactSelected(data.getLongExtra("contact_id", 0));

        } else if (requestCode == CODE_SUB_ACCOUNT_TITLE && resultCode == RESULT_OK) {

            presenter.onSubAccountTitleSelected(data.getLongExtra("select_sub_account_title_id", 0));

        } else if (requestCode == 203 && resultCode == RESULT_OK) {

            // The crop result is read with CropImage.getActivityResult. If that or onCropResult
            // throws, the error is only logged.
            try {

                Uri myUri = CropImage.getActivityResult(data).getUri();

                presenter.onCropResult(myUri);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the back key does not close the screen by itself; whether the
        // screen ends is up to handleBack.
        presenter.handleBack();
    }

    @Override
    public void setAmount(String string) {

        amount.setText(string);
    }

    @Override
    public void setClickChipHashtag() {

        try {

            // Listeners are assigned by index: with three chips, tapping the second removes
            // hashtag 1. A child that is not a Chip makes the cast throw, and the loop stops
            // there, leaving the later chips without listeners.
            for (int i = 0; i < hashtagGroup.getChildCount(); i++) {

                // A copy is needed because a lambda can only capture an effectively final
                // variable, and i changes on each pass.
                final int position = i;

                ((Chip) hashtagGroup.getChildAt(i)).setOnClickListener(v -> onHashtagChipClick(position, v));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void setContactName(String string) {

        contactLayout.setData(string);
    }

    @Override
    public void setDate(String string) {

        dateValue.setText(string);
    }

    @Override
    public void setDescription(String string) {

        description.setText(string);
    }

    @Override
    public void setHintAmount(String string) {

        // Example: a string of USD gives the amount label followed by (USD).
        layoutAmount.setHint(getString(R.string.amount) + " (" + string + ")");
    }

    @Override
    public void setInvoiceNumber(String string) {

        invoiceNumber.setText(string);
    }

    @Override
    public void setResults() {

        // The caller gets RESULT_OK and no intent data.
        setResult(RESULT_OK);
    }

    @Override
    public void setTime(String string) {

        timeValue.setText(string);
    }

    @Override
    public void setTitle() {

        title.setText(getString(R.string.payment));
    }

    @Override
    public void showAddMoreOptions() {

        addMoreOption.show();
    }

    @Override
    public void showAmountError(String string) {

        layoutAmount.setErrorEnabled(true);
        layoutAmount.setError(string);
    }

    @Override
    public void showContact() {

        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDescriptionError(String string) {

        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(string);
    }

    @Override
    public void showFullImage(String type, String imagePath, String[] images) {

        // The type is passed under the key description, together with the tapped path and every
        // path, for the image viewer.
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("description", type);
        intent.putExtra("images_path_click", imagePath);
        intent.putExtra("paths", images);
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
    public void showLayoutSubItem() {

        subItemsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAccountTitle(Long custodianProjectUserId) {

        // Every picker opens in SELECT mode with the custodian project user id, and its request
        // code routes the chosen id back through onActivityResult.
        Intent intent = new Intent(this, AccountTitleActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }

    @Override
    public void startCostCenter(Long custodianProjectUserId) {

        Intent intent = new Intent(this, CostCenterActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        startActivityForResult(intent, CODE_COST_CENTER);
    }

    @Override
    public void startCrop(Uri source, Uri output) {

        try {

            // The crop screen writes to output and reports back through onActivityResult, where
            // the crop branch reads the resulting URI. If starting it throws, the error is only
            // logged.
            CropImage.activity(source)
                    .setOutputUri(output)
                    .start(this);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void startLayoutSelectTime(long time) {

        // The dialog opens at the given time. The chosen time comes back as two strings, through
        // onTimeSelected, to the presenter's onTimeChanged.
        TimePickerDialog timePickerDialog = new TimePickerDialog(time);

        timePickerDialog.setOnSelectTime(this::onTimeSelected);

        timePickerDialog.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    @Override
    public void startSelectContact(Long custodianProjectUserId) {

        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        startActivityForResult(intent, CODE_CONTACT);
    }

    @Override
    public void startSelectHashtag(Long custodianProjectUserId) {

        Intent intent = new Intent(this, HashtagActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        startActivityForResult(intent, CODE_HASHTAG);
    }

    @Override
    public void startSubAccountTitle(Long custodianProjectUserId, Long parentId) {

        Intent intent = new Intent(this, SubAccountTitleActivity.class);
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectUserId);
        // The sub account title picker also receives parent_id, on top of the extras every picker
        // gets.
        intent.putExtra("parent_id", parentId);
        startActivityForResult(intent, CODE_SUB_ACCOUNT_TITLE);
    }

    @Override
    public void startSummary(Long id) {

        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);
        // Opens the summary for a payment with this id. It is started without a result, so nothing
        // comes back to onActivityResult.
        intent.putExtra("type_show", TransactionTypeEnum.PAYMENT.getValue());
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void upKeyboard() {

        ActivityUtils.showKeyboard(this, amount);
    }

    @Override
    public void upKeyboardForInvoiceNumber() {

        // Like upKeyboard, but for the invoice number field instead of the amount.
        ActivityUtils.showKeyboard(this, invoiceNumber);
    }
}
