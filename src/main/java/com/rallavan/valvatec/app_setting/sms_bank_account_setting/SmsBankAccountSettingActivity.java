/*
 * Shows the settings screen for one bank account: its bank icon, name and account number, three
 * switches for SMS detection, notification and notification sound, and a checkable list of
 * projects. The activity only renders and forwards clicks. SmsBankAccountSettingPresenter reads
 * the account, decides each switch state and the list content, and calls back through MainView.
 * SmsBankAccountSettingAdapter draws the list and asks the same presenter for the row count and
 * row contents. The account id is read from the BANK_ACCOUNT_ID intent extra in onCreate, with 0
 * when the extra is absent.
 */
package com.rallavan.valvatec.app_setting.sms_bank_account_setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SmsBankAccountSettingActivity extends BaseActivity implements SmsBankAccountSettingInterface.MainView {

    // ==================== CONSTANTS ====================
    public static final String BANK_ACCOUNT_ID = "bank_account_id";

    // ==================== PRESENTER & ADAPTER ====================
    private SmsBankAccountSettingPresenter presenter;
    private SmsBankAccountSettingAdapter adapter;

    // ==================== HEADER VIEWS ====================
    private DCTextView title;
    private MaterialCardView layoutBackButton;

    // ==================== BANK INFO VIEWS ====================
    private ImageView bankImage;
    private DCTextView bankName;
    private DCTextView accountNumber;

    // ==================== SETTINGS VIEWS ====================
    private MaterialCardView layoutSwitchSmsBankState;
    private SwitchCompat switchSmsBankState;
    private MaterialCardView layoutSwitchNotificationState;
    private SwitchCompat switchNotificationState;
    private MaterialCardView layoutSwitchNotificationSoundState;
    private SwitchCompat switchNotificationSoundState;
    // ==================== PROJECT LIST VIEWS ====================
    private RecyclerView recyclerProject;

    // ==================== ACTIVITY LIFECYCLE ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_bank_account_setting_activity);
        // The presenter is built before the views and listeners because setupListeners hands it to
        // the adapter.
        presenter = new SmsBankAccountSettingPresenter(this);
        bindViews();
        setupListeners();
        // A missing extra yields 0, which is passed to the presenter unchanged; bank details are
        // shown only if the lookup returns an account.
        Long bankAccountId = getIntent().getLongExtra(BANK_ACCOUNT_ID, 0);
        // init runs last because it immediately calls MainView methods that write to the bound
        // views and notify the adapter.
        presenter.init(bankAccountId);
    }

    @Override
    public void onBackPressed() {
        // System back goes through the presenter just like the header back button, so both paths
        // share one exit.
        presenter.onBackClick();
    }

    // ==================== PRIVATE METHODS ====================
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        bankImage = findViewById(R.id.bankImage);
        bankName = findViewById(R.id.bankName);
        accountNumber = findViewById(R.id.accountNumber);
        layoutSwitchSmsBankState = findViewById(R.id.layoutSwitchSmsBankState);
        switchSmsBankState = findViewById(R.id.switchSmsBankState);
        layoutSwitchNotificationState = findViewById(R.id.layoutSwitchNotificationState);
        switchNotificationState = findViewById(R.id.switchNotificationState);
        layoutSwitchNotificationSoundState = findViewById(R.id.layoutSwitchNotificationSoundState);
        switchNotificationSoundState = findViewById(R.id.switchNotificationSoundState);

        recyclerProject = findViewById(R.id.recyclerProject);

        recyclerProject.setNestedScrollingEnabled(false);
        recyclerProject.setFocusable(false);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        // Clicks are taken on the surrounding cards; the presenter then sets each switch after it
        // flips and saves the matching flag.
        layoutSwitchSmsBankState.setOnClickListener(this::onSmsBankSwitchClick);
        layoutSwitchNotificationState.setOnClickListener(this::onNotificationSwitchClick);
        layoutSwitchNotificationSoundState.setOnClickListener(this::onNotificationSoundSwitchClick);
        // The adapter needs the presenter that onCreate has already created.
        adapter = new SmsBankAccountSettingAdapter(this, presenter);
        recyclerProject.setLayoutManager(new LinearLayoutManager(this));
        recyclerProject.setAdapter(adapter);
    }

    // ==================== EVENT HANDLERS ====================
    private void onBackButtonClick(View v) {
        presenter.onBackClick();
    }

    private void onSmsBankSwitchClick(View v) {
        presenter.onSmsBankToggled();
    }

    private void onNotificationSwitchClick(View v) {
        presenter.onNotificationToggled();
    }

    private void onNotificationSoundSwitchClick(View v) {
        presenter.onNotificationSoundToggled();
    }

    // ==================== MAIN VIEW IMPLEMENTATIONS ====================

    // ---------- NAVIGATION ----------
    @Override
    public void setResultOK() {
        // Sets the result without finishing, so the launching screen sees RESULT_OK once this
        // screen closes after any saved toggle.
        setResult(Activity.RESULT_OK);
    }

    // ---------- HEADER ----------
    @Override
    public void setTitle() {
        title.setText(R.string.bank_setting);
    }

    // ---------- BANK INFO ----------
    @Override
    public void setBankName(String name) {
        bankName.setText(name);
    }

    @Override
    public void setAccountNumber(String number) {
        accountNumber.setText(number);
    }

    // ---------- BANK IMAGE ----------
    @Override
    public void showImageIcon(String url) {
        // An exception thrown by Glide here is printed and swallowed, leaving the image view
        // visible with whatever it last showed.
        bankImage.setVisibility(View.VISIBLE);
        try {
            Glide
                    .with(this)
                    .load(url)
                    .into(bankImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDefaultBankIcon() {
        // Also called from refreshView before the permission request, so a placeholder is on
        // screen until a downloaded icon replaces it.
        bankImage.setVisibility(View.VISIBLE);
        try {
            Glide
                    .with(this)
                    .load(R.drawable.ic_bank)
                    .into(bankImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------- SWITCH STATES ----------
    @Override
    public void activeSmsBankState() {
        switchSmsBankState.setChecked(true);
    }

    @Override
    public void inactiveSmsBankState() {
        switchSmsBankState.setChecked(false);
    }

    @Override
    public void activeNotificationState() {
        switchNotificationState.setChecked(true);
    }

    @Override
    public void inactiveNotificationState() {
        switchNotificationState.setChecked(false);
    }

    @Override
    public void activeNotificationSoundState() {
        switchNotificationSoundState.setChecked(true);
    }

    @Override
    public void inactiveNotificationSoundState() {
        switchNotificationSoundState.setChecked(false);
    }

    // ---------- LIST ----------
    @Override
    public void notifyListProject() {
        try {
            // Full refresh, used once after init loads the project list.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyListProject(int position) {
        try {
            // Single-row refresh after a project toggle; rebinding asks the presenter again, which
            // reads the flipped showSms value.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
