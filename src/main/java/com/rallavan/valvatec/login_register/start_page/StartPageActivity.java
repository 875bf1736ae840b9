/*
 * Welcome screen with a three-page ViewPager and login and register buttons. StartPagePresenter
 * receives the launch intent and page selections and decides what happens next. Through the
 * MainView methods here it moves the pager and its indicators, launches the sync, force-update,
 * login, register and project screens or this activity again, shows an update dialog, schedules an
 * alarm for NetworkReceiver and queues SendToServerService work.
 */
package com.rallavan.valvatec.login_register.start_page;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.update_app.UpdateAppDialog;
import com.rallavan.valvatec.login_register.login.LoginActivity;
import com.rallavan.valvatec.login_register.register.RegisterActivity;
import com.rallavan.valvatec.login_register.sync.SyncActivity;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.miscellanies.force_update.ForceUpdateActivity;
import com.rallavan.valvatec.payment_receive.draft_utils.NetworkReceiver;
import com.rallavan.valvatec.payment_receive.draft_utils.NetworkUtils;
import com.rallavan.valvatec.payment_receive.draft_utils.SendToServerService;
import com.rallavan.valvatec.project.project.ProjectActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import ir.valvatec.dcfontview.DCTextView;

import java.util.Calendar;

public class StartPageActivity extends BaseActivity implements StartPageInterface.MainView {
    /**
     * Extra keys shared by the intents this activity builds for SyncActivity and for new instances
     * of itself.
     */
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String IS_NEW_USER = "is_new_user";
    public static final String IS_SHOW_CALENDAR = "is_show_calendar";
    public static final String FIREBASE_ENTITY = "firebase_entity";
    public static final String SHARE_IMAGES = "share_images";
    public static final String BUNDLE = "bundle";
    private ViewPager viewPager;
    private MaterialCardView login, signIn;
    /**
     * One indicator per page; the page-circle methods index it directly, so a page index outside 0
     * to 2 throws.
     */
    private DCTextView[] tagViewPager;
    private Drawable enable, disable;
    private StartPagePresenter presenter;

    @Override
    public void startDialogUpdateApp(String title, String description) {
        UpdateAppDialog updateAppDialog = new UpdateAppDialog(title
                , description
        );
        updateAppDialog.show(getSupportFragmentManager(), "update_app");
    }

    @Override
    public void startActivitySync(boolean isNewUser, boolean isShowCalendar, FirebaseEntity firebaseEntity, String[] shareImages) {
        Intent intent = new Intent(this, SyncActivity.class);
        intent.putExtra(IS_NEW_USER, isNewUser);
        intent.putExtra(IS_SHOW_CALENDAR, isShowCalendar);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_bundle", firebaseEntity);
        intent.putExtra(BUNDLE, bundle);
        intent.putExtra("share_image_paths", shareImages);
        startActivity(intent);
    }

