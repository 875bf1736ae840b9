/*
 * Shows one purchase's receipt: amounts, plan, buyer, payment status, bank and RallaVan codes, and
 * plan dates. onCreate inflates the layout, binds every view, resolves the two status colours and
 * wires the back button. It then hands the Bundle stored under the BUNDLE extra key to
 * PurchaseHistoryPresenter. The presenter fills the screen through the MainView setters, each of
 * which writes one text view. It chooses which optional sections appear through the show/hide
 * pairs, each toggling one container between VISIBLE and GONE.
 */
package com.rallavan.valvatec.user_account.purchase_history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class PurchaseHistoryActivity extends BaseActivity implements PurchaseHistoryInterface.MainView {

    /**
     * Extra key under which a caller must put the purchase Bundle. onCreate reads it with
     * getBundleExtra.
     */
    public static final String BUNDLE = "bundle";

    public static final String DATA = "filter";

    private DCTextView title;

    private MaterialCardView layoutBackButton;


    private DCTextView payedAmount;

    private LinearLayout planTypeLayout;

    private DCTextView planTypeText;

    private LinearLayout planDetailLayout;

    private DCTextView planDetailText;

    private LinearLayout userAccountLayout;

    private DCTextView userAccountText;

    private DCTextView paymentDateText;

    private LinearLayout buyerLayout;

    private DCTextView buyerText;

    private DCTextView paymentStatusText;

    private DCTextView factorAmountText;

    private DCTextView valueAddedAmountText;

    private LinearLayout creditLayout;

    private DCTextView creditAmount;

    private LinearLayout walletLayout;

    private DCTextView walletAmount;

    private LinearLayout discountLayout;

    private DCTextView discountTitle;

    private DCTextView discountAmount;

    private LinearLayout totalAmountPayedLayout;

    private DCTextView totalPayedAmountText;


    private View parentCodeView;

    private LinearLayout bankCodeLayout;

    private DCTextView bankCodeText;

    private LinearLayout rallaVanCodeLayout;

    private DCTextView rallaVanCodeText;


    private View parentDateView;

    private DCTextView activationDateText;

    private DCTextView expiredDateText;

    private PurchaseHistoryPresenter presenter;

    /**
     * Colour ints filled in by loadColors. Until then they are 0, which as a colour is fully
     * transparent.
     */
    private int colorRed;

    private int colorGreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.purchase_history_activity);

        presenter = new PurchaseHistoryPresenter(this);

        bindViews();

        loadColors();

        bindClickListeners();

        // Runs last because the presenter's callbacks write into the bound views and use the
        // loaded colours. If the extra is missing, getBundleExtra passes null to the presenter.
        presenter.loadPurchase(getIntent().getBundleExtra(BUNDLE));
    }

    private void loadColors() {
        // Red marks a failed payment in the status text and green marks a successful one.
        colorRed = ContextCompat.getColor(this, R.color.error_700);

        colorGreen = ContextCompat.getColor(this, R.color.primary_800);
    }

    private void bindViews() {
        // These lookups depend on setContentView having already inflated
        // purchase_history_activity. Every later setter assumes these fields are non-null.
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        payedAmount = findViewById(R.id.payedAmount);

        planTypeLayout = findViewById(R.id.planTypeLayout);

        planDetailLayout = findViewById(R.id.planDetailLayout);

        userAccountLayout = findViewById(R.id.userAccountLayout);

        userAccountText = findViewById(R.id.userAccountText);

        planTypeText = findViewById(R.id.planTypeText);

        planDetailText = findViewById(R.id.planDetailText);

        paymentDateText = findViewById(R.id.paymentDateText);

        buyerLayout = findViewById(R.id.buyerLayout);

        buyerText = findViewById(R.id.buyerText);

        paymentStatusText = findViewById(R.id.paymentStatusText);

        factorAmountText = findViewById(R.id.factorAmountText);

        valueAddedAmountText = findViewById(R.id.valueAddedAmountText);

        creditLayout = findViewById(R.id.creditLayout);

        creditAmount = findViewById(R.id.creditAmount);

        walletLayout = findViewById(R.id.walletLayout);

        walletAmount = findViewById(R.id.walletAmount);

        discountLayout = findViewById(R.id.discountLayout);

        discountTitle = findViewById(R.id.discountTitle);

        discountAmount = findViewById(R.id.discountAmount);

        totalAmountPayedLayout = findViewById(R.id.totalAmountPayedLayout);

        totalPayedAmountText = findViewById(R.id.totalPayedAmountText);


        // parentCodeView and parentDateView are kept as plain View because only their visibility
        // is ever changed.
        parentCodeView = findViewById(R.id.parentCodeView);

        bankCodeLayout = findViewById(R.id.bankCodeLayout);

        bankCodeText = findViewById(R.id.bankCodeText);

        rallaVanCodeLayout = findViewById(R.id.rallaVanCodeLayout);

        rallaVanCodeText = findViewById(R.id.rallaVanCodeText);

        parentDateView = findViewById(R.id.parentDateView);

        activationDateText = findViewById(R.id.activationDateText);

        expiredDateText = findViewById(R.id.expiredDateText);
    }

    private void bindClickListeners() {
        // The back button is the only click target. The rest of the screen only displays data.
        layoutBackButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        presenter.closeScreen();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setPayedAmount(String amount) {
        payedAmount.setText(amount);
    }

    @Override
    public void setPlanType(String planType) {
        planTypeText.setText(planType);
    }

    @Override
    public void setNewPlanType(String planType) {
        // Writes the same planTypeText view as setPlanType.
        planTypeText.setText(planType);
    }

    @Override
    public void setPlanDetailText(String device, String user) {
        // Joins the two values with the user and volume_consumption labels. For example, device
        // "3" and user "20" give "3 " + user label + " + 20 " + volume label.
        planDetailText.setText(device + " " + getString(R.string.user) + " + " + user + " " + getString(R.string.volume_consumption));
    }

    @Override
    public void setPaymentDateText(String paymentDate) {
        paymentDateText.setText(paymentDate);
    }

    @Override
    public void setBuyer(String buyer) {
        buyerText.setText(buyer);
    }

    /**
     * Turns the status text red and shows error_purchase. setSuccessState is the green
     * counterpart, and whichever of the two runs last decides the status.
     */
    @Override
    public void setFailStateN() {
        paymentStatusText.setTextColor(colorRed);

        paymentStatusText.setText(getString(R.string.error_purchase));
    }

    @Override
    public void setSuccessState() {
        paymentStatusText.setTextColor(colorGreen);

        paymentStatusText.setText(getString(R.string.success_payment));
    }

    @Override
    public void setFactorAmount(String amount) {
        factorAmountText.setText(amount);
    }

    @Override
    public void setValueAddedAmount(String amount) {
        valueAddedAmountText.setText(amount);
    }

    @Override
    public void setCreditAmount(String amount) {
        creditAmount.setText(amount);
    }

    @Override
    public void setWalletAmount(String amount) {
        walletAmount.setText(amount);
    }

    @Override
    public void setDiscountTitle(String discountTitle) {
        // Appends the code after the discount_code_with_colon label, separated by one space.
        this.discountTitle.setText(getString(R.string.discount_code_with_colon) + " " + discountTitle);
    }

    @Override
    public void setDiscountAmount(String amount) {
        discountAmount.setText(amount);
    }

    @Override
    public void setTotalPayedAmount(String amount) {
        totalPayedAmountText.setText(amount);
    }

    @Override
    public void setBankCode(String code) {
        bankCodeText.setText(code);
    }

    @Override
    public void setRallaVanCode(String code) {
        rallaVanCodeText.setText(code);
    }

    @Override
    public void setActivationDate(String date) {
        activationDateText.setText(date);
    }

    @Override
    public void setExpiredDate(String date) {
        expiredDateText.setText(date);
    }

    @Override
    public void setUserAccount(String userAccount) {
        // Setting the text does not make the row visible. That needs showUserAccount.
        userAccountText.setText(userAccount);
    }

    @Override
    public void showUserAccount() {
        // Each show/hide pair switches between VISIBLE and GONE, so a hidden section takes no
        // space in the layout.
        userAccountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserAccount() {
        userAccountLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPlanTypeLayout() {
        planTypeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlanTypeLayout() {
        planTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetailPlan() {
        planDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDetailPlan() {
        planDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBuyerLayout() {
        buyerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBuyerLayout() {
        buyerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutCredit() {
        creditLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutCredit() {
        creditLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutWallet() {
        walletLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutWallet() {
        walletLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutDiscount() {
        discountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutDiscount() {
        discountLayout.setVisibility(View.GONE);
    }

    @Override
    public void showParentCode() {
        // Toggles parentCodeView as one unit. The bank and RallaVan code rows have their own
        // separate pairs below.
        parentCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideParentCode() {
        parentCodeView.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutCodeBank() {
        bankCodeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutCodeBank() {
        bankCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutCodeRallaVan() {
        rallaVanCodeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutCodeRallaVan() {
        rallaVanCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showViewTimeOrder() {
        // Toggles parentDateView only. The activation and expiry texts are filled separately
        // through setActivationDate and setExpiredDate.
        parentDateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewTimeOrder() {
        parentDateView.setVisibility(View.GONE);
    }

    @Override
    public void showTotalPayedLayout() {
        // The total-paid row is toggled independently of the payedAmount text set by
        // setPayedAmount.
        totalAmountPayedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTotalAmountPayedLayout() {
        totalAmountPayedLayout.setVisibility(View.GONE);
    }
}
