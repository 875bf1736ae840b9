/*
 * Lists the users of one team level inside that level's card; the presenter supplies the row count
 * and each user's name. For every bound row it wires the menu button to the presenter with both
 * the level index and the row index. It then registers a callback that writes into this row's name
 * field and asks the presenter to bind that row, so the name arrives through the callback rather
 * than from data held here.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class CustodianTeamLevelUserAdapter extends RecyclerView.Adapter {
    /**
     * Index of the enclosing level in the outer list; it is passed with every presenter call so
     * user rows are looked up within that level.
     */
    private final int parentPosition;
    private final Activity activity;
    private final ManageCustodianTeamLevelPresenter manageCustodianTeamLevelPresenter;

    public CustodianTeamLevelUserAdapter(int parentPosition, Activity activity, ManageCustodianTeamLevelPresenter manageCustodianTeamLevelPresenter) {
        this.parentPosition = parentPosition;
        this.activity = activity;
        this.manageCustodianTeamLevelPresenter = manageCustodianTeamLevelPresenter;
    }

    private void bindItem(ViewHolderItem holder, int position) {
        holder.menu.setOnClickListener(view -> onUserMenuClick(position, view));
        manageCustodianTeamLevelPresenter.setUserLevelView(
                value -> bindUserName(holder, value));
    }

    private void onUserMenuClick(int position, View view) {
        manageCustodianTeamLevelPresenter.showUserMenu(parentPosition, position);
    }

    private static void bindUserName(ViewHolderItem holder, String value) {
        holder.userName.setText(value);
    }

    @Override
    public int getItemCount() {
        return manageCustodianTeamLevelPresenter.getUserCount(parentPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.custodian_team_level_user_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The callback has to be registered before bindUserLevelView runs, since the presenter
        // fills the row only through the holder it was last given.
        bindItem((ViewHolderItem) holder, position);
        this.manageCustodianTeamLevelPresenter.bindUserLevelView(parentPosition, position);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView userName;
        MaterialCardView menu;

        public ViewHolderItem(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.userName);
            menu = itemView.findViewById(R.id.menu);
        }

    }

}
