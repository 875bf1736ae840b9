/*
 * Binds each custodian to a row showing initials, full name, team name and a card color that
 * reflects the active state. The presenter owns the filtered list and the colors. For each bind,
 * bindItem registers a click handler and installs an ItemView that writes into this holder's
 * views. onBindViewHolder then asks the presenter to push the values for the position. Because the
 * presenter keeps just one ItemView, bindItem must run before presenter.bindItem for every row.
 */
package com.rallavan.valvatec.manager.select_custodian;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SelectCustodianAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectCustodianPresenter presenter;

    SelectCustodianAdapter(Activity activity, SelectCustodianPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    /**
     * Caches the row's views once per inflated layout, so rebinding only sets text and color.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutData;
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
    private void bindItem(final ItemViewHolder holder, final int position) {

        // The captured position indexes the presenter's filtered list, so during a search it
        // refers to the row as shown.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));

        // Overwrites the presenter's single ItemView each time, so it targets this holder only
        // until the next bind.
        presenter.setItemView(new SelectCustodianInterface.ItemView() {
            @Override
            public void setBackgroundColor(int color) {
                holder.background.setCardBackgroundColor(color);
            }

            @Override
            public void setCustodianTeam(String custodianTeamName) {
                // The team name is written into the view named phoneNumber.
                holder.phoneNumber.setText(custodianTeamName);
            }

            @Override
            public void setSummaryName(String summaryName) {
                // Receives the user's initials, shown in the round badge view.
                holder.summeryName.setText(summaryName);
            }

            @Override
            public void setUserName(String userName) {
                holder.name.setText(userName);
            }
        });

    }

    private void onItemClick(int position, View view) {
        presenter.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        // The count is the filtered list's size, so it shrinks while a search is active.
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder,  position);
        // Must come after bindItem, which installed the callback this call writes through.
        presenter.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the team member row layout; there is a single view type.
        View view = LayoutInflater.from(activity).inflate(R.layout.member_my_team_item, parent, false);
        return new ItemViewHolder(view);
    }
}
