/*
 * Shows three action cards (payment, receive, petty cash budget) and sends each tap to
 * AddActionsPresenter, which answers through the MainView callbacks by starting
 * SelectCustodianActivity or by showing or hiding premium icons. onCreateView sets the order:
 * inflate the layout, create the presenter, look up the views, wire the clicks, then load the
 * premium state. The presenter's callbacks touch the ImageView fields, so the view lookup must
 * finish before the premium state is loaded.
 */
package com.rallavan.valvatec.main.add_actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;

public class AddActionsFragment extends BaseFragment implements AddActionsInterface.MainView {

    private View view;
    private AddActionsPresenter presenter;
    private MaterialCardView addPayment, addReceive, addPettyCashBudget;
    private ImageView paymentPremium, receivePremium, budgetPremium;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_actions_fragment, container, false);
        presenter = new AddActionsPresenter(this);
        bindViews();
        bindListeners();
        // Runs last because its callbacks set visibility on the icons found by bindViews. It also
        // loads the project data that addPayment and addReceive check for permissions.
        presenter.loadPremiumState();

        return view;
    }

    private void bindViews() {
        addPayment = view.findViewById(R.id.addPayment);
        addReceive = view.findViewById(R.id.addReceive);
        addPettyCashBudget = view.findViewById(R.id.addPettyCashBudget);

        paymentPremium = view.findViewById(R.id.paymentPremium);
        receivePremium = view.findViewById(R.id.receivePremium);
        budgetPremium = view.findViewById(R.id.budgetPremium);
    }

    private void bindListeners() {
        addPayment.setOnClickListener(this::onPaymentClick);
        addReceive.setOnClickListener(this::onReceiveClick);
        addPettyCashBudget.setOnClickListener(this::onBudgetClick);
    }

    private void onPaymentClick(View view1) {
        presenter.addPayment();
    }

    private void onReceiveClick(View view1) {
        presenter.addReceive();
    }

    private void onBudgetClick(View view1) {
        presenter.addPettyCashBudget();
    }

    /**
     * Sends the transaction type value under the extras key type and the budget flag under
     * is_budget. Payment and receive send false; the budget card sends the receive type with true.
     */
    @Override
    public void startSelectCustodian(int getType, boolean isBudget) {
        Intent intent = new Intent(getBaseActivity(), SelectCustodianActivity.class);
        intent.putExtra("type", getType);
        intent.putExtra("is_budget", isBudget);
        startActivity(intent);
    }

    /**
     * Payment and receive share one premium state, so both icons change together.
     */
    @Override
    public void hidePaymentReceivePremiumIc() {
        paymentPremium.setVisibility(View.GONE);
        receivePremium.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentReceivePremiumIc() {
        paymentPremium.setVisibility(View.VISIBLE);
        receivePremium.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBudgetPremiumIc() {
        budgetPremium.setVisibility(View.GONE);
    }

    @Override
    public void showBudgetPremiumIc() {
        budgetPremium.setVisibility(View.VISIBLE);
    }

}
