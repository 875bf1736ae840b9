/*
 * Shows the sync progress screen and hands every decision to SyncPresenter. onCreate builds the
 * presenter, binds views and listeners, then passes the intent data and extras to presenter.start.
 * The presenter drives the screen back through the SyncInterface.MainView methods: it updates the
 * progress bar and status text, the cover image and button, and chooses which screen opens next.
 * Lifecycle and touch events also go to the presenter: onStart, finish and onDestroy notify it,
 * and a long press or finger lift on the cover pauses or resumes it.
 */
package com.rallavan.valvatec.login_register.sync;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.register.RegisterActivity;
import com.rallavan.valvatec.login_register.slider_help_new_user.SliderHelpNewUserActivity;
import com.rallavan.valvatec.main.main.MainActivity;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.miscellanies.force_update.ForceUpdateActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCButton;
import ir.valvatec.dcfontview.DCTextView;

public class SyncActivity extends BaseActivity implements SyncInterface.MainView {
    /**
     * BUNDLE, IS_NEW_USER, IS_SHOW_CALENDAR and SHARE_IMAGE_PATHS are read from the launching
     * intent in onCreate; SHARE_IMAGE_PATHS is also the key for the paths passed on to
     * MainActivity.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA_BUNDLE = "data_bundle";
    public static final String IS_NEW_USER = "is_new_user";
    public static final String IS_SHOW_CALENDAR = "is_show_calendar";
    public static final String SHARE_IMAGE_PATHS = "share_image_paths";
    private DCTextView nameProject;
    private DCTextView teamName;
    private DCTextView waitingText;
    private ProgressBar progress;
    private ImageView cover;
    private DCButton button;
    private SyncPresenter presenter;
    /**
     * The empty override means the back key does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sync_activity);
        // The presenter is created first and presenter.start runs last, after bindViews, so any
        // view method that start calls finds the views already assigned.
        presenter =  new SyncPresenter(this);
        bindViews();
        bindClickListeners();

        // Missing boolean extras default to false, while the data URI, the bundle and the string
        // array come back null when the intent lacks them.
        presenter.start(getIntent().getData(), getIntent().getBooleanExtra(IS_NEW_USER, false), getIntent().getBooleanExtra(IS_SHOW_CALENDAR, false), getIntent().getBundleExtra(BUNDLE), getIntent().getStringArrayExtra(SHARE_IMAGE_PATHS));
    }

    private void bindClickListeners() {
        cover.setOnClickListener(this::onCoverTap);
        button.setOnClickListener(this::onAdButtonTap);
        cover.setOnClickListener(this::onCoverSecondTap);
        // A long press on the cover pauses the presenter and a finger lift resumes it. Both
        // handlers return false, which leaves the events unconsumed.
        cover.setOnLongClickListener(this::onCoverLongTap);
        cover.setOnTouchListener(this::onCoverTouch);
    }

    private void bindViews() {
        nameProject = findViewById(R.id.nameProject);
        teamName = findViewById(R.id.teamName);
        waitingText = findViewById(R.id.waitingText);
        progress = findViewById(R.id.progress);
        cover = findViewById(R.id.cover);
        button = findViewById(R.id.button);
    }

    private void onCoverTap(View view) {
        presenter.onAdClicked();
    }

    private void onAdButtonTap(View view) {
        presenter.onAdClicked();
    }

    private void onCoverSecondTap(View view) {
        presenter.onAdClicked();
    }

    private boolean onCoverLongTap(View view) {
        presenter.onPause();
        return false;
    }

    private boolean onCoverTouch(View v, MotionEvent event) {
        // The touch listener sees every event first. ACTION_UP arrives on every lift, whether
        // after a short tap or a long press, so onResume is called even when no pause happened.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            presenter.onResume();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Release failures are caught and printed, so super.onDestroy still runs.
        try {
            presenter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: the first one after onCreate and each return from another activity.
        presenter.onAdDialogClosed();
    }

    @Override
    public void showWaiting() {
        waitingText.setText(getString(R.string.wait_a_few_seconds_please));
    }

    @Override
    public androidx.activity.result.ActivityResultRegistry getActivityResult() {
        return getActivityResultRegistry();
    }

    @Override
    public void downloadingData(int countDownload, int countAll) {
        // Example: countDownload 3 and countAll 10 produce the getting-data text, the Persian
        // digits for 3, the from text and the Persian digits for 10, joined by spaces.
        waitingText.setText(getString(R.string.getting_data) + " " + ShowNumberUtils.toPersianNumber(countDownload) + " " + getString(R.string.from) + " " + ShowNumberUtils.toPersianNumber(countAll));
    }

    @Override
    public void savingData(int countSave, int countAll) {
        waitingText.setText(getString(R.string.saving_data) + " " + ShowNumberUtils.toPersianNumber(countSave) + " " + getString(R.string.from) + " " + ShowNumberUtils.toPersianNumber(countAll));
    }

    @Override
    public void messageSuccessSync() {
        showSuccessMessage(getString(R.string.sync_success));
    }

    @Override
    public void setMaxValueProgress(int maxProgress) {
        progress.setMax(maxProgress);
    }

    @Override
    public void showProjectName(String nameProject) {
        this.nameProject.setVisibility(View.VISIBLE);
        this.nameProject.setText(getString(R.string.project_with_colon) + " " + nameProject);
    }

    @Override
    public void hideProjectName() {
        // INVISIBLE keeps the project name's space in the layout, whereas hideTeamName uses GONE
        // and collapses it.
        nameProject.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTeamName(String teamName) {
        this.teamName.setVisibility(View.VISIBLE);
        this.teamName.setText(teamName);
    }

    @Override
    public void hideTeamName() {
        teamName.setVisibility(View.GONE);
    }

    @Override
    public void setValueProgress(int progressValue) {
        // The animated setProgress overload exists only from API 24 (N), so older versions set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            progress.setProgress(progressValue, true);
        else
            progress.setProgress(progressValue);
    }

    @Override
    public void setCoverImage(String coverPath) {
        try {
            // Glide loads the path asynchronously into the cover view and caches the fetched
            // source data on disk; setup errors are printed rather than thrown.
            com.bumptech.glide.Glide.with(this).load(coverPath).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNameButton(String nameButton) {
        button.setText(nameButton);
    }

    @Override
    public void showAdButton() {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdButton() {
        // INVISIBLE keeps the button's layout space reserved while it is hidden.
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startMainActivity(FirebaseEntity firebaseEntity, String[] imagesDeepLink, DataPageSync dataPageSync) {
        Intent intent = new Intent(SyncActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_notification", firebaseEntity);
        intent.putExtra("data_notification_bundle", bundle);
        intent.putExtra(SHARE_IMAGE_PATHS, imagesDeepLink);

        Bundle bundleDataPage = new Bundle();
        bundleDataPage.putSerializable("data_sync", dataPageSync);
        intent.putExtra("data_sync_bundle", bundleDataPage);
        startActivity(intent);
    }

    @Override
    public void startRegister(String referenceCode) {
        Intent intent = new Intent(SyncActivity.this, RegisterActivity.class);
        intent.putExtra("reference_code", referenceCode);
        startActivity(intent);
    }

    @Override
    public void startPageForceUpdate(CheckNewVersionEntity checkNewVersionEntity, String url) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", checkNewVersionEntity);

        Intent intent = new Intent(SyncActivity.this, ForceUpdateActivity.class);
        intent.putExtra("message", url);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startSliderHelpActivity(DataPageSync dataPageSync) {
        Intent intent = new Intent(SyncActivity.this, SliderHelpNewUserActivity.class);

        Bundle bundleDataPage = new Bundle();
        bundleDataPage.putSerializable("data_sync", dataPageSync);
        intent.putExtra("data_sync_bundle", bundleDataPage);
        startActivity(intent);
    }

    @Override
    public void finish() {
        presenter.onActivityFinish();
        super.finish();
    }
}
