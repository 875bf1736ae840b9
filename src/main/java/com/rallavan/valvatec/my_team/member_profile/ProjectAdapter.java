/*
 * Turns the presenter's grouped project lists into RecyclerView rows. Every count, row type and
 * row content comes from MemberProfilePresenter by flat position, and the adapter holds no data of
 * its own. For each bind it first installs a callback on the presenter that writes into the holder
 * being bound, then asks the presenter to fill that row. The callback is shared presenter state,
 * so this install-then-bind order must hold within each onBindViewHolder call.
 */
package com.rallavan.valvatec.my_team.member_profile;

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

/**
 * Headers and project rows use two holder classes; the six type codes from TypeViewHolderEnum
 * decide which one is used.
 */
public class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final MemberProfilePresenter presenter;

    ProjectAdapter(Activity activity, MemberProfilePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the same position mapping used for binding, so the holder class always
        // matches the row.
        return presenter.getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three header types share the gray section layout; every other type uses the project
        // item layout.
        if (viewType == TypeViewHolderEnum.HEADER_ACTIVE.getType() ||
                viewType == TypeViewHolderEnum.HEADER_PENDING.getType() ||
                viewType == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.header_gray_section, parent, false);
            return new HeaderViewHolder(view);
        } else {
            final View view = LayoutInflater.from(activity).inflate(R.layout.member_profile_project_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the type is recomputed from the presenter, each cast below matches the holder
        // created in onCreateViewHolder for that type.
        int viewType = presenter.getItemType(position);

        if (viewType == TypeViewHolderEnum.HEADER_ACTIVE.getType()) {
            // The callback has to be installed before the presenter's bind call, which writes
            // through it right away.
            bindHeader((HeaderViewHolder) holder);
            presenter.bindActiveHeader();
        } else if (viewType == TypeViewHolderEnum.ACTIVE.getType()) {
            bindActiveItem((ItemViewHolder) holder, position);
            presenter.bindActiveItem(position);
        } else if (viewType == TypeViewHolderEnum.HEADER_PENDING.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.bindPendingHeader();
        } else if (viewType == TypeViewHolderEnum.PENDING.getType()) {
            bindPendingItem((ItemViewHolder) holder, position);
            presenter.bindPendingItem(position);
        } else if (viewType == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.bindInactiveHeader();
        } else if (viewType == TypeViewHolderEnum.INACTIVE.getType()) {
            bindInactiveItem((ItemViewHolder) holder, position);
            presenter.bindInactiveItem(position);
        }
    }

    private void bindActiveItem(ItemViewHolder holder, int position) {
        // The position is captured when the row is bound; the item is looked up again from the
        // presenter's lists when the row is clicked.
        holder.layoutData.setOnClickListener(v -> onActiveItemClick(position, v));
        bindRoleCallbacks(holder);
    }

    private void bindHeader(HeaderViewHolder holder) {
        // Replaces the presenter's header callback with one that writes into this holder only.
        presenter.setHeaderView(header -> setHeaderText(holder, header));
    }

    private static void setHeaderText(HeaderViewHolder holder, String text) {
        holder.textHeader.setText(text);
    }

    private void bindInactiveItem(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onInactiveItemClick(position, v));
        bindRoleCallbacks(holder);
    }

    private void bindPendingItem(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onPendingItemClick(position, v));
        bindRoleCallbacks(holder);
    }

    private void onActiveItemClick(int position, View v) {
        presenter.onActiveItemClick(position);
    }

    private void onInactiveItemClick(int position, View v) {
        presenter.onInactiveItemClick(position);
    }

    private void onPendingItemClick(int position, View v) {
        presenter.onPendingItemClick(position);
    }

    private void bindRoleCallbacks(ItemViewHolder holder) {
        // A new anonymous view is made for each bind, and each one targets only this holder's name
        // text and chip group.
        presenter.setProjectItemView(new MemberProfileInterface.ProjectItemView() {

            @Override
            public void clearRoles() {
                holder.roles.removeAllViews();
            }

            @Override
            public void hideRole() {
                holder.roles.setVisibility(View.GONE);
            }

            @Override
            public void setProjectName(String value) {
                holder.projectName.setText(value);
            }

            @Override
            public void setProjectRole(BadgeRoleEntity role) {
                // Each role is added as a chip to this row's group; bindRoles clears the group
                // first.
                MyViewUtils.addBadgeChip(activity, holder.roles, role);
            }

            @Override
            public void showRole() {
                holder.roles.setVisibility(View.VISIBLE);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        DCTextView projectName;
        ChipGroup roles;

        ItemViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            // The project name is written into the view found under the userName id of the item
            // layout.
            projectName = itemView.findViewById(R.id.userName);
            roles = itemView.findViewById(R.id.roles);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.title);
        }
    }
}
