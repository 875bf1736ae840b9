/*
 * Hosts a list-based petty cash screen whose content and behavior come from AddPettyCashPresenter.
 * onCreate builds the presenter, wires the views and the list, then asks the presenter to load the
 * record whose id arrived in the launching intent. The presenter drives the screen back through
 * the MainView methods: it shows or hides the calculating overlay, sets the title, refreshes the
 * adapter, sets the result and opens the summary screen. Submit, cancel and the back key all go to
 * the presenter.
 */
package com.rallavan.valvatec.petty_cash.add_petty_cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_summary.PettyCashSummaryActivity;

import ir.valvatec.dcfontview.DCTextView;

public class AddPettyCashActivity extends BaseActivity implements AddPettyCashInterface.MainView {

    /**
     * Intent extra key under which the caller passes the petty cash id as a long.
     */
    public static final String ID_PETTY_CASH_KEY = "id petty cash";
    private AddPettyCashPresenter presenter;
    private AddPettyCashAdapter adapter;
    private MaterialCardView layoutSubmit, layoutCancel;
    private DCTextView title;
    private View calculating;
    private RecyclerView recyclerViewData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.add_petty_cash_activity);
        // The presenter is created before findViews and setupRecyclerView because the adapter
        // built there takes it as a constructor argument.
        presenter = new AddPettyCashPresenter(this);
        super.onCreate(savedInstanceState);
        findViews();
        setupRecyclerView();
        Intent intent = getIntent();
        // When the extra is missing, -1 is passed on to the presenter unchanged.
        presenter.startLoadingPettyCash(intent.getLongExtra(ID_PETTY_CASH_KEY, -1));
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void startSummaryActivity(Long pettyCashId) {
        Intent intent = new Intent(this, PettyCashSummaryActivity.class);
        // Sends the id together with a boolean flag that marks this screen as the launcher.
        intent.putExtra("petty_cash_id", pettyCashId);
        intent.putExtra("from_add_petty_cash", true);
        startActivity(intent);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from a full refresh is printed and swallowed, so the screen keeps running.
        try {
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setResults() {
        // Sets only the result code; no data intent is attached.
        setResult(Activity.RESULT_OK);
    }

    private void setupRecyclerView() {
        layoutSubmit.setOnClickListener(v -> onSubmitClick(v));
        // Cancel takes the same presenter path as the back key.
        layoutCancel.setOnClickListener(v -> onCancelClick(v));
        adapter = new AddPettyCashAdapter(this, presenter);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewData.setAdapter(adapter);
    }

    private void findViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        calculating = findViewById(R.id.calculating);
        recyclerViewData = findViewById(R.id.recyclerViewData);
    }

    private void onSubmitClick(View v) {
        presenter.onSubmitClicked();
    }

    private void onCancelClick(View v) {
        presenter.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }
}
