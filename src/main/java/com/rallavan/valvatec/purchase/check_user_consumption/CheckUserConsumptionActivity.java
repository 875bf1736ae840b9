/*
 * Screen that lists a main owner's members grouped by status and lets the user start a purchase
 * for that owner. onCreate builds a CheckUserConsumptionPresenter, finds the views, wires the
 * click handlers and the RecyclerView adapter, then passes the intent extras to the presenter.
 * From there the presenter fetches the data and drives this class through the MainView calls.
 * While loading, the normal and error layouts are hidden and the sending layout is shown; success
 * shows the list and refreshes the adapter, and failure shows the error text.
 */
package com.rallavan.valvatec.purchase.check_user_consumption;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

import ir.valvatec.dcfontview.DCTextView;

public class CheckUserConsumptionActivity extends BaseActivity implements CheckUserConsumptionInterface.MainView {

    /**
     * Intent extra keys; a missing owner id reads as 0, and a missing purchase type falls back to
     * BUY_PLAN.
     */
    public static final String OWNER_ID = "owner_id";
    public static final String PURCHASE_TYPE = "purchase_type";

    private CheckUserConsumptionPresenter presenter;

    private DCTextView titleToolbar;
    private View normalView;
    private View layoutError;
    private View layoutSending;
    private MaterialCardView backButton;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;
    private MaterialCardView btnSubmit;
    private DCTextView textSubmit;

    private CheckUserConsumptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_user_consumption);
        presenter = new CheckUserConsumptionPresenter(this);
        initViews();
        listeners();
        // Must run after initViews and listeners: init immediately calls setTitle and
        // setSubmitText on the found views and starts loading, and the success path calls
        // notifyAdapter on the adapter built in listeners.
        presenter.init(getIntent().getLongExtra(OWNER_ID, 0), getIntent().getIntExtra(PURCHASE_TYPE, PurchaseType.BUY_PLAN.getType()));
    }

    private void initViews() {
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
        btnSubmit = findViewById(R.id.btnSubmit);
        textSubmit = findViewById(R.id.textSubmit);
    }

    private void listeners() {
        backButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);

        // The adapter asks the presenter for the row count, row types and row text, so both share
        // one presenter instance.
        adapter = new CheckUserConsumptionAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        presenter.onCloseClick();
    }

    private void onRefreshClick(View view) {
        presenter.onRefreshClick();
    }

    private void onSubmitClick(View view) {
        // The presenter starts the purchase for the stored type and owner and then closes this
        // screen.
        presenter.onSubmitClick();
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.check_owner_consumption));
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String text) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(text);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        // Failures while refreshing the list are printed and ignored, leaving the old rows on
        // screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSubmitText(String text) {
        textSubmit.setText(text);
    }
}
