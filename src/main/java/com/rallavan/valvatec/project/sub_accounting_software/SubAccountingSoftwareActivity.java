/*
 * Lets the user pick one sub-system of an accounting software, fetched from the server by software
 * id. The presenter moves between three states through show/hide calls: sending while the request
 * runs, error with a message and a refresh card, and the normal list. Picking a row puts the
 * chosen entity into the result and finishes. The extra row at the end of the list opens
 * AddTicketActivity with is_software set.
 */
package com.rallavan.valvatec.project.sub_accounting_software;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import ir.valvatec.dcfontview.DCTextView;

public class SubAccountingSoftwareActivity extends BaseActivity implements SubAccountingSoftwareInterface.MainView {

    /**
     * Intent extra holding the software id; a missing extra reads as 0.
     */
    public static final String SOFTWARE_ID = "software_id";

    /**
     * The result Intent carries a Bundle under BUNDLE, and the entity sits inside that Bundle
     * under DATA, so a caller reads two levels down.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA = "data";

    private SubAccountingSoftwarePresenter presenter;

    private DCTextView title;
    private View layoutSending;
    private View layoutError;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;

    private SubAccountingSoftwareAdapter adapter;

    /**
     * The adapter holds the presenter, so onCreate creates the presenter before calling this.
     */
    private void setupRecycler() {

        layoutBackButton.setOnClickListener(this::onBackClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        adapter = new SubAccountingSoftwareAdapter(this, presenter);

        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutSending = findViewById(R.id.layoutSending);
        layoutError = findViewById(R.id.layoutError);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClicked(View view) {
        // Finishes without setting a result, so the caller gets Android's default RESULT_CANCELED
        // unless setResults ran earlier.
        finish();
    }

    private void onRefreshClicked(View view) {
        // Refresh reruns the whole fetch: the presenter shows sending, hides the list and the
        // error, clears the data, and then requests again.
        presenter.reload();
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
    public void startTicket() {

        Intent intent = new Intent(this, AddTicketActivity.class);
        // Sets the boolean extra is_software to true for AddTicketActivity to read.
        intent.putExtra("is_software", true);

        startActivity(intent);
    }

    @Override
    public void setResults(SubAccountingSoftwareEntity entity) {
        final Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the entity type must implement it.
        bundle.putSerializable(DATA, entity);
        final Intent intent = new Intent();
        intent.putExtra(BUNDLE, bundle);
        // This only sets the result; onItemSelected calls finishActivity right after, and the
        // result is delivered when the screen closes.
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showLayoutSending() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSending() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutError(String error) {
        layoutError.setVisibility(View.VISIBLE);
        // The message is set on every error, so a later error replaces the text of an earlier one.
        textErrorGetData.setText(error);
    }

    @Override
    public void hideLayoutError() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutNormal() {
        // The normal state is only the visibility of the RecyclerView.
        recyclerData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutNormal() {
        recyclerData.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sub_system_accounting_software_activity);

        presenter = new SubAccountingSoftwarePresenter(this);

        findViews();

        setupRecycler();

        // loadSoftware stores the id, sets the title and starts the first fetch, with the sending
        // layout shown.
        presenter.loadSoftware(getIntent().getLongExtra(SOFTWARE_ID, 0));

    }

    /**
     * A fixed string with no argument; this adds a no-argument overload next to Activity's
     * setTitle methods.
     */
    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_sub_system_accounting_software));
    }
}
