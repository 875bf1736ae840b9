/*
 * Runs the SMS settings screen as the passive view of an MVP pair. It finds its widgets, routes
 * their clicks to SmsSettingPresenter, and exposes show/hide, text and navigation methods that the
 * presenter drives. onCreate creates the presenter before bindViews and setupViews so the adapter
 * can be given that presenter. It calls presenter.init only after every widget field is assigned,
 * because init immediately sets text and visibilities through these fields. When the bank account
 * settings screen started from here returns RESULT_OK, the presenter reloads the account list and
 * rechecks permissions.
 */
package com.rallavan.valvatec.app_setting.sms_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.sms_bank_account_setting.SmsBankAccountSettingActivity;
import com.rallavan.valvatec.app_setting.sms_bank_list.BankListActivity;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SmsSettingActivity extends BaseActivity implements SmsSettingInterface.MainView {
    private SmsSettingAdapter adapter;
    /**
     * Request code for the bank account settings screen; onActivityResult reacts only when it
     * comes back with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE_BANK_SETTING = 1234;
    private SmsSettingPresenter presenter;
    private DCTextView title, hintSmsBank;
    private MaterialCardView layoutBackButton, smsPermissionActivation, bankList, support;
    private NestedScrollView normalView;
    private LinearLayout layoutAccessDenied;
    private MaterialCardView layoutEmptyState;
    private RecyclerView recyclerData;

    @Override
    public void notifyAdapter(int position) {
        // The presenter calls this after an icon download finishes, so only that row is rebound.
        // Any exception, including one from a null adapter, is printed and swallowed.
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        try {
            // Rebinds every row; the presenter uses this after a storage permission answer and
            // when the normal layout is shown with data.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bindViews to have run and presenter to be set, since the adapter keeps the presenter
     * it is given here.
     */
    private void setupViews() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        smsPermissionActivation.setOnClickListener(this::onSmsPermissionClick);
        bankList.setOnClickListener(this::onBankListClick);
        support.setOnClickListener(this::onSupportClick);
        adapter = new SmsSettingAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        // The list sits inside the NestedScrollView, so scrolling is left to that parent instead
        // of the list.
        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setFocusable(false);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        hintSmsBank = findViewById(R.id.hintSmsBank);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        smsPermissionActivation = findViewById(R.id.smsPermissionActivation);
        bankList = findViewById(R.id.bankList);
        support = findViewById(R.id.support);
        normalView = findViewById(R.id.normalView);
        layoutAccessDenied = findViewById(R.id.layoutAccessDenied);
        layoutEmptyState = findViewById(R.id.layoutEmptyState);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackButtonClick(View view) {
        presenter.onBackClick();
    }

    private void onSmsPermissionClick(View view) {
        presenter.onSmsPermissionClick();
    }

    private void onBankListClick(View view) {
        presenter.onBankListClick();
    }

    private void onSupportClick(View view) {
        presenter.onAddTicketClick();
    }

    @Override
    public void hideAccessDenied() {
        layoutAccessDenied.setVisibility(View.GONE);
    }

    @Override
    public void hideBankList() {
        recyclerData.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState() {
        layoutEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalLayout() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refresh reloads accounts from the database and reruns the permission check, so a changed
        // account shows its new state.
        if (requestCode == REQUEST_CODE_BANK_SETTING && resultCode == RESULT_OK)
            presenter.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView before bindViews, presenter before setupViews, and init
        // last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_setting_activity);
        presenter = new SmsSettingPresenter(this);
        bindViews();
        setupViews();
        presenter.init();
    }

    @Override
    public void setHintBankSMS(String hint) {
        hintSmsBank.setText(hint);
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    @Override
    public void showAccessDenied() {
        layoutAccessDenied.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBankList() {
        recyclerData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        layoutEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalLayout() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAddTicket() {
        Intent intent = new Intent(this, AddTicketActivity.class);
        intent.putExtra("is_sms", true);
        startActivity(intent);
    }

    @Override
    public void startBankList() {
        startActivity(new Intent(this, BankListActivity.class));
    }

    @Override
    public void startBankSetting(Long bankId) {
        Intent intent = new Intent(this, SmsBankAccountSettingActivity.class);
        intent.putExtra("bank_account_id", bankId);
        startActivityForResult(intent, REQUEST_CODE_BANK_SETTING);
    }
}
