/*
 * RecyclerView adapter for the horizontal strip of active filter chips on the hashtag summary
 * screen. It holds no data of its own: the item count comes from the presenter. Each bind first
 * wires the holder's click and text callback, then asks the presenter to bind that position.
 * Tapping a chip passes its position to the presenter's removeFilterEvent.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final HashtagSummaryPresenter presenter;
    FilterEventAdapter(Activity activity, HashtagSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // bindFilter must run first: the text callback it registers is the one in place when
        // bindFilterEventView is called for this position.
        bindFilter((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEventView(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    private static void setFilterText(ItemFilterViewHolder holder, String text) {
        holder.textFilter.setText(text);
    }
    private void bindFilter(ItemFilterViewHolder holder, final int position) {
        // The position is captured when the row is bound, so a click sends the position from this
        // holder's last bind.
        holder.layoutFilter.setOnClickListener(listener -> onFilterClick(position, listener));
        presenter.setFilterEventView(text -> setFilterText(holder, text));
    }

    private void onFilterClick(final int position, View view) {
        presenter.removeFilterEvent(position);
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View itemView) {
            super(itemView);
            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
