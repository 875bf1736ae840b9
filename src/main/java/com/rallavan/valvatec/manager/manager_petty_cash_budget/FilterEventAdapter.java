/*
 * Shows the active filter events as a horizontal row of chips and removes an event when its chip
 * is tapped. The presenter supplies the chip count and text. For each bound row the adapter
 * registers a fresh FilterEventView on the presenter and then asks it to bind that position, so
 * the presenter writes through whichever view was registered last.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget;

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
    private final ManagerPettyCashBudgetPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerPettyCashBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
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

    private void bindItem(final ItemFilterViewHolder itemFilterViewHolder, final int position) {
        itemFilterViewHolder.layoutFilter.setOnClickListener(v -> onItemClick(position, v));

        presenter.setFilterEventView(new ManagerPettyCashBudgetInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                itemFilterViewHolder.textFilter.setText(text);
            }
        });
    }

    private void onItemClick(int position, View v) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter on each call, so the chip row changes on screen
        // only after the screen calls notifyDataSetChanged through notifyFilterEventAdapter.
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters here: this holder's view is registered before bindFilterEvent, so any text
        // the presenter sets during that call lands in this row and not in the previously bound
        // one.
        bindItem((ItemFilterViewHolder) holder, position);

        presenter.bindFilterEvent(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(v);
    }
}
