/*
 * Lets the user edit an SMS transaction filter (sort field and direction, a from and to date range
 * and a bank account), then returns the edited filter to the caller. The incoming filter arrives
 * as a Serializable inside a bundle extra, and the same BUNDLE and DATA keys carry the result
 * back. Every click is forwarded to SmsFilterPresenter, which owns the filter and calls the view
 * methods here to redraw the sort buttons, date fields, bank account label and title. The bank
 * account is picked in SelectBankAccountActivity, started for a result under its own request code.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account.SelectBankAccountActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SmsFilterActivity extends BaseActivity implements SmsFilterInterface.MainView {
    public static final String TYPE_FILTER = "type_filter";
    /**
     * Key of the filter inside the inner bundle, read by the presenter on start and written by
     * finishFilter.
     */
    public static final String DATA = "data";
    /**
     * Key of the intent extra that holds that bundle, both for the incoming filter and for the
     * result.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Request code matched in onActivityResult to pick out the bank account picker's result.
     */
    private static final int CODE_SELECT_BANK_ACCOUNT = 45;
    private SmsFilterPresenter presenter;

    //Views
    private GlobalSelectView sortType;

    private DCTextView ascendingText;
    private DCTextView descendingText;
    private DCTextView BankAccountFilterText;

    private DCTextView title;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private MaterialCardView ascending;
    private MaterialCardView descending;

    private LinearLayout dateParentLayout;

    private GlobalSelectView fromDate;
    private GlobalSelectView toDate;

    private View selectBankAccountFilter;
    private RelativeLayout layoutResetFilter;

    // Colors and drawables
    private Drawable icCalendar;
    /**
     * Filled by setUpColors; the selected direction gets a green background with white text, the
     * other a white background with gray text.
     */
    private int blackColor;
    private int greenColor;
    private int whiteColor;


    private void setUpListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        // Wraps the sort field row; its clear action does nothing and a tap opens the presenter's
        // sort menu.
        sortType = new GlobalSelectView(
                findViewById(R.id.sortType),
                false,
                getString(R.string.sort_by),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                    }

                    @Override
                    public void clickItem() {
                        presenter.openSortMenu();
                    }
                }
        );

        ascending.setOnClickListener(this::onAscendingClick);
        descending.setOnClickListener(this::onDescendingClick);

        // The date rows reuse the calendar icon loaded in setUpColors, so that must run first;
        // clear empties that date in the filter and a tap opens the calendar at the current value.
        fromDate = new GlobalSelectView(
                findViewById(R.id.fromDate),
                true,
                getString(R.string.from_date_with_colon),
                icCalendar,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearFromDate();
                    }

                    @Override
                    public void clickItem() {
                        presenter.openFromDateDialog();
                    }
                }
        );
        fromDate.setShowIcNext(false);

        toDate = new GlobalSelectView(
                findViewById(R.id.toDate),
                true,
                getString(R.string.to_date_with_colon),
                icCalendar,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        presenter.clearToDate();
                    }

                    @Override
                    public void clickItem() {
                        presenter.openToDateDialog();
                    }
                }
        );
        toDate.hideDashes();
        toDate.setShowIcNext(false);

        selectBankAccountFilter.setOnClickListener(this::onSelectBankAccountClick);
        layoutResetFilter.setOnClickListener(this::onResetFilterClick);
    }

    private void onAscendingClick(View view) {
        presenter.setAscendingSort();
    }

    private void onDescendingClick(View view) {
        presenter.setDescendingSort();
    }

    private void onSelectBankAccountClick(View view) {
        presenter.openBankAccountSelector();
    }

    private void onResetFilterClick(View view) {
        presenter.resetFilter();
    }


    private void setUpColors() {
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);

        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        ascending = findViewById(R.id.ascending);
        ascendingText = findViewById(R.id.ascendingText);
        descendingText = findViewById(R.id.descendingText);
        descending = findViewById(R.id.descending);
        dateParentLayout = findViewById(R.id.dateParentLayout);

        selectBankAccountFilter = findViewById(R.id.selectBankAccountFilter);
        BankAccountFilterText = findViewById(R.id.BankAccountFilterText);
        layoutResetFilter = findViewById(R.id.layoutResetFilter);
    }

    private void onSubmitClick(View view) {
        presenter.submitFilter();
    }

    private void onCancelClick(View view) {
        presenter.finishWithConfirm();
    }

    /**
     * The presenter always pairs this with inactiveDescending, so only one direction appears
     * selected at a time.
     */
    @Override
    public void activeAscending() {
        ascending.setCardBackgroundColor(greenColor);
        ascendingText.setTextColor(whiteColor);
    }

    @Override
    public void activeDescending() {
        descending.setCardBackgroundColor(greenColor);
        descendingText.setTextColor(whiteColor);
    }

    /**
     * Only sets the result; the presenter calls finishActivity right after submitting.
     */
    @Override
    public void finishFilter(SmsTransactionFilter filter) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, filter);
        intent.putExtra(BUNDLE, bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Called by the presenter when the filter says dates are not shown, hiding both date rows
     * together.
     */
    @Override
    public void hideDateLayout() {
        dateParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void inactiveAscending() {
        ascending.setCardBackgroundColor(whiteColor);
        ascendingText.setTextColor(blackColor);
    }

    @Override
    public void inactiveDescending() {
        descending.setCardBackgroundColor(whiteColor);
        descendingText.setTextColor(blackColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the filter unchanged.
        if (requestCode == CODE_SELECT_BANK_ACCOUNT && resultCode == RESULT_OK) {
            try {
                // A missing extra yields -1, and the picker's "all" row sends 0; either value is
                // passed to the presenter as it is.
                presenter.setBankAccount(data.getLongExtra(SelectBankAccountActivity.BANK_ACCOUNT_ID, -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly; the presenter asks for confirmation when the filter
        // differs from its starting copy.
        presenter.finishWithConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_filter_activity);

        presenter = new SmsFilterPresenter(this);

        // Order matters: views are bound, then colors and the calendar icon are loaded, then the
        // listeners are built, since the listeners use both.
        bindViews();

        setUpColors();

        setUpListeners();

        // Runs last because the presenter at once redraws the title, sort, date and bank account
        // views, which must already exist; a missing bundle falls back to a fresh default filter.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));

    }

    @Override
    public void setBankAccountText(String bankAccountFormat) {
        BankAccountFilterText.setText(bankAccountFormat);
    }

    @Override
    public void setFromDateText(String text) {
        fromDate.setData(text);
    }

    @Override
    public void setTextSortField(String text) {
        sortType.setData(text);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setToDateText(String text) {
        toDate.setData(text);
    }

    @Override
    public void showDateLayout() {
        dateParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startSelectBankAccount() {
        // The chosen account comes back through onActivityResult.
        startActivityForResult(
                new Intent(this,
                        SelectBankAccountActivity.class),
                CODE_SELECT_BANK_ACCOUNT
        );
    }
}
