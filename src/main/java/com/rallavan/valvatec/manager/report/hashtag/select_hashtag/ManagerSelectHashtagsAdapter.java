/*
 * A RecyclerView adapter that shows each hashtag as a checkbox row. It leaves the count, the row
 * data and the selection to the presenter. For each bind it first hands the presenter an ItemView
 * tied to that holder, then asks the presenter to fill it in.
 */
package com.rallavan.valvatec.manager.report.hashtag.select_hashtag;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class ManagerSelectHashtagsAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerSelectHashtagPresenter presenter;

    ManagerSelectHashtagsAdapter(Activity activity, ManagerSelectHashtagPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The presenter's list size; it is 0 while loading or after an error.
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: bindHolder installs the ItemView for this holder before bindItem writes
        // through it.
        bindHolder((ViewHolderItem) holder, position);
        presenter.bindItem(position);
    }

    private void bindHolder(ViewHolderItem holder, int position) {
        // The lambda keeps the position from bind time, and toggleSelect uses it to index the data
        // list.
        holder.layoutData.setOnClickListener(v -> {
            onItemClicked(position, v);
        });

        // Replaces the presenter's single row writer with one that targets this holder's checkbox.
        presenter.setItemView(new ManagerSelectHashtagInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.checkBox.setText(name);
            }

            @Override
            public void setValueCheckBox(boolean value) {
                holder.checkBox.setChecked(value);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        presenter.toggleSelect(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type, which is why onBindViewHolder can cast
        // to ViewHolderItem.
        View view = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        /**
         * Shows both the hashtag name, as its text, and the selected state.
         */
        DCCheckBox checkBox;
        /**
         * A tap anywhere on this layout toggles the selection.
         */
        LinearLayout layoutData;

        public ViewHolderItem(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            layoutData = itemView.findViewById(R.id.layoutData);
        }
    }
}
