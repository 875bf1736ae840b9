/*
 * Shows a list of bank accounts, with an extra "all" row first, and returns the chosen account's
 * id to the calling screen. onCreate builds the presenter, binds the views, wires the adapter and
 * then asks the presenter to load data. The presenter calls back setTitle and notifyData, and on a
 * row tap it calls setOutput followed by finishActivity.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectBankAccountActivity extends BaseActivity implements SelectBankAccountInterface.MainView {
    /**
     * Result extra key; the caller reads it with getLongExtra, so the value stored under it must
     * stay a long.
     */
    public static final String BANK_ACCOUNT_ID = "bank_account_id";
    // Basic vars
    private SelectBankAccountPresenter presenter;
    private SelectBankAccountAdapter adapter;

    // Views
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;

    private void setUpRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        adapter = new SelectBankAccountAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void notifyData() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_bank_account_activity);

        presenter = new SelectBankAccountPresenter(this);

        bindViews();

        // Must run after bindViews, since it uses the bound back button and recycler, and before
        // loadData, whose notifyData needs the adapter.
        setUpRecyclerView();

        presenter.loadData();
    }

    @Override
    public void setOutput(long selectedBankAccount) {
        // Only stores the result; closing the screen is left to the finishActivity call the
        // presenter makes right after.
        Intent intent = new Intent();
        intent.putExtra(BANK_ACCOUNT_ID, selectedBankAccount);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_bank_account));
    }
}
