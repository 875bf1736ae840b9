/*
 * Renders the interval screen's rows as header, item or finish cells, while the presenter decides
 * the count, the type at each position and the content. For header and item rows the adapter first
 * hands the presenter a small view object that wraps the holder, then asks the presenter to bind,
 * so the presenter fills that row through the callback. Drawables and colours for day chips and
 * status icons are loaded once in the constructor and shared by every holder. Taps on an item go
 * to the presenter with the row's position.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class IntervalItemsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final IntervalItemsPresenter presenter;

    /**
     * Day-chip backgrounds and text colours, swapped by setActiveDay and setInactiveDay.
     */
    private final Drawable backgroundActiveDay;
    private final Drawable backgroundInactiveDay;
    private final int activeColor;
    private final int inactiveColor;

    /**
     * Status icons for done and undone items.
     */
    private final Drawable icDone;
    private final Drawable icNotDone;

    IntervalItemsAdapter(Context context, IntervalItemsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        backgroundActiveDay = ContextCompat.getDrawable(context, R.drawable.remindar_selected_day_summary);
        backgroundInactiveDay = ContextCompat.getDrawable(context, R.drawable.reminder_unselect_date);
        activeColor = ContextCompat.getColor(context, R.color.primary_700);
        inactiveColor = ContextCompat.getColor(context, R.color.gray_900);

        icDone = AppCompatResources.getDrawable(context, R.drawable.ic_done_item);
        icNotDone = AppCompatResources.getDrawable(context, R.drawable.ic_undone_item);
    }

    private void bindHeader(IntervalItemsAdapter.HeaderHolder holder) {
        // The presenter keeps this callback and draws into it when bindReminderHeader runs right
        // after. Replacing it on each bind points it at the current holder.
        presenter.setHeaderView(new IntervalItemsInterface.HeaderView() {

            @Override
            public void hideDaysLayout() {
                holder.parentDays.setVisibility(View.GONE);
            }

            @Override
            public void setActiveDay(int position) {
                // position indexes days, where 0 is saturday and 6 is friday in the order
                // HeaderHolder builds; a value outside 0..6 throws from the list get.
                holder.days.get(position).setBackground(backgroundActiveDay);
                holder.days.get(position).setTextColor(activeColor);
            }

            @Override
            public void setInactiveDay(int position) {
                holder.days.get(position).setBackground(backgroundInactiveDay);
                holder.days.get(position).setTextColor(inactiveColor);
            }

            @Override
            public void setReminderTime(String time) {
                holder.time.setText(time);
            }

            @Override
            public void setReminderTitle(String title) {
                holder.reminderTitle.setText(title);
            }

            @Override
            public void setRepeatName(String name) {
                holder.repeat.setText(name);
            }

            @Override
            public void showDaysLayout() {
                holder.parentDays.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // Each listener captures the position given at bind time, so a click reports that index to
        // the presenter.
        holder.parentLayout.setOnClickListener(v -> onItemClick(position, v));
        holder.layoutStatus.setOnClickListener(v -> onStatusClick(position, v));
        holder.layoutMore.setOnClickListener(v -> onMoreClick(position, v));

        // Same pattern as the header: the presenter gets a callback bound to this holder and fills
        // it in presenter.bindItem.
        presenter.setItemView(new IntervalItemsInterface.ItemView() {
            @Override
            public void done() {
                holder.status.setImageDrawable(icDone);
            }

            @Override
            public void hideAviLoading() {
                holder.aviLoading.setVisibility(View.GONE);
            }

            @Override
            public void hideStatus() {
                holder.status.setVisibility(View.GONE);
            }

            @Override
            public void setDate(String dateTitle) {
                holder.date.setText(dateTitle);
            }

            @Override
            public void showAviLoading() {
                holder.aviLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void showStatus() {
                holder.status.setVisibility(View.VISIBLE);
            }

            @Override
            public void undone() {
                holder.status.setImageDrawable(icNotDone);
            }

        });
    }

    private void onItemClick(int position, View v) {
        presenter.onSummaryReminderClick(position);
    }

    private void onStatusClick(int position, View v) {
        presenter.toggleItemState(position);
    }

    private void onMoreClick(int position, View v) {
        presenter.onMoreMenuClick(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int pos) {
        // The presenter's ViewHolderType is mapped to its int code, which onCreateViewHolder
        // matches back.
        return presenter.getItemViewType(pos).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderType viewHolderType = presenter.getItemViewType(position);
        // Finish rows get no binding; only header and item rows are filled.
        if (viewHolderType == ViewHolderType.HEADER) {
            bindHeader((HeaderHolder) holder);
            // Must follow bindHeader so the presenter draws into this holder's view object.
            presenter.bindReminderHeader();
        } else if (viewHolderType == ViewHolderType.ITEM) {
            bindItem((ItemViewHolder) holder, position);
            presenter.bindItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewHolderType.HEADER.getType()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_header_reminder, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == ViewHolderType.ITEM.getType()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_reminder, parent, false);
            return new ItemViewHolder(view);
        } else {
            // Every code other than header and item falls through to the finish layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_not_finish_reminder, parent, false);
            return new FinishHolder(view);
        }
    }

    /**
     * Plain layout row with no fields and no binding.
     */
    static class FinishHolder extends RecyclerView.ViewHolder {

        FinishHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        DCTextView reminderTitle;
        DCTextView time;
        DCTextView repeat;
        LinearLayout parentDays;

        List<DCTextView> days;

        HeaderHolder(View itemView) {
            super(itemView);

            reminderTitle = itemView.findViewById(R.id.reminderTitle);
            time = itemView.findViewById(R.id.time);
            repeat = itemView.findViewById(R.id.repeat);
            parentDays = itemView.findViewById(R.id.parentDays);

            // Days in week order from saturday to friday; this index order is what setActiveDay
            // and setInactiveDay receive.
            days = new ArrayList<>();
            days.add(itemView.findViewById(R.id.saturday));
            days.add(itemView.findViewById(R.id.sunday));
            days.add(itemView.findViewById(R.id.monday));
            days.add(itemView.findViewById(R.id.tuesday));
            days.add(itemView.findViewById(R.id.wednesday));
            days.add(itemView.findViewById(R.id.thursday));
            days.add(itemView.findViewById(R.id.friday));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        MaterialCardView layoutStatus;
        AVLoadingIndicatorView aviLoading;
        ImageView status;
        DCTextView date;
        MaterialCardView layoutMore;

        ItemViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            layoutStatus = itemView.findViewById(R.id.layoutStatus);
            aviLoading = itemView.findViewById(R.id.aviLoading);
            status = itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
            layoutMore = itemView.findViewById(R.id.layoutMore);
        }
    }

}
