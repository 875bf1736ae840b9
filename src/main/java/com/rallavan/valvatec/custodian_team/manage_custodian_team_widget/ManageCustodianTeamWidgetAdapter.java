/*
 * Shows the presenter's filtered list in a RecyclerView of checkbox rows. The row count comes from
 * the presenter. Each bind first points the presenter's single shared ItemView at the row being
 * bound and then asks the presenter to fill it, so the presenter never touches holders directly.
 * Row taps go back to the presenter as toggles by position.
 */
package com.rallavan.valvatec.custodian_team.manage_custodian_team_widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class ManageCustodianTeamWidgetAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ManageCustodianTeamWidgetPresenter presenter;

    ManageCustodianTeamWidgetAdapter(Activity activity, ManageCustodianTeamWidgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getSearchItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindItem writes through whichever ItemView was set last, so reversing
        // these calls would fill the previously bound row.
        bindItemView((ViewHolderItem) holder, position);
        presenter.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
        return new ViewHolderItem(view);
    }

    // Registers this holder as the presenter's item view before the presenter binds the row
    private void bindItemView(ViewHolderItem holder, int position) {
        // The listener captures the position as of this bind; it is replaced whenever the row is
        // bound again.
        holder.layoutData.setOnClickListener(view -> onItemClicked(position, view));
        presenter.setItemView(new ManageCustodianTeamWidgetInterface.ItemView() {
            @Override
            public void setCheckBox() {
                holder.checkBox.setChecked(true);
            }

            @Override
            public void setName(String name) {
                holder.checkBox.setText(name);
            }

            @Override
            public void setUnCheckBox() {
                holder.checkBox.setChecked(false);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        presenter.toggleItem(position);
    }

    /**
     * Each row inflates global_check_box_item; the whole layoutData area takes taps, and the
     * checkbox shows the name and selected state.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCCheckBox checkBox;
        LinearLayout layoutData;

        public ViewHolderItem(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            layoutData = itemView.findViewById(R.id.layoutData);
        }
    }
}