    @Override
    public void startPageForceUpdate(CheckNewVersionEntity checkNewVersionEntity, String message) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", checkNewVersionEntity);
        Intent intent = new Intent(this, ForceUpdateActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startStartPageActivity(boolean isNewUser, boolean showCalendar, Bundle bundle) {
        Intent intent = new Intent(this, StartPageActivity.class);
        intent.putExtra(IS_NEW_USER, isNewUser);
        intent.putExtra(IS_SHOW_CALENDAR, showCalendar);
        intent.putExtra(BUNDLE, bundle);
        startActivity(intent);
    }

    @Override
    public void startActivitySync(boolean isNewUser, boolean isShowCalendar, String[] shareImages) {
        Intent intent = new Intent(this, SyncActivity.class);
        intent.putExtra(IS_NEW_USER, isNewUser);
        intent.putExtra(IS_SHOW_CALENDAR, isShowCalendar);
        intent.putExtra("share_image_paths", shareImages);
        startActivity(intent);
    }

    @Override
    public void startStartPageActivity(boolean isNewUser, String[] shareImages) {
        Intent intent = new Intent(this, StartPageActivity.class);
        intent.putExtra(IS_NEW_USER, isNewUser);
        intent.putExtra(SHARE_IMAGES, shareImages);
        startActivity(intent);
    }

    private void setupViewPager() {
        login.setOnClickListener(this::onLoginClicked);
        signIn.setOnClickListener(this::onSignInClicked);

        // The adapter gets the presenter, and the first page and the off-screen limit both come
        // from the presenter. With an off-screen limit of getMaxPages, up to that many pages on
        // each side stay created while swiping.
        StartPageViewPagerAdapter mainViewPagerAdapter = new StartPageViewPagerAdapter(super.getSupportFragmentManager(), presenter);
        viewPager.setAdapter(mainViewPagerAdapter);
        viewPager.setCurrentItem(presenter.getCurrentPage());
        viewPager.setOffscreenPageLimit(presenter.getMaxPages());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection is passed on; the presenter keeps the current page.
                presenter.onPageSelected(position);
            }
        });
    }

    private void loadDrawables() {
        // Loaded once and reused as the background of every indicator; this must run before any
        // page-circle call.
        enable = ContextCompat.getDrawable(this, R.drawable.start_view_pager_selected);
        disable = ContextCompat.getDrawable(this, R.drawable.start_view_pager_unselected);
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);

        // Size 3 matches the three indicator views bound below.
        tagViewPager = new DCTextView[3];
        tagViewPager[0] = findViewById(R.id.tagViewPager1);
        tagViewPager[1] = findViewById(R.id.tagViewPager2);
        tagViewPager[2] = findViewById(R.id.tagViewPager3);

        login = findViewById(R.id.login);
        // The register button uses the shared btnSubmit card, and its label is set to the register
        // string.
        signIn = findViewById(R.id.btnSubmit);
        DCTextView dcTextView = findViewById(R.id.textSubmit);
        dcTextView.setText(getString(R.string.register));
    }

    private void onLoginClicked(View view) {
        presenter.openLogin();
    }

    private void onSignInClicked(View view) {
        presenter.openRegister();
    }

    @Override
    public void setDisablePageCircle(int counterPage) {
        tagViewPager[counterPage].setBackground(disable);
    }

    @Override
    public void setEnablePageCircle(int counterPage) {
        tagViewPager[counterPage].setBackground(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page_activity);
        // Order matters: views, drawables and the pager must all exist before handleStartIntent,
        // because the presenter may then move the pager or launch other screens.
        presenter = new StartPagePresenter(this);
        bindViews();
        loadDrawables();
        setupViewPager();
        presenter.handleStartIntent(getIntent());
    }

    @Override
    public void setCurrentItem(int currentPage) {
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void startServiceNetwork(Calendar calendar) {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // A fixed request code with FLAG_UPDATE_CURRENT makes every call produce the same
            // PendingIntent, so scheduling again replaces the earlier alarm instead of adding one.
            // FLAG_MUTABLE sets the mutability that Android 12 and later require.
            int REQ_NUM = 44;
            Intent a1Intent = new Intent(this, NetworkReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, REQ_NUM, a1Intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // RTC_WAKEUP takes a wall-clock time in milliseconds and wakes the device, and
            // setAndAllowWhileIdle lets the alarm fire during Doze. Errors are printed and
            // ignored.
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing means back from login does not return to the start page.
        finish();
    }

    @Override
    public void startRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    public void startServiceSending() {
        // Work is queued only while a connection exists; otherwise this call does nothing.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Intent intent = new Intent(this, SendToServerService.class);
            SendToServerService.enqueueWork(this.getApplicationContext(), intent);
        }
    }

    @Override
    public void startActivityProject() {
        Intent intent = new Intent(this, ProjectActivity.class);
        // The project screen opens in SELECT mode, passed under "mode_key".
        intent.putExtra("mode_key", ActivityPageModeEnum.SELECT.getMode());
        startActivity(intent);
        finish();
    }

}
