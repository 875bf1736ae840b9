/*
 * Adapts the presenter's account-title list to a RecyclerView of checkbox rows and holds no data
 * of its own. Each bind first installs an ItemView that writes into that row's views as the
 * presenter's single current item view. It then asks the presenter to bind that position, which
 * pushes the checked state and name through that view. Row clicks go back to the presenter to
 * toggle the selection.
 */
package com.rallavan.valvatec.widget.account_title.default_account_title;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class DefaultAccountTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final DefaultAccountTitlePresenter defaultAccountTitlePresenter;

    DefaultAccountTitleAdapter(Activity activity, DefaultAccountTitlePresenter defaultAccountTitlePresenter) {
        this.activity = activity;
        this.defaultAccountTitlePresenter = defaultAccountTitlePresenter;
    }

    // Registers this holder as the presenter's item view before the presenter binds its data
    private void bindItemView(ViewHolderItem holder, int position) {
        // The handler captures the position given at bind time; a toggle makes the presenter
        // request a rebind of that row, which installs a fresh handler.
        holder.layoutData.setOnClickListener(view -> onItemClick(position, view));
        // The presenter keeps only one item view, replaced on every bind, so this one is used only
        // until the next row is bound.
        defaultAccountTitlePresenter.setItemView(new DefaultAccountTitleInterface.ItemView() {
            @Override
            public void setCheckBox() {
                holder.checkBox.setChecked(true);
            }

            @Override
            public void setName(String name) {
                holder.checkBox.setText(name);
            }

            @Override
            public void setUnCheckBox() {
                holder.checkBox.setChecked(false);
            }
        });
    }

    private void onItemClick(int position, View view) {
        defaultAccountTitlePresenter.toggleSelection(position);
    }

    @Override
    public int getItemCount() {
        return defaultAccountTitlePresenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindItem writes straight into whichever item view was set last, so the
        // row's view must be installed first.
        bindItemView((ViewHolderItem) holder, position);
        defaultAccountTitlePresenter.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCCheckBox checkBox;
        LinearLayout layoutData;

        public ViewHolderItem(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
            layoutData = view.findViewById(R.id.layoutData);
        }
    }

}
