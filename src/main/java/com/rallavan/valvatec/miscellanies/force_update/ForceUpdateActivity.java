/*
 * Shows a blocking update screen: the activity creates a ForceUpdatePresenter, wires its views,
 * and hands the presenter the intent's BUNDLE extra and MESSAGE string. The presenter reads the
 * CheckNewVersionEntity from that bundle and pushes the version name, the optional message and a
 * feature-list refresh back through the MainView methods. PropertyAdapter draws the feature list
 * by asking the same presenter for its count and item text, and the three store buttons call
 * presenter methods that open the matching link. Back presses are swallowed, so the back key
 * cannot leave this screen.
 */
package com.rallavan.valvatec.miscellanies.force_update;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ForceUpdateActivity extends BaseActivity implements ForceUpdateInterface.MainView {
    /**
     * Intent extra key for the Bundle; the entity inside that bundle is stored under DATA, while
     * MESSAGE is a separate string extra on the intent.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA = "data";
    public static final String MESSAGE = "message";

    private ForceUpdatePresenter forceUpdatePresenter;

    private DCTextView textMessage;
    private DCTextView newVersionName;


    private PropertyAdapter propertyAdapter;
    private RecyclerView recyclerPropertyNotUpdate;

    private MaterialCardView baazarLayout;
    private MaterialCardView googlePlayLayout;
    private ImageView imageDownloadMySite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_activity);

        forceUpdatePresenter = new ForceUpdatePresenter(this);

        findViews();

        setupListeners();

        // This call must come after setupListeners, because the presenter calls
        // refreshAdapterProperty, which uses the propertyAdapter created there.
        forceUpdatePresenter.showUpdateInfo(getIntent().getBundleExtra(BUNDLE), getIntent().getStringExtra(MESSAGE));

    }


    //#############################//
    // region Region MainView Interface
    // Actions
    @Override
    public void setMessage(String otherMessage) {
        // The presenter calls this only with a non-empty message; otherwise textMessage keeps the
        // text it has from the layout.
        textMessage.setText(otherMessage);
    }

    @Override
    public void setNewVersionName(String versionName) {
        newVersionName.setText(versionName);
    }

    @Override
    public void refreshAdapterProperty() {
        try {
            propertyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion
    //#############################//

    @Override
    public void onBackPressed() {
        //no behavior
    }

    /**
     * Main Methods
     */
    private void findViews() {
        newVersionName = findViewById(R.id.newVersionName);
        textMessage = findViewById(R.id.textMessage);

        baazarLayout = findViewById(R.id.baazarLayout);
        googlePlayLayout = findViewById(R.id.googlePlayLayout);
        imageDownloadMySite = findViewById(R.id.imageDownloadMySite);

        recyclerPropertyNotUpdate = findViewById(R.id.recyclerPropertyNotUpdate);
    }

    /**
     * Each click goes straight to the presenter, and the adapter gets the same presenter, so the
     * item count and row text come from the entity the presenter loaded.
     */
    private void setupListeners() {
        // Setup and bind click listeners
        imageDownloadMySite.setOnClickListener(this::onImageDownloadClick);
        baazarLayout.setOnClickListener(this::onBazaarClick);
        googlePlayLayout.setOnClickListener(this::onGooglePlayClick);
        
        // Initialize the RecyclerView adapter and layout manager
        propertyAdapter = new PropertyAdapter(this, forceUpdatePresenter);
        recyclerPropertyNotUpdate.setLayoutManager(new LinearLayoutManager(this));
        recyclerPropertyNotUpdate.setAdapter(propertyAdapter);
    }

    /**
     * UI
     */
    private void onImageDownloadClick(@NonNull View view) {
        forceUpdatePresenter.openDownloadSiteUrl();
    }

    private void onBazaarClick(@NonNull View view) {
        forceUpdatePresenter.openBazaarUrl();
    }

    private void onGooglePlayClick(@NonNull View view) {
        forceUpdatePresenter.openGooglePlayUrl();
    }
}
