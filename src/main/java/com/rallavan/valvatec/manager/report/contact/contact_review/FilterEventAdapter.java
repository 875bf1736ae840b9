/*
 * Shows the presenter's active filters as a row of items, one per filter event, with the item
 * count taken from the presenter. Binding hands each holder's text callback to the presenter and
 * then asks it to bind that position. Tapping an item asks the presenter to remove the filter at
 * that position. The adapter holds no list of its own, so the activity must call
 * notifyDataSetChanged after the presenter's filter list changes.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ManagerContactReportReviewPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerContactReportReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's callback is registered before bindFilterEvent runs for the same position;
        // keep that order if the bind step is changed.
        bindFilterItem((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        holder.layoutFilter.setOnClickListener(v -> onFilterClick(position, v));

        presenter.setFilterEventView(new ManagerContactReportReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    /**
     * The position is the one captured when the holder was bound, not one read again at click
     * time.
     */
    private void onFilterClick(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public DCTextView textFilter;
        public LinearLayout layoutFilter;

        public ItemFilterViewHolder(View itemView) {
            super(itemView);
            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
