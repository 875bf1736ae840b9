/*
 * Adapts a list of custodian teams for a RecyclerView with two row kinds: a checkbox row per team
 * and an add-custodian row. The presenter owns all the data. The adapter asks the presenter for
 * the count and for each position's view type, then inflates the matching layout. On bind, it
 * hands the presenter a callback object that writes into that row's views and then asks the
 * presenter to fill it, so each write lands in the row being bound. Clicks go to the presenter
 * along with the row position.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class TeamAdapter extends RecyclerView.Adapter {
    private final SelectCustodianTeamsPresenter presenter;
    private final Activity activity;

    TeamAdapter(@NonNull Activity activity, @NonNull SelectCustodianTeamsPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Holds the checkbox that shows a team's name and checked state, and the clickable container
     * around it.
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

    public class ViewHolderAdd extends RecyclerView.ViewHolder {
        MaterialCardView addCustodian;
        ImageView icPremium;

        public ViewHolderAdd(View itemView) {
            super(itemView);
            addCustodian = itemView.findViewById(R.id.addCustodian);
            icPremium = itemView.findViewById(R.id.icPremium);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;

        // Only the ITEM value gets the checkbox layout; every other view type, including ADD, gets
        // the add-custodian layout.
        if (viewType == ViewHolderType.ITEM.getType()) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
            viewHolder = new ViewHolderItem(itemView);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.add_custodian_item, parent, false);
            viewHolder = new ViewHolderAdd(itemView);
        }
        return viewHolder;
    }

    private void onItemClick(int position, View view) {
        presenter.onTeamItemClick(position);
    }

    private void bindItemView(ViewHolderItem viewHolder, int position) {
        // The position is captured when the row is bound, so a click reports the index this row
        // was last bound to.
        viewHolder.layoutData.setOnClickListener(view -> onItemClick(position, view));

        // The presenter holds one item callback at a time and it is replaced on every bind, so it
        // must be installed before bindTeamItem fills it.
        presenter.setTeamItemView(new SelectCustodianTeamsInterface.TeamItemView() {
            @Override
            public void setCheckBoxValue(boolean isChecked) {
                viewHolder.checkBox.setChecked(isChecked);
            }

            @Override
            public void setCustodianTeamName(String teamName) {
                viewHolder.checkBox.setText(teamName);
            }
        });
    }

    private void onAddCustodianClick(View view) {
        presenter.onAddCustodianClick();
    }

    private void bindAddView(ViewHolderAdd viewHolder) {
        viewHolder.addCustodian.setOnClickListener(this::onAddCustodianClick);

        presenter.setTeamAddView(new SelectCustodianTeamsInterface.TeamAddView() {
            @Override
            public void showPremiumIc() {
                viewHolder.icPremium.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePremiumIc() {
                viewHolder.icPremium.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is asked from the presenter again instead of read from the holder, so the casts
        // below rely on it matching the type the holder was created for.
        int viewType = presenter.getItemViewType(position);

        if (viewType == ViewHolderType.ITEM.getType()) {
            ViewHolderItem item = (ViewHolderItem) holder;
            bindItemView(item, position);
            presenter.bindTeamItem(position);
        } else {
            ViewHolderAdd add = (ViewHolderAdd) holder;
            bindAddView(add);
            // The premium icon is shown or hidden through the callback that bindAddView installed
            // just above.
            presenter.updatePremiumIcon();
        }
    }
}
