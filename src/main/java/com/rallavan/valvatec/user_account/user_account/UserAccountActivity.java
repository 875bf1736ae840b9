/*
 * Hosts the user account screen and acts as the passive MainView for UserAccountPresenter.
 * onCreate inflates the layout, builds the presenter with this activity, looks up views, and wires
 * listeners and the four list adapters. Only then does it ask the presenter to load everything.
 * After that, control runs in one direction: clicks and back presses are forwarded to the
 * presenter, and the presenter calls back into the show, hide, set and notify methods here. Those
 * calls switch loading, error and empty states and refresh the lists. The edit, password,
 * invitation and full history screens are started here when the presenter asks.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_show_info.GlobalShowInfo;
import com.rallavan.valvatec.user_account.change_password.ChangePasswordActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;
import com.rallavan.valvatec.user_account.invitation.InviteToAppActivity;
import com.rallavan.valvatec.user_account.purchase_history.PurchaseHistoryActivity;

import ir.valvatec.dcfontview.DCTextView;

public class UserAccountActivity extends BaseActivity implements UserAccountInterface.MainView {

    /**
     * Request code checked in onActivityResult; results arriving under any other code are ignored
     * there.
     */
    private static final int CODE_EDIT_USER = 785;

    /**
     * Shared with every adapter created in setupListeners, so the rows and the screen talk to the
     * same presenter instance.
     */
    private UserAccountPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private GlobalShowInfo userName, phoneNumber, email;
    private MaterialCardView btnEditUserInfo;

    private View mayPlanView;
    private RecyclerView recyclerPlanUser;
    private View viewSendingPlan, viewErrorPlan;
    private DCTextView textErrorGetDataPlan;
    private MaterialCardView refreshButtonPlan;

    private View consumptionView;
    private RecyclerView recyclerConsumption;

    private MaterialCardView exit;
    private MaterialCardView changePassword;

    private ConsumptionAdapter consumptionAdapter;
    private DiscountCodeAdapter discountCodeAdapter;
    private PurchaseHistoryAdapter purchaseHistoryAdapter;
    private PlanAdapter planAdapter;

    private MaterialCardView showAllPurchaseHistories;

    private RecyclerView recyclerHistoryPayment;
    private View viewSendingHistory, viewErrorHistory;
    private DCTextView textErrorGetDataHistory;
    private MaterialCardView refreshButtonHistory;
    private LinearLayout emptyStateHistoryPayment;

    private RecyclerView recyclerDiscountCode;
    private MaterialCardView refreshButtonDiscountCode;
    private LinearLayout emptyStateDiscountCode;
    private View viewSendingDiscountCode, viewErrorDiscountCode;
    private DCTextView textErrorGetDataDiscountCode;

    private MaterialCardView invitationUser;

    private DCTextView userWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or none of the lookups would find their views.
        setContentView(R.layout.user_account_activity);

        presenter = new UserAccountPresenter(this);

        // findViews must run before setupListeners, which attaches listeners and adapters to the
        // fields it fills.
        findViews();
        setupListeners();

        // Loading starts last so the adapters exist when the presenter asks for notify calls.
        presenter.loadAllData();
    }

    @Override
    public void setTitle() {
        this.title.setText(getString(R.string.user_account_setting));
    }

    @Override
    public void setUserName(String userName) {
        this.userName.setInfo(getString(R.string.name_family), userName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber.setInfo(getString(R.string.phone_number), phoneNumber);
    }

    @Override
    public void setEmail(String email) {
        this.email.setInfo(getString(R.string.email), email);
        // Setting an email also makes the row visible, so a prior hideEmail is undone without a
        // separate showEmail call.
        this.email.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmail() {
        email.setVisibility(View.GONE);
    }

    @Override
    public void showEmail() {
        this.email.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserWallet(String size) {
        // The value is shown exactly as given; no formatting happens here.
        this.userWallet.setText(size);
    }

    @Override
    public void notifyAdapterPlanUser() {
        // Any exception, including a null adapter before setupListeners has run, is caught and
        // printed. A notify therefore never crashes the screen, but the list is then not
        // refreshed.
        try {
            this.planAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorDataPlan(String textRes) {
        // The argument is the message text itself, despite the name textRes; the refresh button
        // inside this error view retries through onRetryActivePlan.
        viewErrorPlan.setVisibility(View.VISIBLE);
        textErrorGetDataPlan.setText(textRes);
    }

    @Override
    public void hideErrorDataPlan() {
        viewErrorPlan.setVisibility(View.GONE);
    }

    @Override
    public void showGettingDataPlan() {
        viewSendingPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGettingDataPlan() {
        viewSendingPlan.setVisibility(View.GONE);
    }

    @Override
    public void copyToClipboard(String discountCode) {
        // On any failure the stack trace is printed and the copied message is not shown, since the
        // message only follows a successful setPrimaryClip.
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is empty; only the code itself goes on the clipboard, as plain text.
            ClipData clip = ClipData.newPlainText("", discountCode);
            clipboard.setPrimaryClip(clip);

            showInfoMessage(getString(R.string.discount_code_copied));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideConsumptionView() {
        consumptionView.setVisibility(View.GONE);
    }

    @Override
    public void showConsumptionView() {
        consumptionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyAdapterConsumption() {
        try {
            this.consumptionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapterHistoryPayment() {
        try {
            this.purchaseHistoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorDataHistoryPayment(String textRes) {
        viewErrorHistory.setVisibility(View.VISIBLE);
        textErrorGetDataHistory.setText(textRes);
    }

    @Override
    public void hideErrorDataHistoryPayment() {
        viewErrorHistory.setVisibility(View.GONE);
    }

    @Override
    public void showGettingDataHistoryPayment() {
        viewSendingHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGettingDataHistoryPayment() {
        viewSendingHistory.setVisibility(View.GONE);
    }

    @Override
    public void hideShowAllPaymentHistories() {
        // Controls the link that opens the full purchase history screen through
        // onShowAllPaymentHistoriesClicked.
        showAllPurchaseHistories.setVisibility(View.GONE);
    }

    @Override
    public void showShowAllPaymentHistories() {
        showAllPurchaseHistories.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHistoryPayment() {
        emptyStateHistoryPayment.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyHistoryPayment() {
        emptyStateHistoryPayment.setVisibility(View.GONE);
    }

    @Override
    public void showErrorDataDiscountCode(String textRes) {
        viewErrorDiscountCode.setVisibility(View.VISIBLE);
        textErrorGetDataDiscountCode.setText(textRes);
    }

    @Override
    public void hideErrorDataDiscountCode() {
        viewErrorDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void showGettingDataDiscountCode() {
        viewSendingDiscountCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGettingDataDiscountCode() {
        viewSendingDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyDiscountCode() {
        emptyStateDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDiscountCode() {
        emptyStateDiscountCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyAdapterDiscountCode() {
        try {
            this.discountCodeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hidePlanUsers() {
        recyclerPlanUser.setVisibility(View.GONE);
    }

    @Override
    public void showPlanUsers() {
        recyclerPlanUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMyPlanView() {
        mayPlanView.setVisibility(View.GONE);
    }

    @Override
    public void showMyPlanView() {
        mayPlanView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startEditUser() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        // Started for a result so that a successful edit can trigger a reload of user info in
        // onActivityResult.
        startActivityForResult(intent, CODE_EDIT_USER);
    }

    @Override
    public void startChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void startInviteToApplication() {
        Intent intent = new Intent(this, InviteToAppActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen reloads; a cancel or any other request
        // code leaves the shown info as it is.
        if (requestCode == CODE_EDIT_USER && resultCode == RESULT_OK) {
            presenter.reloadUserInfo();
        }
    }

    @Override
    public void startPurchaseHistory(LogPaymentPremium logPaymentPremium) {
        Bundle bundle = new Bundle();
        // The entry is nested: a Bundle under the extra key "bundle" holds the serializable under
        // "filter", so the receiving screen must read both keys in that order.
        bundle.putSerializable("filter", logPaymentPremium);

        Intent intent = new Intent(this, PurchaseHistoryActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void findViews() {
        // Runs once from onCreate and fills every view field; the methods above assume these
        // lookups succeeded.
        title = (DCTextView) findViewById(R.id.title);
        layoutBackButton = (MaterialCardView) findViewById(R.id.layoutBackButton);
        userName = new GlobalShowInfo(findViewById(R.id.userName));
        phoneNumber = new GlobalShowInfo(findViewById(R.id.phoneNumber));
        email = new GlobalShowInfo(findViewById(R.id.email));
        // The edit, change password and invitation buttons reuse the same ids btnSetting and
        // textBtnSetting. Each lookup is therefore scoped to its own container view, and the
        // button label is set here.
        View viewBtnUserInfo = findViewById(R.id.viewBtnUserInfo);
        btnEditUserInfo = viewBtnUserInfo.findViewById(R.id.btnSetting);
        ((DCTextView) viewBtnUserInfo.findViewById(R.id.textBtnSetting)).setText(getString(R.string.edit_info));

        mayPlanView = findViewById(R.id.mayPlanView);
        recyclerPlanUser = (RecyclerView) findViewById(R.id.recyclerPlanUser);
        // Nested scrolling and focus are turned off on each list, so it does not scroll on its own
        // or take focus when shown.
        recyclerPlanUser.setNestedScrollingEnabled(false);
        recyclerPlanUser.setFocusable(false);
        viewSendingPlan = findViewById(R.id.viewSendingPlan);
        viewErrorPlan = findViewById(R.id.viewErrorPlan);
        // The plan, history and discount code error views share the ids textErrorGetData and
        // refreshButton, so each pair is searched inside its own error container.
        textErrorGetDataPlan = viewErrorPlan.findViewById(R.id.textErrorGetData);
        refreshButtonPlan = viewErrorPlan.findViewById(R.id.refreshButton);

        consumptionView = findViewById(R.id.consumptionView);
        recyclerConsumption = (RecyclerView) findViewById(R.id.recyclerConsumption);

        exit = (MaterialCardView) findViewById(R.id.exit);
        View changePasswordView = findViewById(R.id.viewBtnChangePassword);
        changePassword = changePasswordView.findViewById(R.id.btnSetting);
        ((DCTextView) changePasswordView.findViewById(R.id.textBtnSetting)).setText(getString(R.string.change_password));

        recyclerHistoryPayment = (RecyclerView) findViewById(R.id.recyclerPurchaseHistory);
        recyclerHistoryPayment.setNestedScrollingEnabled(false);
        recyclerHistoryPayment.setFocusable(false);
        viewSendingHistory = findViewById(R.id.viewSendingHistory);
        viewErrorHistory = findViewById(R.id.viewErrorHistory);
        textErrorGetDataHistory = viewErrorHistory.findViewById(R.id.textErrorGetData);
        refreshButtonHistory = viewErrorHistory.findViewById(R.id.refreshButton);
        emptyStateHistoryPayment = (LinearLayout) findViewById(R.id.emptyStatePurchaseHistory);

        showAllPurchaseHistories = (MaterialCardView) findViewById(R.id.showAllPurchaseHistories);

        DCTextView showAllPurchaseHistoriesText = (DCTextView) findViewById(R.id.showAllPurchaseHistoriesText);
        // The underline span covers the whole string, from index 0 to its length, with no span
        // flags.
        SpannableString content = new SpannableString(getString(R.string.show_all_purchase_history));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        showAllPurchaseHistoriesText.setText(content);

        userWallet = (DCTextView) findViewById(R.id.userWallet);
        View btnInvitationUser = findViewById(R.id.viewBtnUserWallet);
        invitationUser = btnInvitationUser.findViewById(R.id.btnSetting);
        ((DCTextView) btnInvitationUser.findViewById(R.id.textBtnSetting)).setText(getString(R.string.send_invitation_for_install_app));

        recyclerDiscountCode = (RecyclerView) findViewById(R.id.recyclerDiscountCode);
        recyclerDiscountCode.setNestedScrollingEnabled(false);
        recyclerDiscountCode.setFocusable(false);
        viewSendingDiscountCode = findViewById(R.id.viewSendingDiscountCode);
        viewErrorDiscountCode = findViewById(R.id.viewErrorDiscountCode);
        textErrorGetDataDiscountCode = viewErrorDiscountCode.findViewById(R.id.textErrorGetData);
        refreshButtonDiscountCode = viewErrorDiscountCode.findViewById(R.id.refreshButton);
        emptyStateDiscountCode = (LinearLayout) findViewById(R.id.emptyStateDiscountCode);
    }

    /**
     * Each list gets its adapter and a vertical LinearLayoutManager here; every adapter shares
     * this activity and the presenter, and all must exist before loadAllData runs.
     */
    private void setupListeners() {
        // Both this back card and the system back button route to onFinishClicked, so the
        // presenter alone decides how the screen is left.
        layoutBackButton.setOnClickListener(this::onBackButtonClicked);
        btnEditUserInfo.setOnClickListener(this::onEditUserInfoClicked);

        planAdapter = new PlanAdapter(this, presenter);
        recyclerPlanUser.setLayoutManager(new LinearLayoutManager(this));
        recyclerPlanUser.setAdapter(planAdapter);

        refreshButtonPlan.setOnClickListener(this::onRefreshPlanClicked);

        consumptionAdapter = new ConsumptionAdapter(this, presenter);
        recyclerConsumption.setLayoutManager(new LinearLayoutManager(this));
        recyclerConsumption.setAdapter(consumptionAdapter);

        exit.setOnClickListener(this::onExitClicked);

        changePassword.setOnClickListener(this::onChangePasswordClicked);

        purchaseHistoryAdapter = new PurchaseHistoryAdapter(this, presenter);
        recyclerHistoryPayment.setLayoutManager(new LinearLayoutManager(this));
        recyclerHistoryPayment.setAdapter(purchaseHistoryAdapter);

        refreshButtonHistory.setOnClickListener(this::onRefreshHistoryClicked);

        showAllPurchaseHistories.setOnClickListener(this::onShowAllHistoryClicked);

        invitationUser.setOnClickListener(this::onInvitationClicked);

        discountCodeAdapter = new DiscountCodeAdapter(this, presenter);
        recyclerDiscountCode.setLayoutManager(new LinearLayoutManager(this));
        recyclerDiscountCode.setAdapter(discountCodeAdapter);

        refreshButtonDiscountCode.setOnClickListener(this::onRefreshDiscountCodeClicked);
    }

    private void onBackButtonClicked(View view) {
        presenter.onFinishClicked();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does nothing on its own; the activity only closes
        // if the presenter ends it.
        presenter.onFinishClicked();
    }

    private void onEditUserInfoClicked(View view) {
        presenter.onEditUserClicked();
    }

    /**
     * Each refresh button retries only its own section: plans here, then payment history and
     * discount codes below.
     */
    private void onRefreshPlanClicked(View view) {
        presenter.onRetryActivePlan();
    }

    private void onExitClicked(View view) {
        // Logout is left entirely to the presenter; nothing is cleared or closed here.
        presenter.logout();
    }

    private void onChangePasswordClicked(View view) {
        presenter.onChangePasswordClicked();
    }

    private void onRefreshHistoryClicked(View view) {
        presenter.onRetryPaymentHistory();
    }

    private void onShowAllHistoryClicked(View view) {
        presenter.onShowAllPaymentHistoriesClicked();
    }

    private void onInvitationClicked(View view) {
        presenter.onInviteClicked();
    }

    private void onRefreshDiscountCodeClicked(View view) {
        presenter.onRetryDiscountCodes();
    }

}
