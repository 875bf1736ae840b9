/*
 * Adapts the presenter's current event list to a RecyclerView with three row layouts: task,
 * reminder and memo. The adapter holds no event data of its own, because it asks the presenter for
 * the item count and the type at each position. On binding, it wires clicks that pass the row
 * position to the presenter. It then installs an anonymous view callback that writes into that
 * row's widgets, and only then asks the presenter to bind that position. The done and undone icons
 * are loaded once and shared by all rows.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventTypeEnum;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Adapter for the event list.
 * <p>
 * Creates and binds task, reminder and memo rows.
 * </p>
 */

public class CalendarEventReviewAdapter extends RecyclerView.Adapter {
    /**
     * Used as the context for inflating row layouts and loading the status icons.
     */
    private final Activity activity;

    /**
     * Holds the views of one memo row: date, subject, the clickable row and its menu button.
     */
    static class MemoViewHolder extends RecyclerView.ViewHolder {
        DCTextView date, subject;
        LinearLayout parentLayout;
        MaterialCardView layoutMore;

        public MemoViewHolder(@NonNull View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            date = itemView.findViewById(R.id.date);
            subject = itemView.findViewById(R.id.subject);
            layoutMore = itemView.findViewById(R.id.layoutMore);
        }
    }

    /**
     * Task rows add creator and assignee sections and a status button with its icon and loading
     * indicator.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        DCTextView date, subject, creator, assignee;
        LinearLayout parentLayout, layoutCreator, layoutAssignee;
        MaterialCardView layoutTaskStatus, layoutMore;
        ImageView taskStatus;
        AVLoadingIndicatorView aviLoading;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            date = itemView.findViewById(R.id.date);
            layoutTaskStatus = itemView.findViewById(R.id.layoutTaskStatus);
            aviLoading = itemView.findViewById(R.id.aviLoading);
            taskStatus = itemView.findViewById(R.id.taskStatus);
            subject = itemView.findViewById(R.id.subject);
            layoutMore = itemView.findViewById(R.id.layoutMore);
            layoutCreator = itemView.findViewById(R.id.layoutCreator);
            creator = itemView.findViewById(R.id.creator);
            layoutAssignee = itemView.findViewById(R.id.layoutAssignee);
            assignee = itemView.findViewById(R.id.assignee);
        }
    }

    /**
     * Reminder rows share the status button, icon and loading indicator with task rows, but have
     * no creator or assignee sections.
     */
    static class ReminderViewHolder extends RecyclerView.ViewHolder {
        DCTextView date, subject;
        LinearLayout parentLayout;
        MaterialCardView layoutTaskStatus, layoutMore;
        ImageView taskStatus;
        AVLoadingIndicatorView aviLoading;

        public ReminderViewHolder(@NonNull View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            date = itemView.findViewById(R.id.date);
            layoutTaskStatus = itemView.findViewById(R.id.layoutTaskStatus);
            aviLoading = itemView.findViewById(R.id.aviLoading);
            taskStatus = itemView.findViewById(R.id.taskStatus);
            subject = itemView.findViewById(R.id.subject);
            layoutMore = itemView.findViewById(R.id.layoutMore);
        }
    }

    private final CalendarEventReviewPresenter presenter;
    /**
     * Both icons are loaded once in the constructor, and the same Drawable instances are set on
     * every row's status image.
     */
    private final Drawable icDone;
    private final Drawable icNotDone;

