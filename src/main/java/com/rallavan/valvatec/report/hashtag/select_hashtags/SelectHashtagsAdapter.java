/*
 * RecyclerView adapter that draws each hashtag as a checkbox row, taking the count, the names and
 * the checked states from SelectHashtagsPresenter. For each bind it first gives the presenter an
 * ItemView wrapping the holder and then asks it to bind that position, so the presenter's single
 * itemView always points at the row being bound.
 */
package com.rallavan.valvatec.report.hashtag.select_hashtags;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCCheckBox;

public class SelectHashtagsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SelectHashtagsPresenter presenter;

    SelectHashtagsAdapter(Activity activity, SelectHashtagsPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    private void bindHolder(final ViewHolderItem holder, final int position) {
        // The position is captured at bind time; a click toggles that index in the presenter,
        // which then asks for this one row to be redrawn.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        // Has to come before bindItem below, because the presenter writes into whichever ItemView
        // it received last.
        presenter.setItemView(new SelectHashtagsInterface.ItemView() {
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

    private void onItemClick(int position, View v) {
        presenter.toggleSelect(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolderItem vh = (ViewHolderItem) holder;
        bindHolder(vh, position);
        presenter.bindItem(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(activity).inflate(R.layout.global_check_box_item, parent, false);
        return new ViewHolderItem(view);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCCheckBox checkBox;
        LinearLayout layoutData;

        public ViewHolderItem(View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkBox);
            layoutData = v.findViewById(R.id.layoutData);

        }
    }
}
