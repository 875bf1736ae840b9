/*
 * Shows the active filter parts as removable chips, taking the count and text from the presenter.
 * Each bind first registers a callback that writes into this holder's text view, then asks the
 * presenter to push the text for that position through it. Tapping a chip asks the presenter to
 * drop that filter part and fetch again.
 */
package com.rallavan.valvatec.report.value_added_review;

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
    private final ValueAddedPresenter presenter;

    FilterEventAdapter(Activity activity, ValueAddedPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public DCTextView textFilter;
        public LinearLayout layoutFilter;

        public ItemFilterViewHolder(View view) {
            super(view);
            layoutFilter = (LinearLayout) view.findViewById(R.id.layoutFilter);
            textFilter = (DCTextView) view.findViewById(R.id.textFilter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(activity)
                .inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order matters: bindFilterEvent writes through the view registered just before it, so
        // reversing the two calls would put the text into the previously bound holder.
        bindFilterHolder((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    private void bindFilterHolder(ItemFilterViewHolder holder, int position) {
        // The listener keeps the position from bind time, and the presenter ignores the removal
        // while a fetch is running.
        holder.layoutFilter.setOnClickListener(v -> onFilterClicked(position, v));
        presenter.setFilterEventView(text -> holder.textFilter.setText(text));
    }

    private void onFilterClicked(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the presenter's chip list, which is replaced after each fetch.
        return presenter.getFilterEventCount();
    }
}
