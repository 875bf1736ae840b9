/*
 * Hosts the version-check screen as a passive view for CheckVersionPresenter. onCreate builds the
 * presenter, binds the views, wires the listeners and both property lists, then calls start10,
 * which sets the title and starts a server check. The presenter then switches among four panels
 * (sending, error, not-updated and updated) through the show and hide methods here. It also fills
 * in the version texts and asks for the feature list to be redrawn. The store and site buttons
 * open links that the presenter takes from the last server response.
 */
package com.rallavan.valvatec.miscellanies.check_version;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CheckVersionActivity extends BaseActivity implements CheckVersionInterface.MainView {
    private ImageView imageDownloadMySite;
    /**
     * Both lists are given the same PropertyAdapter, so they show the same feature items.
     */
    private RecyclerView recyclerPropertyUpdated, recyclerPropertyNotUpdate;
    private DCTextView textErrorGetData, currentVersion, newVersionName, newVersionReleaseDate, currentVersionName, currentVersionReleaseDate, title;
    private MaterialCardView layoutBackButton, refreshButton, googlePlayLayout, baazarLayout;
    /**
     * These are the four check-state panels; each presenter state change shows one of them and
     * hides the other three.
     */
    private View viewSendingToServer, viewErrorServer, viewDataNoUpdate, viewDataUpdated;
    private CheckVersionPresenter presenter;
    private PropertyAdapter adapter;

    private void setClickListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        imageDownloadMySite.setOnClickListener(this::onDownloadSiteClick);
        baazarLayout.setOnClickListener(this::onBazaarClick);
        googlePlayLayout.setOnClickListener(this::onGooglePlayClick);

        // The adapter reads its count and items from the presenter, so it can only be built once
        // onCreate has created the presenter.
        adapter = new PropertyAdapter(this, presenter);
        recyclerPropertyNotUpdate.setLayoutManager(new LinearLayoutManager(this));
        recyclerPropertyNotUpdate.setAdapter(adapter);
        recyclerPropertyUpdated.setLayoutManager(new LinearLayoutManager(this));
        recyclerPropertyUpdated.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        viewSendingToServer = findViewById(R.id.viewSendingToServer);
        viewErrorServer = findViewById(R.id.viewErrorServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        viewDataNoUpdate = findViewById(R.id.viewDataNoUpdate);
        imageDownloadMySite = findViewById(R.id.imageDownloadMySite);
        newVersionName = findViewById(R.id.newVersionName);
        recyclerPropertyNotUpdate = findViewById(R.id.recyclerPropertyNotUpdate);
        googlePlayLayout = findViewById(R.id.googlePlayLayout);
        baazarLayout = findViewById(R.id.baazarLayout);
        newVersionReleaseDate = findViewById(R.id.newVersionReleaseDate);
        currentVersion = findViewById(R.id.currentVersion);
        viewDataUpdated = findViewById(R.id.viewDataUpdated);
        currentVersionName = findViewById(R.id.currentVersionName);
        recyclerPropertyUpdated = findViewById(R.id.recyclerPropertyUpdated);
        currentVersionReleaseDate = findViewById(R.id.currentVersionReleaseDate);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Refresh reruns the whole check: the presenter shows the sending panel and sends a new
     * request.
     */
    private void onRefreshClick(View view) {
        presenter.requestVersionCheck();
    }

    /**
     * Each store or site button opens a link from the entity the presenter holds; before any reply
     * arrives, that is its initial empty entity.
     */
    private void onDownloadSiteClick(View view) {
        presenter.openDownloadSiteUrl();
    }

    private void onBazaarClick(View view) {
        presenter.openBazaarUrl();
    }

    private void onGooglePlayClick(View view) {
        presenter.openGooglePlayUrl();
    }

    @Override
    public void hideViewErrorSendToServer() {
        viewErrorServer.setVisibility(View.GONE);
    }

    @Override
    public void hideViewNotUpdate() {
        viewDataNoUpdate.setVisibility(View.GONE);
    }

    @Override
    public void hideViewSendingToServer() {
        viewSendingToServer.setVisibility(View.GONE);
    }

    @Override
    public void hideViewUpdated() {
        viewDataUpdated.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_version_activity);

        presenter = new CheckVersionPresenter(this);

        bindViews();
        setClickListeners();

        // start10 writes the title and toggles the panels immediately, so the views must be bound
        // before it runs.
        presenter.start10();
    }

    @Override
    public void refreshAdapterProperty() {
        // Because the two lists share this adapter, this one call redraws both; any exception is
        // printed and otherwise ignored.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setCurrentVersionReleaseDate(String currentReleaseDate) {
        // Builds "<label>: <date>" from the last_updated_date string and the value the presenter
        // passes in.
        currentVersionReleaseDate.setText(getString(R.string.last_updated_date) + ": " + currentReleaseDate);
    }

    @Override
    public void setNewVersionName(String lastVersionName) {
        newVersionName.setText(lastVersionName);
    }

    @Override
    public void setNewVersionReleaseDate(String releaseDate) {
        // Uses the same "<label>: <value>" form, with the release_date label.
        newVersionReleaseDate.setText(getString(R.string.release_date) + ": " + releaseDate);
    }

    @Override
    public void setTextVersionNameFeliViewNotUpdate(String appBuild) {
        // This text belongs to the not-updated panel and carries the current_application_version
        // label; the updated panel gets the bare value through setTextVersionNameTitleViewUpdated.
        currentVersion.setText(getString(R.string.current_application_version) + ": " + appBuild);
    }

    @Override
    public void setTextVersionNameTitleViewUpdated(String appBuild) {
        currentVersionName.setText(appBuild);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.check_update));
    }

    @Override
    public void showViewErrorSendToServer(String error) {
        // Shows the error panel with its message; hiding the other panels is left to the
        // presenter.
        viewErrorServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void showViewNotUpdate() {
        viewDataNoUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewSendingToServer() {
        viewSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewUpdated() {
        viewDataUpdated.setVisibility(View.VISIBLE);
    }
}
