/*
 * Runs the calendar screen: a monthly and a weekly ViewPager2, three lists for reminders, tasks
 * and memos, and add buttons. Taps, page changes and swipes go to CalenderPresenter, which calls
 * back through the MainView methods to show or hide sections, set pager backgrounds, refresh
 * adapters and open event activities. Each activity is started with request code CODE_CHANGE, and
 * a RESULT_OK return makes the presenter reload through resumeInfo. onCreateView sets up views,
 * resources, adapters, the gesture detector and the touch listeners before presenter.initView, so
 * callbacks made from initView find those fields set.
 */
package com.rallavan.valvatec.main.calender.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.calendar_event.event_review.calendar_event_review.CalendarEventReviewActivity;
import com.rallavan.valvatec.calendar_event.memo.add.AddMemoActivity;
import com.rallavan.valvatec.calendar_event.memo.summery.MemoSummeryActivity;
import com.rallavan.valvatec.calendar_event.reminder.add.AddReminderActivity;
import com.rallavan.valvatec.calendar_event.reminder.subject_edit.ReminderSubjectEditActivity;
import com.rallavan.valvatec.calendar_event.reminder.summery.SummeryReminderActivity;
import com.rallavan.valvatec.calendar_event.reminder.update_interval.UpdateIntervalActivity;
import com.rallavan.valvatec.calendar_event.task.add.AddTaskActivity;
import com.rallavan.valvatec.calendar_event.task.summary.TaskSummeryActivity;

import java.util.Objects;

