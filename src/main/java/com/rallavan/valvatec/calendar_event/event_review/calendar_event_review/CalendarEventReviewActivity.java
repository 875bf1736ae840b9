/*
 * Hosts the combined task, reminder and memo list as the passive view of
 * CalendarEventReviewPresenter, with a toolbar, a search bar, a row of filter chips and three type
 * toggle cards. onCreate builds the presenter, binds views, reads colours, and wires listeners and
 * both adapters before it hands the launch bundle to the presenter. From then on the presenter
 * drives visibility, texts, toggle colours and list refreshes through the MainView methods, and
 * user actions are forwarded to it unchanged. Summary and edit screens are started with
 * CHANGE_CODE and the filter screen with FILTER_CODE, and onActivityResult routes their results
 * back to the presenter.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.event_review.event_filter.EventFilterActivity;
import com.rallavan.valvatec.calendar_event.event_review.list.IntervalItemsActivity;
import com.rallavan.valvatec.calendar_event.memo.add.AddMemoActivity;
import com.rallavan.valvatec.calendar_event.memo.summery.MemoSummeryActivity;
import com.rallavan.valvatec.calendar_event.reminder.subject_edit.ReminderSubjectEditActivity;
import com.rallavan.valvatec.calendar_event.reminder.summery.SummeryReminderActivity;
import com.rallavan.valvatec.calendar_event.reminder.update_interval.UpdateIntervalActivity;
import com.rallavan.valvatec.calendar_event.task.add.AddTaskActivity;
import com.rallavan.valvatec.calendar_event.task.summary.TaskSummeryActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

/**
 * Shows tasks, reminders and memos together in one list.
 * <p>
 * The list can be searched and filtered, and each event can be opened
 * for its summary or for editing.
 * </p>
 */
