/*
 * Renders the calendar's reminder rows in a RecyclerView whose data lives in the presenter, with
 * the count taken from getIntervalCount. On each bind, the adapter wires click handlers and
 * registers an anonymous ReminderItemView tied to the holder. Only then does it ask the presenter
 * to fill that position, so the presenter's subject, repeat-date, status, menu and loading calls
 * reach this row. The done and not-done icons are loaded once in the constructor, and the same
 * Drawable objects are set on every row.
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
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {
    private final Context context;
    private final CalenderPresenter presenter;
    /**
     * Resolved from the application context rather than the passed context. They are shared by all
     * rows and never reloaded.
     */
    private final Drawable icDone;
    private final Drawable icNotDone;

    public ReminderAdapter(Context context, CalenderPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        icDone = AppCompatResources.getDrawable(context.getApplicationContext(), R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(context.getApplicationContext(), R.drawable.ic_undone_item);
    }

    @NonNull
    @Override
    public ReminderAdapter.ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReminderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calender_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderAdapter.ReminderViewHolder holder, int position) {
        bindHolder(holder, position);
        // Runs after bindHolder, so the item view the presenter calls during setItemRemider is the
        // one for this holder.
        presenter.setItemRemider(position);
    }


    @Override
    public int getItemCount() {
        // The adapter stores no reminders itself, so the row count is whatever the presenter
        // reports as its interval count.
        return presenter.getIntervalCount();
    }

    private void bindHolder(ReminderViewHolder holder, final int position) {

        // All three handlers capture the position given to this bind and ignore the clicked View.
        holder.layoutReminderStatus.setOnClickListener(v -> onStatusClick(position, v));
        holder.parentLayout.setOnClickListener(v -> onParentClick(position, v));
        holder.layoutMore.setOnClickListener(v -> onMoreClick(position, v));

        // A fresh anonymous implementation is created on every bind, capturing this holder, so
        // each callback below touches only this row's views.
        presenter.setReminderItemView(new CalenderInterface.ReminderItemView() {
            @Override
            public void setReminderSubject(String subject) {
                holder.tvReminderSubject.setText(subject);
            }

            @Override
            public void setReminderRepeatDate(String date) {
                // Builds the label as the next_repeat string, a space, and the date with its
                // digits converted by ShowNumberUtils.toPersianDigits. For example, "12" appears
                // as the label followed by 12 in Persian digits.
                String reminderDate = context.getResources().getString(R.string.next_repeat) + " " + ShowNumberUtils.toPersianDigits(date);
                holder.tvReminderRepeat.setText(reminderDate);
            }

            @Override
            public void showReminderStatus() {
                holder.reminderStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideReminderStatus() {
                // INVISIBLE keeps the icon's slot, so hiding it does not shift the row.
                holder.reminderStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showLayoutReminderRepeat() {
                holder.layoutReminderRepeat.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLayoutReminderRepeat() {
                // GONE collapses the repeat layout, so rows without a repeat take less height.
                holder.layoutReminderRepeat.setVisibility(View.GONE);
            }

            @Override
            public void showMenuMore() {
                holder.layoutMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideMenuMore() {
                // Hiding the more card with GONE also removes its click target for this row.
                holder.layoutMore.setVisibility(View.GONE);
            }

            @Override
            public void DoneOnTime() {
                // Changes only the drawable. Whether the icon shows at all is set separately by
                // showReminderStatus and hideReminderStatus.
                holder.reminderStatus.setImageDrawable(icDone);
            }

            @Override
            public void undone() {
                holder.reminderStatus.setImageDrawable(icNotDone);
            }

            @Override
            public void hideAviLoading() {
                // The spinner hides as INVISIBLE, so its slot stays reserved while it is off.
                holder.aviLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showAviLoading() {
                holder.aviLoading.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * A status card click passes the row position to the presenter's reminderSend.
     */
    private void onStatusClick(int position, View v) {
        presenter.reminderSend(position);
    }

    /**
     * A row click calls the presenter's openNote with the bound position.
     */
    private void onParentClick(int position, View v) {
        presenter.openNote(position);
    }

    /**
     * The more card click asks the presenter, through showReminderMenuMore, to open the menu for
     * this position.
     */
    private void onMoreClick(int position, View v) {
        presenter.showReminderMenuMore(position);
    }

    /**
     * Holds every view that the item view and click handlers touch, each found once when the
     * layout is inflated.
     */
    static class ReminderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        DCTextView tvReminderSubject;
        DCTextView tvReminderRepeat;
        LinearLayout layoutReminderRepeat;
        MaterialCardView layoutMore, layoutReminderStatus;
        AVLoadingIndicatorView aviLoading;
        ImageView reminderStatus;

        public ReminderViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            tvReminderSubject = itemView.findViewById(R.id.subject);
            tvReminderRepeat = itemView.findViewById(R.id.repeat);
            layoutReminderRepeat = itemView.findViewById(R.id.layoutReminderRepeat);
            layoutMore = itemView.findViewById(R.id.layoutMore);
            layoutReminderStatus = itemView.findViewById(R.id.layoutReminderStatus);
            aviLoading = itemView.findViewById(R.id.aviLoading);
            reminderStatus = itemView.findViewById(R.id.reminderStatus);

        }

    }
}
