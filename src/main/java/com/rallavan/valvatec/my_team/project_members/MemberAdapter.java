/*
 * Renders a sectioned member list in which the presenter decides the item count, the view type at
 * each position and the content of every row. On each bind, the adapter first hands the presenter
 * a small callback tied to that holder's views, then calls the presenter's bind or show method for
 * the same row. The five header types share a gray section layout, and every other type uses the
 * member card layout. Clicking a card calls the presenter's open method for that section; active,
 * pending and inactive rows also pass their adapter position.
 */
package com.rallavan.valvatec.my_team.project_members;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.utils.MyViewUtils;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as plain RecyclerView.ViewHolder and are
 * cast according to their view type in onBindViewHolder.
 */
public class MemberAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ProjectMembersPresenter presenter;

    MemberAdapter(Activity activity, ProjectMembersPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * The lambda writes a title into this holder's header text, and the caller then invokes the
     * matching show...Header presenter method for that section.
     */
    private void bindHeader(@NonNull HeaderViewHolder holder) {
        presenter.setHeaderView(title -> {
            holder.textHeader.setText(title);
        });
    }

    private void bindMeItem(@NonNull ItemViewHolder holder) {
        holder.layoutData.setOnClickListener(v -> onMeItemClicked(v));
        bindItemView(holder);
    }

    private void onMeItemClicked(View v) {
        presenter.openMeProfile();
    }

    private void bindOwnerItem(@NonNull ItemViewHolder holder) {
        holder.layoutData.setOnClickListener(v -> onOwnerItemClicked(v));
        bindItemView(holder);
    }

    private void onOwnerItemClicked(View v) {
        presenter.openOwnerProfile();
    }

    /**
     * The lambda keeps the position given at bind time, and that captured value is what reaches
     * the presenter on click.
     */
    private void bindActiveItem(@NonNull ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onActiveItemClicked(position, v));
        bindItemView(holder);
    }

    private void onActiveItemClicked(int position, View v) {
        presenter.openActiveMemberProfile(position);
    }

    private void bindPendingItem(@NonNull ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onPendingItemClicked(position, v));
        bindItemView(holder);
    }

    private void onPendingItemClicked(int position, View v) {
        presenter.openPendingMemberProfile(position);
    }

    private void bindInactiveItem(@NonNull ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(v -> onInactiveItemClicked(position, v));
        bindItemView(holder);
    }

    private void onInactiveItemClicked(int position, View v) {
        presenter.openInactiveMemberProfile(position);
    }

    /**
     * Wraps this holder's views in an ItemView for the presenter; onBindViewHolder registers it
     * before calling the presenter's bind method for the same row.
     */
    private void bindItemView(ItemViewHolder holder) {
        presenter.setItemView(new ProjectMembersInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.name.setText(name);
            }

            @Override
            public void setSummaryName(String summaryName) {
                holder.summeryName.setText(summaryName);
            }

            @Override
            public void setRole(BadgeRoleEntity roleEntity) {
                // Appends a chip to the group and keeps the ones already there, which matters
                // because a recycled holder keeps the chips of its previous row until clearRoles
                // removes all of them.
                MyViewUtils.addBadgeChip(activity, holder.roles, roleEntity);
            }

            @Override
            public void hideRole() {
                holder.roles.setVisibility(View.GONE);
            }

            @Override
            public void clearRoles() {
                holder.roles.removeAllViews();
            }

            @Override
            public void showRole() {
                holder.roles.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBackgroundColor(int color) {
                holder.background.setCardBackgroundColor(color);
            }
        });
    }

    /**
     * RecyclerView passes this value to onCreateViewHolder to choose a layout, and
     * onBindViewHolder reads it again for the cast.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        // The type is read from the presenter again, and the cast in each branch relies on it
        // matching the type the holder was created for; a type that matches no branch leaves the
        // holder untouched.
        int type = presenter.getItemViewType(position);

        // For example, when the presenter reports HEADER_ME at position 0, the holder is a
        // HeaderViewHolder, its title callback is registered, and then showMyselfHeader is called.
        if (type == TypeViewHolderEnum.HEADER_ME.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showMyselfHeader();

        } else if (type == TypeViewHolderEnum.ME.getType()) {
            bindMeItem((ItemViewHolder) holder);
            presenter.bindMeItem();

        } else if (type == TypeViewHolderEnum.HEADER_OWNER.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showOwnerHeader();

        } else if (type == TypeViewHolderEnum.OWNER.getType()) {
            bindOwnerItem((ItemViewHolder) holder);
            presenter.bindOwnerItem();

        } else if (type == TypeViewHolderEnum.HEADER_ACTIVE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showActiveHeader();

        } else if (type == TypeViewHolderEnum.ACTIVE.getType()) {
            bindActiveItem((ItemViewHolder) holder, position);
            presenter.bindActiveItem(position);

        } else if (type == TypeViewHolderEnum.HEADER_PENDING.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showPendingHeader();

        } else if (type == TypeViewHolderEnum.PENDING.getType()) {
            bindPendingItem((ItemViewHolder) holder, position);
            presenter.bindPendingItem(position);

        } else if (type == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showInactiveHeader();

        } else if (type == TypeViewHolderEnum.INACTIVE.getType()) {
            bindInactiveItem((ItemViewHolder) holder, position);
            presenter.bindInactiveItem(position);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other viewType, including a value outside these enum types, falls through to the
        // member card layout.
        if (viewType == TypeViewHolderEnum.HEADER_ME.getType() || viewType == TypeViewHolderEnum.HEADER_OWNER.getType() || viewType == TypeViewHolderEnum.HEADER_ACTIVE.getType() || viewType == TypeViewHolderEnum.HEADER_PENDING.getType() || viewType == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // passed only so the layout params are resolved.
            View view = LayoutInflater.from(activity).inflate(R.layout.header_gray_section, parent, false);
            return new HeaderViewHolder(view);


        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.user_with_role_cart_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.title);
        }
    }

    /**
     * layoutData takes the click listener and background takes the color from setBackgroundColor,
     * even though both are MaterialCardViews.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        DCTextView summeryName;
        DCTextView name;
        ChipGroup roles;
        MaterialCardView background;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            background = itemView.findViewById(R.id.background);
            summeryName = itemView.findViewById(R.id.summeryName);
            name = itemView.findViewById(R.id.name);
            roles = itemView.findViewById(R.id.roles);

        }
    }
}
