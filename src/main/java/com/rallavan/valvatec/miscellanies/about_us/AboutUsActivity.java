/*
 * Shows the about-us screen. onCreate inflates the layout, creates the presenter, binds the views
 * and attaches the listeners, then asks the presenter to show the title, which calls back into
 * setTitle. Back closes the screen, and tapping the phone number hands off to the presenter.
 */
package com.rallavan.valvatec.miscellanies.about_us;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class AboutUsActivity extends BaseActivity implements AboutUsInterface.MainView {
    private MaterialCardView backButton;
    private DCTextView telephone;
    private DCTextView titleToolbar;
    private AboutUsPresenter presenter;

    private void setClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        telephone.setOnClickListener(this::onTelephoneClick);
    }

    private void bindViews() {
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        telephone = findViewById(R.id.textPhoneNumber);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTelephoneClick(View view) {
        presenter.callTelephone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);

        presenter = new AboutUsPresenter(this);

        bindViews();
        setClickListeners();

        // The presenter calls straight back into setTitle, which writes to titleToolbar, so
        // bindViews must already have run.
        presenter.showTitle();
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.about_us));
    }
}
