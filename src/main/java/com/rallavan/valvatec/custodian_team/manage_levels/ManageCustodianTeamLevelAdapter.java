/*
 * Fills the outer list of team levels, one card per level, each with its own inner list of users.
 * Binding a card attaches a new user adapter keyed by that card's position and wires the card's
 * menu and add-user buttons to the presenter. It then registers a callback object tied to this
 * holder and asks the presenter to bind that position, so the presenter sets the name and button
 * visibility through the callback.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ManageCustodianTeamLevelAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManageCustodianTeamLevelPresenter presenter;

    ManageCustodianTeamLevelAdapter(Activity activity, ManageCustodianTeamLevelPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getLevelCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.custodian_team_level_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolderItem) holder, position);
        // Must follow bindHolder, which registers the LevelView that the presenter writes into for
        // this position.
        this.presenter.bindLevelView(position);
    }

    private void bindHolder(ViewHolderItem holder, int position) {
        holder.menu.setOnClickListener(v -> onLevelMenuClick(position, v));
        holder.addNewUserLevel.setOnClickListener(v -> onAddUserLevelClick(position, v));

        // A fresh inner adapter is made on every bind because a recycled holder may have shown
        // another level before, and reusing the old adapter would keep the old parentPosition.
        CustodianTeamLevelUserAdapter userAdapter = new CustodianTeamLevelUserAdapter(
                position,
                activity,
                presenter
        );
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity));
        holder.recycler.setAdapter(userAdapter);

        // Holders are recycled, so the callback offers both show and hide for each optional
        // control; leaving one unset on a bind would keep whatever visibility the holder's
        // previous level had.
        presenter.setLevelView(new ManageCustodianTeamLevelInterface.LevelView() {
            @Override
            public void hideAdd() {
                holder.addNewUserLevel.setVisibility(View.GONE);
            }

            @Override
            public void hideMenu() {
                holder.menu.setVisibility(View.GONE);
            }

            @Override
            public void hidePremiumAdd() {
                holder.icPremiumAdd.setVisibility(View.GONE);
            }

            @Override
            public void setName(String name) {
                holder.levelName.setText(name);
            }

            @Override
            public void showAdd() {
                holder.addNewUserLevel.setVisibility(View.VISIBLE);
            }

            @Override
            public void showMenu() {
                holder.menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void showPremiumAdd() {
                holder.icPremiumAdd.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onLevelMenuClick(int position, View v) {
        presenter.showLevelMenu(position);
    }

    private void onAddUserLevelClick(int position, View v) {
        presenter.startAddUsers(position);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView levelName;
        MaterialCardView menu, addNewUserLevel;
        RecyclerView recycler;
        ImageView icPremiumAdd;

        public ViewHolderItem(View itemView) {
            super(itemView);
            levelName = itemView.findViewById(R.id.levelName);
            menu = itemView.findViewById(R.id.menu);
            addNewUserLevel = itemView.findViewById(R.id.addNewUserLevel);
            icPremiumAdd = itemView.findViewById(R.id.icPremiumAdd);
            recycler = itemView.findViewById(R.id.recycler);
            // The inner list has nested scrolling turned off so scroll gestures move the outer
            // list as a whole, and it is made non-focusable so it does not take focus from the
            // outer list.
            recycler.setNestedScrollingEnabled(false);
            recycler.setFocusable(false);
        }

    }

}
