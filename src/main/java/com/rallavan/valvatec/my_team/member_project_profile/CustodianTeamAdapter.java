/*
 * Shows a project member's custodian teams as a RecyclerView list whose rows are filled by the
 * presenter, not by the adapter. For each bound row, the adapter hands the presenter a
 * CustodianTeamView callback that wraps that row's views. It then asks the presenter to update
 * that position, so the name, state badge and code texts arrive back through the callback. Row
 * count and menu clicks are also passed to the same presenter.
 */
package com.rallavan.valvatec.my_team.member_project_profile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.my_team.entity.BadgeStateEntity;

import ir.valvatec.dcfontview.DCTextView;

public class CustodianTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final MemberProjectProfilePresenter presenter;

    CustodianTeamAdapter(Activity activity,MemberProjectProfilePresenter presenter) {
        this.activity = activity;
        this.presenter=presenter;
    }

    /**
     * Connects one recycled holder to the presenter. The menu listener keeps the position given at
     * this bind and is replaced when the holder is bound again. Holders are reused, so each code
     * layout keeps whatever visibility its previous row left until show or hide is called for it.
     */
    private void bindTeamItem(ViewHolderItem holder, int position) {
        holder.teamMenu.setOnClickListener(v -> onTeamMenuClicked(position,v));
        // The callback writes straight into this holder. It is registered before onBindViewHolder
        // calls updateCustodianTeamView, so the view the presenter was last given belongs to this
        // row when the update runs.
        presenter.setCustodianTeamView(new MemberProjectProfileInterface.CustodianTeamView() {
            @Override
            public void hideCodings() {
                holder.accountingCodeLayout.setVisibility(View.GONE);
            }

            @Override
            public void hideCustodianCode() {
                holder.custodianCodeLayout.setVisibility(View.GONE);
            }

            @Override
            public void setCustodianTeamName(String custodianTeamName) {
                holder.teamName.setText(custodianTeamName);
            }

            // Card background, text color and label all come from one BadgeStateEntity, so they
            // change together.
            @Override
            public void setState(BadgeStateEntity badgeStateEntity) {
                holder.custodianStatusLayout.setCardBackgroundColor(badgeStateEntity.getBackgroundColor());
                holder.custodianStatusText.setTextColor(badgeStateEntity.getTextColor());
                holder.custodianStatusText.setText(badgeStateEntity.getStateText());
            }

            @Override
            public void showCodings(String codingStr) {
                holder.accountingCodeLayout.setVisibility(View.VISIBLE);
                holder.accountingCode.setText(codingStr);
            }

            @Override
            public void showCustodianCode(String custodianCodeStr) {
                holder.custodianCodeLayout.setVisibility(View.VISIBLE);
                holder.custodianCode.setText(custodianCodeStr);
            }
        });
    }

    private void onTeamMenuClicked(int position,View v) {
        presenter.onCustodianItemClicked(position);
    }
    @Override
    public int getItemCount() {
        // Read fresh from the presenter on each call; 0 leaves the list empty.
        return presenter.getCustodianCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever returns
        // ViewHolderItem.
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        bindTeamItem(viewHolder, position);
        presenter.updateCustodianTeamView(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.custodian_project_team_item, parent, false);
        return new ViewHolderItem(view);
    }
    /**
     * Looks up each child view once per inflated row, so rebinding does no findViewById.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        DCTextView teamName, custodianStatusText,custodianCode,accountingCode;
        MaterialCardView teamMenu,custodianStatusLayout;
        LinearLayout accountingCodeLayout,custodianCodeLayout;

        public ViewHolderItem(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            teamMenu = itemView.findViewById(R.id.teamMenu);
            custodianStatusText = itemView.findViewById(R.id.custodianStatusText);
            custodianStatusLayout = itemView.findViewById(R.id.custodianStatusLayout);
            accountingCodeLayout = itemView.findViewById(R.id.accountingCodeLayout);
            accountingCode = itemView.findViewById(R.id.accountingCode);
            custodianCodeLayout = itemView.findViewById(R.id.custodianCodeLayout);
            custodianCode = itemView.findViewById(R.id.custodianCode);
        }
    }
}
