/*
 * Serves as the passive screen for buying, changing or extending a plan, while PurchasePresenter
 * holds all the decisions. onCreate inflates the layout, binds every view, resolves the
 * step-indicator colors and drawables, wires the click listeners, and only then calls
 * presenter.init with the intent extras. From then on the presenter drives the screen through the
 * MainView methods, each of which toggles one view's visibility or sets one text. Every click and
 * the promo-code dialog result go straight back to the presenter, so this class keeps no purchase
 * state of its own beyond view references and resolved resources.
 */
package com.rallavan.valvatec.purchase.purchase_page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.check_poromocode.PromoCodeDialog;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.pager_plans.ViewPagerAdapter;

import ir.valvatec.dcfontview.DCTextView;

public class PurchaseActivity extends BaseActivity implements PurchaseInterface.MainView {

    /**
     * Intent extra keys read in onCreate. A missing OWNER_ID gives 0, a missing APPLIED_LIMIT
     * gives null, and a missing TYPE_PERCHES falls back to PurchaseType.BUY_PLAN's type value.
     */
    public static final String OWNER_ID = "owner_id";
    public static final String APPLIED_LIMIT = "applied_limit";
    public static final String TYPE_PERCHES = "type_perches";
    /**
     * Several fields are bound to ids with different names (layoutUseWallet to layoutMyScore,
     * addedValueAmount to vatAmountTitle, layoutCredit to creditLayout), so check findViews before
     * renaming either side.
     */
    private LinearLayout layoutDiscountCode, layoutInsertDiscountCode, layoutSuccessDiscountCode, parentLayoutDiscountCode;
    private MaterialCardView confirmPlanButton;
    private DCTextView creditAmount, textDiscountCode, textDiscountAmount, confirmPlanButtonText, titleDiscountCode;
    private LinearLayout parentLayoutUseWallet;
    private MaterialCardView deleteDiscountCode, insertDiscountCode, ownerLayout, changePlanButton, readTerms, layoutBackButton, refreshButton;
    private LinearLayout layoutUseWallet;
    private LinearLayout layoutCredit;
    // Views
    private ViewPager viewPager;
    private DCTextView textStepSelectPlan, textStepConfirmPlan, dashLeftStepSelectPlan, dashRightStepConfirmPlan;
    private LinearLayout circleStepSelectPlan, circleStepConfirmPlan;
    private View viewInit, viewSendingToServerInit, viewErrorServerInit, viewSelectPlan, viewConfirmPlan;
    private SwitchCompat switchUseWallet;
    private DCTextView titleDataPage, ownerTitle, valueUseWallet, textErrorGetData;
    private DCTextView planDate, planName, titleConfirmPlan;
    private DCTextView addedValueAmount, textAddedAmount, textTotalAmount, textPayableAmount, textUseWalletAmount;
    // Resources
    private Drawable circleDone, circleUndone;
    private int colorActiveText, colorInactiveText, colorDoneDash, colorUndoneDash;
    // Presenter
    private PurchasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);

        // The presenter is constructed first, but init is called only after findViews,
        // initColorsAndDrawables and setClickListeners. Any view commands the presenter issues
        // during init therefore find bound views and loaded colors; calling init earlier would hit
        // null fields.
        presenter = new PurchasePresenter(this);
        findViews();
        initColorsAndDrawables();
        setClickListeners();

        // Delegate initialization to the presenter
        presenter.init(
                getIntent().getLongExtra(OWNER_ID, 0),
                getIntent().getStringExtra(APPLIED_LIMIT),
                getIntent().getIntExtra(TYPE_PERCHES, PurchaseType.BUY_PLAN.getType())
        );
    }

    @Override
    protected void onDestroy() {
        try {
            // The presenter's disposal is wrapped so that a failure is only printed and
            // super.onDestroy still runs.
            presenter.disposeCafeBazaarConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void setClickListeners() {
        // Each listener is a method reference to a private handler that ignores the View and
        // forwards one call to the presenter.
        layoutBackButton.setOnClickListener(this::handleBackClick);
        refreshButton.setOnClickListener(this::handleRefreshClick);
        // The tap target is the whole parent row, not switchUseWallet; in this class the switch's
        // checked state is changed only through setValueSwitchUserWallet.
        parentLayoutUseWallet.setOnClickListener(this::handleUseWalletClick);
        changePlanButton.setOnClickListener(this::handleChangePlanClick);
        readTerms.setOnClickListener(this::handleReadTermsClick);
        confirmPlanButton.setOnClickListener(this::handleConfirmPlanClick);
        insertDiscountCode.setOnClickListener(this::handleInsertDiscountClick);
        deleteDiscountCode.setOnClickListener(this::handleDeleteDiscountClick);
    }

    private void initColorsAndDrawables() {
        // One Drawable instance each is loaded here. circleDone is set as the background of both
        // step circles by setCircleColorDoneSelectPlan and setCircleColorDoneConfirmPlan.
        circleDone = ContextCompat.getDrawable(this, R.drawable.purchase_step_done_background);
        circleUndone = ContextCompat.getDrawable(this, R.drawable.purchase_step_undone_background);
        colorActiveText = ContextCompat.getColor(this, R.color.gray_800);
        colorInactiveText = ContextCompat.getColor(this, R.color.gray_600);
        colorDoneDash = ContextCompat.getColor(this, R.color.warning_900);
        colorUndoneDash = ContextCompat.getColor(this, R.color.gray_300);
    }

    private void findViews() {
        // findViewById only works after setContentView in onCreate; a view missing from
        // purchase_activity leaves its field null, and the first command touching it throws.
        layoutBackButton = findViewById(R.id.layoutBackButton);
        titleDataPage = findViewById(R.id.title);

        textStepSelectPlan = findViewById(R.id.textStepEntekhabTarh);
        circleStepSelectPlan = findViewById(R.id.circleStepEntekhabTarh);
        dashLeftStepSelectPlan = findViewById(R.id.dashLeftStepEntekhabTarh);
        textStepConfirmPlan = findViewById(R.id.textStepTaiidTarh);
        dashRightStepConfirmPlan = findViewById(R.id.dashRightStepTaiidTarh);
        circleStepConfirmPlan = findViewById(R.id.circleStepTaiidTarh);

        viewInit = findViewById(R.id.viewInit);
        viewSendingToServerInit = findViewById(R.id.viewSendingToServerInit);
        viewErrorServerInit = findViewById(R.id.viewErrorServerInit);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);

        viewSelectPlan = findViewById(R.id.selectPlanView);
        viewPager = findViewById(R.id.viewPager);
        viewConfirmPlan = findViewById(R.id.ConfirmPlanView);
        titleConfirmPlan = findViewById(R.id.confirmPlanTitle);
        planName = findViewById(R.id.planName);
        textTotalAmount = findViewById(R.id.totalAmountText);

        planDate = findViewById(R.id.planDate);
        addedValueAmount = findViewById(R.id.vatAmountTitle);
        textAddedAmount = findViewById(R.id.textAddedAmount);
        layoutUseWallet = findViewById(R.id.layoutMyScore);
        textUseWalletAmount = findViewById(R.id.textWalletAmount);
        layoutDiscountCode = findViewById(R.id.layoutDiscountCode);
        titleDiscountCode = findViewById(R.id.titleDiscountCode);
        textDiscountAmount = findViewById(R.id.textDiscountAmount);
        textPayableAmount = findViewById(R.id.textPayableAmount);
        valueUseWallet = findViewById(R.id.valueUseWallet);
        switchUseWallet = findViewById(R.id.switchUseWallet);

        changePlanButton = findViewById(R.id.changePlanAndCustomize);
        readTerms = findViewById(R.id.readTerms);
        ownerTitle = findViewById(R.id.ownerTitle);
        ownerLayout = findViewById(R.id.ownerLayout);
        confirmPlanButton = findViewById(R.id.btnSubmit);
        confirmPlanButtonText = findViewById(R.id.textSubmit);

        parentLayoutUseWallet = findViewById(R.id.useWalletParentLayout);
        parentLayoutDiscountCode = findViewById(R.id.parentLayoutDiscountCode);
        layoutInsertDiscountCode = findViewById(R.id.layoutInsertDiscountCode);
        layoutSuccessDiscountCode = findViewById(R.id.layoutSuccessDiscountCode);
        insertDiscountCode = findViewById(R.id.insertDiscountCode);
        deleteDiscountCode = findViewById(R.id.deleteDiscountCode);
        textDiscountCode = findViewById(R.id.textDiscountCode);
        creditAmount = findViewById(R.id.creditAmount);
        layoutCredit = findViewById(R.id.creditLayout);

    }

    // --- UI Helper Methods Pushed to the View ---

    @Override
    public void setTitlePageDataUpgrade() {
        titleDataPage.setText(R.string.buy_plan);
    }

    @Override
    public void setTitlePageDataUpgradeFeature() {
        titleDataPage.setText(R.string.change_plan);
    }

    @Override
    public void setTitlePageDataExtend() {
        titleDataPage.setText(R.string.expend_plan);
    }

    @Override
    public void setCircleColorDoneSelectPlan() {
        // The select-plan circle has only a done setter, so once set, nothing in this class
        // reverts it to circleUndone.
        circleStepSelectPlan.setBackground(circleDone);
    }

    @Override
    public void setRightDashColorDoneConfirmPlan() {
        dashRightStepConfirmPlan.setBackgroundColor(colorDoneDash);
    }

    @Override
    public void setRightDashColorUndoneConfirmPlan() {
        dashRightStepConfirmPlan.setBackgroundColor(colorUndoneDash);
    }

    @Override
    public void setCircleColorDoneConfirmPlan() {
        circleStepConfirmPlan.setBackground(circleDone);
    }

    @Override
    public void setCircleColorUndoneConfirmPlan() {
        circleStepConfirmPlan.setBackground(circleUndone);
    }

    @Override
    public void setTextColorActiveSelectPlan() {
        textStepSelectPlan.setTextColor(colorActiveText);
    }

    @Override
    public void setTextColorInactiveSelectPlan() {
        textStepSelectPlan.setTextColor(colorInactiveText);
    }

    @Override
    public void setTextColorActiveConfirmPlan() {
        textStepConfirmPlan.setTextColor(colorActiveText);
    }

    @Override
    public void setTextColorInactiveConfirmPlan() {
        textStepConfirmPlan.setTextColor(colorInactiveText);
    }

    @Override
    public void setLeftDashColorDoneSelectPlan() {
        dashLeftStepSelectPlan.setBackgroundColor(colorDoneDash);
    }

    @Override
    public void setLeftDashColorUndoneSelectPlan() {
        dashLeftStepSelectPlan.setBackgroundColor(colorUndoneDash);
    }

    @Override
    public void showViewInit() {
        viewInit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewInit() {
        viewInit.setVisibility(View.GONE);
    }

    @Override
    public void showViewLoadingInit() {
        viewSendingToServerInit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewLoadingInit() {
        viewSendingToServerInit.setVisibility(View.GONE);
    }

    @Override
    public void showViewErrorInit(String errorMessage) {
        // Only the error view is shown here; the loading and init views keep whatever visibility
        // they had until the presenter hides them.
        viewErrorServerInit.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
    }

    @Override
    public void hideViewErrorInit() {
        viewErrorServerInit.setVisibility(View.GONE);
    }

    @Override
    public void showViewSelectPlan() {
        viewSelectPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewSelectPlan() {
        viewSelectPlan.setVisibility(View.GONE);
    }

    @Override
    public void showViewConfirmPlan() {
        viewConfirmPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewConfirmPlan() {
        viewConfirmPlan.setVisibility(View.GONE);
    }

    @Override
    public void showOwnerName(String ownerName) {
        // The owner layout is made visible and filled in one call, so a name is never shown with
        // the layout hidden.
        ownerLayout.setVisibility(View.VISIBLE);
        ownerTitle.setText(ownerName);
    }

    @Override
    public void hideOwnerName() {
        ownerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showParentDiscount() {
        parentLayoutDiscountCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideParentDiscount() {
        parentLayoutDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void showInsertDiscountCode() {
        layoutInsertDiscountCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInsertDiscountCode() {
        layoutInsertDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessDiscountCode() {
        layoutSuccessDiscountCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuccessDiscountCode() {
        layoutSuccessDiscountCode.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutCreditConfirmPlan() {
        layoutCredit.setVisibility(View.VISIBLE);
    }

    @Override public void hideLayoutCreditConfirmPlan() { layoutCredit.setVisibility(View.GONE); }

    @Override public void showLayoutChoseWallet() {
        parentLayoutUseWallet.setVisibility(View.VISIBLE);
    }

    @Override public void hideLayoutChoseWallet() { parentLayoutUseWallet.setVisibility(View.GONE); }
    @Override public void showLayoutUseWalletConfirmPlan(){ layoutUseWallet.setVisibility(View.VISIBLE); }
    @Override public void hideLayoutUseWalletConfirmPlan(){ layoutUseWallet.setVisibility(View.GONE); }
    @Override public void showLayoutUseDiscountConfirmPlan(){ layoutDiscountCode.setVisibility(View.VISIBLE); }
    @Override public void hideLayoutUseDiscountConfirmPlan(){ layoutDiscountCode.setVisibility(View.GONE); }

    @Override
    public void setPlanName(String name, String type) {
        // The two parts are joined with " - ", e.g. name "Gold" and type "Yearly" give "Gold -
        // Yearly".
        planName.setText(name + " - " + type);
    }

    @Override
    public void setTotalAmount(String amount) {
        textTotalAmount.setText(amount);
    }

    @Override public void setDateConfirmPlan(String startDate, String endDate) {
        // Both dates are passed as format arguments to the validity_duration string resource, in
        // start-then-end order.
        planDate.setText(getString(R.string.validity_duration, startDate, endDate   ));
    }

    @Override
    public void setTitleAddedAmount(String amount) {
        // The amount is followed by a space and the added_value_percent string, e.g. "9" gives "9
        // " plus that text.
        addedValueAmount.setText(amount + " " + getString(R.string.added_value_percent));
    }

    @Override public void setAddedAmount(String amount) {
        textAddedAmount.setText(amount);
    }

    @Override
    public void setTitleDiscountCode(String title) {
        titleDiscountCode.setText(title);
    }

    @Override
    public void showAmountUseWalletConfirmPlan(String amount) {
        // The minus sign is appended after the amount rather than prepended, e.g. "50,000" shows
        // as "50,000-". The discount and credit rows below use the same suffix.
        textUseWalletAmount.setText(amount + "-");
    }

    @Override public void showAmountUseDiscountConfirmPlan(String amount) {
        textDiscountAmount.setText(amount + "-");
    }

    @Override public void setValueSwitchUserWallet(boolean value) {
        switchUseWallet.setChecked(value);
    }

    @Override public void setAmountWalletConfirmPlan(String amount) {
        // The amount is wrapped in parentheses with the toman unit, e.g. "12,000" becomes "(12,000
        // " + toman + ")".
        valueUseWallet.setText("(" + amount + " " + getString(R.string.toman) + ")");
    }

    @Override public void setAmountPayableAmountConfirmPlan(String amount) {
        textPayableAmount.setText(amount);
    }

    @Override public void setAmountPayableAmountButtonConfirmPlan(String amount) {
        // The button label is the confirm_and_final_purchase text followed by the payable amount
        // and unit in parentheses, kept in step with textPayableAmount by separate presenter
        // calls.
        confirmPlanButtonText.setText(getString(R.string.confirm_and_final_purchase) + " (" + amount + " " + getString(R.string.toman) + ")");
    }

    @Override public void setTitleUpgradeConfirmPlan() {
        titleConfirmPlan.setText(getString(R.string.professional_app));
    }

    @Override
    public void showAmountCreditConfirmPlan(String amount) {
        creditAmount.setText(amount + "-");
    }

    @Override
    public void notifyViewPager() {
        try {
            // A new adapter, handed the presenter, replaces the old one on each call, so pages are
            // rebuilt from whatever plan data the presenter holds at that moment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), presenter);
            viewPager.setAdapter(adapter);
            // A limit of 1 keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);

            // The selected index is applied after setAdapter, because setCurrentItem refers to the
            // adapter that is currently set.
            int initialIndex = presenter.getSelectedPlanIndex();
            viewPager.setCurrentItem(initialIndex);

            // With clipToPadding off and 75 raw pixels of horizontal padding (pixels, not dp, so
            // the width varies with density), neighbouring plan cards peek in at the edges.
            viewPager.setClipToPadding(false);
            viewPager.setPadding(75, 0, 75, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public androidx.activity.result.ActivityResultRegistry getActivityResult() {
        // Hands the presenter the activity's ActivityResultRegistry so that it can register result
        // launchers without holding the activity type.
        return getActivityResultRegistry();
    }

    @Override
    public void startInsertDiscountCode(PremiumCostEntity premiumCost, String appliedLimit, long ownerId) {
        // The dialog gets the current cost, owner id and applied limit. Its result comes back
        // through handlePromoCodeResult into presenter.updateInvoice, and the "promo_code" tag
        // identifies it in the fragment manager.
        PromoCodeDialog dialog = new PromoCodeDialog(premiumCost, ownerId, appliedLimit);
        dialog.setPoromoCodeInterface(this::handlePromoCodeResult);
        dialog.show(getSupportFragmentManager(), "promo_code");
    }

    @Override
    public void setTextDiscountCode(String code) {
        this.textDiscountCode.setText(code);
    }

    // --- Handler Methods ---

    private void handleBackClick(View view) {
        // The toolbar back button and the system back press end in the same presenter call.
        presenter.onBackPressed();
    }

    private void handleRefreshClick(View v) {
        presenter.reloadInitData();
    }

    private void handleUseWalletClick(View v) {

        presenter.toggleUseWallet();
    }

    private void handleChangePlanClick(View v) {
        presenter.resetToSelectPlan();
    }

    private void handleReadTermsClick(View v) {
        presenter.openTermsUrl();
    }

    private void handleConfirmPlanClick(View v) {
        presenter.confirmBuy();
    }

    private void handleInsertDiscountClick(View v) {
        presenter.insertDiscountCode();
    }

    private void handleDeleteDiscountClick(View v) {
        presenter.removeDiscountCode();
    }

    /**
     * Receives the recalculated invoice and the accepted code from the promo-code dialog, and
     * leaves all UI updates to the presenter.
     */
    private void handlePromoCodeResult(PremiumInvoiceEntity invoice, String code) {
        presenter.updateInvoice(invoice, code);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }
}
