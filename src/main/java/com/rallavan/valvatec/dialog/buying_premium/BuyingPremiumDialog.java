/*
 * Bottom sheet offering a premium purchase, built as a passive view over BuyingPremiumPresenter,
 * which holds all the data and decides what is shown. The constructor only builds the presenter;
 * onCreateView then attaches this view, finds the widgets and asks the presenter to update them,
 * so the view methods must not run before findViews. Button clicks are forwarded to the presenter,
 * which calls back into startPerches, startCheckUserConsumption or dismissDialog to open an
 * activity or close the sheet.
 */
package com.rallavan.valvatec.dialog.buying_premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.purchase.check_user_consumption.CheckUserConsumptionActivity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.PurchaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class BuyingPremiumDialog extends BaseBottomSheetDialogFragment implements BuyingPremiumInterface.MainView {
    public static final String TAG = "buying_premium";
    private final BuyingPremiumPresenter presenter;
    private View view;
    private DCTextView textWarning;
    private MaterialCardView checkUserConsumption;
    private MaterialCardView buy;
    private DCTextView textBuy;
    private MaterialCardView cancel;

    /**
     * The resourceId argument reaches the presenter as the text shown in the warning field.
     */
    public BuyingPremiumDialog(long ownerId, boolean isCheckUser, PurchaseType purchaseType, String resourceId, String appliedLimit) {
        this.presenter = new BuyingPremiumPresenter(ownerId, isCheckUser, purchaseType, resourceId, appliedLimit);
    }

    private void setupListeners() {
        buy.setOnClickListener(this::onBuyClick);
        checkUserConsumption.setOnClickListener(this::onCheckUserConsumptionClick);
        cancel.setOnClickListener(this::onCancelClick);
    }

    private void findViews() {
        cancel = view.findViewById(R.id.cancel);
        checkUserConsumption = view.findViewById(R.id.checkUserConsumption);
        // The buy card is looked up under the layout id info.
        buy = view.findViewById(R.id.info);
        textWarning = view.findViewById(R.id.textWarning);
        textBuy = view.findViewById(R.id.textBuy);
    }

    private void onBuyClick(View view) {
        presenter.buy();
    }

    private void onCheckUserConsumptionClick(View view) {
        presenter.checkUserConsumption();
    }

    private void onCancelClick(View view) {
        presenter.cancel();
    }

    @Override
    public void setText(String text) {
        textWarning.setText(text);
    }

    @Override
    public void setButtonText(String text) {
        textBuy.setText(text);
    }

    @Override
    public void showCheckUserConsumptionButton() {
        checkUserConsumption.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheckUserConsumptionButton() {
        checkUserConsumption.setVisibility(View.GONE);
    }

    @Override
    public void startPerches(int purchaseType, long ownerId, String appliedLimits) {
        try {
            Intent intent = new Intent(getContext(), PurchaseActivity.class);
            intent.putExtra("type_perches", purchaseType);
            intent.putExtra("owner_id", ownerId);
            intent.putExtra("applied_limit", appliedLimits);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCheckUserConsumption(long ownerId, int consumption) {
        try {
            Intent intent = new Intent(getContext(), CheckUserConsumptionActivity.class);
            intent.putExtra("purchase_type", consumption);
            intent.putExtra("owner_id", ownerId);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.buying_premium_dialog, container, false);
        super.configureDialogWindow();
        // The presenter must hold this view before updateView below, and updateView must follow
        // findViews because it writes to the looked-up widgets.
        presenter.attachView(this);
        findViews();
        setupListeners();
        presenter.updateView();

        return view;
    }
}
