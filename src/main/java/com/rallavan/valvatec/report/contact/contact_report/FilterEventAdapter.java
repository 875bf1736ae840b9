/*
 * Lists the contact report's filter events, with all data in ContactReportPresenter: the item
 * count comes from the presenter, and tapping a row asks it to remove that position's filter
 * event. Binding a row first registers, as the presenter's filter event view, a one-off view that
 * writes into that row's text. It then asks the presenter to bind that position, so whatever the
 * presenter writes through the view lands in the row just bound.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ContactReportPresenter presenter;

    FilterEventAdapter(Activity activity, ContactReportPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    private void bindHolder(ItemFilterViewHolder holder, int position) {
        // The position is captured when the row is bound, so a tap removes the filter event at
        // that bound index.
        holder.layoutFilter.setOnClickListener(view -> onFilterClick(position, view));
        // Each bind replaces the presenter's view, so it points only at the most recently bound
        // row.
        presenter.setFilterEventView(new ContactReportInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onFilterClick(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemFilterViewHolder) holder, position);
        // Must come after bindHolder; called first, the presenter would write into the previously
        // bound row.
        presenter.bindFilterEvent(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(layout);
    }

    /**
     * Holds the tappable row layout and its text, both looked up once from filter_event_item.
     */
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }

    }
}
