/*
 * Shows a help screen with a title, a help image and three buttons, and passes every button tap
 * and the system back key to CheckAutoStartPresenter. The presenter calls back through the
 * CheckAutoStartInterface.MainView methods this activity implements. OK leads to
 * startActivityAutoStart. Close, the on-screen back button and the system back key lead to goBack
 * or closeScreen, which both finish the screen.
 */
package com.rallavan.valvatec.app_setting.check_auto_start;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.entity.UtilsAutoStart;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CheckAutoStartActivity extends BaseActivity implements CheckAutoStartInterface.MainView {

    private CheckAutoStartPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView okBtn;
    private MaterialCardView closeBtn;
    private ImageView gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_auto_start_activity);

        presenter = new CheckAutoStartPresenter(this);

        findViews();
        setListeners();

        // Must run after findViews, because the presenter calls setTitle, which writes into the
        // title view found there.
        presenter.loadTitle();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen depends on the presenter asking the view to
        // finish.
        presenter.goBack();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void startActivityAutoStart() {
        try {
            // If no activity can handle the intent, startActivity throws; the exception is printed
            // and the screen stays open.
            startActivity(new UtilsAutoStart().getAutoStartIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** find view **/
    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        gif = findViewById(R.id.gif);
        okBtn = findViewById(R.id.ok);
        closeBtn = findViewById(R.id.close);
    }

    /** load help image and set listeners **/
    private void setListeners() {
        // A failed image load is only printed, so the click listeners below are still attached.
        try {
            Glide.with(this).load(R.drawable.image_notification_access_help).into(gif);
        } catch (Exception e) {
            e.printStackTrace();
        }

        okBtn.setOnClickListener(this::onOkClick);
        closeBtn.setOnClickListener(this::onCloseClick);
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
    }

    private void onOkClick(View view) {
        presenter.openAutoStartSettings();
    }

    private void onCloseClick(View view) {
        presenter.closeScreen();
    }

    private void onBackButtonClick(View view) {
        presenter.goBack();
    }
}
