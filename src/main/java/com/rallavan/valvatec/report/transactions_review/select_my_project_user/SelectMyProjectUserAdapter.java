/*
 * Renders the presenter's project users as clickable rows in a RecyclerView. Row count and
 * contents come from the presenter. Each bind first registers the row's holder as the presenter's
 * current ItemView, then asks the presenter to fill that view for the position. A tap hands the
 * position back to the presenter.
 */
package com.rallavan.valvatec.report.transactions_review.select_my_project_user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SelectMyProjectUserAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectMyProjectUserPresenter presenter;

    SelectMyProjectUserAdapter(Activity activity, SelectMyProjectUserPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_select_project_for_copy, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * The click listener captures the position passed at bind time, and setItemView must come
     * before bindItem because the presenter writes into whichever ItemView was set last.
     */
    private void bindHolder(@NonNull ViewHolderItem holder, int position) {
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        presenter.setItemView(holder);
    }

    private void onItemClick(int position, View view) {
        presenter.onItemSelected(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolderItem) holder, position);
        presenter.bindItem(position);
    }

    @Override
    public int getItemCount() {
        // Reads the presenter's list size, which starts as an empty list, so no rows appear until
        // load fills it and notifyChangeData runs.
        return presenter.getDataCount();
    }

    /**
     * Row view the presenter fills through the ItemView setters; its three views are looked up
     * once, when the row is inflated.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder implements SelectMyProjectUserInterface.ItemView {
        LinearLayout layoutData;
        DCTextView textName;
        DCTextView teamName;

        ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            textName = itemView.findViewById(R.id.textName);
            teamName = itemView.findViewById(R.id.teamName);
        }

        @Override
        public void setTextName(String value) {
            textName.setText(value);
        }

        @Override
        public void setTeamName(String value) {
            teamName.setText(value);
        }
    }
}
