/*
 * Feeds the horizontal row of filter chips from the presenter, which holds the chip list and its
 * count. Each bind first installs the chip's click handler and a text callback, then asks the
 * presenter to bind that position. Tapping a chip reports its position to the presenter through
 * onFilterEventRemoved.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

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
    private final ManagerClassifiedExpendituresPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerClassifiedExpendituresPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The callback is installed before bindFilterEvent, so any text the presenter pushes
        // through the installed FilterEventView during that call lands on this holder's label.
        bindItemViewHolder((ItemFilterViewHolder) viewHolder, position);
        presenter.bindFilterEvent(position);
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

    private void bindItemViewHolder(ItemFilterViewHolder holder, int position) {
        // The lambda keeps the position from bind time, and a full notifyDataSetChanged rebinds
        // every chip with its current position.
        holder.layoutFilter.setOnClickListener(v -> onFilterClick(position, v));
        presenter.setFilterEventView(new ManagerClassifiedExpendituresInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    /**
     * The tapped view is not used, and only the position reaches the presenter.
     */
    private void onFilterClick(int position, View v) {
        presenter.onFilterEventRemoved(position);
    }
}
