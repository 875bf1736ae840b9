/*
 * Screen showing the details of one transaction for a manager: amount, date, description,
 * custodian, team, contact, invoice number, petty cash, hashtags, attachments, sub-items and a
 * collapsible log. It is the passive view of ManagerTransactionSummaryPresenter. onCreate binds
 * views, loads colors and the hashtag icon, builds three adapters around the same presenter, and
 * only then starts the presenter with the type and id read from the intent. After that, the
 * presenter calls the show, hide, set and notify methods below, and every click is forwarded to
 * it. Child screens are opened for a result under one request code, so a successful return from
 * any of them triggers a refresh.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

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
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.manager.manager_payment_activity.ManagerPaymentActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivity;
import com.rallavan.valvatec.manager.manager_receive_activity.ManagerReceiveActivity;
import com.rallavan.valvatec.manager.manager_transactions_review.ManagerTransactionsReviewActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.show_image.ShowImageActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerTransactionSummaryActivity extends BaseActivity implements ManagerTransactionSummaryInterface.MainView {

    /**
     * Intent extra keys read in onCreate: the transaction type as an int and its id as a long.
     */
    public static final String TYPE_SHOW_KEY = "type_show";
    public static final String ID_KEY = "id";
    /**
     * Created in onCreate and shared with all three adapters, which register their row callbacks
     * on it.
     */
    private ManagerTransactionSummaryPresenter presenter;
    private RelativeLayout toolbar;
    private RecyclerView recyclerImage;
    private RecyclerView recyclerSubItem;
    private RecyclerView recyclerLog;
    private View normalView;
    private View layoutError;
    private View layoutSending;
    private MaterialCardView refreshButton;
    /**
     * Kept as fields so the presenter's later notify calls can reach the adapters built in
     * setupViews.
     */
    private ImageAdapter imageAdapter;
    private SubItemAdapter subItemAdapter;
    private LogAdapter logAdapter;
    /**
     * Resolved in loadResources and used by setupViews and addHashtag, so they must be set before
     * either runs.
     */
    private int colorDefaultAdmin;
    private int colorWithe;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutPrint;
    private MaterialCardView layoutMenu;
    private DCTextView textErrorGetData;
    private ChipGroup hashtagGroup;
    private DCTextView amount;
    private DCTextView unitAmount;
    private DCTextView date;
    private DCTextView description;
    private MaterialCardView custodian;
    private MaterialCardView contact;
    private LinearLayout contactLayout;
    private LinearLayout invoiceNumberLayout;
    private DCTextView invoiceNumber;
    private DCTextView contactName;
    private MaterialCardView custodianTeam;
    private LinearLayout attachmentLayout;
    private LinearLayout hashtagLayout;
    private LinearLayout pettyCashLayout;
    private LinearLayout custodianLayout;
    private LinearLayout custodianTeamLayout;
    private MaterialCardView pettyCash;
    private DCTextView pettyCashNumber;
    private DCTextView custodianName;
    private DCTextView custodianTeamName;
    private LinearLayout subItemsLayout;
    private LinearLayout logsLayout;
    private LinearLayout headerLogsLayout;

    /**
     * A single request code is shared by every child screen started for a result, so
     * onActivityResult cannot tell which one returned.
     */
    private static final int CODE_CHANGE = 45;
    private Drawable icHashtag;
    /**
     * Arrow in the log header, flipped about its X axis to point up or down.
     */
    private ImageView changeSwitchLogIc;

    /**
     * Color.parseColor throws for a string it cannot parse, such as one missing the leading '#'.
     * The exception is caught and printed, so that hashtag gets no chip while the others still
     * appear. Icon size and paddings are plain pixel values, so they do not scale with screen
     * density.
     */
    @Override
    public void addHashtag(String hashtag, String color) {
        try {
            Chip chip = new Chip(this);
            chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(color)));
            chip.setChipIcon(icHashtag);
            chip.setChipIconSize(40);
            chip.setChipEndPadding(30);
            chip.setChipStartPadding(30);
            chip.setText(hashtag);
            chip.setTextColor(colorWithe);
            hashtagGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllHashtag() {
        // Removes every chip so a later round of addHashtag calls does not stack duplicates onto
        // the old ones.
        hashtagGroup.removeAllViews();
    }

    @Override
    public void hideAttachmentLayout() {
        attachmentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideContactLayout() {
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodianTeam() {
        custodianTeamLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void hideGetDataView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void hideHashtagLayout() {
        hashtagLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideInvoiceNumberLayout() {
        invoiceNumberLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLogsLayout() {
        logsLayout.setVisibility(View.GONE);
    }

    /**
     * The print and menu buttons are always shown or hidden together.
     */
    @Override
    public void hideMenuPrintLayout() {
        layoutPrint.setVisibility(View.GONE);
        layoutMenu.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hidePettyCashLayout() {
        pettyCashLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSubItemLayout() {
        subItemsLayout.setVisibility(View.GONE);
    }

    /**
     * Each notify call is wrapped so that an exception thrown by the adapter or RecyclerView is
     * printed instead of ending the screen.
     */
    @Override
    public void notifyImage(int position) {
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

    /**
     * Only RESULT_OK for CODE_CHANGE triggers a refresh; a cancelled child leaves the shown data
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK)
            presenter.onRefreshResult();
    }

    /**
     * super.onBackPressed is not called, so closing on back is left entirely to the presenter.
     */
    @Override
    public void onBackPressed() {
        presenter.closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_transaction_summary_activity);

        // The presenter must exist before setupViews, which hands it to each adapter.
        presenter = new ManagerTransactionSummaryPresenter(this);

        // bindViews runs first because setupViews dereferences the views it finds, and
        // loadResources supplies the colors setupViews applies.
        bindViews();
        loadResources();
        setupViews();

        // A missing type falls back to the PAYMENT value and a missing id to 0, and both go to the
        // presenter unchecked. startTransaction runs last so the adapters already exist when the
        // presenter notifies them.
        int type = getIntent().getIntExtra(TYPE_SHOW_KEY, TransactionTypeEnum.PAYMENT.getValue());
        long id = getIntent().getLongExtra(ID_KEY, 0);
        presenter.startTransaction(type, id);
    }

    /**
     * The first argument goes to the amount view and the second to the unit view beside it.
     */
    @Override
    public void setAmount(String querty, String amount) {
        this.amount.setText(querty);
        unitAmount.setText(amount);
    }

    @Override
    public void setCustodianName(String name) {
        // Setting a name also makes the custodian row visible; nothing in this class hides it
        // again.
        custodianLayout.setVisibility(View.VISIBLE);
        custodianName.setText(name);
    }

    @Override
    public void setDateTime(String date) {
        this.date.setText(date);
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    /**
     * Rotation 0 leaves the arrow as drawn, while setUpIconLogDetail rotates it 180 degrees about
     * the X axis, mirroring it top to bottom.
     */
    @Override
    public void setDownIconLogDetail() {
        changeSwitchLogIc.setRotationX(0);
    }

    /**
     * Marks RESULT_OK for whichever screen opened this one; the result is delivered when this
     * activity finishes.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setUpIconLogDetail() {
        changeSwitchLogIc.setRotationX(180);
    }

    @Override
    public void showAttachmentLayout() {
        attachmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContactLayout(String name) {
        contactLayout.setVisibility(View.VISIBLE);
        contactName.setText(name);
    }

    @Override
    public void showCustodianTeam(String name) {
        custodianTeamLayout.setVisibility(View.VISIBLE);
        custodianTeamName.setText(name);
    }

    /**
     * Shows the error layout with its message. Hiding the normal or loading views is left to
     * separate calls.
     */
    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    /**
     * The three extras carry the page name, the selected path and the full path array. The viewer
     * is not started for a result, so closing it never triggers a refresh.
     */
    @Override
    public void showFullImage(String namePage, String selectPage, String[] paths) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("description", namePage);
        intent.putExtra("images_path_click", selectPage);
        intent.putExtra("paths", paths);
        startActivity(intent);
    }


    @Override
    public void showGetDataView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHashtagLayout() {
        hashtagLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInvoiceNumberLayout(String number) {
        invoiceNumberLayout.setVisibility(View.VISIBLE);
        invoiceNumber.setText(number);
    }

    @Override
    public void showLogsLayout() {
        logsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMenuPrintLayout() {
        layoutPrint.setVisibility(View.VISIBLE);
        layoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPettyCashLayout(String number) {
        pettyCashLayout.setVisibility(View.VISIBLE);
        // The number is prefixed with the petty_cash_number string and a space; for number 12 the
        // view shows that label, a space, then 12.
        pettyCashNumber.setText(getString(R.string.petty_cash_number) + " " + number);
    }

    @Override
    public void showSubItemLayout() {
        subItemsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Four of the five start methods wrap their payload in a Bundle stored under the extra
     * "bundle". The petty cash one instead puts the id directly under "petty_cash_id". All five
     * use CODE_CHANGE, so a RESULT_OK from any of them refreshes this screen.
     */
    @Override
    public void startClassifiedExpendituresReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ManagerClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditPayment(ManagerPaymentFull data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        Intent intent = new Intent(this, ManagerPaymentActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditReceive(ManagerReceiveFull data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        Intent intent = new Intent(this, ManagerReceiveActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startManagerPettyCashSummary(long id) {
        Intent intent = new Intent(this, ManagerPettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startTransactionsReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ManagerTransactionsReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Builds the adapters around the existing presenter, so it must run after the presenter is
     * created and before startTransaction.
     */
    private void setupViews() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        refreshButton.setOnClickListener(this::onRefreshClick);

        layoutMenu.setOnClickListener(this::onMenuClick);
        layoutPrint.setOnClickListener(this::onPrintClick);
        layoutBackButton.setOnClickListener(this::onBackClick);

        custodian.setOnClickListener(this::onCustodianClick);
        custodianTeam.setOnClickListener(this::onCustodianTeamClick);

        // Unlike the other cards, the contact card gets no listener and is made non-clickable,
        // flat and white, so it reads as static text.
        contact.setClickable(false);
        contact.setCardElevation(0);
        contact.setCardBackgroundColor(colorWithe);

        pettyCash.setOnClickListener(this::onPettyCashClick);


        // Attachments are laid out four thumbnails per row.
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(this, presenter);
        recyclerImage.setAdapter(imageAdapter);


        subItemAdapter = new SubItemAdapter(this, presenter);
        recyclerSubItem.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubItem.setAdapter(subItemAdapter);

        // Tapping the log header only forwards to the presenter; this class changes the section
        // only when the presenter calls back.
        headerLogsLayout.setOnClickListener(this::onHeaderLogsClick);
        logAdapter = new LogAdapter(this, presenter);
        recyclerLog.setLayoutManager(new LinearLayoutManager(this));
        recyclerLog.setAdapter(logAdapter);
    }

    /**
     * The colors and the hashtag icon are read once here and reused for the toolbar, the contact
     * card and every chip.
     */
    private void loadResources() {
        colorWithe = ContextCompat.getColor(this, R.color.white);
        icHashtag = ContextCompat.getDrawable(this, R.drawable.ic_hashtag);
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbarLayout);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutPrint = findViewById(R.id.layoutExport);
        layoutMenu = findViewById(R.id.layoutThreeDot);


        amount = findViewById(R.id.amount);
        unitAmount = findViewById(R.id.unitAmount);
        date = findViewById(R.id.date);
        custodian = findViewById(R.id.custodian);
        custodianTeam = findViewById(R.id.custodianTeam);
        contactLayout = findViewById(R.id.contactLayout);
        contact = findViewById(R.id.contact);
        contactName = findViewById(R.id.contactName);

        invoiceNumberLayout = findViewById(R.id.invoiceNumberLayout);
        invoiceNumber = findViewById(R.id.invoiceNumber);
        description = findViewById(R.id.description);
        pettyCashLayout = findViewById(R.id.pettyCashLayout);
        custodianLayout = findViewById(R.id.custodianLayout);
        // The custodian row is forced visible at startup, whatever the layout file declares.
        custodianLayout.setVisibility(View.VISIBLE);
        custodianTeamLayout = findViewById(R.id.custodianTeamLayout);
        pettyCash = findViewById(R.id.pettyCash);
        pettyCashNumber = findViewById(R.id.pettyCashNumber);
        custodianName = findViewById(R.id.custodianName);
        custodianTeamName = findViewById(R.id.custodianTeamName);


        hashtagLayout = findViewById(R.id.hashtagLayout);
        hashtagGroup = findViewById(R.id.hashtagGroup);

        attachmentLayout = findViewById(R.id.attachmentLayout);
        recyclerImage = findViewById(R.id.recyclerImage);
        // Nested scrolling is turned off for each list so it moves with the enclosing page rather
        // than scrolling on its own. Focus is disabled so the list cannot take focus.
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);

        subItemsLayout = findViewById(R.id.subItemsLayout);
        recyclerSubItem = findViewById(R.id.recyclerSubItem);
        recyclerSubItem.setNestedScrollingEnabled(false);
        recyclerSubItem.setFocusable(false);

        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);

        headerLogsLayout = findViewById(R.id.headerLogsLayout);
        changeSwitchLogIc = findViewById(R.id.changeSwitchLogIc);
        logsLayout = findViewById(R.id.logsLayout);
        recyclerLog = findViewById(R.id.recyclerLog);
        recyclerLog.setNestedScrollingEnabled(false);
        recyclerLog.setFocusable(false);
    }

    /**
     * These click handlers only forward to the presenter; none of them reads the clicked view.
     */
    private void onPettyCashClick(View v) {
        presenter.openPettyCashSummary();
    }

    private void onHeaderLogsClick(View v) {
        presenter.toggleLogDetails();
    }

    private void onCustodianClick(View v) {
        presenter.openReviewByCustodian();
    }

    private void onCustodianTeamClick(View v) {
        presenter.openReviewByTeam();
    }

    private void onRefreshClick(View v) {
        presenter.refreshTransaction();
    }

    private void onBackClick(View v) {
        presenter.closeActivity();
    }

    private void onPrintClick(View v) {
        presenter.showPrintMenu();
    }

    private void onMenuClick(View v) {
        presenter.showOptionsMenu();
    }
}
