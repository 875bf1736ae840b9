/*
 * Shows one saved or draft payment or receive transaction and hands every decision to a
 * TransactionSummaryPresenter. onCreate reads the intent extras and passes them to
 * openTransaction, and the presenter then fills the screen through the MainView callbacks: text
 * setters, show/hide pairs for optional sections, hashtag chips, adapter refreshes and a status
 * banner. Clicks go straight to the presenter, which calls back a start* or repeat* method to open
 * another screen for a result. onActivityResult then asks the presenter to refresh or to close.
 * The three adapters are built with the same presenter, so it is also their data source.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;
import com.rallavan.valvatec.payment_receive.show_image.ShowImageActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_summary.PettyCashSummaryActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.contact.contact_review.ContactReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.hashtag.hashtag_review.HashtagReviewActivity;

import ir.valvatec.dcfontview.DCTextView;

public class TransactionSummaryActivity extends BaseActivity implements TransactionSummaryInterface.MainView {

    /**
     * Intent extra keys read in onCreate. A missing type falls back to
     * TransactionTypeEnum.PAYMENT's value, a missing id to 0L and a missing draft flag to false.
     */
    public static final String TYPE_SHOW_KEY = "type_show";
    public static final String ID_KEY = "id";
    public static final String IS_DRAFT_KEY = "is_draft";

    /**
     * Request codes that decide the outcome in onActivityResult. CODE_CHANGE marks edit and review
     * screens whose OK result refreshes this one. CODE_REPEAT marks repeat screens whose OK result
     * closes it. The two values must stay different.
     */
    private static final int CODE_CHANGE = 10;
    private static final int CODE_REPEAT = 12;

    /**
     * Created in setupListeners. The notify* callbacks use them, so they must exist before the
     * presenter starts loading.
     */
    private ImageAdapter imageAdapter;
    private LogAdapter logAdapter;
    private SubItemAdapter subItemAdapter;

    private DCTextView title, amount, unitAmount, date, contactName, invoiceNumber, description, pettyCashNumber;
    private LinearLayout contactLayout, logsLayout, headerLogsLayout, pettyCashLayout, invoiceNumberLayout, subItemsLayout, attachmentLayout, hashtagLayout;

    private MaterialCardView layoutBackButton, layoutPrint, layoutMenu, contact, pettyCash, repeatTransaction;

    private RecyclerView recyclerImage, recyclerSubItem, recyclerLog;

    private TransactionSummaryPresenter presenter;

    /**
     * Holds one chip per addHashtag call, in call order. A chip's child index is the index later
     * passed to openHashtagReviewAt.
     */
    private ChipGroup hashtagGroup;
    private Drawable icHashtag;
    private int colorWithe;

    /**
     * Turned about its X axis, 0 or 180 degrees, to point down or up for the log details toggle.
     */
    private ImageView changeSwitchLogIc;
    private RelativeLayout footer;

    private DCTextView createdAt;
    private DCTextView connectionStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_summary_activity);

        // The presenter is built first because setupListeners hands it to each adapter.
        presenter = new TransactionSummaryPresenter(this);

        findViews();


        // addHashtag uses the colour and icon loaded here, so this must run before the presenter
        // adds any chips.
        loadResources();

        setupListeners();

        // Called last because the presenter may at once call view setters and adapter notifies,
        // which need the bound views and the adapters.
        presenter.openTransaction(getIntent().getBooleanExtra(IS_DRAFT_KEY, false), getIntent().getIntExtra(TYPE_SHOW_KEY, TransactionTypeEnum.PAYMENT.getValue()), getIntent().getLongExtra(ID_KEY, 0L));
    }

    private void setupListeners() {
        layoutMenu.setOnClickListener(this::onMenuClick);
        layoutPrint.setOnClickListener(this::onPrintClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        repeatTransaction.setOnClickListener(this::onRepeatClick);
        contact.setOnClickListener(this::onContactClick);
        pettyCash.setOnClickListener(this::onPettyCashClick);
        // Attachments show as a grid of four columns.
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(this, presenter);
        recyclerImage.setAdapter(imageAdapter);

        subItemAdapter = new SubItemAdapter(this, presenter);
        recyclerSubItem.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubItem.setAdapter(subItemAdapter);

        headerLogsLayout.setOnClickListener(this::onHeaderLogsClick);
        logAdapter = new LogAdapter(this, presenter);
        recyclerLog.setLayoutManager(new LinearLayoutManager(this));
        recyclerLog.setAdapter(logAdapter);


    }

    private void loadResources() {
        colorWithe = ContextCompat.getColor(this, R.color.white);
        icHashtag = ContextCompat.getDrawable(this, R.drawable.ic_hashtag);
    }

    /**
     * layoutPrint is bound to the layoutExport view, and the menu button is forced visible here.
     * Nested scrolling is turned off on the three lists so that they do not handle nested
     * scrolling themselves.
     */
    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutPrint = findViewById(R.id.layoutExport);
        layoutMenu = findViewById(R.id.layoutThreeDot);
        layoutMenu.setVisibility(View.VISIBLE);
        connectionStatusText = findViewById(R.id.connectionStatusText);

        amount = findViewById(R.id.amount);
        unitAmount = findViewById(R.id.unitAmount);
        date = findViewById(R.id.date);

        contactLayout = findViewById(R.id.contactLayout);
        contact = findViewById(R.id.contact);
        contactName = findViewById(R.id.contactName);

        invoiceNumberLayout = findViewById(R.id.invoiceNumberLayout);
        invoiceNumber = findViewById(R.id.invoiceNumber);

        description = findViewById(R.id.description);

        pettyCashLayout = findViewById(R.id.pettyCashLayout);
        pettyCash = findViewById(R.id.pettyCash);
        pettyCashNumber = findViewById(R.id.pettyCashNumber);

        hashtagLayout = findViewById(R.id.hashtagLayout);
        hashtagGroup = findViewById(R.id.hashtagGroup);

        attachmentLayout = findViewById(R.id.attachmentLayout);
        recyclerImage = findViewById(R.id.recyclerImage);
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);

        subItemsLayout = findViewById(R.id.subItemsLayout);
        recyclerSubItem = findViewById(R.id.recyclerSubItem);
        recyclerSubItem.setNestedScrollingEnabled(false);
        recyclerSubItem.setFocusable(false);

        logsLayout = findViewById(R.id.logsLayout);
        headerLogsLayout = findViewById(R.id.headerLogsLayout);
        changeSwitchLogIc = findViewById(R.id.changeSwitchLogIc);
        recyclerLog = findViewById(R.id.recyclerLog);
        recyclerLog.setNestedScrollingEnabled(false);
        recyclerLog.setFocusable(false);

        footer = findViewById(R.id.footer);
        repeatTransaction = findViewById(R.id.repeatTransaction);

        createdAt = findViewById(R.id.createdAt);
    }

    private void onMenuClick(View view) {
        presenter.showMenu();
    }

    @Override
    public void notifyImage(int position) {
        // Any exception from the refresh is printed and dropped, so the list keeps its previous
        // state. The same holds for the other notify methods below.
        try {
            imageAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyImages() {
        try {
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyLogs() {
        try {
            logAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifySubItem() {
        try {
            subItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCreatedAt(String createdAt) {
        // The time is shown after a localized label and one space.
        this.createdAt.setText(getString(R.string.saved_at_with_colon) + " " + createdAt);
    }

    @Override
    public void hideSubItemLayout() {
        subItemsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSubItemLayout() {
        subItemsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setAmount(String amount, String unitAmount) {
        this.amount.setText(amount);
        this.unitAmount.setText(unitAmount);
    }

    @Override
    public void setDateTime(String dateTime) {
        this.date.setText(dateTime);
    }

    /**
     * Binds a click listener to each chip present now, passing its index. For three chips, indices
     * 0, 1 and 2 reach openHashtagReviewAt. Chips added after this call get no listener until it
     * runs again.
     */
    @Override
    public void setClickChipHashtag() {
        try {
            for (int index = 0; index < hashtagGroup.getChildCount(); index++) {
                int position = index;
                ((Chip) hashtagGroup.getChildAt(index)).setOnClickListener(view -> onHashtagClick(position, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideContactLayout() {
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContactLayout(String contactName) {
        contactLayout.setVisibility(View.VISIBLE);
        this.contactName.setText(contactName);
    }

    @Override
    public void hideInvoiceNumberLayout() {
        invoiceNumberLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInvoiceNumberLayout(String invoiceNumber) {
        invoiceNumberLayout.setVisibility(View.VISIBLE);
        this.invoiceNumber.setText(invoiceNumber);
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void hidePettyCashLayout() {
        pettyCashLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPettyCashLayout(String pettyCashNumber) {
        pettyCashLayout.setVisibility(View.VISIBLE);
        // The number is shown after a localized label and one space.
        this.pettyCashNumber.setText(getString(R.string.petty_cash_number) + " " + pettyCashNumber);
    }

    @Override
    public void hideHashtagLayout() {
        hashtagLayout.setVisibility(View.GONE);
    }

    @Override
    public void showHashtagLayout() {
        hashtagLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttachmentLayout() {
        attachmentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAttachmentLayout() {
        attachmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLogsLayout() {
        logsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLogsLayout() {
        logsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePrintLayout() {
        layoutPrint.setVisibility(View.GONE);
    }

    @Override
    public void showPrintLayout() {
        layoutPrint.setVisibility(View.VISIBLE);
    }

    @Override
    public void addHashtag(String name, String hexColor) {
        try {
            Chip hashtag = new Chip(this);
            // Color.parseColor throws on a hex string it can't read. The chip then keeps its
            // default color, so chip positions still match the hashtags.
            try {
                hashtag.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(hexColor)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hashtag.setChipIcon(icHashtag);
            hashtag.setChipIconSize(40.0f);
            hashtag.setChipEndPadding(30);
            hashtag.setChipStartPadding(30);
            hashtag.setText(name);
            hashtag.setTextColor(colorWithe);

            hashtagGroup.addView(hashtag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllHashtag() {
        hashtagGroup.removeAllViews();
    }

    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }


    @Override
    public void hideFooter() {
        footer.setVisibility(View.GONE);
    }

    @Override
    public void showFooter() {
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDownIconLogDetail() {
        changeSwitchLogIc.setRotationX(0);
    }

    @Override
    public void setUpIconLogDetail() {
        changeSwitchLogIc.setRotationX(180);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.refreshView();
        } else if (requestCode == CODE_REPEAT && resultCode == RESULT_OK) {
            presenter.closeWithResults();
        }
    }

    @Override
    public void startContactReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(TransactionSummaryActivity.this, ContactReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startClassifiedExpenditureReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(TransactionSummaryActivity.this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startHashtagReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(TransactionSummaryActivity.this, HashtagReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditReceiveDraft(Long idDraft) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        intent.putExtra("id_draft", idDraft);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditPaymentDraft(Long idDraft) {
        Intent intent = new Intent(TransactionSummaryActivity.this, PaymentActivity.class);
        intent.putExtra("id_draft", idDraft);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditReceive(Long idReceive) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        intent.putExtra("id", idReceive);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditPayment(Long idPayment) {
        Intent intent = new Intent(TransactionSummaryActivity.this, PaymentActivity.class);
        intent.putExtra("id", idPayment);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void showFullImage(String folderPath, String imagePathClick, String[] imagePaths) {
        Intent intent = new Intent(TransactionSummaryActivity.this, ShowImageActivity.class);
        intent.putExtra("description", folderPath);
        intent.putExtra("images_path_click", imagePathClick);
        intent.putExtra("paths", imagePaths);
        startActivity(intent);
    }

    @Override
    public void startPettyCashReview(Long idPettyCash) {
        Intent intent = new Intent(TransactionSummaryActivity.this, PettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", idPettyCash);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void repeatReceive(Long idTemplate) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        intent.putExtra("id_repeat", idTemplate);
        startActivityForResult(intent, CODE_REPEAT);
    }

    @Override
    public void repeatPayment(Long idTemplate) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("id_repeat", idTemplate);
        startActivityForResult(intent, CODE_REPEAT);
    }

    @Override
    public void hideBanner() {
        connectionStatusText.setVisibility(View.GONE);
    }

    @Override
    public void showBannerDraftImagePending() {
        connectionStatusText.setVisibility(View.VISIBLE);
        connectionStatusText.setText(getString(R.string.some_images_not_sent));
    }

    @Override
    public void showBannerDraftImageSending() {
        connectionStatusText.setVisibility(View.VISIBLE);
        connectionStatusText.setText(getString(R.string.sending_images));
    }

    @Override
    public void showBannerDraftPending() {
        connectionStatusText.setVisibility(View.VISIBLE);
        connectionStatusText.setText(getString(R.string.data_not_sent));
    }

    @Override
    public void showBannerDraftSending() {
        connectionStatusText.setVisibility(View.VISIBLE);
        connectionStatusText.setText(getString(R.string.sending_data));
    }

    @Override
    public void onBackPressed() {
        this.presenter.close();
    }

    private void onBackClick(View view) {
        presenter.close();
    }

    private void onHashtagClick(int index, View view) {
        // index comes from the position captured in setClickChipHashtag.
        this.presenter.openHashtagReviewAt(index);
    }

    private void onHeaderLogsClick(View view) {
        this.presenter.toggleLogDetails();
    }

    private void onPettyCashClick(View view) {
        this.presenter.openPettyCashReview();
    }

    private void onContactClick(View view) {
        this.presenter.openContactReport();
    }

    private void onRepeatClick(View view) {
        this.presenter.repeatTransaction();
    }

    private void onPrintClick(View view) {
        // The print button, bound to the export view, opens the presenter's file menu.
        this.presenter.openFileMenu();
    }

}