public class CalenderFragment
        extends BaseFragment
        implements CalenderInterface.MainView {

    private View view;
    /**
     * Request code shared by every startActivityForResult call here; onActivityResult reacts only
     * to this code.
     */
    private static final int CODE_CHANGE = 121;
    private CalenderPresenter presenter;
    /**
     * Built in setupRecyclers and fed by the touch listeners; its fling callback moves between
     * weeks.
     */
    private GestureDetector gesture;
    private ReminderAdapter reminderAdapter;
    private TaskAdapter taskAdapter;
    private MemoAdapter memoAdapter;
    /**
     * custodianColor and adminColor are the two weekly pager backgrounds, applied by
     * setColorWeeklyCustodian and setColorWeeklyAdmin.
     */
    private int custodianColor;
    private int adminColor;
    /**
     * Season backgrounds for the monthly pager, loaded once and reused by the setBackground
     * methods.
     */
    private Drawable drawableSpring;
    private Drawable drawableSummer;
    private Drawable drawableFall;
    private Drawable drawableWinter;
    private RecyclerView recyclerReminder;
    /**
     * The fields named with Note hold the task views: recyclerNotes, layoutNote and layoutAddNote
     * are bound to the task ids, and recyclerNotes shows taskAdapter.
     */
    private RecyclerView recyclerNotes;
    private RecyclerView recyclerMemos;
    private LinearLayout layoutReminder;
    private LinearLayout layoutNote;
    private LinearLayout layoutMemo;
    private RelativeLayout layoutFrame;
    private RelativeLayout parentViewPagerMonthly;
    private RelativeLayout layoutFirstAddEvent;
    private MaterialCardView layoutAddNewEvent;
    private MaterialCardView layoutAddReminder;
    private MaterialCardView layoutAddNote;
    private MaterialCardView layoutAddMemo;
    private ViewPager2 viewPagerMonthly;
    private ViewPager2 viewPagerWeekly;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.calender_fragment, container, false);

        presenter = new CalenderPresenter(this);

        // bindViews must run first, because setupRecyclers and setupTouchListeners attach adapters
        // and listeners to the views it finds.
        bindViews();
        initColorsAndBackgrounds();
        setupRecyclers();
        setupTouchListeners();

        // Called last, so any view callback it triggers finds the views, colors, drawables and
        // adapters already set.
        presenter.initView();

        return view;
    }

    /**
     * Each id must exist in R.layout.calender_fragment; otherwise the field stays null and the
     * later setup calls on it throw.
     */
    private void bindViews() {
        viewPagerWeekly = view.findViewById(R.id.viewPagerWeekly);
        viewPagerMonthly = view.findViewById(R.id.viewPagerMonthly);
        layoutFrame = view.findViewById(R.id.layoutFrame);

        recyclerReminder = view.findViewById(R.id.recyclerReminder);
        recyclerNotes = view.findViewById(R.id.recyclerTasks);
        recyclerMemos = view.findViewById(R.id.recyclerMemos);

        layoutFirstAddEvent = view.findViewById(R.id.layoutFirstAddEvent);
        layoutReminder = view.findViewById(R.id.layoutReminder);
        layoutNote = view.findViewById(R.id.layoutTask);
        layoutMemo = view.findViewById(R.id.layoutMemo);
        parentViewPagerMonthly = view.findViewById(R.id.parentViewPagerMonthly);

        layoutAddNewEvent = view.findViewById(R.id.layoutAddNewEvent);
        layoutAddReminder = view.findViewById(R.id.layoutAddReminder);
        layoutAddNote = view.findViewById(R.id.layoutAddTask);
        layoutAddMemo = view.findViewById(R.id.layoutAddMemo);
    }

    private void initColorsAndBackgrounds() {
        // Colors and drawables are resolved once here; the setter callbacks later only apply them.
        custodianColor = ContextCompat.getColor(getContext(), R.color.primary_600);
        adminColor = ContextCompat.getColor(getContext(), R.color.admin_primary_700);

        drawableSpring = ContextCompat.getDrawable(getContext(), R.drawable.calendar_spring);
        drawableSummer = ContextCompat.getDrawable(getContext(), R.drawable.calendar_summar);
        drawableFall = ContextCompat.getDrawable(getContext(), R.drawable.calendar_fall);
        drawableWinter = ContextCompat.getDrawable(getContext(), R.drawable.calendar_winter);
    }

    private void setupRecyclers() {

        reminderAdapter = new ReminderAdapter((Context) Objects.requireNonNull(getBaseActivity()), presenter);
        recyclerReminder.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerReminder.setAdapter(reminderAdapter);

        taskAdapter = new TaskAdapter((Context) Objects.requireNonNull(getBaseActivity()), presenter);
        recyclerNotes.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerNotes.setAdapter(taskAdapter);

        memoAdapter = new MemoAdapter(getBaseActivity(), presenter);
        recyclerMemos.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerMemos.setAdapter(memoAdapter);

        layoutAddNewEvent.setOnClickListener(this::onAddEventClick);
        layoutAddReminder.setOnClickListener(this::onAddReminderClick);
        layoutAddNote.setOnClickListener(this::onAddNoteClick);
        layoutAddMemo.setOnClickListener(this::onAddMemoClick);

        // Tapping the area around the monthly pager asks the presenter to switch the calendar
        // type.
        parentViewPagerMonthly.setOnClickListener(this::onParentPagerClick);


        // Turns swipes into week changes; the touch listeners in setupTouchListeners feed it their
        // events.
        gesture = new GestureDetector(getBaseActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the down event, so the detector keeps receiving the rest
                // of the gesture and can report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // Start x minus end x: positive when the finger moved left, negative when it
                    // moved right.
                    float distanceX = e1.getX() - e2.getX();

                    // Only horizontal swipes of a moderate length switch the week
                    float distance = Math.abs(distanceX);
                    // For example, a swipe from x 800 to x 500 gives 300 and is handled, while 150
                    // or 1200 returns false and nothing changes.
                    if (distance < 200 || distance > 1000) {
                        return false;
                    }


                    // A leftward swipe calls setPreviousWeek and a rightward one calls
                    // detectRangeCalenderOver.
                    if (distanceX > 0) {
                        presenter.setPreviousWeek();
                    } else {
                        presenter.detectRangeCalenderOver();
                    }
                    return true;
                } catch (Exception ob) {
                    // Any exception is printed and the fling is reported as not handled.
                    ob.printStackTrace();
                }

                return false;
            }
        });
    }

    /**
     * Must run after setupRecyclers, which creates the gesture detector these listeners use;
     * called earlier, gesture would still be null.
     */
    private void setupTouchListeners() {
        layoutFrame.performClick();
        // The frame passes every event to the gesture detector in both calendar types.
        layoutFrame.setOnTouchListener(this::onLayoutFrameTouch);

        recyclerReminder.performClick();
        recyclerReminder.setOnTouchListener(this::onReminderTouch);

        recyclerNotes.performClick();
        recyclerNotes.setOnTouchListener(this::onNotesTouch);

        recyclerMemos.performClick();
        recyclerMemos.setOnTouchListener(this::onMemosTouch);
    }


    private void onAddEventClick(View view) {
        presenter.openMenuAdd();
    }

    private void onAddReminderClick(View view) {
        presenter.addReminder();
    }

    private void onAddNoteClick(View view) {
        presenter.addTask();
    }

    private void onAddMemoClick(View view) {
        presenter.addMemo();
    }

    private void onParentPagerClick(View view) {
        presenter.triggerCalenderTypeChange();
    }


    private boolean onLayoutFrameTouch(View view1, MotionEvent event) {
        return gesture.onTouchEvent(event);
    }

    private boolean onReminderTouch(View view1, MotionEvent event) {
        // In monthly mode the detector is not called and false is returned, so the list keeps its
        // own touch handling. In weekly mode the detector's result is returned, and because onDown
        // returns true, the down event is consumed here.
        return !presenter.isMonthly() && gesture.onTouchEvent(event);
    }

    private boolean onNotesTouch(View view1, MotionEvent event) {
        return !presenter.isMonthly() && gesture.onTouchEvent(event);
    }

    private boolean onMemosTouch(View view1, MotionEvent event) {
        return !presenter.isMonthly() && gesture.onTouchEvent(event);
    }

    @Override
    public void hideTaskLayout() {
        layoutNote.setVisibility(View.GONE);
    }

    /**
     * Makes the same openMenuAdd call as the add-event card, for callers outside this fragment.
     */
    public void addNewEvent() {
        presenter.openMenuAdd();
    }

    public void openEventReview() {
        presenter.openEventReview();
    }

    /**
     * Does the same reload that a RESULT_OK return from a started activity triggers.
     */
    public void refreshData() {
        presenter.resumeInfo();
    }

    /**
     * The id is sent under the key memo_id, and the activity is started with CODE_CHANGE so that a
     * change reloads the calendar.
     */
    @Override
    public void startMemoSummeryActivity(Long reminderId) {
        Intent intent = new Intent(getContext(), MemoSummeryActivity.class);
        intent.putExtra("memo_id", reminderId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void setBackgroundFall() {
        viewPagerMonthly.setBackground(drawableFall);
    }

    @Override
    public void setBackgroundSpring() {
        viewPagerMonthly.setBackground(drawableSpring);
    }

    @Override
    public void setBackgroundSummer() {
        viewPagerMonthly.setBackground(drawableSummer);
    }

    @Override
    public void setBackgroundWinter() {
        viewPagerMonthly.setBackground(drawableWinter);

    }

    @Override
    public void setWeeklyPosition(int position) {
        // Each call builds a new adapter from the child fragment manager and the fragment's
        // lifecycle, replacing any adapter the pager already had.
        WeeklyViewPagerAdapter adapter = new WeeklyViewPagerAdapter(
                getChildFragmentManager(), getLifecycle(), presenter);
        viewPagerWeekly.setAdapter(adapter);

        // Keeps one page on each side of the current page created.
        viewPagerWeekly.setOffscreenPageLimit(1);
        // Jumps without animation. The page callback is registered only after this line, so the
        // initial jump does not reach weeklySelectDate.
        viewPagerWeekly.setCurrentItem(position, false);

        viewPagerWeekly.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each later page change, whether from a swipe or a setCurrentItem call, reports
                // the new index to weeklySelectDate.
                presenter.weeklySelectDate(position);
            }
        });


    }

    @Override
    public void setViewPagerAdapter(int position) {
        // The monthly counterpart of setWeeklyPosition: a new adapter, one offscreen page and an
        // unanimated jump to position, then a callback that reports each later selection to
        // presenter.onPageSelected.
        MonthlyViewPagerAdapter adapter = new MonthlyViewPagerAdapter(getChildFragmentManager(), getLifecycle(), presenter);
        viewPagerMonthly.setAdapter(adapter);

        viewPagerMonthly.setOffscreenPageLimit(1);
        viewPagerMonthly.setCurrentItem(position, false);
        viewPagerMonthly.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                presenter.onPageSelected(position);
            }
        });
    }

    @Override
    public void hideEmptyState() {
        layoutFirstAddEvent.setVisibility(View.GONE);
    }

    @Override
    public void hideMemoLayout() {
        layoutMemo.setVisibility(View.GONE);
    }

    @Override
    public void hideMonthlyPager() {
        parentViewPagerMonthly.setVisibility(View.GONE);
    }

    @Override
    public void hideReminderLayout() {
        layoutReminder.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled returns and other request codes leave the data as it
        // is.
        if (requestCode == CODE_CHANGE && resultCode == -1) {
            presenter.resumeInfo();
        }
    }

    @Override
    public void notifyMemo() {
        try {
            // Rebinds every memo row; an exception is printed rather than thrown.
            memoAdapter.notifyDataSetChanged();
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    @Override
    public void notifyReminder() {
        try {
            reminderAdapter.notifyDataSetChanged();
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    @Override
    public void notifyReminderItemChange(int index) {
        try {
            // Rebinds only the row at index and leaves the other reminder rows untouched.
            reminderAdapter.notifyItemChanged(index);
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    @Override
    public void notifyTask() {
        try {
            taskAdapter.notifyDataSetChanged();
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    @Override
    public void notifyTaskItemChange(int index) {
        try {
            taskAdapter.notifyItemChanged(index);
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    @Override
    public void showEmptyState() {
        layoutFirstAddEvent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMemoLayout() {
        layoutMemo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMonthlyPager() {
        parentViewPagerMonthly.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReminderLayout() {
        layoutReminder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaskLayout() {
        layoutNote.setVisibility(View.VISIBLE);
    }

    @Override
    public void setColorWeeklyAdmin() {
        // The color was resolved once in initColorsAndBackgrounds.
        viewPagerWeekly.setBackgroundColor(adminColor);
    }

    @Override
    public void setColorWeeklyCustodian() {
        viewPagerWeekly.setBackgroundColor(custodianColor);
    }

    /**
     * Sends reminder_id and interval_id, and toDay under calendar_date; like every start method
     * here it uses CODE_CHANGE, so a RESULT_OK return reloads through resumeInfo.
     */
    @Override
    public void startReminderSummery(Long reminderId, Long intervalId, String toDay) {
        Intent intent = new Intent(getContext(), SummeryReminderActivity.class);
        intent.putExtra("reminder_id", reminderId);
        intent.putExtra("interval_id", intervalId);
        intent.putExtra("calendar_date", toDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * The day is sent under default_day. The day keys differ between these start methods
     * (default_day, calendar_date, current_date, current_day), so a changed key must still match
     * the one the started activity reads.
     */
    @Override
    public void startAddReminder(String toDay) {
        Intent intent = new Intent(getContext(), AddReminderActivity.class);
        intent.putExtra("default_day", toDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * No extras are sent: the review screen gets no day and no id.
     */
    @Override
    public void startEventReview() {
        Intent intent = new Intent(getContext(), CalendarEventReviewActivity.class);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Sends the day under current_date, while startEditSubject sends it under calendar_date.
     */
    @Override
    public void startEditTypeInterval(Long intervalId, String selectedDay) {
        Intent intent = new Intent(getContext(), UpdateIntervalActivity.class);
        intent.putExtra("interval_id", intervalId);
        intent.putExtra("current_date", selectedDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditSubject(Long intervalId, String selectedDay) {
        Intent intent = new Intent(getContext(), ReminderSubjectEditActivity.class);
        intent.putExtra("interval_id", intervalId);
        intent.putExtra("calendar_date", selectedDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Opens AddTaskActivity with only calendar_date; startTaskEdit opens the same activity with
     * task_id instead.
     */
    @Override
    public void startAddNote(String selectedDay) {
        Intent intent = new Intent(getContext(), AddTaskActivity.class);
        intent.putExtra("calendar_date", selectedDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startAddMemo(String selectedDay) {
        Intent intent = new Intent(getContext(), AddMemoActivity.class);
        intent.putExtra("current_day", selectedDay);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startTaskSummery(Long taskId) {
        Intent intent = new Intent(getContext(), TaskSummeryActivity.class);
        intent.putExtra("task_id", taskId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startTaskEdit(Long taskId) {
        Intent intent = new Intent(getContext(), AddTaskActivity.class);
        intent.putExtra("task_id", taskId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Opens AddMemoActivity with memo_id, while startAddMemo opens it with current_day.
     */
    @Override
    public void getEditMemo(Long memoId) {
        Intent intent = new Intent(getContext(), AddMemoActivity.class);
        intent.putExtra("memo_id", memoId);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
