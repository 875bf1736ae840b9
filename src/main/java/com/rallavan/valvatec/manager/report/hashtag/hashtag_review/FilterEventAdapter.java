/*
 * Displays the active filters of the hashtag review screen as chips in a horizontal list, keeping
 * no data of its own. The presenter supplies the count. Each bind first registers a
 * FilterEventView that writes into the holder's text view, then asks the presenter to bind that
 * position, so text set during the bind lands in this holder. Tapping a chip asks the presenter to
 * remove the filter at that position.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_review;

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

    // references activity
    private final Activity activity;

    // references presenter
    private final ManagerHashtagReportReviewPresenter presenter;

    // constructor - dependency injection
    FilterEventAdapter(Activity activity, ManagerHashtagReportReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    /**
     * The click lambda keeps the position from bind time. It stays correct only while every change
     * to the list is followed by a full rebind, as the activity's notifyFilterEventAdapter does
     * with notifyDataSetChanged.
     */
    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        // apply listeners
        holder.layoutFilter.setOnClickListener(v -> onFilterClick(position, v));

        // bind filter layout
        presenter.setFilterEventView(new ManagerHashtagReportReviewInterface.FilterEventView() {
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the root's layout params are applied.
        View view = LayoutInflater.from(activity).inflate(R.layout
                        .filter_event_item,
                parent, false);
        return new ItemFilterViewHolder(view);
    }

    // view holder
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        // constructor
        public ItemFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            // assign views
            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
