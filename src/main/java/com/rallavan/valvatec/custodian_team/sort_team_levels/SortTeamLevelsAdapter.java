/*
 * Shows one row per level but holds no data itself; the row count and contents come from the
 * presenter. On each bind it ties the row's arrow clicks to that row's position. It then installs
 * a LevelView that wraps the holder as the presenter's current row target and asks the presenter
 * to fill it. The presenter writes into whichever LevelView was set last, so setting the target
 * must come before the fill.
 */
package com.rallavan.valvatec.custodian_team.sort_team_levels;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SortTeamLevelsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SortTeamLevelsPresenter presenter;

    SortTeamLevelsAdapter(Activity context, SortTeamLevelsPresenter presenter) {
        this.activity = context;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sort_team_levels_item, viewGroup, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // bindViewHolder sets the presenter's LevelView, so it must run first; reversing these
        // lines would write this row's name and arrows into the previously bound row.
        bindViewHolder((ViewHolderItem) viewHolder, i);
        presenter.bindLevelView(i);
    }

    private void bindViewHolder(ViewHolderItem holder, int position) {
        // The position is captured at bind time and stays valid because every move triggers
        // notifyDataSetChanged, which rebinds all rows. For example, pressing down on row 1 of 3
        // moves that item to index 2. It is then rebound with position 2 and a hidden down arrow.
        holder.arrowDown.setOnClickListener(view -> onArrowDownClicked(position, view));
        holder.arrowUp.setOnClickListener(view -> onArrowUpClicked(position, view));

        presenter.setLevelView(new SortTeamLevelsInterface.LevelView() {
            @Override
            public void setName(String name) {
                holder.levelName.setText(name);
            }

            @Override
            public void hideUp() {
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                holder.arrowUp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void hideDown() {
                holder.arrowDown.setVisibility(View.INVISIBLE);
            }

            // Showing must be explicit because a recycled holder may still carry INVISIBLE from an
            // earlier first or last position.
            @Override
            public void showUp() {
                holder.arrowUp.setVisibility(View.VISIBLE);
            }

            @Override
            public void showDown() {
                holder.arrowDown.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onArrowDownClicked(int position, View view) {
        presenter.moveLevelDown(position);
    }

    private void onArrowUpClicked(int position, View view) {
        presenter.moveLevelUp(position);
    }

    @Override
    public int getItemCount() {
        // Read from the presenter's name list, so the count always matches the current order.
        return presenter.getLevelCount();
    }

    /**
     * Looks up the name and the two arrow views once per inflated row, so later binds reuse them.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView levelName;
        MaterialCardView arrowUp;
        MaterialCardView arrowDown;

        public ViewHolderItem(View itemView) {
            super(itemView);
            levelName = itemView.findViewById(R.id.levelName);
            arrowUp = itemView.findViewById(R.id.arrowUp);
            arrowDown = itemView.findViewById(R.id.arrowDown);
        }
    }
}
