/*
 * Help screen shown to a new user, with a cover image, a button that opens a step-by-step address
 * stored in SharedPreferencesUser, and an enter button. The presenter reads the DataPageSync from
 * the launch intent; on enter it has this activity start MainActivity with that data wrapped the
 * same way, then closes this screen.
 */
package com.rallavan.valvatec.login_register.slider_help_new_user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.main.main.MainActivity;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

import ir.valvatec.dcfontview.DCTextView;

public class SliderHelpNewUserActivity extends BaseActivity implements SlideHelpNewUserInterface.MainView {
    private ImageView imageCover;
    private MaterialCardView startStepByStep, btnSubmit;
    private SlideHelpNewUserPresenter presenter;

    private void setupListeners() {
        startStepByStep.setOnClickListener(this::openLink);
        btnSubmit.setOnClickListener(this::onEnterClicked);
    }

    private void bindViews() {
        imageCover = findViewById(R.id.imageCover);
        startStepByStep = findViewById(R.id.startStepByStep);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView dcTextView = findViewById(R.id.textSubmit);
        dcTextView.setText(getString(R.string.enter_to_app));
    }

    /**
     * The address comes from SharedPreferencesUser and is opened by any app that handles
     * ACTION_VIEW. Failures, such as no app being able to open it, are printed and ignored.
     */
    private void openLink(View view) {
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferencesUser.getStepByStepUser(getActivity())
                    )));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEnterClicked(View view) {
        presenter.openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_help_new_user_activity);
        presenter = new SlideHelpNewUserPresenter(this);

        bindViews();
        setupListeners();
        // The bundle is read under "data_sync_bundle", the same key startMainActivity uses, so the
        // DataPageSync moves between the two screens in the same form.
        presenter.restoreState(getIntent().getBundleExtra("data_sync_bundle"));
    }

    @Override
    public void setImageCover() {
        try {
            // Glide loads the local drawable into the cover; any failure only leaves the image
            // unset.
            Glide.with(this).load(ContextCompat.getDrawable(this
                    , R.drawable.image_step_by_step)).into(imageCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startMainActivity(DataPageSync dataPageSync) {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        // Same nesting this screen reads: the object goes under "data_sync" inside a Bundle put
        // under "data_sync_bundle". This method does not finish the activity; the presenter calls
        // finishActivity right after.
        bundle.putSerializable("data_sync", dataPageSync);
        intent.putExtra("data_sync_bundle", bundle);
        startActivity(intent);
    }

}
