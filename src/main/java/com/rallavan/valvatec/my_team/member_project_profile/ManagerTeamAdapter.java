/*
 * Lists the teams a member manages, one row per team, each with three check-or-cross icons and an
 * optional menu card. On bind, the adapter registers a ManagerTeamView callback tied to the row's
 * holder, then asks the presenter to update that position. The presenter therefore decides the
 * name, the menu visibility and which icons show as active. Two drawables loaded in the
 * constructor serve as templates from which every row takes its own icon copies.
 */
package com.rallavan.valvatec.my_team.member_project_profile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final MemberProjectProfilePresenter presenter;
    private final Drawable icOk;
    private final Drawable icNotOk;

    ManagerTeamAdapter(Activity activity, MemberProjectProfilePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Both icons are loaded once here; each row gets its own copy, rather than a load per bind.
        icOk = ContextCompat.getDrawable(activity, R.drawable.ic_done_thick);
        icNotOk = ContextCompat.getDrawable(activity, R.drawable.ic_close);
    }

    /**
     * The menu listener captures the position of this bind. A recycled holder keeps the previous
     * row's icons and menu visibility until the presenter calls the matching show or hide method.
     */
    private void bindTeamItem(ViewHolderItem holder, int position) {
        holder.teamMenu.setOnClickListener(v -> onTeamMenuClicked(position, v));
        // Registered before onBindViewHolder calls updateManagerTeamView, so the presenter's
        // update can reach this row's holder.
        presenter.setManagerTeamView(new MemberProjectProfileInterface.ManagerTeamView() {
            @Override
            public void hideMenu() {
                holder.teamMenu.setVisibility(View.GONE);
            }

            @Override
            public void setTeamName(String name) {
                holder.teamName.setText(name);
            }

            @Override
            public void showActiveBasicInf() {
                // Each call takes a fresh copy, so one template Drawable is never set on two
                // ImageViews at once.
                holder.icManageBasicInfo.setImageDrawable(getActiveIcon());
            }

            @Override
            public void showActiveFinalizedPettyCash() {
                holder.icFinalizedPettyCash.setImageDrawable(getActiveIcon());
            }

            @Override
            public void showActiveTransaction() {
                holder.icTransaction.setImageDrawable(getActiveIcon());
            }

            @Override
            public void showInactiveBasicInf() {
                holder.icManageBasicInfo.setImageDrawable(getInactiveIcon());
            }

            @Override
            public void showInactiveFinalizedPettyCash() {
                holder.icFinalizedPettyCash.setImageDrawable(getInactiveIcon());
            }

            @Override
            public void showInactiveTransaction() {
                holder.icTransaction.setImageDrawable(getInactiveIcon());
            }

            @Override
            public void showMenu() {
                holder.teamMenu.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * newDrawable builds a separate Drawable from icOk's shared constant state, and mutate gives
     * that copy its own state. A tint or alpha change on one row's icon therefore does not spread
     * to other rows or to the template.
     */
    private Drawable getActiveIcon() {
        return icOk.getConstantState().newDrawable(activity.getResources()).mutate();
    }

    /**
     * Same copy-and-mutate as getActiveIcon, taken from the cross icon.
     */
    private Drawable getInactiveIcon() {
        return icNotOk.getConstantState().newDrawable(activity.getResources()).mutate();
    }

    private void onTeamMenuClicked(int position, View v) {
        presenter.onManagerTeamMenuClicked(position);
    }

    @Override
    public int getItemCount() {
        // Taken from the presenter on every call; 0 shows no rows.
        return presenter.getManagerCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only returns ViewHolderItem.
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        bindTeamItem(viewHolder, position);
        presenter.updateManagerTeamView(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.manager_project_team_item, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * Child views are found once per inflated row and reused on every rebind.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        DCTextView teamName;
        MaterialCardView teamMenu;
        ImageView icManageBasicInfo, icFinalizedPettyCash, icTransaction;

        public ViewHolderItem(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            teamMenu = itemView.findViewById(R.id.teamMenu);
            icManageBasicInfo = itemView.findViewById(R.id.icManageBasicInfo);
            icFinalizedPettyCash = itemView.findViewById(R.id.icFinalizedPettyCash);
            icTransaction = itemView.findViewById(R.id.icTransaction);
        }
    }
}