    CalendarEventReviewAdapter(Activity activity, CalendarEventReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        icDone = AppCompatResources.getDrawable(activity, R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(activity, R.drawable.ic_undone_item);
    }

    @Override
    public int getItemCount() {
        // The row count follows the presenter's current search result, so after that result
        // changes the activity's notifyAdapter has to be called for the list to match.
        return presenter.getSearchCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the presenter's event type at position to an int view type; onCreateViewHolder
        // compares against the same getType values.
        return presenter.getEventType(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EventTypeEnum.TASK.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.task_item, parent, false);
            return new CalendarEventReviewAdapter.TaskViewHolder(view);
        } else if (viewType == EventTypeEnum.REMINDER.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.reminder_item, parent, false);
            return new CalendarEventReviewAdapter.ReminderViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.memo_item, parent, false);
            return new CalendarEventReviewAdapter.MemoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again here, and the cast below relies on it matching what
        // getItemViewType returned when the holder was created. A type outside the three enum
        // values binds nothing.
        EventTypeEnum type = presenter.getEventType(position);
        if (type == EventTypeEnum.TASK) {
            // Order matters: bindTaskHolder first installs a callback on the presenter that writes
            // into this holder, and only then does bindTask ask the presenter to fill the row at
            // position. Reminder and memo rows follow the same order.
            bindTaskHolder((TaskViewHolder) holder, position);
            presenter.bindTask(position);
        } else if (type == EventTypeEnum.REMINDER) {
            bindReminderHolder((ReminderViewHolder) holder, position);
            presenter.bindReminder(position);
        } else if (type == EventTypeEnum.MEMO) {
            bindMemoHolder((MemoViewHolder) holder, position);
            presenter.bindMemo(position);
        }
    }

    private void bindMemoHolder(MemoViewHolder holder, int position) {
        // Listeners capture position as it was at bind time, and each click forwards that index to
        // the presenter.
        holder.parentLayout.setOnClickListener(v -> onMemoItemClicked(position, v));
        holder.layoutMore.setOnClickListener(v -> onMemoMoreClicked(position, v));

        // Each bind replaces the presenter's memo callback with one tied to this holder's date and
        // subject views.
        presenter.setMemoView(new CalendarEventReviewInterface.MemoView() {
            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setSubject(String subject) {
                holder.subject.setText(subject);
            }
        });
    }

    private void bindReminderHolder(ReminderViewHolder holder, int position) {
        holder.parentLayout.setOnClickListener(v -> onReminderItemClicked(position, v));
        // The status area forwards to toggleIntervalState, and the callback below lets the
        // presenter swap the done or undone icon and show or hide the loading indicator and status
        // image for this row.
        holder.layoutTaskStatus.setOnClickListener(v -> onReminderStatusClicked(position, v));
        holder.layoutMore.setOnClickListener(v -> onReminderMoreClicked(position, v));

        presenter.setReminderView(new CalendarEventReviewInterface.ReminderView() {
            @Override
            public void done() {
                // Sets the shared done icon; undone sets the shared not-done icon on the same
                // ImageView.
                holder.taskStatus.setImageDrawable(icDone);
            }

            @Override
            public void hideAviLoading() {
                holder.aviLoading.setVisibility(View.GONE);
            }

            @Override
            public void hideStatus() {
                holder.taskStatus.setVisibility(View.GONE);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setSubject(String subject) {
                holder.subject.setText(subject);
            }

            @Override
            public void showAviLoading() {
                holder.aviLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void showStatus() {
                holder.taskStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void undone() {
                holder.taskStatus.setImageDrawable(icNotDone);
            }
        });
    }

    private void onMemoItemClicked(int position, View v) {
        presenter.openMemoSummary(position);
    }

    private void onMemoMoreClicked(int position, View v) {
        presenter.showMemoMenu(position);
    }

    private void onReminderItemClicked(int position, View v) {
        presenter.openReminderDetail(position);
    }

    private void onReminderStatusClicked(int position, View v) {
        presenter.toggleIntervalState(position);
    }

    private void onReminderMoreClicked(int position, View v) {
        presenter.showReminderMenu(position);
    }

    private void onTaskItemClicked(int position, View v) {
        presenter.openTaskSummary(position);
    }

    private void onTaskStatusClicked(int position, View v) {
        presenter.toggleTaskState(position);
    }

    private void onTaskMoreClicked(int position, View v) {
        presenter.showTaskMenu(position);
    }

    /**
     * Mirrors bindReminderHolder, with extra creator and assignee controls whose visibility in
     * this row is set through show and hide calls on the callback.
     */
    private void bindTaskHolder(TaskViewHolder holder, int position) {
        holder.parentLayout.setOnClickListener(v -> onTaskItemClicked(position, v));
        holder.layoutTaskStatus.setOnClickListener(v -> onTaskStatusClicked(position, v));
        holder.layoutMore.setOnClickListener(v -> onTaskMoreClicked(position, v));

        presenter.setTaskView(new CalendarEventReviewInterface.TaskView() {
            @Override
            public void done() {
                holder.taskStatus.setImageDrawable(icDone);
            }

            @Override
            public void hideAssignee() {
                // GONE removes the section from the layout, and a recycled holder keeps that state
                // until showAssignee is called for a later row.
                holder.layoutAssignee.setVisibility(View.GONE);
            }

            @Override
            public void hideAviLoading() {
                holder.aviLoading.setVisibility(View.GONE);
            }

            @Override
            public void hideCreator() {
                // Like the assignee section, a hidden creator section stays gone on a reused
                // holder until showCreator is called.
                holder.layoutCreator.setVisibility(View.GONE);
            }

            @Override
            public void hideStatus() {
                holder.taskStatus.setVisibility(View.GONE);
            }

            @Override
            public void setAssigneeName(String name) {
                holder.assignee.setText(name);
            }

            @Override
            public void setCreatorName(String name) {
                holder.creator.setText(name);
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setSubject(String subject) {
                holder.subject.setText(subject);
            }

            @Override
            public void showAssignee() {
                holder.layoutAssignee.setVisibility(View.VISIBLE);
            }

            @Override
            public void showAviLoading() {
                holder.aviLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void showCreator() {
                holder.layoutCreator.setVisibility(View.VISIBLE);
            }

            @Override
            public void showStatus() {
                holder.taskStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void undone() {
                holder.taskStatus.setImageDrawable(icNotDone);
            }
        });
    }

}