public class CalendarEventReviewActivity extends BaseActivity implements CalendarEventReviewInterface.MainView {
    /**
     * Row shown or hidden by showLayoutClearFilter and hideLayoutClearFilter, separate from the
     * chip list in recyclerFilter.
     */
    private LinearLayout hintFilter;
    private View toolbarSearchLayout;
    private View normalView;
    private View emptySearchLayout;
    private View emptyStateLayout;
    private View dataView;
    private View toolbarLayout;
    private View calculating;
    private DCEditText searchEditText;
    private DCTextView title;
    private MaterialCardView layoutFilter;
    private DCTextView emptyStateText;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerFilter;
    private MaterialCardView backToolbarLayout;
    private MaterialCardView layoutSearch;
    private RecyclerView recyclerData;
    private CalendarEventReviewAdapter adapter;
    private MaterialCardView tasks, reminders, memos;
    private DCTextView tasksText, remindersText, memosText;
    private CalendarEventReviewPresenter presenter;
    /**
     * Colour ints resolved once in loadColors and reused by the six setActive and setInactive
     * methods, so toggling a card needs no resource lookup.
     */
    private int greenColor, whiteColor, blackColor;
    private FilterEventAdapter filterEventAdapter;
    /**
     * Request code for every summary and edit screen started here; an OK result from any of them
     * makes onActivityResult ask the presenter to refresh.
     */
    private static final int CHANGE_CODE = 323;
    /**
     * Request code for the filter screen only; its OK result carries the chosen filter back in a
     * bundle instead of triggering a plain refresh.
     */
    private static final int FILTER_CODE = 3233;
    /**
     * Extra key used both for the bundle this screen receives at launch and for the bundle
     * exchanged with the filter screen.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_event_review_activity);
        // The presenter must exist before setupAdapter runs, because both adapters are built
        // around it and ask it for their items.
        presenter = new CalendarEventReviewPresenter(this);
        bindViews();
        loadColors();
        setupListeners();
        setupAdapter();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        // Called last, after views, colours, listeners and adapters are ready, because the
        // presenter starts calling view methods from here. getBundleExtra returns null when the
        // launcher gave no bundle, and that null is passed on as it is.
        presenter.initialize(bundle);
    }

    private void loadColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void bindViews() {
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter and search buttons are switched on explicitly here when the views are bound.
        layoutFilter.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.VISIBLE);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        // The progress layout starts hidden and appears only when the presenter calls
        // showCalculatingLayout.
        calculating.setVisibility(View.GONE);
        emptyStateText = findViewById(R.id.emptyStateText);
        tasks = findViewById(R.id.tasks);
        tasksText = findViewById(R.id.tasksText);
        reminders = findViewById(R.id.reminders);
        remindersText = findViewById(R.id.remindersText);
        memos = findViewById(R.id.memos);
        memosText = findViewById(R.id.memosText);
    }

    private void setupListeners() {
        layoutFilter.setOnClickListener(this::onFilterClicked);
        layoutSearch.setOnClickListener(this::onSearchClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClicked);
        tasks.setOnClickListener(this::onTasksClicked);
        reminders.setOnClickListener(this::onRemindersClicked);
        memos.setOnClickListener(this::onMemosClicked);
    }

    private void setupAdapter() {
        adapter = new CalendarEventReviewAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter chips scroll sideways in a single row, while the event list uses the default
        // vertical layout.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onFilterClicked(View view) {
        presenter.openFilter();
    }

    private void onSearchClicked(View view) {
        presenter.openSearch();
    }

    private void onBackClicked(View view) {
        presenter.onBack();
    }

    private void onSearchTextChanged() {
        // Sends the full current text on every change; requireNonNull throws here if the field
        // returns null text, so null never reaches the presenter.
        presenter.updateSearch(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    private void onBackToolbarClicked(View view) {
        // The back arrow inside the search toolbar clears the query rather than leaving the
        // screen; leaving goes through onBackClicked.
        presenter.clearSearch();
    }

    private void onTasksClicked(View view) {
        presenter.showTasks();
    }

    private void onRemindersClicked(View view) {
        presenter.showReminders();
    }

    private void onMemosClicked(View view) {
        presenter.showMemos();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.calendar_event_review));
    }

    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyState(String text) {
        emptyStateText.setText(text);
    }

    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the full refresh is printed and execution continues, so a failed
        // notify does not end the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter(int position) {
        try {
            // Rebinds only the row at position, which reruns onBindViewHolder for it, with the
            // same print-and-continue handling as the full refresh.
            adapter.notifyItemChanged(position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void startMemoSummeryActivity(long memoId) {
        Intent intent = new Intent(this, MemoSummeryActivity.class);
        intent.putExtra("memo_id", memoId);
        // Summary screens are started for a result so that an OK result can make this list
        // refresh; the memo id goes under the "memo_id" extra.
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startReminderSummery(long reminderId, long intervalId, String date) {
        Intent intent = new Intent(this, SummeryReminderActivity.class);
        intent.putExtra("reminder_id", reminderId);
        intent.putExtra("interval_id", intervalId);
        intent.putExtra("calendar_date", date);
        // The reminder summary receives both ids and the date string, and its OK result leads to
        // the same CHANGE_CODE refresh as the other screens.
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startTaskSummery(long taskId) {
        Intent intent = new Intent(this, TaskSummeryActivity.class);
        intent.putExtra("task_id", taskId);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startEditSubject(long reminderId, String date) {
        Intent intent = new Intent(this, ReminderSubjectEditActivity.class);
        intent.putExtra("interval_id", reminderId);
        intent.putExtra("calendar_date", date);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startEditTypeInterval(long reminderId, String date) {
        Intent intent = new Intent(this, UpdateIntervalActivity.class);
        intent.putExtra("interval_id", reminderId);
        // This screen receives the date under "current_date", while the reminder summary and
        // subject editor get it under "calendar_date".
        intent.putExtra("current_date", date);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startIntervalListActivity(Long reminderId) {
        Intent intent = new Intent(this, IntervalItemsActivity.class);
        intent.putExtra("interval_id", reminderId);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startTaskEdit(long taskId) {
        Intent intent = new Intent(this, AddTaskActivity.class);
        intent.putExtra("task_id", taskId);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void getEditMemo(Long memosId) {
        Intent intent = new Intent(this, AddMemoActivity.class);
        intent.putExtra("memo_id", memosId);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startFilterActivity(EventFilter data) {
        Intent intent = new Intent(this, EventFilterActivity.class);
        Bundle bundle = new Bundle();
        // The filter is put as a Serializable into a nested bundle stored under BUNDLE, the same
        // shape that onActivityResult unpacks when the filter screen returns.
        bundle.putSerializable("data", data);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void showLayoutClearFilter() {
        hintFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapterClearFilter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setResults() {
        // Sets this screen's own result to OK for whoever launched it.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled screen, are ignored for both request
        // codes.
        if (requestCode == CHANGE_CODE && resultCode == RESULT_OK) {
            presenter.refresh();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            // The returned intent is read for a bundle under BUNDLE, and the presenter rebuilds
            // its filter state from that bundle.
            Bundle bundle = data.getBundleExtra(BUNDLE);
            presenter.restoreFilterState(bundle);
        }
    }

    @Override
    public void setActiveTask() {
        // Active look: green fill and green stroke with a white label.
        tasks.setCardBackgroundColor(greenColor);
        tasks.setStrokeColor(greenColor);
        tasksText.setTextColor(whiteColor);
    }

    @Override
    public void setInactiveTask() {
        // The inactive look keeps the green stroke so the outline stays visible on the white fill,
        // and the label switches to blackColor. The reminder and memo pairs below follow the same
        // pattern.
        tasks.setCardBackgroundColor(whiteColor);
        tasks.setStrokeColor(greenColor);
        tasksText.setTextColor(blackColor);
    }

    @Override
    public void setActiveReminder() {
        reminders.setCardBackgroundColor(greenColor);
        reminders.setStrokeColor(greenColor);
        remindersText.setTextColor(whiteColor);
    }

    @Override
    public void setInactiveReminder() {
        reminders.setCardBackgroundColor(whiteColor);
        reminders.setStrokeColor(greenColor);
        remindersText.setTextColor(blackColor);
    }

    @Override
    public void setActiveMemo() {
        memos.setCardBackgroundColor(greenColor);
        memos.setStrokeColor(greenColor);
        memosText.setTextColor(whiteColor);
    }

    @Override
    public void setInactiveMemo() {
        memos.setCardBackgroundColor(whiteColor);
        memos.setStrokeColor(greenColor);
        memosText.setTextColor(blackColor);
    }
}
