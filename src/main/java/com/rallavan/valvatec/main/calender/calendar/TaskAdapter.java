/*
 * Renders the calendar's task rows in a RecyclerView whose data lives in the presenter, with the
 * count taken from getTaskCount. Each bind sets row, status and more click handlers, then
 * registers an anonymous TaskItemView tied to the holder before calling the presenter's binding
 * for that position. The presenter's subject, done-state and loading calls therefore reach the row
 * being bound. The done and not-done icons are loaded once and shared by every row.
 */
package com.rallavan.valvatec.main.calender.calendar;

import android.content.Context;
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
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    private final Context context;
    private final CalenderPresenter presenter;
    /**
     * Resolved from the application context once in the constructor. The same Drawable objects are
     * reused for every row's status icon.
     */
    private final Drawable icDone;
    private final Drawable icNotDone;

    public TaskAdapter(Context context, CalenderPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        icDone = AppCompatResources.getDrawable(context.getApplicationContext(), R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(context.getApplicationContext(), R.drawable.ic_undone_item);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calender_task, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        bindHolder(holder, position);
        // Must follow bindHolder, so the TaskItemView the presenter uses while binding belongs to
        // this holder.
        presenter.binding(position);
    }


    @Override
    public int getItemCount() {
        // The adapter holds no task list, so the count always comes from the presenter.
        return presenter.getTaskCount();
    }

    private void bindHolder(TaskViewHolder holder, final int position) {
        // The handlers capture the bind-time position, and the clicked View is unused.
        holder.parentLayout.setOnClickListener(v -> onParentClick(position, v));
        holder.layoutTaskStatus.setOnClickListener(v -> onStatusClick(position, v));
        holder.layoutMore.setOnClickListener(v -> onMoreClick(position, v));

        // A new implementation capturing this holder is registered on each bind, so its callbacks
        // write only into this row.
        presenter.setTaskItemView(new CalenderInterface.TaskItemView() {
            @Override
            public void setSubject(String subject) {
                holder.taskSubject.setText(subject);
            }

            @Override
            public void done() {
                // done and undone swap only the drawable and leave the icon's visibility alone.
                holder.taskStatus.setImageDrawable(icDone);
            }

            @Override
            public void undone() {
                holder.taskStatus.setImageDrawable(icNotDone);
            }

            @Override
            public void hideNoteStatus() {
                // Hides only the icon. The layoutTaskStatus card around it, which carries the
                // click listener, stays visible. INVISIBLE keeps the icon's slot.
                holder.taskStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showNoteStatus() {
                holder.taskStatus.setVisibility(View.VISIBLE);

            }

            @Override
            public void hideAviLoading() {
                // INVISIBLE keeps the spinner's space reserved, so toggling it does not move other
                // views.
                holder.aviLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showAviLoading() {
                holder.aviLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onParentClick(int position, View v) {
        // A row click asks the presenter, through showTaskSummery, to open the summary for this
        // position.
        presenter.showTaskSummery(position);
    }

    private void onStatusClick(int position, View v) {
        // A status card click passes the row position to the presenter's sendNote.
        presenter.sendNote(position);
    }

    private void onMoreClick(int position, View v) {
        // The more card click calls showTaskMenuMore with the bound position.
        presenter.showTaskMenuMore(position);
    }


    /**
     * Looks up each row view once when the layout is inflated, so recycled holders skip
     * findViewById.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        MaterialCardView layoutTaskStatus, layoutMore;
        AVLoadingIndicatorView aviLoading;
        ImageView taskStatus;
        DCTextView taskSubject;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            layoutTaskStatus = itemView.findViewById(R.id.layoutTaskStatus);
            aviLoading = itemView.findViewById(R.id.aviLoading);
            taskStatus = itemView.findViewById(R.id.taskStatus);
            taskSubject = itemView.findViewById(R.id.taskSubject);
            layoutMore = itemView.findViewById(R.id.layoutMore);

        }


    }
}
