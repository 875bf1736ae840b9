/*
 * Shows each custodian team as a checkbox row in a RecyclerView, reading names and checked state
 * from the presenter and sending row taps back to it. Binding relies on the presenter's single
 * shared item view: each bind first points that view at the current holder, then asks the
 * presenter to fill it.
 */
package com.rallavan.valvatec.dialog.select_custodian_teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class SelectCustodianTeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SelectCustodianTeamsPresenter presenter;

    SelectCustodianTeamsAdapter(Context context, SelectCustodianTeamsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    private void onItemClick(int position, View view) {
        presenter.toggleSelection(position);
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // The click listener keeps the position from bind time; the presenter toggles that index
        // and then refreshes every row through notifyDataSetChanged, which rebinds the listeners
        // with fresh positions.
        holder.layoutData.setOnClickListener(view -> onItemClick(position, view));
        presenter.setItemView(new SelectCustodianTeamsInterface.ItemView() {

            @Override
            public void setName(String name) {
                holder.checkBox.setText(name);
            }

            @Override
            public void setValueCheckBox(boolean valueCheckBox) {
                holder.checkBox.setChecked(valueCheckBox);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Must run before presenter.bindItem, because the presenter writes into whichever item
        // view was registered last.
        bindItem((ItemViewHolder) holder, position);
        presenter.bindItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.global_check_box_item, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCCheckBox checkBox;
        LinearLayout layoutData;

        public ItemViewHolder(@NonNull View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkBox);
            layoutData = v.findViewById(R.id.layoutData);
        }
    }

}
