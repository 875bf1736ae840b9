/*
 * Renders the member list as a flat run of rows whose count and type at each position come from
 * MyTeamPresenter: an owner row, plus header and item rows for active, pending and inactive
 * members. The three header types inflate the gray header layout and every other type inflates the
 * user card layout. Each row is bound in two steps: the adapter registers a MemberItemView or
 * MemberHeaderView callback that writes into this holder, then calls the presenter method for that
 * row type. Clicks carry the row's position back to the presenter to open the matching profile.
 */
package com.rallavan.valvatec.my_team.my_team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class MyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final MyTeamPresenter presenter;

    MyTeamAdapter(Activity activity, MyTeamPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Item count and view types both defer to the presenter, so this adapter holds no copy of
        // the list.
        return presenter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // Only the three header types get a HeaderViewHolder; any other type, including OWNER,
        // ACTIVE, PENDING and INACTIVE, gets an ItemViewHolder, which the casts in
        // onBindViewHolder rely on.
        if (viewType == TypeViewHolderEnum.HEADER_ACTIVE.getType() || viewType == TypeViewHolderEnum.HEADER_PENDING.getType()
                || viewType == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.header_gray_section, parent, false);
            return new HeaderViewHolder(view);

        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.user_cart_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the presenter for this position; a type matching none of the
        // branches leaves the holder untouched.
        int type = presenter.getItemViewType(position);

        if (type == TypeViewHolderEnum.OWNER.getType()) {
            bindOwnerItem((ItemViewHolder) holder);
            // Called after bindOwnerItem has registered this holder's callback, so the presenter's
            // output goes to this row.
            presenter.bindOwner();

        } else if (type == TypeViewHolderEnum.HEADER_ACTIVE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showActiveHeader();

        } else if (type == TypeViewHolderEnum.ACTIVE.getType()) {
            bindActiveItem((ItemViewHolder) holder, position);
            presenter.bindActiveMember(position);

        } else if (type == TypeViewHolderEnum.HEADER_PENDING.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showPendingHeader();

        } else if (type == TypeViewHolderEnum.PENDING.getType()) {
            bindPendingItem((ItemViewHolder) holder, position);
            presenter.bindPendingMember(position);

        } else if (type == TypeViewHolderEnum.HEADER_INACTIVE.getType()) {
            bindHeader((HeaderViewHolder) holder);
            presenter.showInactiveHeader();

        } else if (type == TypeViewHolderEnum.INACTIVE.getType()) {
            bindInactiveItem((ItemViewHolder) holder, position);
            presenter.bindInactiveMember(position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView layoutData;
        MaterialCardView background;
        DCTextView summeryName;
        DCTextView name;
        DCTextView phoneNumber;

        ItemViewHolder(View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            background = itemView.findViewById(R.id.background);
            summeryName = itemView.findViewById(R.id.summeryName);
            name = itemView.findViewById(R.id.name);
            phoneNumber = itemView.findViewById(R.id.phoneNumber);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        DCTextView textHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.title);
        }

    }

    /**
     * مقدار دهی اطلاعات مالک.
     *
     * @param holder آیتم مالک
     */
    private void bindOwnerItem(ItemViewHolder holder) {
        holder.layoutData.setOnClickListener(view -> onOwnerItemClick(view));

        bindMemberItemView(holder);
    }

    private void bindPendingItem(ItemViewHolder holder, int position) {
        // The position captured here is the full list position, counting the owner and header
        // rows, and is what the presenter receives on click.
        holder.layoutData.setOnClickListener(view -> onPendingItemClick(position, view));
        bindMemberItemView(holder);
    }

    private void bindHeader(HeaderViewHolder holder) {
        // The lambda serves as a MemberHeaderView, whose single method writes the header text into
        // this holder.
        presenter.setMemberHeaderView(header -> setHeaderText(holder, header));
    }

    private void bindActiveItem(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(view -> onActiveItemClick(position, view));
        bindMemberItemView(holder);
    }

    private void bindInactiveItem(ItemViewHolder holder, int position) {
        holder.layoutData.setOnClickListener(view -> onInactiveItemClick(position, view));
        bindMemberItemView(holder);
    }

    private void onOwnerItemClick(View view) {
        presenter.openOwnerProfile();
    }

    private void onPendingItemClick(int position, View view) {
        presenter.openPendingMemberProfile(position);
    }

    private static void setHeaderText(HeaderViewHolder holder, String header) {
        holder.textHeader.setText(header);
    }

    private void onActiveItemClick(int position, View view) {
        presenter.openActiveMemberProfile(position);
    }

    private void onInactiveItemClick(int position, View view) {
        presenter.openInactiveMemberProfile(position);
    }

    private void bindMemberItemView(ItemViewHolder holder) {
        // A new callback tied to this holder replaces the one set by the previous bind, so a later
        // presenter call writes name, summary, background colour and phone into this row.
        presenter.setMemberItemView(new MyTeamInterface.MemberItemView() {
            @Override
            public void setUserName(String name) {
                holder.name.setText(name);
            }

            @Override
            public void setSummaryName(String summary) {
                holder.summeryName.setText(summary);
            }

            @Override
            public void setBackgroundColor(int color) {
                holder.background.setCardBackgroundColor(color);
            }

            @Override
            public void setPhoneNumber(String phoneNumber){
                holder.phoneNumber.setText(phoneNumber);
            }
        });
    }
}
