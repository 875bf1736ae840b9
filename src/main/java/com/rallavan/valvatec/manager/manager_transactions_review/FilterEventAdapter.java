/*
 * Shows the active report filters as a list of chips on the transactions review screen, with the
 * count and labels coming from the presenter. Each bind registers a FilterEventView for that row
 * before presenter.bindFilterEvent fills it. Tapping a chip asks the presenter to remove the
 * filter at that position.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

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
    private final ManagerTransactionsReviewPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerTransactionsReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((ItemFilterViewHolder) holder, position);
        // Must follow bindFilterItem so that the presenter's setText reaches this holder and not
        // the previously bound one.
        presenter.bindFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View v) {
            super(v);
            layoutFilter = v.findViewById(R.id.layoutFilter);
            textFilter = v.findViewById(R.id.textFilter);
        }
    }

    private void bindFilterItem(ItemFilterViewHolder holder, int pos) {

        // The position is captured at bind time. After a removal the list has to be rebound, for
        // example through the activity's notifyFilterEventAdapter, for later taps to point at the
        // right filter.
        holder.layoutFilter.setOnClickListener(v -> onFilterItemClick(pos, v));

        presenter.setFilterEventView(new ManagerTransactionsReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }
    private void onFilterItemClick(int position, View v) {
        presenter.removeFilterEvent(position);
    }
}
