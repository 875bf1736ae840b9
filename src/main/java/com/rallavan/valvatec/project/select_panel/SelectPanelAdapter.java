/*
 * Binds one row per project user, with the content chosen by the presenter. Before each bind, the
 * adapter gives the presenter an ItemView that writes into that row's holder. Clicks send the row
 * position back to the presenter.
 */
package com.rallavan.valvatec.project.select_panel;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SelectPanelAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectPanelPresenter presenter;
    private final Drawable managerIcon;
    private final Drawable custodianIcon;

    SelectPanelAdapter(Activity activity, SelectPanelPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Both icons are loaded once for each adapter and shared by every row.
        this.managerIcon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_manager);
        this.custodianIcon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_custodian);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order matters: bindItem first points the presenter's ItemView at this holder, and
        // bindItemView then writes into it. If the two were swapped, the text and icon would go to
        // the row bound before this one.
        bindItem((ActiveViewHolder) holder, position);
        presenter.bindItemView(position);
    }

    private void bindItem(ActiveViewHolder holder, int position) {
        // The position is captured when the row is bound and passed on unchanged to onItemClicked.
        holder.layoutProject.setOnClickListener(view -> onItemClick(position, view));

        // Each bind replaces the presenter's single ItemView with one that writes into this
        // holder's icon and name.
        presenter.setItemView(new SelectPanelInterface.ItemView() {
            @Override
            public void setCustodianIcon() {
                holder.icon.setImageDrawable(custodianIcon);
            }

            @Override
            public void setManagerIcon() {
                holder.icon.setImageDrawable(managerIcon);
            }

            @Override
            public void setName(String name) {
                holder.name.setText(name);
            }
        });
    }

    private void onItemClick(int position, View view) {
        presenter.onItemClicked(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.select_project_user_item, parent, false);

        return new ActiveViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The count is the size of the presenter's sorted list, so it reads 0 until loadProject
        // fills that list.
        return presenter.getProjectUserCount();
    }

    class ActiveViewHolder extends RecyclerView.ViewHolder {

        DCTextView name;
        ImageView icon;
        MaterialCardView layoutProject;

        ActiveViewHolder(View view) {
            super(view);

            layoutProject = view.findViewById(R.id.layoutProject);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
        }
    }

}
