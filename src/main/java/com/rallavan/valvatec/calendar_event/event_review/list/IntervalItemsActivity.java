/*
 * Hosts a list screen for one reminder interval. It reads the interval id from its intent, builds
 * a presenter and a recycler adapter that shares it, and lets the presenter drive visibility,
 * title and navigation through the MainView methods. The child screens for editing the subject,
 * changing the interval type and viewing a reminder summary are all started with one request code.
 * A successful return from any of them is reported to the presenter through onResultSaved.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.reminder.subject_edit.ReminderSubjectEditActivity;
import com.rallavan.valvatec.calendar_event.reminder.summery.SummeryReminderActivity;
import com.rallavan.valvatec.calendar_event.reminder.update_interval.UpdateIntervalActivity;

import ir.valvatec.dcfontview.DCTextView;

public class IntervalItemsActivity extends BaseActivity implements IntervalItemsInterface.MainView {

    /**
     * Shared request code for all three child screens, so a RESULT_OK from any of them gets the
     * same handling.
     */
    private static final int CODE_CHANGE = 130;
    /**
     * Extra key for the interval id, also reused when starting child screens.
     */
    public static final String INTERVAL_ID = "interval_id";

    private IntervalItemsPresenter presenter;
    private IntervalItemsAdapter adapter;

    private DCTextView title;
    private RecyclerView recyclerData;
    private MaterialCardView layoutBackButton;
    private View calculating;

    @Override
    public void notifyAdapter() {
        // Failures while notifying, such as an adapter not yet built, are printed and swallowed.
        try {
            this.adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter(int position) {
        try {
            this.adapter.notifyItemChanged(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupRecycler() {
        // The back button is wired here too, and it goes through the presenter rather than
        // finishing directly.
        layoutBackButton.setOnClickListener(this::onBackClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter reads counts and view types from the presenter, so the presenter must exist
        // before this runs.
        adapter = new IntervalItemsAdapter(this, presenter);
        recyclerData.setLayoutManager(layoutManager);
        recyclerData.setAdapter(adapter);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        recyclerData = findViewById(R.id.recyclerData);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        calculating = findViewById(R.id.calculating);
    }

    private void onBackClicked(View v) {
        presenter.closeScreen();
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        recyclerData.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and non-OK results are ignored.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onResultSaved();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interval_items_activity);

        // Presenter first, then views, then the recycler, because setupRecycler needs both; the id
        // defaults to -1 when the extra is absent.
        presenter = new IntervalItemsPresenter(this);
        findViews();
        setupRecycler();
        presenter.loadInterval(getIntent().getLongExtra(INTERVAL_ID, -1));
    }

    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(getResources().getString(R.string.reminder));
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutNormal() {
        recyclerData.setVisibility(View.VISIBLE);
    }

    @Override
    public void startEditSubject(Long id, String calendarDate) {
        Intent intent = new Intent(this, ReminderSubjectEditActivity.class);
        // The subject editor receives the interval id under INTERVAL_ID and the date under the
        // calendar_date key.
        intent.putExtra(IntervalItemsActivity.INTERVAL_ID, id);
        intent.putExtra("calendar_date", calendarDate);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditTypeInterval(Long intervalId, String currentDate) {
        Intent intent = new Intent(this, UpdateIntervalActivity.class);
        intent.putExtra(IntervalItemsActivity.INTERVAL_ID, intervalId);
        intent.putExtra("current_date", currentDate);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startSummeryReminder(Long reminderId, Long intervalId, String calendarDate) {
        Intent intent = new Intent(this, SummeryReminderActivity.class);
        intent.putExtra("reminder_id", reminderId);
        intent.putExtra(IntervalItemsActivity.INTERVAL_ID, intervalId);
        intent.putExtra("calendar_date", calendarDate);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
