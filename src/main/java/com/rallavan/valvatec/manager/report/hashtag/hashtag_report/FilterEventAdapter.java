/*
 * RecyclerView adapter for the horizontal strip of active filter chips, where all row data stays
 * in ManagerHashtagReportPresenter. The row count comes from getFilterEventCount. Each bind first
 * installs a click handler and a FilterEventView callback, then asks the presenter to bind that
 * position so its text lands in the new row. Tapping a chip sends its bind-time position to
 * removeFilterEvent.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerHashtagReportPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerHashtagReportPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Wires one chip row. The position captured here is the one from this bind, so it stays fixed
     * until the row is bound again.
     */
    private void bindItem(ItemFilterViewHolder holder, int position) {
        holder.layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterClick(position, view);
            }
        });

        // The callback is replaced on every bind, so it only targets the holder bound most
        // recently; onBindViewHolder calls bindFilterEvent right after this.
        presenter.setFilterEventView(new ManagerHashtagReportInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    /**
     * The tapped view is not used; only the position reaches the presenter.
     */
    private void onFilterClick(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The order matters: the callback must exist before bindFilterEvent runs, or the
        // presenter's text would go to the previously bound chip.
        bindItem((ItemFilterViewHolder) viewHolder, position);
        presenter.bindFilterEvent(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(@NonNull View view) {
            super(view);
            layoutFilter = view.findViewById(R.id.layoutFilter);
            textFilter = view.findViewById(R.id.textFilter);
        }
    }
}
