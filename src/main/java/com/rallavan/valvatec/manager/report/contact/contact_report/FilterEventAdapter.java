/*
 * Shows the active report filters as a horizontal row of chips, one per entry the presenter
 * counts, and passes a tap on a chip to the presenter as a request to remove that filter. The
 * adapter holds no filter data itself. On each bind it gives the presenter a small callback tied
 * to that row's holder, then asks the presenter to bind the position, so the presenter writes the
 * chip text through the callback.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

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
    private final ManagerContactReportPresenter presenter;

    // region setup
    FilterEventAdapter(Activity context, ManagerContactReportPresenter presenter) {
        this.activity = context;
        this.presenter = presenter;
    }

    // endregion

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The callback is registered before bindFilterEvent runs, so any setText the presenter
        // makes for this position reaches this row's holder and not one bound earlier.
        bindFilterItem((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        // The removal request carries the position this row had when it was bound.
        holder.layoutFilter.setOnClickListener(view -> onFilterClicked(position, view));
        presenter.setFilterEventView(new ManagerContactReportInterface.FilterEventView() {
            @Override
            public void setText(String filter) {
                holder.textFilter.setText(filter);
            }
        });
    }

    private void onFilterClicked(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter each time RecyclerView asks for it. After the
        // presenter changes its filters, notifyFilterEventAdapter on the activity is what makes
        // the list read this count again.
        return presenter.getFilterEventCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }



    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View view) {
            super(view);
            layoutFilter = view.findViewById(R.id.layoutFilter);
            textFilter = view.findViewById(R.id.textFilter);
        }
    }
}
