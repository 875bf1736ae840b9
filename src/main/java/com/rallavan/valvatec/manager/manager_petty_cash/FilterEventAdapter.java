/*
 * Shows the active report filters as a list whose size and labels come from the presenter. Each
 * bind installs a one-method text callback on the presenter for that row and then asks the
 * presenter to fill the row, so the text lands on the holder just bound. A tap on a row sends its
 * position back to the presenter, which acts on that filter.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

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
    private final ManagerPettyCashPresenter presenter;

    /**
     * Package-private, so only classes in this package, such as the petty-cash screen, create it.
     */
    FilterEventAdapter(Activity activity, ManagerPettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((ItemFilterViewHolder) holder, position);
        // The callback is installed first, so the text the presenter sets for this position is
        // written to this holder.
        presenter.bindFilterEventText(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    /**
     * Caches the clickable row container and its label, looked up once per inflated view.
     */
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View itemView) {
            super(itemView);
            layoutFilter = (LinearLayout) itemView.findViewById(R.id.layoutFilter);
            textFilter = (DCTextView) itemView.findViewById(R.id.textFilter);
        }
    }

    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        // The click listener captures the bind-time position, so the list must be rebound when the
        // filter set changes for taps to reach the right filter.
        holder.layoutFilter.setOnClickListener(view -> onFilterClick(position, view));
        presenter.setFilterEventView(new ManagerPettyCashInterface.FilterEventView() {
            @Override
            public void setText(String s) {
                holder.textFilter.setText(s);
            }
        });
    }

    private void onFilterClick(int position, View view) {
        presenter.onFilterEventSelected(position);
    }
}
