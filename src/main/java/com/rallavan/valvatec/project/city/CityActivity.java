/*
 * Shows a list of cities for one province and returns the city the user picks to the caller.
 * onCreate builds the presenter, binds the views, wires the back and refresh buttons and the
 * adapter, then asks the presenter to load the cities for the province id taken from the launching
 * intent. The presenter drives the screen through the MainView methods: it toggles the loading and
 * error layouts and asks for a list redraw. When the user picks a city it calls setResults and
 * then finishTask, so the result intent is set before the activity closes.
 */
package com.rallavan.valvatec.project.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CityActivity extends BaseActivity implements CityInterface.MainView {

    /**
     * Intent extra keys: PROVINCE_ID is read from the launching intent, while CITY_ID and
     * CITY_NAME are written to the result intent.
     */
    public static final String PROVINCE_ID = "province_id";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    private cityPresenter presenter;
    private CityAdapter adapter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    private RecyclerView recyclerData;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private DCTextView textErrorGetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);
        // Initialize Presenter
        presenter = new cityPresenter(this);
        // UI setup
        bindViews();
        setupRecyclerView();

        // A missing extra gives -1, which is still passed to the presenter and from there to the
        // city service.
        final long province_id = getIntent().getLongExtra(PROVINCE_ID , -1L);
        presenter.loadProvinceCities(province_id);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
    }

    /**
     * Besides the list, this wires the two buttons. It must run after bindViews because it uses
     * the bound views, and after the presenter is built because the adapter reads the presenter's
     * list.
     */
    private void setupRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        adapter = new CityAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRefreshClick(View v) {
        presenter.reload();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLayoutError() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutError(String errorMessage) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
    }

    @Override
    public void showSendingToServer() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingToServer() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    /**
     * Redraws every row from the presenter's current list; any exception is printed and not
     * rethrown.
     */
    @Override
    public void notifyData() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishTask() {
        finish();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_city));
    }

    /**
     * Only sets the result; closing is left to finishTask, which the presenter calls right after
     * this.
     */
    @Override
    public void setResults(Long id, String name) {
        final Intent intent = new Intent();
        intent.putExtra(CITY_ID , id);
        intent.putExtra(CITY_NAME , name);
        setResult(RESULT_OK , intent);
    }
}
