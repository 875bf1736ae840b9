/*
 * Shows the fetched entries followed by one extra add row. Both the count and each row's type come
 * from the presenter: positions below the data size are ITEM, and the last position is ADD. Item
 * rows get their text from presenter.bindItem, through an ItemView that bindItemHolder sets just
 * before. Clicks on a row report its position back to the presenter.
 */
package com.rallavan.valvatec.project.sub_accounting_software;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.global_item_list.GlobalItemListView;
import com.rallavan.valvatec.custom_view.global_item_list.OnActionGlobalItemList;

public class SubAccountingSoftwareAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final SubAccountingSoftwarePresenter presenter;
    private final Drawable icon;

    SubAccountingSoftwareAdapter(Activity activity, SubAccountingSoftwarePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // A single calculator drawable is shared by every item row.
        this.icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_calculator);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type decides the holder cast, so it must match what onCreateViewHolder built for
        // that viewType. For example, with 3 entries, positions 0 to 2 are ITEM and position 3 is
        // ADD.
        int type = presenter.getItemViewType(position);

        if (type == TypeViewHolderEnum.ITEM.getValue()) {
            bindItemHolder((ViewHolderItem) holder, position);
            // This runs after bindItemHolder, so the presenter's ItemView already points at this
            // holder.
            presenter.bindItem(position);
        } else if (type == TypeViewHolderEnum.ADD.getValue()) {
            bindAddHolder((ViewHolderAdd) holder);
        }
    }

    private void onAddClicked(View view) {
        presenter.openTicket();
    }

    private void bindAddHolder(ViewHolderAdd holder) {
        // The add row has no data, so binding it only attaches the click that asks the presenter
        // to open the add screen.
        holder.layoutTicket.setOnClickListener(this::onAddClicked);
    }

    private void bindItemHolder(ViewHolderItem holder, int position) {
        holder.globalItemList.setIc(icon);
        // Only item clicks act: they pass the position captured at bind time to onItemSelected.
        // The menu callback has an empty body.
        holder.globalItemList.setOnActionGlobalItemList(new OnActionGlobalItemList() {

            @Override
            public void clickItem() {
                presenter.onItemSelected(position);
            }

            @Override
            public void clickMenu() {
            }

        });

        // Replaces the presenter's single ItemView with one that writes into this holder's title.
        presenter.setItemView(s -> setItemName(holder, s));
    }

    private static void setItemName(ViewHolderItem holder, String s) {
        holder.globalItemList.setTitle(s);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than ITEM gets the add layout.
        if (viewType == TypeViewHolderEnum.ITEM.getValue()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_global_item_list, parent, false);
            return new ViewHolderItem(view);
        } else {

            View view = LayoutInflater.from(activity).inflate(R.layout.add_narm_afzar_hesabdari, parent, false);

            return new ViewHolderAdd(view);
        }

    }


    public class ViewHolderAdd extends RecyclerView.ViewHolder {

        MaterialCardView layoutTicket;

        ViewHolderAdd(View itemView) {
            super(itemView);

            layoutTicket = itemView.findViewById(R.id.layoutTicket);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        GlobalItemListView globalItemList;

        public ViewHolderItem(View itemView) {
            super(itemView);

            // GlobalItemListView wraps the whole row view, and item binding works only through it.
            globalItemList = new GlobalItemListView(itemView);
        }

    }

}
