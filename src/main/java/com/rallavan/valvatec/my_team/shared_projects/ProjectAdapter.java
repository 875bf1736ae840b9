/*
 * Shows the presenter's shared-project list as cards in a RecyclerView and keeps no list of its
 * own: the row count and each row's text come from SharedProjectPresenter. For every bound row it
 * first hands the presenter a ProjectItemView that wraps that row's views, then asks the presenter
 * to bind the position, so the presenter always writes into the row bound last. Tapping a card
 * sends its position back to the presenter, which opens that project's members.
 */
package com.rallavan.valvatec.my_team.shared_projects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.utils.MyViewUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final SharedProjectPresenter presenter;

    ProjectAdapter(Activity activity, SharedProjectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter on every call, so after the presenter replaces its
        // list, notifyDataSetChanged is enough to resize the list.
        return presenter.getItemCount();
    }

    /**
     * Caches the row's views once per inflated layout; the project name goes into the view with id
     * userName.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        DCTextView projectName;
        ChipGroup roles;
        DCTextView owner;

        ItemViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            projectName = itemView.findViewById(R.id.userName);
            roles = itemView.findViewById(R.id.roles);
            owner = itemView.findViewById(R.id.owner);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: if bindProject ran first, the presenter would still hold the previous
        // row's item view and would fill the wrong card.
        bindItem((ItemViewHolder) holder, position);
        presenter.bindProject(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params apply.
        View v = LayoutInflater.from(activity).inflate(R.layout.shared_project_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    // The presenter fills the row through this item view before bindProject is called.
    private void bindItem(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onItemClicked(position, v));
        presenter.setProjectItemView(new SharedProjectInterface.ProjectItemView() {
            @Override
            public void setProjectName(String projectName) {
                holder.projectName.setText(projectName);
            }

            @Override
            public void clearRoles() {
                holder.roles.removeAllViews();
            }

            @Override
            public void setProjectRole(BadgeRoleEntity role) {
                MyViewUtils.addBadgeChip(activity, holder.roles, role);
            }

            @Override
            public void setOwnerName(String userName) {
                holder.owner.setText(userName);
            }
        });
    }

    private void onItemClicked(int position, View v) {
        presenter.openProjectMembers(position);
    }
}
