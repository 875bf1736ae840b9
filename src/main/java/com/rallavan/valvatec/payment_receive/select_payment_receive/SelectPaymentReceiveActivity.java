/*
 * Shows a screen with two choices, payment or receive, and passes any shared image paths it was
 * started with on to the chosen screen. Taps and the back button go to
 * SelectPaymentReceivePresenter, which decides and then calls back startPayment, startReceive or
 * finishActivity. onCreate must bind the views before the presenter gets the paths, because that
 * call sets the title at once.
 */
package com.rallavan.valvatec.payment_receive.select_payment_receive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectPaymentReceiveActivity extends BaseActivity implements SelectPaymentReceiveInterface.MainView {
    /**
     * The same extra key is read from the incoming intent and written to the outgoing one, so the
     * paths pass through unchanged.
     */
    public static final String SHARE_IMAGE_PATHS = "share_image_paths";
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView selectPayment;
    private MaterialCardView selectReceive;
    private SelectPaymentReceivePresenter presenter;

    private void setClickListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        selectPayment.setOnClickListener(this::onPaymentClick);
        selectReceive.setOnClickListener(this::onReceiveClick);
    }

    private void bindViews() {
        title = (DCTextView) findViewById(R.id.title);
        layoutBackButton = (MaterialCardView) findViewById(R.id.layoutBackButton);
        selectPayment = (MaterialCardView) findViewById(R.id.selectPayment);
        selectReceive = (MaterialCardView) findViewById(R.id.selectReceive);
    }

    private void onBackButtonClick(View v) {
        presenter.closeView();
    }

    private void onPaymentClick(View v) {
        presenter.openPayment();
    }

    private void onReceiveClick(View v) {
        presenter.openReceive();
    }

    /**
     * Back goes through the presenter, as the on-screen back button does, so both close the screen
     * the same way.
     */
    @Override
    public void onBackPressed() {
        presenter.closeView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_payment_receive_activity);

        presenter = new SelectPaymentReceivePresenter(this);

        bindViews();
        setClickListeners();

        // getStringArrayExtra returns null when the extra is absent, and that null is stored and
        // forwarded as is.
        String[] shareImagePaths = getIntent().getStringArrayExtra(SHARE_IMAGE_PATHS);
        // Has to come after bindViews, because the presenter calls setTitle from here and setTitle
        // writes to the title view.
        presenter.initSharePaths(shareImagePaths);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_action));
    }

    @Override
    public void startPayment(String[] shareImagePaths) {
        // The paths go to the next screen as an extra under SHARE_IMAGE_PATHS; the presenter then
        // finishes this activity.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(SHARE_IMAGE_PATHS, shareImagePaths);
        startActivity(intent);
    }

    @Override
    public void startReceive(String[] shareImagePaths) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        intent.putExtra(SHARE_IMAGE_PATHS, shareImagePaths);
        startActivity(intent);
    }
}
